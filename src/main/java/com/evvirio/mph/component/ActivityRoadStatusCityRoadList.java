/*
 * Lists roads in a ListView and opens ActivityRoadStatusCityRoadDetailTest for the tapped row.
 * initViews creates the adapter, reads the "roadlist" parcelable list from the intent and makes
 * the rows clickable; a tap passes the row view's tag on as "roadCode", the extra the detail
 * screen reads.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;

import java.util.List;

public class ActivityRoadStatusCityRoadList extends ActivityBasic2 implements AdapterView.OnItemClickListener {
	private LinearLayout rootLayout;
	ListView listView;
	RoadListAdapter listAdapter;

	List roadList;
	private void initViews() {
		listAdapter = new RoadListAdapter(ActivityRoadStatusCityRoadList.this);
		// Is null when the intent has no "roadlist" extra; the list is not handed to the adapter
		// here.
		roadList = getIntent().getParcelableArrayListExtra("roadlist");
		listView = (ListView) findViewById(R.id.datalist);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_road_status_city_road_list, null);
		addContentSingleItem(rootLayout, contentParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.realroadstatus));
		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(ActivityRoadStatusCityRoadList.this,ActivityRoadStatusCityRoadDetailTest.class);
		// The code comes from the row view's tag, not from roadList or position; a tag that is not
		// a String throws ClassCastException, and a missing tag sends null.
		intent.putExtra("roadCode", (String)view.getTag());
		startActivity(intent);
		
	}

}
