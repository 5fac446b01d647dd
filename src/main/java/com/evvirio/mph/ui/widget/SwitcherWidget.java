/*
 * Vertical layout with an image above a centred time label. setList loads the road pictures and
 * starts at the first. A tap anywhere on the widget advances to the next picture, wrapping around.
 * show() draws the current index, or a placeholder when the list is empty.
 */
package com.evvirio.mph.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.datastruct.RoadPicture;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows road pictures one at a time with the time each was taken; a tap switches to the next.
 */
public class SwitcherWidget extends LinearLayout implements View.OnClickListener {
	private final ImageView image;
	private final TextView time;
	/**
	 * Starts as an empty list, so taps and show() work before setList is called.
	 */
	private List list = new ArrayList();
	private int index;

	public SwitcherWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		image = new ImageView(context);
		image.setAdjustViewBounds(true);
		time = new TextView(context);
		time.setGravity(Gravity.CENTER);
		// Zero height with weight 1 gives the image all the height the time label leaves free.
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(time, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
	}

	/**
	 * pictures must not be null. Each entry must be a RoadPicture. The index resets so the first
	 * picture shows.
	 */
	public void setList(List pictures) {
		list = pictures;
		index = 0;
		show();
	}

	@Override
	public void onClick(View v) {
		if (!list.isEmpty()) {
			// Wraps around: with 3 pictures, index 2 goes back to 0.
			index = (index + 1) % list.size();
			show();
		}
	}

	private void show() {
		if (list.isEmpty()) {
			image.setImageResource(R.drawable.no_image);
			time.setText("");
			return;
		}
		RoadPicture picture = (RoadPicture) list.get(index);
		// A picture whose bitmap is missing still shows its time, but over the placeholder image.
		if (picture.picture != null) {
			image.setImageBitmap(picture.picture);
		} else {
			image.setImageResource(R.drawable.no_image);
		}
		// The label adds the position, for example "08:30  (2/3)" for the second of three.
		time.setText(picture.time + "  (" + (index + 1) + "/" + list.size() + ")");
	}
}
