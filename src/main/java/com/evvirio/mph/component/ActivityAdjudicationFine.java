/*
 * Shows the fine-query web page in a Cordova web view, with this activity serving as the
 * CordovaInterface the web view calls back into. onCreate inflates activity_adjudication_web
 * itself, builds the page address from a StringTable entry plus the user id and a machineId
 * parameter, initialises the Cordova Config and loads the page. onMessage replaces the page with a
 * local 404 page from the app assets when the web view reports onReceivedError, and getThreadPool
 * gives Cordova a cached thread pool. onDestroy tears down the web view and then shuts the pool
 * down.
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

/**
 * 罚款查询模块
 * 
 */
public class ActivityAdjudicationFine extends ActivityBasic2 implements CordovaInterface {
    /**
     * cordova里面的webview
     */
    private CordovaWebView webView;
    /**
     * 异步线程池
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    
    /**
     * The content is added in onCreate instead, so nothing is inflated here.
     */
    @Override
    public void addContents() {
        // 不需要这个方法，但必须重写
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 图片转为base64字符串
        Bitmap photo = null;
        if (photo != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBit = baos.toByteArray();
                Base64.encodeToString(bitmapBit, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater
                .from(ActivityAdjudicationFine.this);
        // The view is inflated with no parent, and its layout parameters are supplied separately
        // through addContentSingleItem.
        RelativeLayout contentMain = (RelativeLayout) inflater.inflate(
                R.layout.activity_adjudication_web, null);
        addContentSingleItem(contentMain, contentParams);
        // 设置标题栏
        mActionBar.setTitle(getResources().getString(R.string.MoneyPlace));
        // 用户ID
        String userId = MyApplication.currentUser == null ? "" : MyApplication.currentUser
                .getUserId();
        // 罚款查询地址
        StringBuilder url = new StringBuilder();
        // When no user is logged in, userId is empty, so the StringTable prefix is followed
        // directly by "&machineId=" and the device id.
        url.append(StringTable.get("di")).append(userId).append("&machineId=")
                .append(DeviceUtils.getMachineId(getApplicationContext()));
        webView = (CordovaWebView) this.findViewById(R.id.adjudication_web);
        // Config.init runs before the first load so that the Cordova configuration is in place
        // when loadUrlIntoView is called.
        Config.init(this);
        webView.loadUrlIntoView(url.toString());
        // An ARGB value with zero alpha makes the web view transparent, so the layout behind it
        // shows through until the page draws.
        webView.setBackgroundColor(0x00000000);
    }

    /**
     * Because this does nothing, a plugin that registers here for activity results never receives
     * a callback.
     */
    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        // Ignore
    }
    
    @Override
    public Activity getActivity() {
        // Cordova uses this activity as its Activity and context.
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        // Only the onReceivedError message is handled, and every message returns null.
        if ("onReceivedError".equals(id)) {
            webView.loadUrlIntoView("file:///android_asset/404error/index.html");
        }
        return null;
    }
    
    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent,
            int requestCode) {
        // Ignore
    }
    
    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down before the pool is shut down. shutdown lets tasks already
        // submitted finish but accepts no new ones.
        webView.handleDestroy();
        webView.destroy();
        threadPool.shutdown();
    }
}
