/*
 * Shows road news in a multi-column pull-to-refresh list. onCreate sets the title and calls
 * initViews, which configures the list, builds a Handler around NewsHandlerCallback, binds item
 * clicks and sends the first request. onRefresh sends the same request again. Both requests pass
 * the activity as context and callback plus the shared handler, with request code 0. showNews
 * turns a JSON array of news into NewsItem objects and fills the adapter, creating it on the first
 * non-empty result.
 */
package com.evvirio.mph.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.ui.datastruct.NewsItem;
import com.evvirio.mph.ui.roadstatus.NewsAdapter;
import com.evvirio.mph.ui.widget.waterfallstream.ListLoadListener;
import com.evvirio.mph.ui.widget.waterfallstream.MultiColumnPullToRefreshListView;
import com.evvirio.mph.ui.widget.waterfallstream.PullRefreshListener;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRoadNewsRequestOld extends ActivityBasic2 implements
		PullRefreshListener, ListLoadListener {
	MultiColumnPullToRefreshListView listView;
	NewsAdapter adapter;
	private final int pageNumber = 0;
	/**
	 * Set to this in initViews; requestNews and onRefresh cast it to ActivityBasic and
	 * RequestCallback, so both must run after initViews.
	 */
	Context context;
	/**
	 * Built in initViews before the first request and passed to every sendRequest call.
	 */
	private Handler handler;

	/**
	 * Does nothing, so new data arrives only through the initial request and pull-to-refresh.
	 */
	@Override
	public void onLoadMore() {
	}

	/**
	 * A null or empty array leaves the current list untouched. Missing keys become empty strings
	 * through optString. An element that is not an object is skipped and the loop goes on; for
	 * example, [obj, "x", obj] yields 2 items.
	 */
	final void showNews(JSONArray newsList) {
		if (newsList == null || newsList.length() == 0) {
			return;
		}
		List<NewsItem> newsItems = new ArrayList<NewsItem>();
		for (int i = 0; i < newsList.length(); i++) {
			try {
				JSONObject eachJson = newsList.getJSONObject(i);
				NewsItem newsItem = new NewsItem();
				newsItem.content = eachJson.optString("content");
				newsItem.picture = eachJson.optString("picture");
				newsItem.createTime = eachJson.optString("createTime");
				newsItems.add(newsItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The first non-empty result creates the adapter and attaches it; later results replace
		// its data and notify, so each refresh shows only the newest batch.
		if (adapter == null) {
			adapter = new NewsAdapter(this);
			adapter.setData(newsItems);
			listView.setAdapter(adapter);
			return;
		}
		adapter.setData(newsItems);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Order matters here: the list must be found before listeners are set, and the handler must
	 * exist before requestNews passes it on.
	 */
	private void initViews() {
		context = this;
		listView = (MultiColumnPullToRefreshListView) super
				.findViewById(R.id.mylistview);
		listView.setOnRefreshListener(this);
		listView.setLockScrollWhileRefreshing(true);
		// The pull, refreshing and release labels come from string resources, so the indicator
		// text follows the app's locale.
		listView.setTextPullToRefresh(context
				.getString(R.string.pull_to_refresh_pull_label));
		listView.setTextRefreshing(context
				.getString(R.string.pull_to_refresh_refreshing_label));
		listView.setShowLastUpdatedText(true);
		listView.setTextReleaseToRefresh(context
				.getString(R.string.pull_to_refresh_release_label));
		handler = new Handler(new NewsHandlerCallback(this));
		bindItemClick();
		requestNews();
	}

	private void bindItemClick() {
		listView.setOnItemClickListener(new NewsItemClickListener(this));
	}

	private void requestNews() {
		// Unreachable: no case matches the constant 0.
		switch (0) {
		case 1: {
			ByteArrayOutputStream stream = null;
			try {
				if (0 != 0) {
					stream = new ByteArrayOutputStream();
					((Bitmap) null).compress(Bitmap.CompressFormat.JPEG, 100,
							stream);
					stream.flush();
					stream.close();
					Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (stream != null) {
					try {
						stream.flush();
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		default:
			break;
		}

		// No parameters are sent, so every request fetches the same unfiltered news.
		HashMap<String, String> params = new HashMap<String, String>();
		// Same endpoint keys and empty params as onRefresh.
		RequestHelper.sendRequest((ActivityBasic) context,
				StringTable.get("ow"),
				StringTable.get("yr"), params,
				(RequestCallback) context, handler, 0, false);
	}

	/**
	 * Pull-to-refresh reissues the initial request; the response replaces the list through
	 * showNews instead of appending.
	 */
	@Override
	public void onRefresh() {
		HashMap<String, String> params = new HashMap<String, String>();
		RequestHelper.sendRequest((ActivityBasic) context,
				StringTable.get("ow"),
				StringTable.get("yr"), params,
				(RequestCallback) context, handler, 0, false);
	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// initViews finds mylistview by id, so that view must be in this layout.
		addContentSingleItem((LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.announce_view_main, null), lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(
				R.string.lab_activity_road_news));
		initViews();
		sendRecord(OPERATION_INTO_HOME_PAGE_ROAD_CONDITION_ROAD_STATUS_LIVE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so the message bar is hidden again each time the screen returns
		// to view.
		showMessageBar(false);
	}

}
