/*
 * Hosts a Cordova web page inside the ActivityBasic2 frame and acts as its own CordovaInterface.
 * It returns itself as the host activity and hands Cordova a cached thread pool owned by this
 * instance. onCreate calls needLogin and builds content only if a user is logged in afterwards. In
 * that case it sets the title, inflates the web layout, initialises Cordova's Config with this
 * activity, and loads a StringTable base URL with the user's token appended. If no user is logged
 * in, onCreate adds nothing to the content area, since addContents is empty.
 */
package com.evvirio.mph.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

import common.config.text.StringTable;

public class ActivityHomeKnowAll extends ActivityBasic2 implements
		CordovaInterface
{
	
	// Properties
	
	private CordovaWebView cordovaWebView = null;
	
	/**
	 * Created along with the activity and given to Cordova through getThreadPool. A cached pool
	 * starts threads on demand and reuses idle ones.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	
	
	// Methods Overridden...ActivityBasic2

	/**
	 * @see com.evvirio.mph.component.ActivityBasic2#addContents()
	 */
	@Override
	public void addContents()
	{
		
	}
	
	
	// Methods Overridden...CordovaInterface
	

	@Override
	public Activity getActivity() {
		// Cordova uses the returned activity as its host, so this instance fills both roles.
		return this;
	}


	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// needLogin runs first, and the page is built only if a login exists afterwards.
		needLogin();
		
		// 保证登录状态
		if (MyApplication.isLoggedIn())
		{
			// Unreachable: case 1 never matches 0.
			switch (0)
			{
			case 1:
			{
				ByteArrayOutputStream stream = null;
				try
				{
					stream = new ByteArrayOutputStream();
					((Bitmap) null).compress(Bitmap.CompressFormat.JPEG, 100, stream);
					stream.flush();
					stream.close();
					Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				finally
				{
					if (stream != null)
					{
						try
						{
							stream.flush();
							stream.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
				break;
			}
			default:
				break;
			}
						
			// Navigation bar.
			mActionBar.setTitle( getResources().getString(R.string.lab_activity_konw_all) );
			
			// Layout.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) ;
			
			LayoutInflater inflater = LayoutInflater.from(this);
			
			RelativeLayout adjLayout = (RelativeLayout) inflater.inflate(R.layout.activity_adjudication_web, null);
			addContentSingleItem(adjLayout, lp);
			
			// The token is appended with no separator and is left out entirely when there is no
			// current user.
			String url = StringTable.get("ri");
			String token = "";
			if (MyApplication.currentUser != null)
			{
				token += MyApplication.currentUser.getToken();
			}
			url += token;
			// Initialize the web view.
			cordovaWebView = (CordovaWebView) findViewById(R.id.adjudication_web);
			
			// Cordova's configuration is initialised from this activity before the first page
			// load.
			Config.init(this);
			
			// Load the web page.
			cordovaWebView.loadUrlIntoView(url);
			// Colour 0 makes the page background transparent.
			cordovaWebView.setBackgroundColor(0);
		}
		
	}

	
	//- Unimplemented methods
	
	/**
	 * @see org.apache.cordova.CordovaInterface#startActivityForResult(org.apache.cordova.CordovaPlugin, android.content.Intent, int)
	 */
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode)
	{
		
	}


	/**
	 * @see org.apache.cordova.CordovaInterface#setActivityResultCallback(org.apache.cordova.CordovaPlugin)
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin)
	{
		
	}


	/**
	 * @see org.apache.cordova.CordovaInterface#onMessage(java.lang.String, java.lang.Object)
	 */
	@Override
	public Object onMessage(String id, Object data)
	{
		
		return null;
	}
	
	
}
