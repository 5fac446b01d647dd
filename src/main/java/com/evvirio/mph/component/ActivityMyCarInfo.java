/*
 * Lists the current user's vehicles and sends add, delete, violation-check and verification
 * requests for them. Every request goes through RequestHelper.sendRequest with one shared Handler
 * built on ResponseCallback, and each request is tagged with its own message code so the reply can
 * be told apart. onCreate sets up the views and the handler, then requests the list; parseCarList
 * turns the reply into carInfos, and queryIllegal, deleteCar and verifyCar act on the entry at
 * currentIndex. onActivityResult reloads the list when request 0 returns result 1.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.JsonHelper;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.ui.illegalquery.CarInfoAdapter;
import com.evvirio.mph.ui.illegalquery.MyCarInfo;

import common.config.text.StringTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMyCarInfo extends ActivityBasic2 {
	private ListView listView;
	private TextView promptView;
	Button addButton;
	List carInfos;
	CarInfoAdapter adapter;
	int currentIndex;
	private String carTypeDescriptions[];
	private String carTypeNumbers[];
	/**
	 * Message codes that tag each request, so the handler's callback can tell which reply arrived;
	 * each must stay distinct.
	 */
	private final int loadListMessage = 0;
	private final int checkMessage = 1;
	private final int submitMessage = 2;
	private final int addMessage = 3;
	private final int deleteMessage = 4;
	private Handler handler;
	/**
	 * Maps a car-type description to the code at the same index in the parallel number array. For
	 * example, a match at index 2 returns carTypeNumbers[2], and no match returns "". The number
	 * array must be at least as long as the description array.
	 */
	private String findCarTypeNumber(String carTypeDescription) {
		for (int i = 0; i < carTypeDescriptions.length; i++) {
			if (carTypeDescriptions[i] != null
					&& carTypeDescriptions[i].equals(carTypeDescription)) {
				return carTypeNumbers[i];
			}
		}
		return "";
	}

	/**
	 * Looks up views in the inflated layout, so it runs in onCreate after super.onCreate. It also
	 * loads the two parallel arrays used by findCarTypeNumber and creates the handler before
	 * loadCarList sends the first request.
	 */
	private void initViews() {
		addButton = (Button) findViewById(R.id.add);
		listView = (ListView) findViewById(R.id.listview);
		promptView = (TextView) findViewById(R.id.prompt);
		adapter = new CarInfoAdapter(this);
        carTypeDescriptions = getResources().getStringArray(R.array.cartypedescription);
        carTypeNumbers = getResources().getStringArray(R.array.cartypenumber);
        handler = new Handler(new ResponseCallback(this));
        bindListeners();
	}
	
	private void bindListeners() {
		adapter.setCallback(new CarListCallback(this));
		addButton.setOnClickListener(new AddButtonListener(this));
	}

	/**
	 * 查询所选车辆信息
	 * 
	 */
	final void queryIllegal() {
		// currentIndex must lie within carInfos, and carInfos exists only after a list reply has
		// been parsed; this check skips only a null element.
		if (carInfos.get(currentIndex) != null) {
			String picturePath = "";
			// Builds the check payload from an empty picture path, the plate number prefixed with
			// the area string, and the plate type translated from its description to its code.
			HashMap hashMapJson = RequestHelper.buildCheckParams(
					MyApplication.currentUser.getAccount(),
					JsonHelper.encode(RequestHelper.buildCarInfo(picturePath,
							getString(R.string.activity_add_car_info_area)
									+ ((MyCarInfo)carInfos.get(currentIndex)).getPlateNumber(), "",
									findCarTypeNumber(((MyCarInfo)carInfos.get(currentIndex)).getPlateType()), "0")));
			System.out.println("UtilJson.objectMapTOJson(map).toString():"
					+ JsonHelper.toJson(hashMapJson).toString());
			RequestHelper.sendRequest(this, StringTable.get("jw"), StringTable.get("sr"),
					 JsonHelper.toJson(hashMapJson).toString(), this, handler, checkMessage, false);
		}
	}

	/**
	 * 添加车辆信息
	 * 
	 */
	final void addCar() {
		// An add request carries only the user id and the "add" operation; its reply arrives
		// tagged addMessage.
		HashMap map = RequestHelper.buildCarOperationParams(
				MyApplication.currentUser.getUserId(), "add");
		RequestHelper.sendRequest(this, StringTable.get("zw"), StringTable.get("hr"), map,
				this, handler, addMessage, false);
	}

	/**
	 * 
	 * 删除车辆信息
	 * 
	 */
	final void deleteCar() {
		HashMap map = RequestHelper.buildCarOperationParams(
				MyApplication.currentUser.getUserId(), "del");
		// Delete names the car by its bare plate number, while check and verify prefix the plate
		// with the area string.
		map.put("plateNumber", ((MyCarInfo)carInfos.get(currentIndex)).getPlateNumber());
		RequestHelper.sendRequest(this, StringTable.get("zw"), StringTable.get("hr"), map,
				 this, handler, deleteMessage, false);
	}

	/**
	 * 请求车辆列表
	 * 
	 */
	private void loadCarList() {

		HashMap params = RequestHelper.buildUserParams(MyApplication.currentUser.getUserId());
		RequestHelper.sendRequest(this, StringTable.get("lw"), StringTable.get("fr"), params,
				 this, handler, loadListMessage, false);
	}

	final void parseCarList(String strResponse) {
		try {
			// The reply must be a JSON array; anything else throws JSONException before carInfos
			// is replaced, so the previous list stays in place.
			JSONArray jsArray = new JSONArray(strResponse); 
			carInfos = new ArrayList();
			for (int i = 0; i < jsArray.length(); i++) {
				MyCarInfo carInfo = new MyCarInfo();
				JSONObject jsonObject = jsArray.optJSONObject(i);
				// Only entries whose "type" is "0" become cars; every other entry, including one
				// with no type, is skipped.
				if (jsonObject.optString("type") == null){
					
				}else if ("0".equals(jsonObject.optString("type"))) {
					carInfo.setPlateNumber(jsonObject.optString("hphm"));
					carInfo.setPlateType(jsonObject.optString("hpzl"));
					carInfo.setStatus(jsonObject.optString("zt"));
					carInfo.setValidUntil(jsonObject.optString("yxqz"));
					carInfo.setViolationInfo(jsonObject.optString("wfsm"));
					carInfos.add(carInfo);
				}
			}
			// The "no cars" prompt is shown only when the parsed list is empty.
			if (carInfos.size() != 0) {
				promptView.setVisibility(View.GONE);
			} else {
				promptView.setVisibility(View.VISIBLE);
			}
			adapter.setCarInfos(carInfos);
			listView.setAdapter(adapter);

			// At three or more cars the add button is hidden unless the user type is 3. For
			// example, 3 cars with user type 1 hides it, while type 3 keeps it. Nothing here makes
			// the button visible again.
			if (carInfos.size() >= 3) {
				if (MyApplication.currentUser.getUserType() != 3) {
					addButton.setVisibility(View.GONE);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 车辆认证
	 */
	final void verifyCar() {
		// The plate is prefixed with the area string, as in queryIllegal, and is sent with a fixed
		// third argument; unlike the other requests, the last sendRequest flag is true.
		HashMap map = RequestHelper.buildVerifyParams(
				MyApplication.currentUser.getUserId(), getString(R.string.activity_add_car_info_area)+ ((MyCarInfo)carInfos.get(currentIndex)).getPlateNumber(), "123456");

		RequestHelper.sendRequest(this, StringTable.get("xq"), StringTable.get("oe"), map, 
				this, handler, submitMessage, true);
	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		addContentSingleItem(LayoutInflater.from(this), p,
				R.layout.activity_my_car_info, 1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			switch (resultCode) {
			// Request 0 with result 1 reloads the list; after that the inner switch falls through
			// to the outer default, which only breaks.
			case 1:
				loadCarList();
				break;
			default:
				break;
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showMessageBar(false);
		mActionBar.setTitle(getString(R.string.activity_my_licence_my_car));
		// initViews must run before loadCarList, because the request needs the handler and the
		// reply fills the adapter and views that initViews creates.
		initViews();
		loadCarList();
	}
	
}
