/*
 * Login form view. After inflation it finds the phone and password fields and listens to the login
 * button. A click checks the fields and either shows a toast or hands the callback the parameters
 * built by RequestHelper.buildLoginParams with the device's machine id.
 */
package com.evvirio.mph.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.RequestHelper;

/**
 * The login form: phone and password. The login button refuses an empty field; otherwise it hands
 * the login parameters (phone, password, deviceId) to the callback.
 */
public class UILogin extends LinearLayout implements View.OnClickListener {
	EditText phoneInput;
	EditText passwordInput;
	ResultCallback callBack;

	public UILogin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallBack(ResultCallback callBack) {
		this.callBack = callBack;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		phoneInput = (EditText) findViewById(R.id.phone);
		passwordInput = (EditText) findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the phone is trimmed, so a password made only of spaces counts as filled and is
		// sent as typed.
		String phone = phoneInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if (phone.length() == 0) {
			Toast.makeText(getContext(), R.string.login_phone_empty, Toast.LENGTH_SHORT).show();
		} else if (password.length() == 0) {
			Toast.makeText(getContext(), R.string.login_password_empty, Toast.LENGTH_SHORT).show();
		} else {
			// setCallBack must have been called before a click with both fields filled reaches
			// this line.
			callBack.onResult(RequestHelper.buildLoginParams(phone, password,
					DeviceUtils.getMachineId(getContext())));
		}
	}
}
