package com.evvirio.mph.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.RequestHelper;

import common.config.text.StringTable;

import java.util.HashMap;

/**
 * The "get code" button: asks the server to send a code to the callback's phone ("sendCode") and
 * then waits 60 seconds, counting down on its text, before it can be pressed again. A refused
 * request ends the wait at once. Its screen must be a RequestCallback (an ActivityBasic).
 */
public class StructTimerButton1 extends Button implements View.OnClickListener, Runnable, Handler.Callback {
	static final int WAIT_SECONDS = 60;

	TimerCallback callBack;
	int remaining;
	Handler handler = new Handler(this);

	public StructTimerButton1(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setCallBack(TimerCallback callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", callBack.getPhoneNumber());
		RequestHelper.sendRequest(getContext(), StringTable.get("zq"), "sendCode", params,
				(RequestCallback) getContext(), handler, 1, true);
		remaining = WAIT_SECONDS;
		setEnabled(false);
		run();
	}

	/** One second of the countdown */
	@Override
	public void run() {
		if (remaining > 0) {
			setText(getContext().getString(R.string.id_check_countdown, remaining));
			callBack.onCountdownTick(remaining);
			remaining--;
			postDelayed(this, 1000);
		} else {
			stop();
		}
	}

	private void stop() {
		removeCallbacks(this);
		remaining = 0;
		setEnabled(true);
		setText(R.string.id_check_get_code);
	}

	/** The answer to the code request */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			String result = msg.getData().getString("json_result");
			if (DeviceUtils.getResultCode(result) == 0) {
				Toast.makeText(getContext(), R.string.id_check_code_sent, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getContext(), DeviceUtils.getMessage(result), Toast.LENGTH_SHORT).show();
				stop();
			}
		} else {
			stop();
		}
		return true;
	}
}
