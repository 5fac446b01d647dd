/*
 * Shows one of the user's cars and lets the user set its reminder: which day (spinner), what time
 * and whether it is on. The car comes from the "CarInfo" parcel extra. If an AlarmPrompt is stored
 * for the current user and that plate, its day, hour, minute and on flag are shown; otherwise the
 * time defaults to 20:00. The chosen time is kept as timeMillis plus hourOfDay and minuteOfHour,
 * all read in GMT+8 so formatTime and showTimePicker agree. Separate listener classes, each given
 * this activity, handle save, time and checkbox events.
 */
package com.evvirio.mph.component;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.ui.datastruct.AlarmPrompt;
import com.evvirio.mph.ui.illegalquery.MyCarInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ActivityUpdateMyCar extends ActivityBasic2 {
	
	/**
	 * Two spinner entries; a stored day index selects one of them, so it must be 0 or 1.
	 */
	private String[] dayOptions = {"\u5f53\u5929", "\u524d\u4e00\u5929"};
	
	Spinner daySpinner;
	
	Button timeButton;
	
	private Button saveButton;
	
	CheckBox promptCheckBox;
	
	/** 毫秒数 */
	long timeMillis;

	/** 车牌号 */
	String plateNumber;

	/** 需要展示的车牌号信息 */
	private TextView plateText, carTypeText, statusText, 
	                 validityTimeText, illegalNumberText;
	
	
	/**从 0 开始 */
	int hourOfDay;
	
	/**从 0 开始 */
	int minuteOfHour;
 	
	private void bindViews(){
		Intent intent = getIntent();
		// May be null when the extra is missing; then only the default time is set up and
		// plateNumber stays null.
		MyCarInfo currentCarInfo = (MyCarInfo) intent.getParcelableExtra("CarInfo");
		
		saveButton = (Button)findViewById(R.id.save);
		timeButton = (Button)findViewById(R.id.time);
		plateText = (TextView)findViewById(R.id.plate);
		carTypeText = (TextView)findViewById(R.id.car_type);
		statusText = (TextView)findViewById(R.id.status);
		validityTimeText = (TextView)findViewById(R.id.validity_time);
		illegalNumberText = (TextView)findViewById(R.id.illegal_numer);
		promptCheckBox = (CheckBox)findViewById(R.id.prompt);
		daySpinner = (Spinner)findViewById(R.id.day);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, dayOptions);
		daySpinner.setAdapter(adapter);
        Calendar calendar = Calendar.getInstance();
        // Fields are set and read in GMT+8, the same zone used by formatTime and showTimePicker.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        
        // Default reminder of 20:00:00 on today's date, kept unless a stored prompt overrides it.
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if(null != currentCarInfo){
        	// Requires MyApplication.currentUser to be set whenever a car was passed in.
        	AlarmPrompt alarmPrompt = DeviceUtils.getAlarmPrompt(getApplicationContext(), MyApplication.currentUser.getUserId(), currentCarInfo.getPlateNumber());
        	if(null != alarmPrompt){
        		daySpinner.setSelection(alarmPrompt.getDayIndex());
        		
        		calendar.set(Calendar.HOUR_OF_DAY, alarmPrompt.getHour());
        		calendar.set(Calendar.MINUTE, alarmPrompt.getMinute());
        		calendar.set(Calendar.SECOND, 0);
        	}
        	// Only a stored flag of exactly 1 checks the box; with no stored prompt it stays
        	// unchecked.
        	if(null != alarmPrompt && alarmPrompt.getPromptFlag() == 1)
        		promptCheckBox.setChecked(true);
        	else
        		promptCheckBox.setChecked(false);
        	
        	plateNumber = currentCarInfo.getPlateNumber();
        	plateText.setText(getString(R.string.activity_add_car_info_area) + plateNumber);
        	carTypeText.setText(currentCarInfo.getPlateType());
        	statusText.setText(currentCarInfo.getStatus());
        	validityTimeText.setText(currentCarInfo.getValidUntil());
        	illegalNumberText.setText(currentCarInfo.getViolationInfo());
        }
        // Example: a stored prompt of 7:30 gives timeMillis at 07:30:00 today in GMT+8, hourOfDay
        // 7, minuteOfHour 30 and a button label of "07:30".
        timeMillis = calendar.getTimeInMillis();

        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        
        minuteOfHour = calendar.get(Calendar.MINUTE);
        
        timeButton.setText(formatTime());
		
		// Listeners are bound after the fields they use are filled.
		bindListeners();
	}
	
	private void bindListeners(){
		// 保存按钮监听
		saveButton.setOnClickListener(new UpdateMyCarSaveClickListener(this));
		
		// 设置时间
		timeButton.setOnClickListener(new UpdateMyCarTimeClickListener(this));
		
		// 提醒开关监听
		promptCheckBox.setOnCheckedChangeListener(new UpdateMyCarPromptCheckedListener(this));
	}
	
	final String formatTime(){
		SimpleDateFormat dateFormat = (SimpleDateFormat)SimpleDateFormat.getInstance();
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// 24-hour pattern in GMT+8, so 20:00 shows as "20:00" whatever the device zone.
		dateFormat.applyPattern("HH:mm");
		
		return dateFormat.format(new Date(timeMillis));
	}
	
	final void showTimePicker(){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.setTimeInMillis(timeMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        
        // The dialog opens at the stored hour and minute in 24-hour mode, and its listener gets
        // the same GMT+8 calendar to update.
        new TimePickerDialog(this, 
        		new UpdateMyCarTimeSetListener(this, calendar), hour, minute, true).show();
	}

	@Override
	public void addContents() {
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		addContentSingleItem(LayoutInflater.from(this), layoutParams, R.layout.activity_update_car_info, 1);
		// bindViews runs here because it looks up views in the layout just added.
		bindViews();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mActionBar.setTitle(getResources().getString(R.string.activity_my_licence_my_car));
		mMessageBar.setVisibility(View.GONE);

	}

}
