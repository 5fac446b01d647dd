/*
 * Pull-to-refresh list that tracks a downward drag starting while the first row is visible. While
 * the finger moves, the text header shows the pull or release text depending on the distance.
 * Releasing beyond PULL_DISTANCE calls setRefreshing, which calls the listener's onRefresh. The
 * caller must then call onRefreshComplete, which records the time, restores the idle header and
 * calls onRefreshDone. The refreshing flag is shared by all these paths and blocks further pulls
 * until it is cleared.
 */
package com.evvirio.mph.ui.widget.waterfallstream;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.trafficmanager3.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A list the user pulls down from its top to refresh: a header tells what releasing will do,
 * the listener's onRefresh() runs on release, and onRefreshComplete() ends the refresh.
 */
public class MultiColumnPullToRefreshListView extends ListView {
	/**
	 * Vertical drag, in pixels, that a pull must exceed to trigger a refresh.
	 */
	private static final int PULL_DISTANCE = 120;

	private final TextView header;
	private PullRefreshListener refreshListener;
	private boolean lockScrollWhileRefreshing;
	private boolean showLastUpdatedText;
	private String textPullToRefresh = "";
	private String textRefreshing = "";
	private String textReleaseToRefresh = "";
	private String lastUpdated;
	private boolean refreshing;
	/**
	 * -1 means no pull is being tracked for the current gesture.
	 */
	private float downY = -1;

	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 16, 0, 16);
		// The header is added as a non-selectable list row, so it scrolls with the list.
		addHeaderView(header, null, false);
		showHeader();
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		refreshListener = listener;
	}

	public void setLockScrollWhileRefreshing(boolean lock) {
		lockScrollWhileRefreshing = lock;
	}

	public void setShowLastUpdatedText(boolean show) {
		showLastUpdatedText = show;
	}

	public void setTextPullToRefresh(String text) {
		textPullToRefresh = text;
		// Only the idle text is redrawn at once; the other two texts appear only when their state
		// is reached.
		showHeader();
	}

	public void setTextRefreshing(String text) {
		textRefreshing = text;
	}

	public void setTextReleaseToRefresh(String text) {
		textReleaseToRefresh = text;
	}

	/** Starts a refresh as a pull would */
	public void setRefreshing() {
		// The flag is set before onRefresh, so a listener that finishes at once and calls
		// onRefreshComplete still clears it.
		refreshing = true;
		header.setText(textRefreshing);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/** Ends the refresh: notes the time and tells the listener */
	public void onRefreshComplete() {
		// Calls made while no refresh is running do nothing, so a second call is harmless.
		if (refreshing) {
			refreshing = false;
			// Stored as text, for example "2024-01-05 14:30", for the header's last-updated line.
			lastUpdated = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			showHeader();
			if (refreshListener != null) {
				refreshListener.onRefreshDone();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			// While refreshing, no pull is tracked. With the lock on, touches are consumed without
			// scrolling the list.
			return lockScrollWhileRefreshing || super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull counts only when the gesture starts while the first row is visible.
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0) {
				// For example, down at y=200 and moving to y=330 gives 130 > 120, so the release
				// text shows.
				header.setText(event.getY() - downY > PULL_DISTANCE ? textReleaseToRefresh : textPullToRefresh);
			}
			break;
		case MotionEvent.ACTION_UP:
			// The same distance test as during the move decides whether lifting the finger
			// refreshes or only resets the header.
			if (downY >= 0 && event.getY() - downY > PULL_DISTANCE) {
				setRefreshing();
			} else {
				showHeader();
			}
			// Cleared so the next gesture starts untracked.
			downY = -1;
			break;
		}
		// Every event still reaches ListView, so normal scrolling continues alongside the pull
		// tracking.
		return super.onTouchEvent(event);
	}

	private void showHeader() {
		String text = textPullToRefresh;
		// The last-updated line is added only when enabled and after at least one completed
		// refresh.
		if (showLastUpdatedText && lastUpdated != null) {
			text += "\n" + getContext().getString(R.string.pull_to_refresh_last_updated, lastUpdated);
		}
		header.setText(text);
	}
}
