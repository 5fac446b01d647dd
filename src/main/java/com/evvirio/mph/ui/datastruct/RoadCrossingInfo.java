package com.evvirio.mph.ui.datastruct;

/**
 * A crossing of a city area: its address and code.
 */
public class RoadCrossingInfo {
	public String address;
	public String roadCode;
}
