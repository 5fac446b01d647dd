package com.evvirio.mph.ui.selectdata;

/**
 * One choice of a pick list: its code and the name shown, from a line "code name" of a raw list.
 */
public class SelectData {
	private final String code;
	private final String name;

	public SelectData(String line) {
		int space = line.indexOf(' ');
		code = space < 0 ? line : line.substring(0, space);
		name = space < 0 ? line : line.substring(space + 1).trim();
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
