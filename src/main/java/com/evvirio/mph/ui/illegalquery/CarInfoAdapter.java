/*
 * Car list adapter built on ListDataAdapter. setCarInfos swaps the list and refreshes the view.
 * bindView fills each item_my_car row from a MyCarInfo and routes row and button taps to the
 * CarListCallback by position.
 */
package com.evvirio.mph.ui.illegalquery;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.component.CarListCallback;
import com.evvirio.mph.ui.ListDataAdapter;

import java.util.List;

/**
 * Rows of the user's cars: plate, type, status, validity and violations, with buttons to query
 * the car's violations, verify it and delete it; a tap on the row opens the car.
 */
public class CarInfoAdapter extends ListDataAdapter {
	private CarListCallback callback;

	public CarInfoAdapter(Context context) {
		super(context, R.layout.item_my_car);
	}

	public void setCallback(CarListCallback callback) {
		this.callback = callback;
	}

	/**
	 * The list is kept by reference, not copied, and every element must be a MyCarInfo for
	 * bindView's cast to work.
	 */
	public void setCarInfos(List carInfos) {
		setData(carInfos);
		notifyDataSetChanged();
	}

	@Override
	protected void bindView(final int position, View row) {
		MyCarInfo car = (MyCarInfo) data.get(position);
		((TextView) row.findViewById(R.id.car_plate)).setText(
				context.getString(R.string.activity_add_car_info_area) + car.getPlateNumber());
		((TextView) row.findViewById(R.id.car_detail)).setText(car.getPlateType() + "  " + car.getStatus()
				+ "  有效期至 " + car.getValidUntil());
		((TextView) row.findViewById(R.id.car_illegal)).setText(car.getViolationInfo());
		// Listeners are set again on each bind, so a reused row reports its current position.
		// setCallback must have been called before any tap.
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callback.onOpen(position);
			}
		});
		row.findViewById(R.id.car_query).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callback.onQuery(position);
			}
		});
		row.findViewById(R.id.car_verify).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callback.onVerify(position);
			}
		});
		row.findViewById(R.id.car_delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callback.onDelete(position);
			}
		});
	}
}
