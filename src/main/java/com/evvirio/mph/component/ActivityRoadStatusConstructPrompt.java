/*
 * Hosts a web page inside a Cordova web view and serves as that view's CordovaInterface. onCreate
 * builds a URL from a string-table entry, the current user's token and the device's machine id,
 * then attaches the layout, sets the title and loads the page with a transparent background. If
 * Cordova reports a load error through onMessage, a bundled error page replaces the page. The
 * activity hands itself and a cached thread pool to Cordova through getActivity and getThreadPool.
 */
package com.evvirio.mph.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

// Shows the construction prompt page in a Cordova web view
public class ActivityRoadStatusConstructPrompt extends ActivityBasic2 implements
        CordovaInterface {

    /**
     * Set in onCreate from the attached layout; onMessage reuses it to load the error page.
     */
    private CordovaWebView webView;
    /**
     * Handed to Cordova through getThreadPool; a cached pool creates threads on demand and reuses
     * idle ones.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Left empty because this activity attaches its layout itself in onCreate, after the base
     * class onCreate returns.
     */
    @Override
    public void addContents() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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

        // With no logged-in user the token part is empty, so the URL becomes the table entry
        // followed directly by "&machineId=" and the device id.
        String sessionID = MyApplication.currentUser != null ? MyApplication.currentUser
                .getToken() : "";
        // The token is appended with no separator, so the table entry has to supply whatever
        // precedes the token value.
        String url = StringTable.get("ii") + sessionID
                + "&machineId="
                + DeviceUtils.getMachineId(getApplicationContext());

        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout contentView = (RelativeLayout) inflater.inflate(
                R.layout.activity_adjudication_web, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The layout has to be attached before the findViewById call below can locate the web view
        // inside it.
        addContentSingleItem(contentView, lp);
        mActionBar.setTitle(getResources().getString(
                R.string.lab_activity_road_status_construct_prompt));

        webView = (CordovaWebView) findViewById(R.id.adjudication_web);
        // Initialised before the first load so the Cordova configuration is in place when the URL
        // is requested.
        Config.init(this);
        webView.loadUrlIntoView(url);
        // 0x00000000 is fully transparent in ARGB, so the activity background shows through behind
        // the page.
        webView.setBackgroundColor(0x00000000);
    }

    /**
     * Only the "onReceivedError" id is acted on, by swapping in the bundled asset error page;
     * every id, handled or not, returns null.
     */
    @Override
    public Object onMessage(String id, Object data) {
        if ("onReceivedError".equals(id)) {
            webView.loadUrlIntoView("file:///android_asset/404error/index.html");
        }
        return null;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    /**
     * Cordova plugins use this to reach the hosting activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent,
            int requestCode) {

    }

    @Override
    public ExecutorService getThreadPool() {
        return executor;
    }

}
