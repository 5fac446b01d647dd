package com.evvirio.mph.ui.restrictnumber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;

/**
 * 限行提醒设置：显示提醒的两个尾号，“设置”打开尾号对话框（对话框 2）。
 */
public class UIRestrictSetting extends LinearLayout {
	private TextView valuesView;

	public UIRestrictSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		valuesView = (TextView) findViewById(R.id.restrict_setting_values);
		findViewById(R.id.restrict_setting_edit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).showDialog(2);
			}
		});
	}

	/** Shows the two tail numbers the reminder is for */
	public void applyValues(int first, int second) {
		valuesView.setText(getContext().getString(R.string.restrict_setting_values, first, second));
	}

	/** The screen's activity results: this view opens no screen for a result, so there is none to take */
	public void handleResult(int requestCode, int resultCode, Intent data) {
	}
}
