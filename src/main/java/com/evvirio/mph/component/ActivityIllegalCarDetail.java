/*
 * Shows illegal-record details for a query result passed in the launching intent. After needLogin,
 * addContents proceeds only with a logged-in user. It inflates a UIIllegalCarDetail and gives it a
 * JSON string normalised by query type. showDetail hides the action bar while a single record is
 * shown, and showActionBar brings it back.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.ui.illegalquery.UIIllegalCarDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityIllegalCarDetail extends ActivityBasic2 {

	// Component
	UIIllegalCarDetail detailView; 
    public void showActionBar(){
    	mActionBar.setVisibility(View.VISIBLE);
    }
	// Methods
	public void showDetail(JSONObject test){
        mActionBar.setVisibility(View.GONE);
		detailView.showDetail(test);
	}
	
	// Methods Overridden...ActivityBasic2
	/**
	 * @see com.evvirio.mph.component.ActivityBasic2#addContents()
	 */
	@Override
	public void addContents(){
		needLogin();
		
		// 保证登录状态
		if (MyApplication.isLoggedIn())
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			
			// Layout inflater.
			LayoutInflater inflater = LayoutInflater.from(this);
			detailView = (UIIllegalCarDetail) addContentSingleItem(inflater, lp, R.layout.activity_illegal_car_detail, 1);
			// Requires the intent to carry extras. "test" holds the raw result and "query_type"
			// selects how it is normalised, with a missing type read as 0.
			String data = this.getIntent().getExtras().getString("test");
			int queryType = this.getIntent().getExtras().getInt("query_type");
			
			// Type 1 holds one object, which is wrapped in a one-element array, so {"a":1} becomes
			// [{"a":1}]. If parsing fails the array stays empty and "[]" is passed on. Type 2 is
			// passed unchanged, and any other type, including 0, is replaced by "{}".
			switch(queryType){
			case 1:
				JSONArray array = new JSONArray();
				try
				{
					array.put(new JSONObject(data));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				data = array.toString();
				break;
			case 2:
				break;
			default:
				data = new JSONObject().toString();
			}
			detailView.setContent(data);					
		}
	}
	
	// Methods Overridden...Activity

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_car_illegal_detail));		
	}
}
