/*
 * Lists the violation records of the current user's cars as text rows. refresh() clears the rows
 * and requests the car list with message code 0. handleMessage then sends one records request per
 * eligible car, each answered with code 1, and appends every answer's records to the shared rows
 * list before rebuilding the adapter. All requests go through RequestHelper, with the hosting
 * context cast to RequestCallback, and every answer returns through the one handler.
 */
package com.evvirio.mph.ui.illegalquery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.JsonHelper;
import com.evvirio.mph.util.RequestHelper;

import common.config.text.StringTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The violations of all the user's cars: refresh() asks for the car list (what 0), then for each
 * car's records (what 1); an empty result is said as such.
 */
public class UIIllegalTrafficQuery extends ListView implements Handler.Callback {
	/**
	 * Built with this view as callback, so both request answers arrive in handleMessage on the
	 * thread that created the view.
	 */
	private final Handler handler = new Handler(this);
	/**
	 * Shared by all records answers: every code-1 answer appends here, and only refresh() empties
	 * it.
	 */
	private final List<String> rows = new ArrayList<String>();

	public UIIllegalTrafficQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void refresh() {
		// Clearing and showing first replaces any old list with the placeholder row while the new
		// answers are pending.
		rows.clear();
		show();
		RequestHelper.sendRequest(getContext(), StringTable.get("lw"), StringTable.get("fr"),
				RequestHelper.buildUserParams(MyApplication.currentUser.getUserId()),
				(RequestCallback) getContext(), handler, 0, false);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes other than 0 and 1 are consumed without effect.
		if (msg.what != 0 && msg.what != 1)
			return true;
		String result = msg.getData().getString("json_result");
		JSONObject answer = UIIllegalCarQuery.parse(result);
		// A nonzero result code stops here, so a failed answer leaves the rows as they were.
		if (DeviceUtils.getResultCode(result) != 0)
			return true;
		if (msg.what == 0) {
			// The two resource arrays are read as parallel: the index of a car's "hpzl" in the
			// descriptions picks the matching entry in numbers. For example, a match at index 2
			// sends numbers[2].
			List<String> descriptions = Arrays.asList(getResources().getStringArray(R.array.cartypedescription));
			String[] numbers = getResources().getStringArray(R.array.cartypenumber);
			JSONArray cars = answer.optJSONArray("carList");
			for (int i = 0; cars != null && i < cars.length(); i++) {
				JSONObject car = cars.optJSONObject(i);
				int type = descriptions.indexOf(car.optString("hpzl"));
				// Only cars whose "type" is "0" and whose "hpzl" is found in the descriptions get
				// a records request. Others are skipped silently.
				if ("0".equals(car.optString("type")) && type >= 0) {
					RequestHelper.sendRequest(getContext(), StringTable.get("jw"), StringTable.get("sr"),
							RequestHelper.buildCheckParams(MyApplication.currentUser.getAccount(),
									JsonHelper.encode(RequestHelper.buildCarInfo("", getContext().getString(
											R.string.activity_add_car_info_area) + car.optString("hphm"), "", numbers[type], "0"))),
							(RequestCallback) getContext(), handler, 1, false);
				}
			}
		} else {
			JSONArray violations = answer.optJSONArray("violations");
			for (int i = 0; violations != null && i < violations.length(); i++) {
				JSONObject record = violations.optJSONObject(i);
				rows.add(record.optString("hphm") + "  " + UIIllegalCarDetail.summary(record) + "\n罚款"
						+ record.optString("fkje") + "元  记" + record.optString("wfjfs") + "分");
			}
			// The adapter is rebuilt after each answer, so the rows grow as the per-car answers
			// come in, in whatever order they arrive.
			show();
		}
		return true;
	}

	private void show() {
		// An empty rows list is swapped for a one-item list, so the view never shows blank.
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
				rows.isEmpty() ? Arrays.asList("暂无违法记录") : rows));
	}
}
