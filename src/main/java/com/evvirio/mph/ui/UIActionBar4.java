/*
 * Simple title bar with a return image, a title and a bottom border. onFinishInflate binds these
 * views and routes return clicks to the ActionBarListener that the hosting Context must implement.
 * hideButtons and setLoginStyle decide whether the return image and the border stay visible.
 */
package com.evvirio.mph.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;

public class UIActionBar4 extends LinearLayout implements View.OnClickListener{
	ImageView returnImage;
	TextView titleView;
	Context context;
	ActionBarListener listener;
	View bottomBorder;

	public UIActionBar4(Context context) {
		super(context, null);
	}
	public UIActionBar4(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The cast happens at construction, so the hosting Context must implement
		// ActionBarListener or inflation throws.
		listener = (ActionBarListener) context;
	}
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void hideBottomBorder() {
		// INVISIBLE keeps the border's space in the layout, unlike GONE, which hideButtons uses to
		// remove the return image entirely.
		this.bottomBorder.setVisibility(View.INVISIBLE);
	}
	
	/** The login screen's bar: no return button, no border */
	public void hideButtons() {
		returnImage.setVisibility(View.GONE);
		hideBottomBorder();
	}

	/** The bar of the screens on the way to log in: return button, no border */
	public void setLoginStyle() {
		hideBottomBorder();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.activity_basic_2_return:
			listener.onClickActionBarReturn();
			break;
		
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		returnImage = (ImageView) this.findViewById(R.id.activity_basic_2_return);
		titleView = (TextView) this.findViewById(R.id.activity_basic_2_title);
		returnImage.setOnClickListener(this);
		// The border is looked up after the click listener is attached; setTitle and the hide
		// methods rely on these lookups, so they must only run after inflation.
		bottomBorder = this.findViewById(R.id.bottom_boder);
	}

}
