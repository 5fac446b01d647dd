package com.evvirio.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dots under the home screen's grid: one per page of the ScrollLayout, the current page's
 * dot dark.
 */
public class PageControlView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int current;

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Takes the pages of the layout and follows its page changes */
	public void bindScrollLayout(ScrollLayout scrollLayout) {
		count = scrollLayout.getChildCount();
		scrollLayout.setOnScreenChangeListener(new PageControlScreenListener(this));
		updateCurrentPage(scrollLayout.getCurScreen());
	}

	public void updateCurrentPage(int page) {
		current = page;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getHeight() / 4f;
		float x = getWidth() / 2f - (count - 1) * 3 * r / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? 0xFF1E5AA8 : 0xFFBBBBBB);
			canvas.drawCircle(x + i * 3 * r, getHeight() / 2f, r, paint);
		}
	}
}
