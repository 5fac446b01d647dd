/*
 * Builds the dialog from its layout with two pickers; the sure button calls applyPassword and then
 * closes, and any close, however made, calls onDialogDismiss.
 */
package com.evvirio.mph.component.other;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import com.example.trafficmanager3.R;

/**
 * 限行提醒尾号对话框：两个尾号（0-9），确定后交给监听者。
 */
public class RestrictPasswordDialog extends Dialog {
	private final NumberPicker firstPicker;
	private final NumberPicker secondPicker;

	public RestrictPasswordDialog(Context context, final RestrictSettingListener listener) {
		super(context);
		setTitle(R.string.restrict_setting_edit);
		setContentView(R.layout.dialog_restrict_password);
		firstPicker = picker(R.id.restrict_first);
		secondPicker = picker(R.id.restrict_second);
		findViewById(R.id.restrict_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// applyPassword comes before dismiss, so a confirm calls applyPassword and then
				// onDialogDismiss, in that order.
				listener.applyPassword();
				dismiss();
			}
		});
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.onDialogDismiss();
			}
		});
	}

	/**
	 * Needs setContentView first, or findViewById finds nothing; limits the picker to the digits 0
	 * to 9.
	 */
	private NumberPicker picker(int id) {
		NumberPicker picker = (NumberPicker) findViewById(id);
		picker.setMinValue(0);
		picker.setMaxValue(9);
		return picker;
	}

	/**
	 * Boxed from the picker's int value.
	 */
	public Integer getFirstValue() {
		return firstPicker.getValue();
	}

	public Integer getSecondValue() {
		return secondPicker.getValue();
	}
}
