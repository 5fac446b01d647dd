/*
 * Menu screen that lists the road-status categories and opens the matching screen when a row is
 * tapped. RoadStatusAdapter fills the list. onItemClick reads the TypedArray stored as each row's
 * tag and compares its entry at index 4 with integer resources to choose the activity to start.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;

public class ActivityRoadStatus extends ActivityBasic2 implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	RoadStatusAdapter adapter;
	LayoutInflater inflater;
	/**
	 * Inflated in addContents and added as the screen's content; it holds the list that
	 * initListView looks up.
	 */
	private LinearLayout contentView;

	private void initListView() {
		listView = (ListView) findViewById(R.id.list);
		inflater = LayoutInflater.from(this);
		adapter = new RoadStatusAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_road_status, null);
		addContentSingleItem(contentView, lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(
				R.string.lab_activity_road_status));
		// The R.id.list lookup depends on the activity_road_status layout added in addContents.
		initListView();
		sendRecord(OPERATION_INTO_HOME_PAGE_ROAD_CONDITION);
	}

	@Override
	protected void onStart() {
		super.onStart();
		showMessageBar(false);
	}

	/**
	 * Each branch starts a fresh activity and keeps this menu on the back stack.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter must tag each row view with a TypedArray; index 4 holds the row type, and -1
		// stands in when that entry is missing.
		TypedArray listItemProperty = (TypedArray) view.getTag();
		int itemType = listItemProperty.getInt(4, -1);
		// A value matching none of the five resources, including -1, falls through and the tap
		// does nothing. For example, a row whose index-4 value equals activity_road_status_news
		// opens ActivityRoadNewsRequest, the web-view screen.
		if (itemType == getResources().getInteger(
				R.integer.activity_road_status_highroad)) {
			startActivity(new Intent(ActivityRoadStatus.this,
					ActivityRoadStatusHighRoadTab.class));
		} else if (itemType == getResources().getInteger(
				R.integer.activity_road_status_cityroad)) {
			startActivity(new Intent(ActivityRoadStatus.this,
					ActivityRoadStatusCityRoadTemp.class));
		} else if (itemType == getResources().getInteger(
				R.integer.activity_road_status_realroad)) {
			startActivity(new Intent(ActivityRoadStatus.this,
					ActivityCurrentRoadStatus.class));
		} else if (itemType == getResources().getInteger(
				R.integer.activity_road_status_news)) {
			startActivity(new Intent(ActivityRoadStatus.this,
					ActivityRoadNewsRequest.class));
		} else if (itemType == getResources().getInteger(
				R.integer.activity_road_status_construct)) {
			startActivity(new Intent(ActivityRoadStatus.this,
					ActivityRoadStatusConstructPrompt.class));
		}
	}

}
