/*
 * Upper-cases the plate field after each edit, using the device's default locale; the constructor
 * takes the form but keeps no reference to it.
 */
package com.evvirio.mph.component;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Keeps the typed plate number in capitals.
 */
public class PlateNumberTextWatcher implements TextWatcher {
	public PlateNumberTextWatcher(ActivityAddMyNoLocalCar activity) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String upper = s.toString().toUpperCase(Locale.getDefault());
		// The check ends the cycle: replace fires afterTextChanged again, and that second pass
		// finds the text already upper-case and leaves it alone.
		if (!upper.equals(s.toString()))
			s.replace(0, s.length(), upper);
	}
}
