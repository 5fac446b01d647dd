package com.evvirio.mph.ui.roadstatus;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.pushserver.DataConnectMessage;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.RequestHelper;

import common.config.text.StringTable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The highway page: the latest camera photo (image mode) or the pushed highway states (list
 * mode). The context must be an activity that is a RequestCallback.
 */
public class HighRoadStatusView implements TabPage, Handler.Callback {
	private final View view;
	private final ImageView photo;
	private final ListView list;

	public HighRoadStatusView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.high_road_status_view, null);
		photo = (ImageView) view.findViewById(R.id.highway_photo);
		list = (ListView) view.findViewById(R.id.highway_list);
		List messages = AppGlobalState.getInstance(context).getMessages(
				context.getResources().getInteger(R.integer.push_type_high_road_status));
		list.setAdapter(new RoadStatusAdapter(context, messages == null ? null : (DataConnectMessage) messages.get(0)));
		showImage(true);
		RequestHelper.sendRequest(context, StringTable.get("hq"), StringTable.get("qe"), new HashMap(),
				(RequestCallback) context, new Handler(this), 1, false);
	}

	@Override
	public View getView() {
		return view;
	}

	/** Image mode shows the photo, list mode the states */
	public void showImage(boolean image) {
		photo.setVisibility(image ? View.VISIBLE : View.GONE);
		list.setVisibility(image ? View.GONE : View.VISIBLE);
	}

	/** The photo answer: the first photo shown, no_image when none came */
	@Override
	public boolean handleMessage(Message msg) {
		photo.setImageResource(R.drawable.no_image);
		try {
			JSONArray photos = new JSONObject(msg.getData().getString("json_result")).getJSONArray("data");
			photo.setImageBitmap(DeviceUtils.decodeBitmap(photos.getJSONObject(0).getString("pic")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
