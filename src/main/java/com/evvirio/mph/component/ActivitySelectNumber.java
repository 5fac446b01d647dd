/*
 * Shows a form screen and, as soon as it is created, sends one request whose result goes to a
 * handler built from SelectNumberHandlerCallback. addContents inflates the form layout into the
 * base class's content area. onCreate then runs initViews, which finds the six text fields, the
 * two radio buttons and the button and attaches their listeners. Next it runs initHandler and then
 * submit, which builds the request from StringTable values and passes the activity as both sender
 * and callback. Finally it records the page visit with sendRecord.
 */
package com.evvirio.mph.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.config.text.StringTable;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.request.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ActivitySelectNumber extends ActivityBasic2 {

	EditText nameOrOrganization;
	EditText identificationPaperNumber;
	EditText carIdentificationCode;
	EditText licensePlateNumber;
	EditText phoneNumber;
	EditText address;
	private RadioButton residentCardRadio;
	private RadioButton importCarRadio;
	private Button signButton;
	String residentCardType;
	String importCarType;
	String extraType;
	TextView guideView;
	/**
	 * Mode code passed to RequestHelper with the request from submit; it tags that request's
	 * result when it reaches the handler.
	 */
	private final int FIRST_MODE = 0;
	private final int SECOND_MODE = 1;
	/**
	 * Created by initHandler and passed by submit to RequestHelper, so it must exist before submit
	 * runs.
	 */
	Handler handler;
	Context context;

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		View scrollContent = LayoutInflater.from(this).inflate(
				R.layout.activity_select_number, null);

		this.addContentSingleItem(scrollContent, params);
	}

	private void initViews() {
		// Kept so submit can pass the activity cast to ActivityBasic as the sender and to
		// RequestCallback as the callback.
		context = this;
		guideView = (TextView) findViewById(R.id.guide);
		// The guide text starts hidden, and nothing in this class shows it again.
		guideView.setVisibility(android.view.View.GONE);
		nameOrOrganization = (EditText) findViewById(R.id.name_or_organization);
		identificationPaperNumber = (EditText) findViewById(R.id.identification_paper_number);
		carIdentificationCode = (EditText) findViewById(R.id.car_identification_code);
		licensePlateNumber = (EditText) findViewById(R.id.select_number_license_plate);
		phoneNumber = (EditText) findViewById(R.id.select_number_phone);
		address = (EditText) findViewById(R.id.select_number_address);
		residentCardRadio = (RadioButton) findViewById(R.id.resident_identification_card_radio);
		importCarRadio = (RadioButton) findViewById(R.id.import_car);
		signButton = (Button) findViewById(R.id.selelct_number_sure);
		// Both radio-button type labels are read once from string resources here, after the views
		// are found.
		residentCardType = getString(R.string.resident_identification_card_type);
		importCarType = getString(R.string.import_car_type);
		bindListeners();
	}

	private void bindListeners() {
		signButton.setOnClickListener(new SignButtonClickListener(this));
		residentCardRadio
				.setOnCheckedChangeListener(new ResidentCardCheckedListener(
						this));
		importCarRadio
				.setOnCheckedChangeListener(new ImportCarCheckedListener(this));
	}

	/**
	 * Returns true only when all six fields have text left after every whitespace character is
	 * removed. For example, "  \t " counts as empty, while "A B" becomes "AB" and passes. The &&
	 * chain stops at the first field that fails, so the remaining fields are not read.
	 */
	final boolean isFormFilled() {
		return nameOrOrganization.getText() != null
				&& !nameOrOrganization.getText().toString()
						.replaceAll("\\s", "").equals("")
				&& identificationPaperNumber.getText() != null
				&& !identificationPaperNumber.getText().toString()
						.replaceAll("\\s", "").equals("")
				&& carIdentificationCode.getText() != null
				&& !carIdentificationCode.getText().toString()
						.replaceAll("\\s", "").equals("")
				&& licensePlateNumber.getText() != null
				&& !licensePlateNumber.getText().toString()
						.replaceAll("\\s", "").equals("")
				&& phoneNumber.getText() != null
				&& !phoneNumber.getText().toString().replaceAll("\\s", "")
						.equals("") && address.getText() != null
				&& !address.getText().toString().replaceAll("\\s", "")
						.equals("");
	}

	private void submit() {
		Bitmap bm = null;
		if (bm != null) {
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				String base64String = Base64.encodeToString(
						baos.toByteArray(), Base64.DEFAULT);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (baos != null) {
						baos.flush();
						baos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		// The endpoint and request mode both come from StringTable keys. The data map stays empty,
		// so no field values are sent with this request.
		String url = StringTable.get("ew");
		String requestMode = StringTable.get("ve");
		HashMap<String, String> data = new HashMap<String, String>();

		RequestHelper.sendRequest((ActivityBasic) context, url, requestMode, data,
				(RequestCallback) context, handler, FIRST_MODE, true);

	}

	private void initHandler() {
		handler = new Handler(new SelectNumberHandlerCallback(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(
				R.string.lab_activity_online_select_number));
		mMessageBar.setVisibility(View.GONE);

		// initViews must run first because it sets context, which submit casts. initHandler must
		// also precede submit, or submit would pass a null handler.
		this.initViews();
		this.initHandler();

		this.submit();

		sendRecord(OPERATION_INTO_HOME_PAGE_MANAGER_CAR_ONLINE_SELECT);
	}

}
