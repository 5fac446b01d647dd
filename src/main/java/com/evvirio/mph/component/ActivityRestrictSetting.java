/*
 * Settings screen whose content root, from activity_restrict_setting, is a UIRestrictSetting.
 * Dialog id 2 is a RestrictPasswordDialog built with this activity as its listener. When the
 * dialog calls applyPassword, its two values go to the settings view. Activity results are
 * forwarded to the same view, and the message bar is hidden in onCreate.
 */
package com.evvirio.mph.component;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.component.other.RestrictPasswordDialog;
import com.evvirio.mph.component.other.RestrictSettingListener;
import com.evvirio.mph.ui.restrictnumber.UIRestrictSetting;

public class ActivityRestrictSetting extends ActivityBasic2 implements RestrictSettingListener{

	UIRestrictSetting settingView;
	RestrictPasswordDialog passwordDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_fw_pw));
		this.mMessageBar.setVisibility(View.GONE);
	}
	
	@Override
	public void addContents() {
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		LayoutInflater inflater = LayoutInflater.from(this);
		this.settingView = (UIRestrictSetting) this.addContentSingleItem(inflater, rl, R.layout.activity_restrict_setting, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// settingView is assigned in addContents, which has to have run before any result arrives.
		this.settingView.handleResult(requestCode, resultCode, data);
	}

	@Override
	public void applyPassword() {
		// passwordDialog is set only when dialog 2 was built through onCreateDialog. Both values
		// are unboxed with intValue, so they must be non-null.
		this.settingView.applyValues(passwordDialog.getFirstValue().intValue(), passwordDialog.getSecondValue().intValue());
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Only id 2 gets a custom dialog. Other ids go to the one-argument super method, which
		// does not see args.
		Dialog dialog = null;

		switch (id) {
		case 2:
			passwordDialog = new RestrictPasswordDialog(this, this);
			dialog = passwordDialog;
			break;

		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 2:
			// 静态的布局，不需要重新prepare
			break;
		default:
			super.onPrepareDialog(id, dialog);
		}
	}

	@Override
	public void onDialogDismiss() {
	}
}
