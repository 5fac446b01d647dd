/*
 * Shows a detail page in a plain WebView, loading the URL passed in the launching intent's "url"
 * extra. addContents inflates the layout, configures and loads the web view, then attaches it;
 * onCreate sets the title, hides the message bar and records the visit. The back key walks the web
 * view's history before it leaves the activity.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;

//活动 ~ 详细消息
public class ActivityRoadStatusConstructPromptDetail extends
        ActivityBasic2 {

    private WebView webView;

    /**
     * Runs from addContents once webView is bound; it sets the encoding and enables JavaScript
     * before the load, then installs the page client.
     */
    private void initWebView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setBackgroundColor(0x00000000);
        webView.setWebViewClient(new ConstructPromptDetailWebViewClient(this));

    }

    @Override
    public void addContents() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(
                R.layout.activity_road_status_construct_prompt_detail, null);
        // Looked up on the inflated view itself because that view is not attached to the activity
        // yet.
        webView = (WebView) contentView.findViewById(R.id.webview);

        initWebView();
        addContentSingleItem(contentView, lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle(getResources().getString(
                R.string.lab_activity_road_status_construct_prompt));
        mMessageBar.setVisibility(View.GONE);
        sendRecord(OPERATION_INTO_HOME_PAGE_ROAD_CONDITION_ROAD_STATUS_LIVE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through web history; only when there is no earlier page does the
        // activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
