package com.evvirio.traffic.bean;

/**
 * A tile of the home screen's grid: its icon and its title.
 */
public class MainGridItem {
	private int iconRes;
	private int titleRes;

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public void setTitleRes(int titleRes) {
		this.titleRes = titleRes;
	}
}
