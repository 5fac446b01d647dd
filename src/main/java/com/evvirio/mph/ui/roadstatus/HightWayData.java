/*
 * Mutable holder of a highway's name and status text; both stay null until set, as
 * RoadStatusAdapter sets them from each pushed JSON entry.
 */
package com.evvirio.mph.ui.roadstatus;

/**
 * A highway and its state.
 */
public class HightWayData {
	private String name;
	private String status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
