package com.evvirio.mph.ui;

/**
 * What a screen does when its action bar's return or home button is pressed.
 */
public interface ActionBarListener {
	void onClickActionBarReturn();

	void onClickActionBarHome();
}
