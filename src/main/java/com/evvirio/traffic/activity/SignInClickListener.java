/*
 * Opens the sign-in page for a logged-in user, or the login/register entry otherwise.
 */
package com.evvirio.traffic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;

import common.config.text.StringTable;

class SignInClickListener implements View.OnClickListener {
	final FragmentDefaultMain fragment;

	SignInClickListener(FragmentDefaultMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		if (MyApplication.isLoggedIn()) {
			if (MyApplication.currentUser != null) {
				// This page lives under /mpc/webPage.do and carries no machine id or version; for
				// user 1001 the URL is host +
				// /mpc/webPage.do?method=linkSignIn&userId=1001&id=appid&flag=0.
				String signInUrl = new StringBuilder(StringTable.get("host") + "/mpc/webPage.do?method=").append("linkSignIn")
						.append("&userId=").append(MyApplication.currentUser.getUserId())
						.append("&id=").append("appid")
						.append("&flag=").append("0")
						.toString();

				i = new Intent(fragment.getActivity(), WebViewBaseActivity2.class);
				i.putExtra("url", signInUrl);
				i.putExtra("exitFlag", "linkSignIn");
				i.putExtra("title",R.string.home_sign_in);
			} else {
				// Logged in without a user object: only a toast, and i stays null.
				Toast.makeText(fragment.mContext, "已过期，请重新登录",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			i = new Intent(fragment.getActivity(), ActivityMainLoginRegister.class);
		}
		if (i != null)
			fragment.startActivity(i);
	}
}
