package com.evvirio.mph.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;

/**
 * The home part of the older home screen: a greeting and the service entries.
 */
public class UIHomeHomePart extends UIHomePart {

	TextView userView;

	public UIHomeHomePart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		userView = (TextView) findViewById(R.id.home_part_user);
		bindEntries(this);
	}

	/** Greets the logged-in user */
	public void refresh() {
		userView.setText(MyApplication.isLoggedIn() && MyApplication.currentUser != null
				? "您好，" + MyApplication.currentUser.getNickName() : "您好，请登录");
	}
}
