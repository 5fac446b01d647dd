/*
 * The hosting context must be both an Activity, for the camera, and a RequestCallback, for the
 * request. onFinishInflate binds the child views, so the layout must contain every id it looks up.
 * onClick dispatches by view: the two pictures start the camera, and the register button runs the
 * checks in order: phone, password, then the repeated password. The first failure shows its
 * message and stops. Name, identity number and photos are not checked; a photo not taken is sent
 * as "". The photos wait in fields until the request builds its parameters.
 */
package com.evvirio.mph.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.component.ActivityIDCheck;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.RequestHelper;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * The registration form: phone, password (twice), name, identity card number and two photos taken
 * with the camera (tap a picture). "Next" sends the register request ("register", encrypted);
 * when the server has stored the user, the code check (ActivityIDCheck) opens with the phone and
 * password. The hosting activity hands the camera's pictures back through setPhoto.
 */
public class UIRegister extends LinearLayout implements View.OnClickListener, Handler.Callback {
	/** Request codes of the two photos */
	public static final int PHOTO_ID_CARD = 1;
	public static final int PHOTO_FACE = 2;

	/**
	 * Null until onFinishInflate has run.
	 */
	EditText phoneInput, passwordInput, passwordAgainInput, nameInput, idNumberInput;
	ImageView idPhotoView, facePhotoView;
	/**
	 * Stay null until setPhoto supplies a picture; base64 then sends "".
	 */
	Bitmap idPhoto, facePhoto;
	/**
	 * Built with this view as callback, so the register answer reaches handleMessage with code 1.
	 */
	Handler handler = new Handler(this);

	public UIRegister(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Called first, so that the children exist before they are looked up.
		super.onFinishInflate();
		phoneInput = (EditText) findViewById(R.id.phone);
		passwordInput = (EditText) findViewById(R.id.password);
		passwordAgainInput = (EditText) findViewById(R.id.password_again);
		nameInput = (EditText) findViewById(R.id.name);
		idNumberInput = (EditText) findViewById(R.id.id_number);
		idPhotoView = (ImageView) findViewById(R.id.id_photo);
		facePhotoView = (ImageView) findViewById(R.id.face_photo);
		idPhotoView.setOnClickListener(this);
		facePhotoView.setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
	}

	/** A picture from the camera, for the photo its request code names */
	public void setPhoto(Bitmap bitmap, int requestCode) {
		// Request codes other than these two are ignored.
		if (requestCode == PHOTO_ID_CARD) {
			idPhoto = bitmap;
			idPhotoView.setImageBitmap(bitmap);
		} else if (requestCode == PHOTO_FACE) {
			facePhoto = bitmap;
			facePhotoView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_photo) {
			((Activity) getContext()).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PHOTO_ID_CARD);
		} else if (v.getId() == R.id.face_photo) {
			((Activity) getContext()).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PHOTO_FACE);
		} else if (phone().length() == 0) {
			Toast.makeText(getContext(), R.string.login_phone_empty, Toast.LENGTH_SHORT).show();
		} else if (password().length() == 0) {
			Toast.makeText(getContext(), R.string.login_password_empty, Toast.LENGTH_SHORT).show();
		} else if (!password().equals(passwordAgainInput.getText().toString())) {
			Toast.makeText(getContext(), R.string.register_password_differ, Toast.LENGTH_SHORT).show();
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", phone());
			params.put("password", password());
			params.put("name", nameInput.getText().toString().trim());
			params.put("idNumber", idNumberInput.getText().toString().trim());
			params.put("idPhoto", base64(idPhoto));
			params.put("facePhoto", base64(facePhoto));
			params.put("deviceId", DeviceUtils.getMachineId(getContext()));
			// The answer's message code 1 matches the check in handleMessage.
			RequestHelper.sendRequest(getContext(), StringTable.get("zq"), "register", params,
					(RequestCallback) getContext(), handler, 1, true);
		}
	}

	/** The answer to the register request */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			String result = msg.getData().getString("json_result");
			// A nonzero code shows the server's message instead and leaves the form as it is.
			if (DeviceUtils.getResultCode(result) == 0) {
				Intent check = new Intent(getContext(), ActivityIDCheck.class);
				// The phone and password are read again from the fields when the answer arrives,
				// so edits made during the request are passed on.
				check.putExtra("phone", phone());
				check.putExtra("password", password());
				getContext().startActivity(check);
			} else {
				Toast.makeText(getContext(), DeviceUtils.getMessage(result), Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}

	private String phone() {
		return phoneInput.getText().toString().trim();
	}

	private String password() {
		// Not trimmed: spaces count as part of the password.
		return passwordInput.getText().toString();
	}

	/** A photo as Base64 JPEG, "" when none was taken */
	private static String base64(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG quality 90; NO_WRAP keeps line breaks out of the text.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
