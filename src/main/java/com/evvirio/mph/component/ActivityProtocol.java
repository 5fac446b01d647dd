/*
 * Shows the user agreement text from DeviceUtils.getProtocolText and moves on to registration when
 * the check button is pressed. addContents inflates the layout into contentLayout, and initViews
 * then finds the text view and the button inside it.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.DeviceUtils;

public class ActivityProtocol extends ActivityBasic2 implements View.OnClickListener {

	private LinearLayout contentLayout;
	private TextView protocolText;
	private Button checkButton;

	private void initViews() {
		protocolText = (TextView) contentLayout.findViewById(R.id.content);
		checkButton = (Button) contentLayout.findViewById(R.id.check);

		protocolText.setText(DeviceUtils
				.getProtocolText(this));

	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LayoutInflater inflater = LayoutInflater.from(this);
		contentLayout = (LinearLayout) inflater.inflate(R.layout.activity_protocol_main,
				null);
		addContentSingleItem(contentLayout, params);
	}

	/**
	 * Only checkButton is registered with this listener. finish() removes this screen, so Back
	 * from registration does not return to the agreement.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getApplicationContext(),
				ActivityRegitster.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The message bar is hidden on this screen.
		showMessageBar(false);
		mActionBar.setTitle(getString(R.string.protocol_title));
		initViews();
		checkButton.setOnClickListener(this);
	}

}
