/*
 * Custom title bar inflated from XML. onFinishInflate looks up the child views by id and registers
 * the bar as click listener on the return and home buttons. onClick then forwards those two clicks
 * to the ActionBarListener that the hosting Context must implement. The weather views are kept in
 * static fields, so each inflation overwrites what earlier instances stored.
 */
package com.evvirio.mph.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;

public class UIActionBar extends RelativeLayout implements View.OnClickListener{
	ImageButton returnButton;
	ImageButton homeButton;
	TextView titleView;
	static LinearLayout weatherLayout;
	static ImageView weatherImage;
	static TextView weatherText;
	Context context;
	ImageView dividerImage;
	ImageView dividerImage2;
	ActionBarListener listener;
	public UIActionBar(Context context) {
		super(context, null);
	}
	public UIActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The context is cast at construction, so inflating the bar inside a Context that does not
		// implement ActionBarListener throws a ClassCastException.
		listener = (ActionBarListener) context;
	}
	
	/**
	 * titleView is assigned in onFinishInflate, so this must only be called after inflation has
	 * finished.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	@Override
	public void onClick(View v) {
		// Clicks on views with any other id are ignored.
		switch(v.getId()) {
		case R.id.return_button:
			listener.onClickActionBarReturn();
			break;
		case R.id.home_button:
			listener.onClickActionBarHome();
			break;
		}
	}

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		returnButton = (ImageButton) this.findViewById(R.id.return_button);
		homeButton = (ImageButton) this.findViewById(R.id.home_button);
		titleView = (TextView) this.findViewById(R.id.title_view);
		dividerImage = (ImageView) this.findViewById(R.id.divide_image);
		dividerImage2 = (ImageView) this.findViewById(R.id.devider2);
		weatherImage = (ImageView) this.findViewById(R.id.weather_image);
		weatherLayout = (LinearLayout) this.findViewById(R.id.weather_layout);
		weatherText = (TextView) this.findViewById(R.id.weather_text);
		
		
		// Listeners are attached only after both buttons are found, so the layout must contain
		// return_button and home_button.
		returnButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
	}
}
