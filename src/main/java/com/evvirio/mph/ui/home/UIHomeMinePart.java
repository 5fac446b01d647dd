package com.evvirio.mph.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;

/**
 * The "mine" part of the older home screen: the user's name and phone, and the account entries.
 */
public class UIHomeMinePart extends UIHomePart {

	TextView nameView;
	TextView phoneView;

	public UIHomeMinePart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		nameView = (TextView) findViewById(R.id.mine_name);
		phoneView = (TextView) findViewById(R.id.mine_phone);
		bindEntries(this);
		showUser();
	}

	/** Shows the logged-in user, or that nobody is */
	void showUser() {
		if (nameView == null) {
			return;
		}
		boolean known = MyApplication.isLoggedIn() && MyApplication.currentUser != null;
		nameView.setText(known ? MyApplication.currentUser.getNickName() : "未登录");
		phoneView.setText(known ? MyApplication.currentUser.getPhone() : "");
	}
}
