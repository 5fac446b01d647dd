/*
 * Shows the installed version and, on the check button, asks the server whether a newer one
 * exists. The request goes through RequestHelper as what 1 to this activity's handler, and
 * handleMessage reads the JSON answer. An error code shows the server's message. An "update" of
 * true opens the version screen with the new version's name, notes and link. Otherwise a toast
 * says this version is the latest.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.datastruct.VersionInformation;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.RequestHelper;

import common.config.text.StringTable;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 关于: the app's version, and the check for a newer one ("versionInfo"): a newer version opens
 * the version screen (ActivitySofewareVersionInformation) in the state of its download.
 */
public class ActivityAbout extends ActivityBasic2 implements View.OnClickListener, Handler.Callback {
	Handler handler = new Handler(this);

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		View content = addContentSingleItem(LayoutInflater.from(this), lp, R.layout.activity_about, 1);
		((TextView) content.findViewById(R.id.version)).setText(getString(R.string.about_version,
				DeviceUtils.getVersionName(this)));
		content.findViewById(R.id.check_update).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("versionName", DeviceUtils.getVersionName(this));
		RequestHelper.sendRequest(this, StringTable.get("vq"), "versionInfo", params, this, handler, 1, true);
	}

	/** The answer to the version check */
	@Override
	public boolean handleMessage(Message msg) {
		// Only the version answer (what 1) is handled; other messages are consumed with no effect.
		if (msg.what != 1) {
			return true;
		}
		String result = msg.getData().getString("json_result");
		// A result code other than 0 shows the server's message, and nothing opens.
		if (DeviceUtils.getResultCode(result) != 0) {
			Toast.makeText(this, DeviceUtils.getMessage(result), Toast.LENGTH_SHORT).show();
			return true;
		}
		try {
			JSONObject answer = new JSONObject(result);
			if (answer.optBoolean("update")) {
				// PackageDownloader's owner becomes this screen, and its current state is passed
				// as "type", so the version screen starts from the state the download is in.
				PackageDownloader.owner = this;
				Intent intent = new Intent(this, ActivitySofewareVersionInformation.class);
				intent.putExtra("VersionInformation", new VersionInformation(answer.optString("versionName"),
						answer.optString("content"), answer.optString("url")));
				intent.putExtra("type", PackageDownloader.state);
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.about_latest, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// A malformed answer is only logged, and the user sees nothing.
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getString(R.string.lab_activity_about));
		showMessageBar(false);
		sendRecord(OPERATION_INTO_MORE_ABOUT);
	}
}
