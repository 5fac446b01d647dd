/*
 * Shows the number-selection agreement. The text is read from a raw resource into a scrollable
 * TextView, and the accept button is wired to SelectNumberAcceptClickListener. Each creation logs
 * entry to the screen through sendRecord with the select-number protocol operation.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.DeviceUtils;

/**
 * 类描述：选号协议
 */
public class ActivitySelectNumExplain extends ActivityBasic2 {

	private Button acceptButton;
	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(
				R.string.lab_activity_select_number_explain));
		mMessageBar.setVisibility(View.GONE);
		initViews();
		// Runs on every onCreate, including re-creation after a configuration change, so one visit
		// can log more than once.
		sendRecord(OPERATION_INTO_SELECT_NUMBER_PROTOCOL);
	}

	private void initViews() {
		acceptButton = (Button) findViewById(R.id.accept);
		contentView = (TextView) findViewById(R.id.content);
		// The movement method lets the long agreement scroll inside the TextView itself without a
		// ScrollView.
		contentView.setMovementMethod(ScrollingMovementMethod
				.getInstance());
		// The whole agreement is read from the raw resource at creation time and set as the view's
		// text.
		contentView.setText(DeviceUtils.readRawText(this,
				R.raw.select_number_protocol));
		bindListeners();
	}

	private void bindListeners() {
		// Accepting is handled by SelectNumberAcceptClickListener, which receives this activity.
		acceptButton.setOnClickListener(new SelectNumberAcceptClickListener(this));
	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		addContentSingleItem(LayoutInflater.from(this).inflate(
				R.layout.activity_select_number_explain, null), params);
	}
}
