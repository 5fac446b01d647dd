package com.evvirio.mph.pushserver;

import android.content.Context;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.ui.datastruct.NewsItem;
import com.evvirio.mph.ui.roadstatus.NewsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The pushed road news (messages of type R.integer.push_type_road_news, newest first), each
 * message's value one news item as JSON {content, picture, createTime}.
 */
public class RoadNewsAdapter extends NewsAdapter {

	public RoadNewsAdapter(Context context) {
		super(context);
		refresh();
	}

	/** Reads the pushed news again and shows them */
	public void refresh() {
		List<NewsItem> news = new ArrayList<NewsItem>();
		List messages = AppGlobalState.getInstance(context).getMessages(
				context.getResources().getInteger(R.integer.push_type_road_news));
		for (int i = 0; messages != null && i < messages.size(); i++) {
			try {
				JSONObject value = new JSONObject(((DataConnectMessage) messages.get(i)).getContent().getValue());
				NewsItem item = new NewsItem();
				item.content = value.optString("content");
				item.picture = value.optString("picture");
				item.createTime = value.optString("createTime");
				news.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setData(news);
		notifyDataSetChanged();
	}
}
