package com.evvirio.mph.component;

import android.content.Intent;

import com.evvirio.mph.ui.illegalquery.MyCarInfo;

/**
 * What a row of ActivityMyCarInfo's car list asks for: the car's violations, its verification,
 * its removal, or its screen (ActivityUpdateMyCar).
 */
public class CarListCallback {
	private final ActivityMyCarInfo activity;

	public CarListCallback(ActivityMyCarInfo activity) {
		this.activity = activity;
	}

	public void onQuery(int index) {
		activity.currentIndex = index;
		activity.queryIllegal();
	}

	public void onVerify(int index) {
		activity.currentIndex = index;
		activity.verifyCar();
	}

	public void onDelete(int index) {
		activity.currentIndex = index;
		activity.deleteCar();
	}

	public void onOpen(int index) {
		activity.currentIndex = index;
		activity.startActivity(new Intent(activity, ActivityUpdateMyCar.class)
				.putExtra("CarInfo", (MyCarInfo) activity.carInfos.get(index)));
	}
}
