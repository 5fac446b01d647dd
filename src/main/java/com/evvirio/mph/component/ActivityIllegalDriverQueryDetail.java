/*
 * Shows the detail of one driver's violation record, only for a logged-in user. addContents
 * creates the detail view and the response callback, but only when a user is logged in. onCreate
 * then uses the same login check before requesting the record. That request combines the user's
 * token and account with the "sfzmhm" value from the launching intent. showDetail hides the action
 * bar and fills the view from a JSON result, and showActionBar brings the bar back.
 */
package com.evvirio.mph.component;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.ui.illegalquery.UIIllegalDriverDetail;
import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class ActivityIllegalDriverQueryDetail extends ActivityBasic2 {
	UIIllegalDriverDetail detailView;
	DetailCallback detailCallback;
	@Override
	public void addContents() {
		// The login check is repeated after needLogin. Without a logged-in user, detailView and
		// detailCallback stay null.
		needLogin();
		if (MyApplication.isLoggedIn()) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			// The cast requires the base class helper to return a UIIllegalDriverDetail for this
			// layout. The argument 1 is passed through unchanged.
			detailView = (UIIllegalDriverDetail) addContentSingleItem(
					layoutInflater, lp,
					R.layout.activity_illegal_driver_query_detail, 1);
			detailCallback = new DetailCallback(this);
		}
	}

	private void loadDetail() {
		requestDetail();
	}

	private void requestDetail() {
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
		// The value to look up comes from the intent's "sfzmhm" extra. If the extra is absent,
		// this is null and is still passed into the params.
		String sfzmhm = getIntent().getStringExtra("sfzmhm");
		// Reached only from onCreate after isLoggedIn returned true, which the token and account
		// lookups rely on.
		HashMap params = RequestHelper.buildParams( MyApplication.currentUser
				.getToken(), MyApplication.currentUser
				.getAccount(), sfzmhm);
		// detailCallback, created in addContents, receives the response. The 1 and true arguments
		// are forwarded to RequestHelper as they stand.
		RequestHelper.sendRequest(ActivityIllegalDriverQueryDetail.this, StringTable.get("xq"),
				StringTable.get("pe"),
				params, ActivityIllegalDriverQueryDetail.this, detailCallback,
				1, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_car_illegal_detail));
		// This is the same guard as in addContents, so no request is sent when the callback and
		// view were never created.
		if (MyApplication.isLoggedIn()) {
			loadDetail();
		}
		// The visit is recorded whether or not a user is logged in.
		sendRecord(OPERATION_INTO_HOME_PAGE_TRAFFIC_ILLEGAL_DRIVER);
	}

	public void showActionBar() {
		mActionBar.setVisibility(View.VISIBLE);
	}
	/**
	 * Hiding the action bar gives the detail view the screen; showActionBar undoes this.
	 */
	public void showDetail(JSONObject result){
		mActionBar.setVisibility(View.GONE);
		detailView.setData(result);
	}
}
