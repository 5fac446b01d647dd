/*
 * Every setter passes its value straight to one AlertDialog.Builder made from the context;
 * create() returns that builder's dialog, so setters must come before it.
 */
package com.evvirio.mph.component.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框：一段提示文字，确定和取消两个按钮。各 set 方法可以连着调用，create() 生成对话框。
 */
public class PromptDialog {

	private final AlertDialog.Builder builder;

	public PromptDialog(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public PromptDialog setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	/**
	 * The button text is a string resource id, not text; the listener gets the dialog click.
	 */
	public PromptDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(textId, listener);
		return this;
	}

	public PromptDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(textId, listener);
		return this;
	}

	public Dialog create() {
		return builder.create();
	}
}
