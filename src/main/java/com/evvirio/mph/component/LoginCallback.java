package com.evvirio.mph.component;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.pushserver.ConnectionManager;
import com.evvirio.mph.pushserver.DataConnectContent;
import com.evvirio.mph.pushserver.DataConnectMessage;
import com.evvirio.mph.util.DeviceUtils;
import com.example.trafficmanager3.R;
import com.evvirio.traffic.activity.MainActivity;

/**
 * The answer to the login request (message 3). A right pair logs the user in (user, session and
 * password kept, all saved on the device), tells the push server and opens the home screen;
 * otherwise the server's message is shown and the user stays logged out.
 */
class LoginCallback extends Handler {

	final ActivityLogin activity;

	LoginCallback(ActivityLogin activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 3) {
			return;
		}
		String result = msg.getData().getString("json_result");
		if (DeviceUtils.getResultCode(result) == 0) {
			String token = DeviceUtils.getToken(result);
			String userInfo = DeviceUtils.getUserInfo(result);
			MyApplication.setUserInfo(userInfo);
			MyApplication.setToken(token);
			MyApplication.currentUser.password = activity.password;
			MyApplication.setLoggedIn(true);
			DeviceUtils.saveUserInfo(activity.getApplicationContext(), userInfo);
			DeviceUtils.saveToken(activity.getApplicationContext(), token);
			DeviceUtils.saveLoginState(activity.getApplicationContext(), true);
			// the push server learns who uses this device, as after the automatic login
			DataConnectMessage message = new DataConnectMessage();
			DataConnectContent content = new DataConnectContent();
			message.setType(activity.getResources().getInteger(R.integer.push_type_send_phone));
			content.setPhone(MyApplication.currentUser.getPhone());
			content.setToken(token);
			content.setDeviceId(DeviceUtils.getMachineId(activity));
			message.setContent(content);
			ConnectionManager.getInstance().getConnection().send(message.build());
			Intent toMain = new Intent(activity, MainActivity.class);
			toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(toMain);
			activity.finish();
		} else {
			Toast.makeText(activity, DeviceUtils.getMessage(result), Toast.LENGTH_SHORT).show();
		}
	}
}
