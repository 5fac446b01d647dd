/*
 * A horizontal pager that lays its children side by side and moves between them by scrolling its
 * own content, one child width per screen. Touches are intercepted once a horizontal drag passes
 * the touch slop, and onTouchEvent then drags the content. On release, a fast fling moves one
 * screen left or right and a slower release settles on the nearest screen; both are animated by a
 * Scroller that computeScroll steps through. curScreen holds the target screen and is reapplied on
 * every measure. Both listeners must be set before the user can fling.
 */
package com.evvirio.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {

    /**
     * Starting screen, copied into curScreen by the constructor.
     */
    private int initialScreen = 0;
    private Scroller scroller;
    /**
     * 0 while idle, and 1 while a drag or an unfinished scroll animation owns the gesture.
     */
    private int touchState;
    /**
     * Separate from curScreen: only its getter and setter touch it, so it does not follow swipes.
     */
    private int currentScreenIndex;
    private float downX;
    private float downY;
    /**
     * Minimum horizontal movement in pixels, scaled to screen density, before a touch counts as a
     * drag.
     */
    private int touchSlop;
    private VelocityTracker velocityTracker;
    private OnScreenChangeListener onScreenChangeListener;
    private OnScreenDataLoadListener onScreenChangeDataLoadListener;
    private int curScreen;

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        touchState = 0;
        currentScreenIndex = 0;
        curScreen = initialScreen;
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void snapToNearestScreen() {
        int width = getWidth();
        // Adding half a width rounds to the nearest screen: with width 480, scrollX 700 gives (700
        // + 240) / 480 = 1, while scrollX 730 gives 2.
        int whichScreen = (getScrollX() + width / 2) / width;
        snapToScreen(whichScreen);
    }

    public void snapToScreen(int whichScreen) {
        // Clamps to valid child indices; with three children, 5 becomes 2 and -1 becomes 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // When the content is already at the target offset, no animation starts and curScreen is
        // left unchanged.
        if(getScrollX() != whichScreen * getWidth()) {
            int delta = whichScreen * getWidth() - getScrollX();
            // The duration is twice the pixel distance in milliseconds, so 480 px takes 960 ms;
            // the vertical offset stays 0.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            // curScreen is set to the target when the animation starts, not when it ends.
            curScreen = whichScreen;
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current position and requests another draw, until
        // computeScrollOffset reports the animation done.
        if(scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public int getCurScreen() {
        return curScreen;
    }

    public int getCurrentScreenIndex() {
        return currentScreenIndex;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.i("ScrollLayout", "onInterceptTouchEvent-slop:" + touchSlop);
        int action = ev.getAction();
        // Once a drag has started, every move is taken from the children.
        if(action == MotionEvent.ACTION_MOVE && touchState != 0)
            return true;
        float x = ev.getX();
        float y = ev.getY();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // A touch that lands during an unfinished snap is taken at once, so the user can
                // catch the moving page.
                touchState = scroller.isFinished() ? 0 : 1;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is compared with the slop; downY is recorded, but
                // vertical movement never starts a drag.
                int xDiff = (int)Math.abs(downX - x);
                if(xDiff > touchSlop)
                    touchState = 1;
                break;
        }

        // Returning true takes the rest of the gesture from the children and routes it to
        // onTouchEvent.
        return touchState != 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        System.out.println((new StringBuilder("childCount=")).append(childCount).toString());
        int childLeft = 0;
        // Children are placed left to right at their measured widths, skipping GONE ones; three
        // visible 480 px children sit at 0, 480 and 960.
        for(int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if(childView.getVisibility() != View.GONE) {
                int childWidth = childView.getMeasuredWidth();
                childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }

    }

    
    
    
    
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.i("ScrollLayout", "onMeasure");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Both dimensions must be exact sizes because each screen is exactly one ScrollLayout
		// width; wrap_content or an unspecified size throws.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}

		
		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child gets the parent's own specs, so it fills the full width and height of one
			// screen.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Reapplies curScreen on each measure; screen 2 at width 480 scrolls to 960, so a size
		// change keeps the same screen in view.
		System.out.println((new StringBuilder("moving to screen ")).append(curScreen).toString());        scrollTo(curScreen * width, 0);
	    
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained lazily on the first event of a gesture and released on
        // ACTION_UP.
        if(velocityTracker == null)
            velocityTracker = android.view.VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                Log.i("ScrollLayout", "event down!");
                // Touching down stops a running snap, so the content stays where the finger caught
                // it.
                if(!scroller.isFinished())
                    scroller.abortAnimation();
                downX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                // Content moves by the finger's step since the last event: moving the finger left
                // 20 px gives deltaX 20 and scrolls right by 20.
                int deltaX = (int)(downX - x);
                downX = x;
                scrollBy(deltaX, 0);
                break;

            case MotionEvent.ACTION_UP:
                Log.i("ScrollLayout", "event : up");
                VelocityTracker velocityTracker = this.velocityTracker;
                // A unit of 1000 gives velocity in pixels per second; a positive value means the
                // finger moved right.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int)velocityTracker.getXVelocity();
                Log.i("ScrollLayout", (new StringBuilder("velocityX:")).append(velocityX).toString());
                // Faster than 600 px/s to the right goes back one screen, and faster than 600 px/s
                // to the left goes forward one, each only if that screen exists. Otherwise the
                // page settles on the nearest screen; a slow release at scrollX 700 with width 480
                // lands on screen 1.
                if(velocityX > 600 && curScreen > 0) {
                    Log.i("ScrollLayout", "snap left");
                    // Listeners are told the new index before snapToScreen updates curScreen, so
                    // curScreen still holds the old screen during the callback.
                    onScreenChangeListener.onScreenChanged(curScreen - 1);
                    System.out.println((new StringBuilder("mCurScreen=")).append(curScreen - 1).toString());
                    snapToScreen(curScreen - 1);
                } else
                if(velocityX < -600 && curScreen < getChildCount() - 1) {
                    Log.i("ScrollLayout", "snap right");
                    onScreenChangeListener.onScreenChanged(curScreen + 1);
                    // Only forward flings notify the data-load listener.
                    onScreenChangeDataLoadListener.onScreenChange(curScreen + 1);
                    snapToScreen(curScreen + 1);
                } else {
                    snapToNearestScreen();
                }
                if(this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                // Resetting the state lets interception start fresh on the next touch.
                touchState = 0;
                break;

            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                break;
        }
        // Always consuming the event lets this view receive the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    public void setCurrentScreenIndex(int currentScreenIndex) {
        this.currentScreenIndex = currentScreenIndex;
    }

    public void setOnScreenChangeListener(OnScreenChangeListener l) {
        onScreenChangeListener = l;
    }

    public void setOnScreenChangeListenerDataLoad(OnScreenDataLoadListener l) {
        onScreenChangeDataLoadListener = l;
    }

    public void setToScreen(int whichScreen) {
        // Jumps without animation. getWidth is 0 before the first layout, but onMeasure later
        // scrolls to curScreen times the measured width.
        curScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        scrollTo(curScreen * getWidth(), 0);
    }
}
