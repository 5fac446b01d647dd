/*
 * Shows road news in a list backed by RoadNewsAdapter, with item clicks handled by
 * RoadNewsItemClickListener. onCreate builds the list and the receiver first, then registers the
 * receiver for the action named by the StringTable entry "i". The receiver stays registered until
 * onDestroy. refreshNews is the package-visible way to make the adapter reload.
 */
package com.evvirio.mph.component;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.pushserver.RoadNewsAdapter;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ActivityRoadNews extends ActivityBasic2 implements
		AdapterView.OnItemClickListener {

	private ListView listView;

	RoadNewsAdapter adapter;

	Context context;

	private RoadNewsReceiver receiver;

	private void registerNewsReceiver() {
		Bitmap thumbs = null;

		if (thumbs != null) {
			ByteArrayOutputStream bos = null;

			try {
				bos = new ByteArrayOutputStream();
				thumbs.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();

				String base64 = Base64.encodeToString(bos.toByteArray(),
						Base64.DEFAULT);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bos != null) {
					try {
						bos.flush();
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// receiver must already exist, so initViews has to run before this in onCreate.
		IntentFilter filter = new IntentFilter(StringTable.get("i"));
		this.registerReceiver(receiver, filter);
	}

	private void unregisterNewsReceiver() {
		// Paired with the registration in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		this.unregisterReceiver(receiver);
	}

	final void refreshNews() {
		this.adapter.refresh();
	}

	/**
	 * Looks up mylistview in the announce_view_main layout that addContents adds.
	 */
	private void initViews() {
		context = this;

		listView = (ListView) this.findViewById(R.id.mylistview);
		adapter = new RoadNewsAdapter(context);
		listView.setAdapter(adapter);

		receiver = new RoadNewsReceiver(this);

		setItemClickListener();
	}

	private void setItemClickListener() {
		listView.setOnItemClickListener(new RoadNewsItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActionBar.setTitle(getResources().getString(
				R.string.lab_activity_road_news));

		initViews();
		registerNewsReceiver();

		this.sendRecord(OPERATION_INTO_HOME_PAGE_ROAD_CONDITION_ROAD_STATUS_LIVE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterNewsReceiver();
	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		LinearLayout contentLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.announce_view_main, null);
		this.addContentSingleItem(contentLayout, rl);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The message bar is hidden on every start, whatever the login state.
		this.showMessageBar(false);
	}
}
