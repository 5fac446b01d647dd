// Stand-in for the SlidingMenu library's SlidingFragmentActivity: a support-v4 FragmentActivity
// whose real content view is a SlidingMenu. setContentView(..) fills the menu's content part and
// setBehindContentView(..) its left menu, in either order, so findViewById and fragment containers
// reach all three parts.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		super.setContentView(slidingMenu);
	}

	@Override
	public void setContentView(int layoutRes) {
		setContentView(getLayoutInflater().inflate(layoutRes, null));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
	}

	public void setBehindContentView(int layoutRes) {
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutRes, null));
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Back closes a shown menu before it leaves the screen. */
	@Override
	public void onBackPressed() {
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		} else {
			super.onBackPressed();
		}
	}
}
