package com.evvirio.mph.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view whose picture the user can zoom with two fingers.
 */
public class ZoomImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector detector;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector scaleDetector) {
				setScaleType(ScaleType.MATRIX);
				matrix.postScale(scaleDetector.getScaleFactor(), scaleDetector.getScaleFactor(), scaleDetector.getFocusX(), scaleDetector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	/**
	 * Shows the bitmap scaled to fill the given width (the screen's width when it is 0, before
	 * layout).
	 */
	public void showBitmap(Bitmap bitmap, int viewWidth) {
		if (viewWidth <= 0) {
			viewWidth = getResources().getDisplayMetrics().widthPixels;
		}
		float scale = (float) viewWidth / Math.max(1, bitmap.getWidth());
		matrix.setScale(scale, scale);
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		setImageBitmap(bitmap);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return detector.isInProgress() || super.onTouchEvent(event);
	}
}
