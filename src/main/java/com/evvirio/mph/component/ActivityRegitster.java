/*
 * Hosts the registration view. addContents inflates it and keeps a reference, and onCreate titles
 * the screen, hides the message bar and reports OPERATION_INTO_REGISTER through sendRecord. Photo
 * results from other activities are forwarded to the view.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.register.UIRegister;

public class ActivityRegitster extends ActivityBasic2 {
	private UIRegister registerView;

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The field keeps the inflated view so onActivityResult can hand photos to it.
		registerView = (UIRegister) inflater.inflate(R.layout.activity_register, null);
		addContentSingleItem(registerView, rp);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mActionBar.setTitle(getResources().getString(
				R.string.lab_activity_register));
		mMessageBar.setVisibility(View.GONE);
		sendRecord(OPERATION_INTO_REGISTER);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK results are handled; the bitmap is read from the "data" extra and passed
		// to setPhoto together with the original requestCode.
		if (resultCode== RESULT_OK) {
			Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
			registerView.setPhoto(bitmap,requestCode);
		}
	}
}
