package com.evvirio.mph.component.other;

/**
 * What the restriction settings dialog tells its screen.
 */
public interface RestrictSettingListener {
	/** The dialog's two values were confirmed */
	void applyPassword();

	/** The dialog was closed */
	void onDialogDismiss();
}
