// Stand-in for AMap's search SDK: a POI search with no map server. searchPOIAsyn answers its
// listener on the main thread, code 0, with one place named by the query's keyword, at 0,0.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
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
		pois.add(new PoiItem("", new LatLonPoint(0, 0), query.keyword, ""));
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(new PoiResult(query, pois), 0);
				}
			}
		});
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
