package com.evvirio.mph.ui.roadstatus;

import android.view.View;

/**
 * What a tab of the highway screen shows.
 */
public interface TabPage {
	View getView();
}
