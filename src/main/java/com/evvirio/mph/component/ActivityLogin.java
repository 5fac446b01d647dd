/*
 * Login screen on which UILogin collects the user's input and hands it to onResult as a map.
 * onResult keeps the phone and password and sends the whole map as the login request, with
 * loginCallback as the handler. onCreate reduces the base screen to a transparent bar over a
 * background image. Returning from the action bar opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.ui.ResultCallback;
import com.evvirio.mph.ui.UILogin;
import com.evvirio.traffic.activity.MainActivity;
import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ActivityLogin extends ActivityBasic2 implements ResultCallback {
	UILogin loginView;
	/**
	 * Created in addContents and handed to RequestHelper as the response handler for every login
	 * request.
	 */
	LoginCallback loginCallback;
	
	/**
	 * Hold the most recently submitted values; each onResult overwrites them.
	 */
	String phone,password;
	@Override
	public void onResult(HashMap rt) {
		// Unreachable: switch (0) never matches case 1
		switch (0) {
		case 1:
			Bitmap bitmap = null;
			ByteArrayOutputStream baos = null;
			try {
				if (bitmap != null) {
					baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					baos.flush();
					baos.close();
					Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				}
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
			break;
		default:
			break;
		}
		// The map must hold String values under "phone" and "password". A missing key gives null,
		// and a non-String value fails the cast.
		phone = (String)rt.get("phone");
		password = (String)rt.get("password");
		// The same map is sent as the request parameters, with phone and password included. The 3
		// and true arguments are forwarded as they stand.
		RequestHelper.sendRequest(ActivityLogin.this, StringTable.get("zq"), StringTable.get("te"), rt, ActivityLogin.this, loginCallback, 3, true);
	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		loginView = (UILogin) addContentSingleItem(layoutInflater, lp, R.layout.activity_login, 1);
		loginCallback = new LoginCallback(this);
		// The activity registers itself, so the view's submitted data arrives in onResult.
		loginView.setCallBack(this);
	}
	
	
	@Override
	protected void onActionbarReturn() {
		super.onActionbarReturn();
		Intent toMain = new Intent(this, MainActivity.class);
		// If MainActivity is already in the task, CLEAR_TOP closes the activities above it,
		// including this one.
		toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(toMain);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bar is made transparent and its buttons are hidden so the login background set below
		// shows through.
		mActionBar.setBackgroundColor(Color.TRANSPARENT);
		mActionBar.hideButtons();
		mMessageBar.setVisibility(View.GONE);
		mDivider.setVisibility(View.GONE);
		mMessageBar.setVisibility(View.GONE);
		mRootView.setBackgroundResource(R.drawable.traffic_login);
		sendRecord(OPERATION_INTO_LOGIN);
		System.out.println("LGOIN");
		// The base layout's return image is found by id and hidden, so this screen shows no return
		// button.
		ImageView exitImageview = (ImageView) findViewById(R.id.activity_basic_2_return);
		exitImageview.setVisibility(View.GONE);
	}
}
