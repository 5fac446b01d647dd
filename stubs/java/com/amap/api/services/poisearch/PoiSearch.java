// Stand-in for AMap's search SDK: a POI search with no map server, over the place table
// stubs/resources/amap/places.json. searchPOIAsyn answers its listener on the main thread, code 0,
// with the places whose name or address and the query's keyword contain one another, in table
// order, at most the query's page size (none when nothing matches).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiSearch {
	private static final JSONArray PLACES = places();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		for (int i = 0; i < PLACES.length() && pois.size() < query.pageSize; i++) {
			JSONObject place = PLACES.optJSONObject(i);
			String name = place.optString("name");
			String address = place.optString("address");
			if (matches(name) || matches(address)) {
				pois.add(new PoiItem(String.valueOf(i), new LatLonPoint(place.optDouble("latitude"),
						place.optDouble("longitude")), name, address));
			}
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(new PoiResult(query, pois), 0);
				}
			}
		});
	}

	/** The keyword and the text contain one another. */
	private boolean matches(String text) {
		return text.length() > 0 && (text.contains(query.keyword) || query.keyword.contains(text));
	}

	private static JSONArray places() {
		try {
			InputStream in = PoiSearch.class.getResourceAsStream("/amap/places.json");
			try {
				return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONArray();
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		final String keyword;
		final String category;
		final String city;
		int pageNum;
		int pageSize = 20;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.category = category;
			this.city = city;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}
	}
}
