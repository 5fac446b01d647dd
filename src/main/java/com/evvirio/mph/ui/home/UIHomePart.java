package com.evvirio.mph.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A part of the older home screen: its entries (views whose tag names a screen's class) open
 * that screen; the handler is the home screen's.
 */
class UIHomePart extends LinearLayout implements View.OnClickListener {

	Handler handler;

	UIHomePart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** Binds the entries among the children of the group */
	void bindEntries(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getTag() instanceof String) {
				group.getChildAt(i).setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		getContext().startActivity(new Intent().setClassName(getContext(), (String) v.getTag()));
	}
}
