/*
 * Admin screen that lists intersection status entries loaded from a raw resource through a
 * SelectDataAdapter. onCreate sets the layout before initViews, because initViews needs the title,
 * refresh and list views. The IntersectionStatus passed in the intent under the key
 * IntersectionStatus is held in a field, and this activity is handed to the item and back
 * listeners.
 */
package com.evvirio.mph.component;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.admin.IntersectionStatus;
import com.evvirio.mph.ui.selectdata.SelectDataAdapter;
import com.evvirio.mph.util.DeviceUtils;

import java.util.List;

public class ActivityAdminIntersectionStatus extends ActivityAdminBasic {
	
	private final int mode = 0;
	private ListView listView;
	IntersectionStatus intersectionStatus;
	Context context;
	List statusItems;
	
	Handler statusHandler = new Handler(new HandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViews, whose findViewById calls need this layout.
		setContentView(R.layout.activity_admin_intertsection_status);
		initViews();
	}
	
	private void initViews() {
		setTitle(R.string.activity_admin_intersection_title); 
		// This screen has no refresh action, so the inherited refresh button is hidden.
		setRefreshVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listview);
		intersectionStatus = (IntersectionStatus) getIntent().getParcelableExtra("IntersectionStatus");
		context = this;
		statusItems = DeviceUtils.loadRawList(this, R.raw.intersection_status_time);
		
		SelectDataAdapter selectDataAdapter = new SelectDataAdapter(context, statusItems);
		listView.setAdapter(selectDataAdapter);
		setListeners();
	}
	
	private void setListeners() {
		listView.setOnItemClickListener(new ItemClickListener(this));
		// The back button gets a RetryClickListener as its retry task.
		setBackListener(new RetryClickListener(this));
	}

}
