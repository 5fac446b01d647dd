/*
 * Lists construction prompt items in a pull-to-refresh list filled by a server request. onCreate
 * calls initViews, which configures the list, builds a Handler around a response callback,
 * attaches the item click listener and sends the first request. A pull-to-refresh sends the same
 * request again. bindList turns a JSON array into NewsItem rows for a single adapter, which is
 * created on the first non-empty result and refreshed afterwards.
 */
package com.evvirio.mph.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.ui.datastruct.NewsItem;
import com.evvirio.mph.ui.roadstatus.RoadStatusPromptAdapter;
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

public class ActivityRoadStatusConstructPromptOld extends ActivityBasic2
        implements PullRefreshListener, ListLoadListener {

    /**
     * Found by id in initViews, so the layout from addContents has to be attached before initViews
     * runs.
     */
    MultiColumnPullToRefreshListView listView;
    /**
     * Set to this activity in initViews; loadData and onRefresh cast it to both ActivityBasic and
     * RequestCallback when they send a request.
     */
    Context context;
    RoadStatusPromptAdapter adapter;

    /**
     * Built on the thread that runs initViews, which is the main thread because onCreate calls it,
     * so the messages it receives are handled there.
     */
    private Handler handler;
    /**
     * Always 0; passed as the type argument of each sendRequest call.
     */
    private final int pageType = 0; // 分类

    /**
     * A null or empty array returns early and leaves the current rows untouched. Each element is
     * read with optString, so a missing field falls back instead of failing. An element that is
     * not a JSON object is logged and skipped, so an array of three with one bad entry yields two
     * rows.
     */
    final void bindList(JSONArray array) {
        if (array == null || array.length() <= 0) {
            return;
        }

        // 创建并设置适配器
        List<NewsItem> informationsList = new ArrayList<NewsItem>();

        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jo = array.getJSONObject(i);
                NewsItem item = new NewsItem();
                item.title = jo.optString("title"); // 标题
                item.url = jo.optString("url"); // URL
                item.time = jo.optString("time"); // 年月日

                informationsList.add(item);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The first non-empty result creates the adapter and binds it to the list; later results
        // reuse it, pass it the new list and call notifyDataSetChanged so the rows redraw.
        if (adapter == null) {
            adapter = new RoadStatusPromptAdapter(this);
            // 设置传递的数据
            adapter.setItems(informationsList);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(informationsList);
            adapter.notifyDataSetChanged();
        }

    }

    private void initViews() {
        context = this;
        listView = (MultiColumnPullToRefreshListView) this
                .findViewById(R.id.mylistview);
        // 设置监听接口
        listView.setOnRefreshListener(this);
        listView.setLockScrollWhileRefreshing(true);

        listView.setTextPullToRefresh(context
                .getString(R.string.pull_to_refresh_pull_label));
        listView.setTextRefreshing(context
                .getString(R.string.pull_to_refresh_refreshing_label));
        listView.setShowLastUpdatedText(true);

        listView.setTextReleaseToRefresh(context
                .getString(R.string.pull_to_refresh_release_label));

        // Created before loadData below, because the first request is given this handler.
        handler = new Handler(new ConstructPromptResponseCallback(this));

        initListeners();
        loadData();
    }

    private void initListeners() {
        listView.setOnItemClickListener(new ConstructPromptItemClickListener(this));
    }

    /**
     * Results arrive later through the callback and handler passed in, not as a return value.
     */
    private void loadData() {
        // case 1 is never taken
        switch (0) {
        case 1:
            if (0 != 0) {
                ByteArrayOutputStream baos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    ((Bitmap) null).compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    baos.flush();
                    baos.close();
                    Base64.encodeToString(baos.toByteArray(),
                            Base64.DEFAULT);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (baos != null) {
                        try {
                            baos.flush();
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            break;

        default:
            break;
        }

        // An empty raw map, so the request carries no parameters.
        HashMap params = new HashMap();
        RequestHelper.sendRequest((ActivityBasic) context,
                StringTable.get("xw"),
                StringTable.get("jr"), params,
                (RequestCallback) context, handler, pageType, false);
    }

    /**
     * Sends the same endpoint, parameters, callback and handler as loadData, so a pull fetches the
     * whole list again.
     */
    @Override
    public void onRefresh() {
        // case 1 is never taken
        switch (0) {
        case 1:
            if (0 != 0) {
                ByteArrayOutputStream baos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    ((Bitmap) null).compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    baos.flush();
                    baos.close();
                    Base64.encodeToString(baos.toByteArray(),
                            Base64.DEFAULT);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (baos != null) {
                        try {
                            baos.flush();
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            break;

        default:
            break;
        }

        // 刷新数据
        HashMap params = new HashMap();
        RequestHelper.sendRequest((ActivityBasic) context, StringTable.get("xw"), StringTable.get("jr"), params,
                (RequestCallback) context, handler, pageType, false);
    }

    /**
     * Inflates the list layout and attaches it; initViews later finds the list view inside it.
     */
    @Override
    public void addContents() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout contentView = (LinearLayout) inflater.inflate(
                R.layout.activity_road_status_construct_prompt_main, null);
        addContentSingleItem(contentView, lp);
    }

    @Override
    public void onRefreshDone() {

    }

    /**
     * The title is set before initViews starts the first load, and the visit is then recorded with
     * the same operation code the detail activity uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle(getResources().getString(
                R.string.lab_activity_road_status_construct_prompt));
        initViews();
        sendRecord(OPERATION_INTO_HOME_PAGE_ROAD_CONDITION_ROAD_STATUS_LIVE);
    }

    /**
     * Hides the message bar each time the activity becomes visible, not only when it is created.
     */
    @Override
    protected void onStart() {
        super.onStart();

        showMessageBar(false);

    }

}
