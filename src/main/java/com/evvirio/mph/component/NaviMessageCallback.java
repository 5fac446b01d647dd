/*
 * Handles the navigation screen's messages. A picture answer stores its crossings and builds the
 * route from them; an arrival selects that stop and loads its picture; a failure marks the
 * pictures as not loaded.
 */
package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;

import com.evvirio.mph.core.route.RouteStop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航页面的消息：0 路况图片（hq/nw）的应答，5 车辆到了新的路况点，99 请求失败
 */
class NaviMessageCallback implements Handler.Callback {
	private final ActivityNaviMap activity;
	// 应答中的路况点（含图片）
	private JSONArray pics = new JSONArray();

	NaviMessageCallback(ActivityNaviMap activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			try {
				// If the key is missing the call throws before the assignment, so pics keeps the
				// previous answer and arrivals still search it.
				pics = new JSONObject(msg.getData().getString("json_result")).getJSONArray("crossings");
				List sections = new ArrayList();
				for (int i = 0; i < pics.length(); i++) {
					sections.add(pics.getJSONObject(i));
				}
				activity.buildRouteCoords(sections);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			// 在画廊中选中这个点，并显示它的大图
			String address = msg.getData().getString("Address");
			RouteStop stop = new RouteStop();
			stop.setAddress(address);
			activity.selectStop(stop);
			// Only the first crossing whose address equals the arrival's is loaded, on its own; an
			// address with no match shows no big picture.
			for (int i = 0; i < pics.length(); i++) {
				JSONObject pic = pics.optJSONObject(i);
				if (pic != null && address.equals(pic.optString("address"))) {
					activity.loadBigPic(new JSONArray().put(pic));
					break;
				}
			}
			break;
		case ActivityBasic.WHAT_OTHER_HANDLER_RESULT:
			// 请求失败，下次显示图片时重新请求
			activity.picLoaded = false;
			break;
		}
		return true;
	}
}
