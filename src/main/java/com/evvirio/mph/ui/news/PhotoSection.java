/*
 * One report form. Each photo slot is an ImageView whose tag is its camera request code. Tapping a
 * slot starts the camera with that code; the activity passes the picture back to setPhoto, which
 * finds the slot as requestCode minus firstCode. The locate button is delegated to the optional
 * listener. submit encodes the taken photos and sends them with the text fields, and handleMessage
 * resets the photos and description once the server accepts.
 */
package com.evvirio.mph.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.RequestHelper;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The disclose report: one photo taken with the camera (request code 1), the located address, a
 * description; submitting sends them to the server (bq/ne). The activity must be a
 * RequestCallback and hand the camera's results to setPhoto.
 */
public class PhotoSection implements View.OnClickListener, Handler.Callback {
	/**
	 * Used to start the camera and to send the request; it is cast to RequestCallback when
	 * submitting.
	 */
	final Activity activity;
	private final String type;
	/**
	 * Slot i uses request code firstCode + i. For UploadSection, firstCode 2 and count 3 give
	 * codes 2, 3 and 4.
	 */
	private final int firstCode;
	/**
	 * A null entry means no photo has been taken for that slot.
	 */
	private final Bitmap[] photos;
	private final ImageView[] photoViews;
	private final View view;
	private final TextView address;
	private final EditText content;
	/**
	 * Optional: when it is null, a tap on the locate button does nothing.
	 */
	private LocationReadyListener listener;

	public PhotoSection(Activity activity) {
		this(activity, "disclose", 1, 1);
	}

	/** A section of the report type whose photos come with request codes firstCode.. */
	PhotoSection(Activity activity, String type, int firstCode, int count) {
		this.activity = activity;
		this.type = type;
		this.firstCode = firstCode;
		photos = new Bitmap[count];
		photoViews = new ImageView[count];
		// Inflated without a parent; the caller places the view from getView().
		view = LayoutInflater.from(activity).inflate(R.layout.news_section, null);
		LinearLayout photoRow = (LinearLayout) view.findViewById(R.id.news_photos);
		for (int i = 0; i < count; i++) {
			photoViews[i] = new ImageView(activity);
			photoViews[i].setImageResource(R.drawable.no_image);
			photoViews[i].setAdjustViewBounds(true);
			// The tag carries the request code that onClick reads back for the camera.
			photoViews[i].setTag(firstCode + i);
			photoViews[i].setOnClickListener(this);
			// Width 0 with weight 1 makes the slots share the row width equally, at a fixed height
			// of 240.
			photoRow.addView(photoViews[i], new LinearLayout.LayoutParams(0, 240, 1));
		}
		address = (TextView) view.findViewById(R.id.news_address);
		content = (EditText) view.findViewById(R.id.news_content);
		view.findViewById(R.id.news_locate).setOnClickListener(this);
		view.findViewById(R.id.news_submit).setOnClickListener(this);
	}

	public void setOnReadyListener(LocationReadyListener listener) {
		this.listener = listener;
	}

	public View getView() {
		return view;
	}

	public void setPhoto(Bitmap photo) {
		setPhoto(photo, firstCode);
	}

	public void setPhoto(Bitmap photo, int requestCode) {
		// A code outside firstCode to firstCode + count - 1 gives an index out of range and
		// throws.
		photos[requestCode - firstCode] = photo;
		photoViews[requestCode - firstCode].setImageBitmap(photo);
	}

	public void setAddress(String text) {
		address.setText(text);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.news_locate) {
			if (listener != null) {
				listener.onLocateRequested();
			}
		} else if (v.getId() == R.id.news_submit) {
			submit();
		} else {
			// Any other clicked view is a photo slot, since only the slots, locate and submit have
			// this listener.
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), (Integer) v.getTag());
		}
	}

	private void submit() {
		JSONArray pictures = new JSONArray();
		// Empty slots are skipped, so the array holds only the taken photos, in slot order.
		for (Bitmap photo : photos) {
			if (photo != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
				// NO_WRAP keeps the Base64 text free of line breaks.
				pictures.put(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
			}
		}
		// Nothing is sent without at least one photo. The address and description may be empty.
		if (pictures.length() == 0) {
			Toast.makeText(activity, R.string.news_no_photo, Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap params = new HashMap();
		params.put("type", type);
		params.put("content", content.getText().toString());
		params.put("address", address.getText().toString());
		params.put("machineId", DeviceUtils.getMachineId(activity));
		params.put("photos", pictures);
		// A new Handler each time; its answer comes back to handleMessage with code 1.
		RequestHelper.sendRequest(activity, StringTable.get("bq"), StringTable.get("ne"), params,
				(RequestCallback) activity, new Handler(this), 1, false);
	}

	/** The server's answer: the report stored, the form cleared */
	@Override
	public boolean handleMessage(Message msg) {
		// On any other answer the form is left untouched so it can be sent again. On success the
		// address text is kept.
		if (msg.what == 1 && DeviceUtils.getResultCode(msg.getData().getString("json_result")) == 0) {
			Toast.makeText(activity, R.string.news_submitted, Toast.LENGTH_SHORT).show();
			content.setText("");
			for (int i = 0; i < photos.length; i++) {
				photos[i] = null;
				photoViews[i].setImageResource(R.drawable.no_image);
			}
		}
		return true;
	}
}
