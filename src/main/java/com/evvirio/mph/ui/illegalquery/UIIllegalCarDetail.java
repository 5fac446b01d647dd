/*
 * View that switches between a list of violation records and one record shown in full. setContent
 * parses a JSON array text, keeps the objects in records and shows one summary line per record. A
 * tap shows the record at that position, through ActivityIllegalCarDetail.showDetail when that
 * activity hosts the view and here otherwise. The back button returns to the list. Records and
 * list rows share indexes, which is what lets a tap's position pick the right record.
 */
package com.evvirio.mph.ui.illegalquery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.component.ActivityIllegalCarDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of violation records (time, place, behaviour, fine, points, handled or not); a tap on
 * a record shows it whole, and "back" returns to the list. An empty list says so.
 */
public class UIIllegalCarDetail extends FrameLayout {
	private ListView listView;
	private TextView emptyView;
	private View detailLayout;
	private TextView detailText;
	private final List<JSONObject> records = new ArrayList<JSONObject>();

	public UIIllegalCarDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.list);
		emptyView = (TextView) findViewById(R.id.empty);
		detailLayout = findViewById(R.id.detail_layout);
		detailText = (TextView) findViewById(R.id.detail_text);
		// The empty view shows while the adapter has no rows, including after a parse failure.
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (getContext() instanceof ActivityIllegalCarDetail)
					((ActivityIllegalCarDetail) getContext()).showDetail(records.get(position));
				else
					showDetail(records.get(position));
			}
		});
		findViewById(R.id.detail_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				detailLayout.setVisibility(GONE);
				listView.setVisibility(VISIBLE);
				if (getContext() instanceof ActivityIllegalCarDetail)
					((ActivityIllegalCarDetail) getContext()).showActionBar();
			}
		});
	}

	/** The records, a JSON array as text */
	public void setContent(String jsonArrayText) {
		// Records are cleared first, so a second call replaces the list instead of adding to it.
		// On a parse error the records read before it stay: if the second of three elements is not
		// an object, only the first is shown.
		records.clear();
		List<String> rows = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(jsonArrayText);
			for (int i = 0; i < array.length(); i++) {
				records.add(array.getJSONObject(i));
				rows.add(summary(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
	}

	/** One record whole, in place of the list */
	public void showDetail(JSONObject record) {
		// optString gives empty text for absent keys, so missing fields show blank; only clbj "1"
		// counts as handled.
		detailText.setText("违法时间：" + record.optString("wfsj") + "\n违法地点：" + record.optString("wfdz")
				+ "\n违法行为：" + record.optString("wfxw") + "\n号牌号码：" + record.optString("hphm")
				+ "\n罚款金额：" + record.optString("fkje") + "元\n记分：" + record.optString("wfjfs")
				+ "\n处理状态：" + ("1".equals(record.optString("clbj")) ? "已处理" : "未处理"));
		listView.setVisibility(GONE);
		// The empty view is hidden too, so it cannot show alongside the detail.
		emptyView.setVisibility(GONE);
		detailLayout.setVisibility(VISIBLE);
	}

	/** A record on one row: time, place and behaviour */
	static String summary(JSONObject record) {
		return record.optString("wfsj") + "  " + record.optString("wfdz") + "\n" + record.optString("wfxw");
	}
}
