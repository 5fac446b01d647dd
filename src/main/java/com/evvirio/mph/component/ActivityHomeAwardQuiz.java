/*
 * Shows an award quiz web page inside the ActivityBasic2 frame. onCreate sets the title, inflates
 * the quiz layout into the content area, and loads a URL made of a StringTable base plus the
 * current user's token. The WebView has JavaScript enabled and exposes an AwardQuizJsBridge to the
 * page. A sharing service from UMServiceFactory is obtained once per activity instance, in the
 * constructor.
 */
package com.evvirio.mph.component;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import common.config.text.StringTable;

public class ActivityHomeAwardQuiz extends ActivityBasic2
{
	
	// Properties
	
	private WebView webView = null;
	
	/**
	 * Final, so it is assigned exactly once, in the constructor, from the escaped descriptor
	 * string.
	 */
	private final UMSocialService socialService;

	
	// Constructors
	
	public ActivityHomeAwardQuiz()
	{
		super();
		
		socialService = UMServiceFactory.getUMSocialService( "\u6709\u5956\u95ee\u7b54\u5206\u4eab" );
	}

	
	// Methods Overridden...ActivityBasic2
	
	/**
	 * @see com.evvirio.mph.component.ActivityBasic2#addContents()
	 */
	@Override
	public void addContents()
	{
		
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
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
		
		mActionBar.setTitle( getResources().getString(R.string.lab_activity_award_quiz) );
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) ;
			
		LayoutInflater inflater = LayoutInflater.from(this);
	
		RelativeLayout awardQuizLayout = (RelativeLayout) inflater.inflate(R.layout.home_award_quiz, null);
		addContentSingleItem(awardQuizLayout, lp);

		// The web view belongs to the inflated layout, so the activity can only find it after
		// addContentSingleItem has attached that layout.
		webView = (WebView) findViewById(R.id.award_quiz_web);
		
		// Construct URL
		String url = StringTable.get("ei");
		// With no current user the base URL is loaded unchanged. Otherwise the token is appended
		// with no separator, so the base must already end where the token belongs.
		String token = "";
		if (MyApplication.currentUser != null)
		{
			token += MyApplication.currentUser.getToken();
		}
		url += token;
		
		// ...Extra settings
		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each load fetch the page from the network rather than from the
		// WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// The bridge is registered before loadUrl, so page scripts can reach it under the name
		// android from the first load; this needs JavaScript enabled above.
		webView.addJavascriptInterface(new AwardQuizJsBridge(this, this), "android");
		webView.loadUrl(url);
		// Colour 0 is fully transparent, so the activity background shows through the page.
		webView.setBackgroundColor(0);
	
		
	}

}
