// Stand-in for the SlidingMenu library's SlidingMenu: a FrameLayout holding the content, a left menu
// (the behind view) and a right one (the secondary menu). It does not slide: the part shown is
// VISIBLE and the other two are GONE. A shown menu leaves a strip of behindOffset pixels on its far
// side; tapping the strip shows the content again.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout content;
	private final FrameLayout menu;
	private final FrameLayout secondary;
	private int mode;

	public SlidingMenu(Context context) {
		super(context);
		content = frame(Gravity.LEFT);
		menu = frame(Gravity.LEFT);
		secondary = frame(Gravity.RIGHT);
		show(content);
		// Taps on the menus stay in them; what reaches this view fell on the strip.
		menu.setClickable(true);
		secondary.setClickable(true);
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showContent();
			}
		});
	}

	private FrameLayout frame(int gravity) {
		FrameLayout frame = new FrameLayout(getContext());
		addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
		return frame;
	}

	private static void put(FrameLayout frame, View view) {
		frame.removeAllViews();
		frame.addView(view);
	}

	private void show(View part) {
		content.setVisibility(part == content ? VISIBLE : GONE);
		menu.setVisibility(part == menu ? VISIBLE : GONE);
		secondary.setVisibility(part == secondary ? VISIBLE : GONE);
	}

	public void setContent(View view) {
		put(content, view);
	}

	public void setMenu(View view) {
		put(menu, view);
	}

	public void setSecondaryMenu(View view) {
		put(secondary, view);
	}

	public void setSecondaryMenu(int layoutRes) {
		setSecondaryMenu(LayoutInflater.from(getContext()).inflate(layoutRes, null));
	}

	/** Which menus there are; the secondary menu shows only in LEFT_RIGHT. */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/** Width of the strip a shown menu leaves uncovered. */
	public void setBehindOffset(int offset) {
		((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
		((LayoutParams) secondary.getLayoutParams()).leftMargin = offset;
		requestLayout();
	}

	public void setBehindOffsetRes(int dimenRes) {
		setBehindOffset(getResources().getDimensionPixelSize(dimenRes));
	}

	// Nothing slides here, so fading, the behind view's scroll speed, the content's edge shadow
	// and swiping (only TOUCHMODE_NONE is used) have nothing to act on.

	public void setFadeDegree(float degree) {
	}

	public void setFadeEnabled(boolean enabled) {
	}

	public void setBehindScrollScale(float scale) {
	}

	public void setShadowDrawable(int drawableRes) {
	}

	public void setTouchModeAbove(int touchMode) {
	}

	/** Shows the left menu when it is hidden, otherwise the content. */
	public void toggle() {
		show(menu.getVisibility() == VISIBLE ? content : menu);
	}

	/** Shows the right menu (no animation here). */
	public void showSecondaryMenu(boolean animate) {
		if (mode == LEFT_RIGHT) {
			show(secondary);
		}
	}

	/** Shows the content again. */
	public void showContent() {
		show(content);
	}

	/** Whether a menu (left or right) is shown. */
	public boolean isMenuShowing() {
		return content.getVisibility() != VISIBLE;
	}
}
