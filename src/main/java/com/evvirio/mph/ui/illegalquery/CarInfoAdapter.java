package com.evvirio.mph.ui.illegalquery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.component.CarListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the user's cars: plate, type, status, validity and violations, with buttons to query
 * the car's violations, verify it and delete it; a tap on the row opens the car.
 */
public class CarInfoAdapter extends BaseAdapter {
	private final Context context;
	private List carInfos = new ArrayList();
	private CarListCallback callback;

	public CarInfoAdapter(Context context) {
		this.context = context;
	}

	public void setCallback(CarListCallback callback) {
		this.callback = callback;
	}

	public void setCarInfos(List carInfos) {
		this.carInfos = carInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return carInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return carInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_my_car, parent, false);
		MyCarInfo car = (MyCarInfo) carInfos.get(position);
		((TextView) row.findViewById(R.id.car_plate)).setText(
				context.getString(R.string.activity_add_car_info_area) + car.getPlateNumber());
		((TextView) row.findViewById(R.id.car_detail)).setText(car.getPlateType() + "  " + car.getStatus()
				+ "  有效期至 " + car.getValidUntil());
		((TextView) row.findViewById(R.id.car_illegal)).setText(car.getViolationInfo());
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
		return row;
	}
}
