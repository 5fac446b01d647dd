/*
 * Lists traffic intersections for an administrator in a load-more list view. onCreate sets the
 * layout, wires the item-click and refresh listeners, and then fetches the list through
 * RequestHelper, which reports to this activity and intersectionHandler. Edited entries come back
 * through onActivityResult, where the request code is the list index of the entry to update.
 * Pressing back opens a confirmation dialog instead of closing the screen.
 */
package com.evvirio.mph.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.admin.DialogBuilder;
import com.evvirio.mph.ui.admin.IntersectionAdapter;
import com.evvirio.mph.ui.admin.IntersectionListener;
import com.evvirio.mph.ui.admin.IntersectionStatus;
import com.evvirio.mph.ui.admin.LoadMoreListView;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.request.RequestCallback;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ActivityAdmin extends ActivityAdminBasic implements
		IntersectionListener {
	
	LoadMoreListView listView;
	IntersectionAdapter adapter;
	Context context;
	
	private final int pageMode = 0;
	
	/**
	 * This is a raw list whose items are cast to IntersectionStatus. onActivityResult indexes it
	 * by request code, so it must be filled before any result arrives.
	 */
	List intersectionStatuses;
	
	private void initViews() {
		setTitle(R.string.activity_admin_intersection_title);
		setBackVisibility(View.GONE);
		// context is later cast to ActivityAdminBasic and RequestCallback in fetchIntersections,
		// so initViews must run before the fetch.
		context = this;
		listView = (LoadMoreListView) findViewById(R.id.listview);
		bindListeners();
	}
	
	private void bindListeners() {
		ItemClickListener listener = new ItemClickListener(this);
		listView.setOnItemClickListener(listener);
		setRefreshListener(new DataCallback(this));
	}

	/**
	 * Created during construction, so this Handler uses the constructing thread's looper, and its
	 * messages go to a callback wrapping this activity.
	 */
	private Handler intersectionHandler = new Handler(new HandlerCallback(this));
	
	final void fetchIntersections() {
		// Encodes the bitmap as Base64 when one is present
		Bitmap bmp = null;
		ByteArrayOutputStream baos = null;
		if (bmp != null) {
			try {
				baos = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.flush();
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The request goes out with an empty parameter map, and its result is handed to this
		// activity and intersectionHandler.
		RequestHelper.sendRequest((ActivityAdminBasic) context, StringTable.get("rw"), StringTable.get("me"), new HashMap(), (RequestCallback) context, intersectionHandler, 0, true);
	}
	
	private void showExitDialog() {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(R.string.prompt_exit_admin_title);
		builder.setPositiveButton(R.string.prompt_sure_title, new ConfirmClickListener(this));
		builder.setNegativeButton(R.string.prompt_cancel_title, new CancelClickListener(this));
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For RESULT_OK, data must carry an IntersectionStatus extra, and only its active flag is
		// copied back. For example, a result with request code 3 updates the fourth entry in the
		// list.
		if(resultCode == RESULT_OK){
			IntersectionStatus retStatus = (IntersectionStatus) data.getParcelableExtra("IntersectionStatus");
			IntersectionStatus status = (IntersectionStatus) this.intersectionStatuses.get(requestCode);
			status.setActive(Boolean.valueOf(retStatus.isActive()));
			// adapter may still be null, in which case the status changes without a redraw.
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
	}


	@Override
	public void onBackPressed() {
		// Back press does not finish the activity; the dialog's confirm and cancel listeners
		// decide what happens.
		showExitDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin);
		initViews();
		fetchIntersections();
	}

	@Override
	public void onLoadMore() {
		
	}



}
