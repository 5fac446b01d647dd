/*
 * Header bar that shows the user's phone number, the weather and the plate digits restricted from
 * driving. Its views are bound in onFinishInflate, most of them into static fields that the static
 * updateWeather and setter methods write to. init fills the phone number from
 * MyApplication.currentUser, the weather from the first stored message of type 21 in
 * AppGlobalState, and the restriction digits from MyApplication.restrictNumberJson. handleMessage
 * redraws the digits when a message with what equal to 5 carries a JSON string under json_result.
 * The RequestCallback methods have empty bodies.
 */
package com.evvirio.mph.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.WeatherIconRes;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.net.message.MessageReceiver;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.request.RequestContext;
import com.evvirio.mph.pushserver.DataConnectMessage;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIActionBar3 extends LinearLayout implements MessageReceiver, RequestCallback{
	TextView phoneNumberView;
	Context context;
	static LinearLayout restrictNumberLayout;
	static TextView weatherDescription;
	static TextView temperatureView;
	static TextView washCarView;
	static TextView clothView;
	static TextView pmView;
	static ImageView weatherPic;
	/**
	 * Holds the weather messages fetched in init; only its first element is read.
	 */
	private List dataList;
	
	public UIActionBar3(Context context) {
		super(context, null);
	}
	
	public UIActionBar3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Expects six fields separated by "_#": description, icon code, temperature, wash-car text,
	 * clothing text and PM value, at indexes 0 to 5 in that order. The setters run in a fixed
	 * order (icon, PM, wash car, cloth, description, temperature), so an input with too few parts
	 * stops at the first missing index. Views updated before that point keep their new values, and
	 * the exception is only printed.
	 */
	public static void updateWeather(String source){
		String[] fields = source.split("_#");
		try {
			// The icon resource is an int constant in WeatherIconRes whose name is w_ followed by
			// the icon code, read by reflection; getInt(null) works only because the field is
			// static.
			Field iconField = WeatherIconRes.class.getDeclaredField("w_"+fields[1]);
			setWetherPic(iconField.getInt(null));
			setmPm(fields[5]);
			setmWashCar(fields[3]);
			setmCloth(fields[4]);
			setmWetherDes(fields[0]);
			setmWetherTemp(fields[2]);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
//	目前这个数据是这样子的
//	"number":[3,4,-1,-2,-3]
//	-1：不限行  -2：限双号 -3：限单号
	    private void showRestrictNumbers(String source){
    	// Rebuilds the digit row. Each entry from 0 to 9 adds one image, in array order. A
    	// negative code clears everything added so far, shows its own single image and ends the
    	// loop. For example, [3,4,-1] shows only the no-restriction image, and [3,-2,5] shows only
    	// the even-number image. Other values add nothing, and a non-numeric entry throws, which
    	// keeps the images added before it.
    	try {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every image gets a 5-pixel left margin, and this one params object is shared by all
            // added images.
            params.setMargins(5, 0, 0, 0);
    		// The row is cleared first, so repeated calls replace the images instead of appending
    		// to them.
    		restrictNumberLayout.removeAllViews();
			JSONObject jsonvalue = new JSONObject(source);
			
			// If the number key is missing or is not an array, the method ends in the catch blocks
			// with the row left empty, because it was cleared above.
			JSONArray numArray = (JSONArray)jsonvalue.get("number");
		    for (int i=0; i<numArray.length();i++){
		    	ImageView imageView = new ImageView(context);
		    	   switch(Integer.parseInt(numArray.get(i).toString())){
		    	   case 0:
		    		   imageView.setImageResource(R.drawable.restrict_number_3_0);
		    		   restrictNumberLayout.addView(imageView, params);
		    		   break;
		    	   case 1:
		    		   imageView.setImageResource(R.drawable.restrict_number_3_1);
		    		   restrictNumberLayout.addView(imageView, params);
		    		   break;
		    	   case 2:
		    		   imageView.setImageResource(R.drawable.restrict_number_3_2);
		    		   restrictNumberLayout.addView(imageView, params);
		    		   break;
		    	   case 3:
		    		   imageView.setImageResource(R.drawable.restrict_number_3_3);
		    		   restrictNumberLayout.addView(imageView, params);
		    		   break;
		    	   case 4:
		    		   imageView.setImageResource(R.drawable.restrict_number_3_4);
		    		   restrictNumberLayout.addView(imageView, params);
		    		   break;
		    	   case 5:
		    		   imageView.setImageResource(R.drawable.restrict_number_3_5);
		    		   restrictNumberLayout.addView(imageView, params);
		    		   break;
		    	   case 6:
		    		   imageView.setImageResource(R.drawable.restrict_number_3_6);
		    		   restrictNumberLayout.addView(imageView, params);
		    		   break;
		    	   case 7:
		    		   imageView.setImageResource(R.drawable.restrict_number_3_7);
		    		   restrictNumberLayout.addView(imageView, params);
		    		   break;
		    	   case 8:
		    		   imageView.setImageResource(R.drawable.restrict_number_3_8);
		    		   restrictNumberLayout.addView(imageView, params);
		    		   break;
		    	   case 9:
		    		   imageView.setImageResource(R.drawable.restrict_number_3_9);
		    		   restrictNumberLayout.addView(imageView, params);
		    		   break;
		    	   default:
		    		   break;
		    		}		    	
		    	   // The negative codes are checked after the switch, whose default case ignores
		    	   // them, so a negative code wipes the digit images added for earlier entries.
		    	   if("-1".equals(numArray.get(i).toString())){
		    		   restrictNumberLayout.removeAllViews();				
		    		   imageView.setImageResource(R.drawable.restrict_number_3_no);
		    		   restrictNumberLayout.addView(imageView, params);
		    		   // This break leaves the for loop, not the switch, so every entry after a
		    		   // negative code is ignored.
		    		   break;
		    		   }
		    	   else if("-2".equals(numArray.get(i).toString())){
		    		   restrictNumberLayout.removeAllViews();				
		    		   imageView.setImageResource(R.drawable.restrict_number_3_double);
		    		   restrictNumberLayout.addView(imageView, params);
		    		   break;

		    		   }
		    	   else if("-3".equals(numArray.get(i).toString())){
		    		   restrictNumberLayout.removeAllViews();				
		    		   imageView.setImageResource(R.drawable.restrict_number_3_single);
		    		   restrictNumberLayout.addView(imageView, params);
		    		   break;

		    		   }
		    }  
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}}


	/**
	 * The static setters write to whichever views the most recently inflated bar stored; before
	 * any inflation each setter does nothing.
	 */
	public static void setWetherPic(int pic) {
		if(weatherPic != null)
			weatherPic.setImageResource(pic);
	}

	public static void setmCloth(String mCloth) {
		if(clothView != null)
		clothView.setText(mCloth);
	}

	public static void setmPm(String pm) {
		if(pmView != null)
		pmView.setText(pm);
	}
	
	public static void setmWashCar(String mWashCar) {
		if(washCarView != null)
		washCarView.setText(mWashCar);
	}
	
	public static void setmWetherDes(String mWetherDes) {
		if(weatherDescription != null)
		weatherDescription.setText(mWetherDes);
	}
	
	public static void setmWetherTemp(String mWetherTemp) {
		if(temperatureView != null)
		temperatureView.setText(mWetherTemp);
	}

	/**
	 * Must run after onFinishInflate, because setmPhoneNumber writes to phoneNumberView without a
	 * null check.
	 */
	public void init() {
		System.out.println("UIACTIONBAR#:init");
		if(MyApplication.currentUser!=null){
			 // An empty phone string falls back to the action_bar_3_phone string resource; with no
			 // current user, the phone view keeps its inflated text.
			 if(!(MyApplication.currentUser.getPhone().equals(""))) {
					this.setmPhoneNumber(MyApplication.currentUser.getPhone());
					}
				    else {
				    this.setmPhoneNumber(context.getString(R.string.action_bar_3_phone));
				    }
		}
		
			// 21：天气数据的消息类型
			dataList = AppGlobalState.getInstance(context).getMessages(21);
			// With no stored messages, updateWeather receives an empty string, which splits into a
			// single empty field; reading fields[1] then throws at once, so every weather view
			// keeps its content.
			if(dataList == null) {
				updateWeather("");
			}else{
				updateWeather(((DataConnectMessage)dataList.get(0)).getContent().getValue());
			}
			
		// An empty restriction JSON leaves the digit row as it is.
		if(!"".equals(MyApplication.restrictNumberJson))
			showRestrictNumbers(MyApplication.restrictNumberJson);
	}
	
	public void setmPhoneNumber(String number) {
		this.phoneNumberView.setText(number);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		phoneNumberView = (TextView) this.findViewById(R.id.phonenumber);
		restrictNumberLayout = (LinearLayout) this.findViewById(R.id.restrict_number);
		weatherPic = (ImageView) this.findViewById(R.id.weatherpic);
		weatherDescription = (TextView) this.findViewById(R.id.weatherdescription);
		temperatureView = (TextView) this.findViewById(R.id.temperature);
		washCarView = (TextView) this.findViewById(R.id.washcar);
		clothView = (TextView) this.findViewById(R.id.clouth);
		pmView = (TextView) this.findViewById(R.id.pm);
	}

	/**
	 * Only what equal to 5 is handled, and it uses the same drawing rules as showRestrictNumbers.
	 * If the Bundle has no json_result, jsonResult stays null and parsing fails into the catch
	 * blocks after the row has already been cleared.
	 */
	@Override
	public void handleMessage(Message message) {
		int i = 0;
    	Bundle bundle = message.getData();
    	String jsonResult = null;
		if(bundle!=null)
			jsonResult = bundle.getString("json_result");
		switch(message.what){
		case 5:
	    	try {
	           LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	           params2.setMargins(5, 0, 0, 0);
	    		// The row is cleared before parsing, so any parse failure leaves it empty.
	    		restrictNumberLayout.removeAllViews();
				JSONObject jsonvalue = new JSONObject(jsonResult);
				JSONArray numArray = (JSONArray)jsonvalue.get("number");
			    for (; i<numArray.length();i++){
			    	ImageView imageView = new ImageView(context);
			    	   switch(Integer.parseInt(numArray.get(i).toString())){
			    	   case 0:
			    		   imageView.setImageResource(R.drawable.restrict_number_3_0);
			    		   restrictNumberLayout.addView(imageView, params2);
			    		   break;
			    	   case 1:
			    		   imageView.setImageResource(R.drawable.restrict_number_3_1);
			    		   restrictNumberLayout.addView(imageView, params2);
			    		   break;
			    	   case 2:
			    		   imageView.setImageResource(R.drawable.restrict_number_3_2);
			    		   restrictNumberLayout.addView(imageView, params2);
			    		   break;
			    	   case 3:
			    		   imageView.setImageResource(R.drawable.restrict_number_3_3);
			    		   restrictNumberLayout.addView(imageView, params2);
			    		   break;
			    	   case 4:
			    		   imageView.setImageResource(R.drawable.restrict_number_3_4);
			    		   restrictNumberLayout.addView(imageView, params2);
			    		   break;
			    	   case 5:
			    		   imageView.setImageResource(R.drawable.restrict_number_3_5);
			    		   restrictNumberLayout.addView(imageView, params2);
			    		   break;
			    	   case 6:
			    		   imageView.setImageResource(R.drawable.restrict_number_3_6);
			    		   restrictNumberLayout.addView(imageView, params2);
			    		   break;
			    	   case 7:
			    		   imageView.setImageResource(R.drawable.restrict_number_3_7);
			    		   restrictNumberLayout.addView(imageView, params2);
			    		   break;
			    	   case 8:
			    		   imageView.setImageResource(R.drawable.restrict_number_3_8);
			    		   restrictNumberLayout.addView(imageView, params2);
			    		   break;
			    	   case 9:
			    		   imageView.setImageResource(R.drawable.restrict_number_3_9);
			    		   restrictNumberLayout.addView(imageView, params2);
			    		   break;
			    	   default:
			    		   break;
			    		}		    	
			    	   if("-1".equals(numArray.get(i).toString())){
			    		   restrictNumberLayout.removeAllViews();				
			    		   imageView.setImageResource(R.drawable.restrict_number_3_no);
			    		   restrictNumberLayout.addView(imageView, params2);
			    		   // As in showRestrictNumbers, this break exits the for loop, so the
			    		   // negative code is the last entry drawn.
			    		   break;
			    		   }
			    	   else if("-2".equals(numArray.get(i).toString())){
			    		   restrictNumberLayout.removeAllViews();				
			    		   imageView.setImageResource(R.drawable.restrict_number_3_double);
			    		   restrictNumberLayout.addView(imageView, params2);
			    		   break;

			    		   }
			    	   else if("-3".equals(numArray.get(i).toString())){
			    		   restrictNumberLayout.removeAllViews();				
			    		   imageView.setImageResource(R.drawable.restrict_number_3_single);
			    		   restrictNumberLayout.addView(imageView, params2);
			    		   break;

			    		   }
			    }  
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}
	    	break;
		}
		
	}

	@Override
	public void onCallBeforeExecuteRequest() {
		
	}

	@Override
	public void onRequestSuccess(Handler handler, String result, int taskId,
			RequestContext context, String action) {
		
	}

	@Override
	public void onExceptionThrow(Handler handler, Exception exception) {
		
	}

	@Override
	public void onOtherReasonFailed(Handler handler, int failedReason) {
		
	}

	@Override
	public void onRequestFailed(Handler handler, int statusCode) {
		
	}
}
