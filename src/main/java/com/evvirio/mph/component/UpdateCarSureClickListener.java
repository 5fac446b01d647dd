/*
 * Checks the car form and, when it is complete, sends its fields as request parameters, passing 1
 * and the activity's handler to RequestHelper.sendRequest.
 */
package com.evvirio.mph.component;

import android.view.View;
import android.widget.Toast;

import com.evvirio.mph.util.RequestHelper;

import common.config.text.StringTable;

import java.util.HashMap;

/**
 * Sends the car's new registration details once the form is complete.
 */
public class UpdateCarSureClickListener implements View.OnClickListener {
	private final ActivityUpdateCarInformation activity;

	public UpdateCarSureClickListener(ActivityUpdateCarInformation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An incomplete form shows a toast and sends nothing.
		if (!activity.isFormValid()) {
			Toast.makeText(activity, "请填写完整的车辆信息", Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// residentIdType is the resident ID type string while that option is checked, else empty.
		params.put("idType", activity.residentIdType);
		params.put("idNumber", text(activity.identificationPaperNumber));
		params.put("vin", text(activity.carIdentificationCode));
		params.put("plateNumber", text(activity.licensePlateNumber));
		// selectData is set by the plate type picker; its code, not its name, is sent.
		params.put("plateType", activity.selectData.getCode());
		params.put("licenceNumber", text(activity.driverLicenseNumber));
		params.put("phone", text(activity.phoneInput));
		params.put("address", text(activity.addressInput));
		params.put("postcode", text(activity.postalCodeInput));
		RequestHelper.sendRequest(activity, StringTable.get("mw"), StringTable.get("ue"), params, activity,
				activity.handler, 1, false);
	}

	/**
	 * Strips every whitespace character, so "AB 12 3" is sent as "AB123".
	 */
	private static String text(android.widget.EditText input) {
		return input.getText().toString().replaceAll("\\s", "");
	}
}
