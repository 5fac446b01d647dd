/*
 * Violation query form whose behaviour follows MyApplication.queryType, read when the view is
 * attached and on each click. For type 1, a click normalises the plate, prefixes the local area
 * letter and sends a check request through RequestHelper.sendRequest with this view's handler.
 * handleMessage then takes the answer under what 1 and opens ActivityIllegalCarDetail with the
 * violations. Any other type starts ActivityIllegalDriverQueryDetail with the number as "sfzmhm".
 */
package com.evvirio.mph.ui.illegalquery;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.component.ActivityIllegalCarDetail;
import com.evvirio.mph.component.ActivityIllegalDriverQueryDetail;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.JsonHelper;
import com.evvirio.mph.util.RequestHelper;

import common.config.text.StringTable;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The violation query form. For a car (MyApplication.queryType 1): the plate after the local
 * province letter and the plate type; the server's records open in ActivityIllegalCarDetail.
 * For a driver (any other type): the licence (ID) number, whose records
 * ActivityIllegalDriverQueryDetail asks for.
 */
public class UIIllegalCarQuery extends LinearLayout implements View.OnClickListener, Handler.Callback {
	private EditText numberInput;
	private Spinner plateTypeSpinner;
	/**
	 * Plate type codes run parallel by index to the spinner's descriptions, so the selected
	 * position picks the code.
	 */
	private String[] carTypeNumbers;
	private final Handler handler = new Handler(this);

	public UIIllegalCarQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		numberInput = (EditText) findViewById(R.id.query_number);
		plateTypeSpinner = (Spinner) findViewById(R.id.query_plate_type);
		carTypeNumbers = getResources().getStringArray(R.array.cartypenumber);
		plateTypeSpinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item,
				getResources().getStringArray(R.array.cartypedescription)));
		// Preselects the second plate type rather than the first.
		plateTypeSpinner.setSelection(1);
		findViewById(R.id.query_button).setOnClickListener(this);
	}

	/** The query type is known once the screen is created: a driver query has no plate parts */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		int carParts = MyApplication.queryType == 1 ? VISIBLE : GONE;
		findViewById(R.id.query_area).setVisibility(carParts);
		plateTypeSpinner.setVisibility(carParts);
		numberInput.setHint(MyApplication.queryType == 1 ? "车牌号码" : "驾驶证号（身份证明号码）");
	}

	@Override
	public void onClick(View v) {
		// All whitespace is removed and letters are upper-cased in the default locale, e.g. " ab
		// 123 " becomes "AB123".
		String number = numberInput.getText().toString().replaceAll("\\s", "").toUpperCase(Locale.getDefault());
		if (number.length() == 0) {
			// An empty number shows the field's hint as the message, which differs between car and
			// driver queries.
			Toast.makeText(getContext(), numberInput.getHint(), Toast.LENGTH_SHORT).show();
		} else if (MyApplication.queryType == 1) {
			HashMap params = RequestHelper.buildCheckParams(MyApplication.currentUser.getAccount(),
					JsonHelper.encode(RequestHelper.buildCarInfo("", getContext().getString(R.string.activity_add_car_info_area)
							+ number, "", carTypeNumbers[plateTypeSpinner.getSelectedItemPosition()], "0")));
			// The hosting context is cast to RequestCallback, so this form works only inside an
			// activity that implements it.
			RequestHelper.sendRequest(getContext(), StringTable.get("jw"), StringTable.get("sr"), params,
					(RequestCallback) getContext(), handler, 1, false);
		} else {
			getContext().startActivity(new Intent(getContext(), ActivityIllegalDriverQueryDetail.class)
					.putExtra("sfzmhm", number));
		}
	}

	/** The car's records (what 1) open in the detail screen */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			String result = msg.getData().getString("json_result");
			// parse turns bad or null text into an empty object, so the optString below falls back
			// to "查询失败" instead of throwing.
			JSONObject answer = parse(result);
			if (DeviceUtils.getResultCode(result) != 0) {
				Toast.makeText(getContext(), answer.optString("message", "查询失败"), Toast.LENGTH_SHORT).show();
			} else {
				// The records travel as JSON array text under the extra "test", together with
				// query_type 2.
				getContext().startActivity(new Intent(getContext(), ActivityIllegalCarDetail.class)
						.putExtra("test", answer.optJSONArray("violations").toString()).putExtra("query_type", 2));
			}
		}
		// Returns true for every message, so the Handler's own handleMessage never runs for
		// messages sent here.
		return true;
	}

	static JSONObject parse(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
