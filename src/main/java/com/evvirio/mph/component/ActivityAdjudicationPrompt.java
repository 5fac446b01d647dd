/*
 * Shows the adjudication explanation in a scrollable text view with an accept button, and only for
 * logged-in users. onCreate asks for login and stops early for a guest. Otherwise it sets the
 * title, hides the message bar, binds the views and sends visit record 42.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;

public class ActivityAdjudicationPrompt extends ActivityBasic2 {
	
	private Button acceptButton; //接受按钮
	private TextView contentView; //内容
	
	private void initViews() {
		acceptButton = (Button)findViewById(R.id.accept);
		contentView  = (TextView)findViewById(R.id.content);
		// ScrollingMovementMethod lets the TextView scroll its own text without a surrounding
		// ScrollView.
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		bindAcceptButton();
	}
	
	private void bindAcceptButton() {
		// The listener receives this activity so that it can act on it when the button is pressed.
		AcceptClickListener listener = new AcceptClickListener(this);
		acceptButton.setOnClickListener(listener);
	}
	
	@Override
	public void addContents() {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LayoutInflater inflater = LayoutInflater.from(this);
		addContentSingleItem(inflater.inflate(R.layout.activity_adjudication_explain,null),layoutParams);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needLogin();
		// Returning here skips initViews, so for a guest both view fields stay null.
		if(!MyApplication.isLoggedIn()) return ;
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_adjudication_explain));
		mMessageBar.setVisibility(View.GONE);
		initViews();
		this.sendRecord(42);
	}

}
