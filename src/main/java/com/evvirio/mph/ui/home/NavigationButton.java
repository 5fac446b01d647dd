/*
 * Bottom-bar button view whose setters look up their child by id on each call: an image, a text
 * label, and a number badge that setNum shows and hideNum removes from the layout.
 */
package com.evvirio.mph.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;

/**
 * A button of the older home screen's bottom bar: image, text and a badge with a number.
 */
public class NavigationButton extends LinearLayout {

	public NavigationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * These lookups need children with these ids to exist, so call the setters only after the
	 * view's layout has been inflated.
	 */
	public void setImage(int resId) {
		((ImageView) findViewById(R.id.nav_button_image)).setImageResource(resId);
	}

	public void setText(int resId) {
		((TextView) findViewById(R.id.nav_button_text)).setText(resId);
	}

	public void setNum(int num) {
		TextView badge = (TextView) findViewById(R.id.nav_button_num);
		badge.setText(String.valueOf(num));
		badge.setVisibility(View.VISIBLE);
	}

	public void hideNum() {
		findViewById(R.id.nav_button_num).setVisibility(View.GONE);
	}
}
