/*
 * Opens the illegal-record query screen for either a vehicle or a person. After needLogin,
 * addContents inflates a UIIllegalCarQuery only if a user is logged in. onCreate copies the query
 * type from the intent into the static MyApplication.queryType, picks the title from it, and
 * passes an operation record to sendRecord.
 */
package com.evvirio.mph.component;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.ui.illegalquery.UIIllegalCarQuery;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import common.config.text.StringTable;

public class ActivityIllegalCarQuery extends ActivityBasic2 {
	
	// Methods Overridden...ActivityBasic2
	/**
	 * @see com.evvirio.mph.component.ActivityBasic2#addContents()
	 */
	@Override
	public void addContents(){
		// If there is still no login after needLogin, nothing is added to the content area.
		needLogin();
		
		// 保证登录状态
		if (MyApplication.isLoggedIn())
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// Layout inflater.
			LayoutInflater inflater = LayoutInflater.from(this);
			UIIllegalCarQuery illegalCarQueryView = (UIIllegalCarQuery) addContentSingleItem(inflater, lp, R.layout.activity_illegal_car_query, 1);
		}
	}
	
	// Methods Overridden... Activity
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
		
		mActionBar.setTitle(getResources().getString(R.string.carillegalquerysun));
		
		// A missing extra yields -1. The value is stored in a static field, so it is shared across
		// the process and overwritten each time this activity is created.
		MyApplication.queryType = getIntent().getIntExtra(StringTable.get("w"), -1);
		// Only 1 gets the vehicle title. Every other value, including the default -1, gets the
		// person title, which replaces the one set just above.
		if(MyApplication.queryType == 1){
			mActionBar.setTitle(getResources().getString(R.string.carillegalquerysun));
		}else{
			mActionBar.setTitle(getResources().getString(R.string.personillegalquerysun));
		}
		
		// The same operation constant is sent whichever query type was chosen.
		sendRecord(OPERATION_INTO_HOME_PAGE_TRAFFIC_ILLEGAL_MOTOR_VEHICLE);
	}

}
