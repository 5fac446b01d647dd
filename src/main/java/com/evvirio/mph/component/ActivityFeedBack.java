/*
 * Lets a logged-in user send a feedback message. addContents asks for login and inflates the
 * feedback layout only when a user is logged in, and onCreate binds its views under the same
 * check. Pressing send posts the user's account and the typed text, and FeedbackHandler receives
 * the reply under message code 1.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout.LayoutParams;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.RequestHelper;

import common.config.text.StringTable;

import java.util.HashMap;

/**
 * 此类用于用户反馈，包括,用户向后台发送自己的意见。
 * 
 */
public class ActivityFeedBack extends ActivityBasic2 implements
		OnClickListener {
	EditText messageInput;

	Button sendButton;

	FeedbackHandler feedbackHandler;

	private void initViews() {
		sendButton = (Button) findViewById(R.id.send_feedback_request);
		messageInput = (EditText) findViewById(R.id.feedback_message);
		sendButton.setOnClickListener(this);

		feedbackHandler = new FeedbackHandler(this);
	}

	@Override
	public void addContents() {
		// Prompts for login when needed; the layout is added only if a user is already logged in
		// at this point.
		needLogin();
		if (MyApplication.isLoggedIn()) {
			LayoutParams para = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			addContentSingleItem(LayoutInflater.from(this), para,
					R.layout.activity_feedback, 1);
		}
	}

	@Override
	public void onClick(View view) {

		// Reads the current user's account, so clicks are only possible once initViews has run for
		// a logged-in user.
		HashMap<String, String> parameter = RequestHelper.buildFeedbackParams(MyApplication.currentUser.getAccount(),
				messageInput.getText().toString());
		RequestHelper.sendRequest(this, StringTable.get("kq"),
				StringTable.get("ee"), parameter, this,
				feedbackHandler, 1, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(
				R.string.lab_activity_feed_back));
		mMessageBar.setVisibility(View.GONE);
		// Looks up views from the feedback layout, so it runs only when that layout is in place.
		if (MyApplication.isLoggedIn()) {
			initViews();
		}
		// A visit is recorded whether or not the user is logged in.
		sendRecord(OPERATION_INTO_MORE_FEED_BACK);
	}

}
