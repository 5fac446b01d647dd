/*
 * A plain value holder for one query. Each field stays null until its setter runs. RecordAdapter
 * shows the two titles, and BusPathStepAdapter lists the steps of busPath.
 */
package com.evvirio.mph.ui.querycircuit;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

/**
 * 一次公交查询：起点、终点和选中的公交方案
 */
public class QueryRecorderData {
	private String startTitle;
	private String endTitle;
	private LatLonPoint startPoint;
	private LatLonPoint endPoint;
	/**
	 * While this is null, BusPathStepAdapter reports no rows.
	 */
	private BusPath busPath;

	public String getStartTitle() {
		return startTitle;
	}

	public void setStartTitle(String startTitle) {
		this.startTitle = startTitle;
	}

	public String getEndTitle() {
		return endTitle;
	}

	public void setEndTitle(String endTitle) {
		this.endTitle = endTitle;
	}

	public LatLonPoint getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(LatLonPoint startPoint) {
		this.startPoint = startPoint;
	}

	public LatLonPoint getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(LatLonPoint endPoint) {
		this.endPoint = endPoint;
	}

	public BusPath getBusPath() {
		return busPath;
	}

	public void setBusPath(BusPath busPath) {
		this.busPath = busPath;
	}
}
