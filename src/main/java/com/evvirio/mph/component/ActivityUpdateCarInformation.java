/*
 * Presents a form for updating a car's details inside the ActivityBasic2 frame. addContents
 * inflates the form into the content area. After super.onCreate, bindViews looks up the inputs,
 * loads the plate type list from a raw resource and attaches listener objects; each listener holds
 * this activity so it can read its package-level fields. Last, onCreate builds the Handler around
 * UpdateCarHandlerCallback and calls sendRecord. isFormValid only reads those fields and has no
 * side effects.
 */
package com.evvirio.mph.component;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.ui.selectdata.SelectData;

import java.util.List;

public class ActivityUpdateCarInformation extends ActivityBasic2 {

	/** 证件号码输入框 */
	EditText identificationPaperNumber;

	/** 车辆识别代码输入框  */
	EditText carIdentificationCode;
	
	/** 车牌号码栏 */
	EditText licensePlateNumber;
	
	/** 驾驶证号码栏  */
	EditText driverLicenseNumber;
	
	/** 车牌类型按钮  */
	TextView licensePlateType;
	
	/** 电话输入栏  */
	EditText phoneInput;
	
	/** 住址信息输入栏  */
	EditText addressInput;
	
	/** 邮政编码输入栏  */
	EditText postalCodeInput;
	
	/** 居民证号选择按钮 */
	private RadioButton residentIdRadio;
	
	/** 确定按钮  */
	private Button sureButton;
	
	/**
	 * Text of the resident identification card type, read from resources in bindViews.
	 */
	String residentIdType;
	
	/**
	 * Built in initHandler after bindViews; its messages go to UpdateCarHandlerCallback.
	 */
	Handler handler;
	
	/**
	 * The chosen plate type; null until something assigns it, and isFormValid rejects the form
	 * while it is null.
	 */
	SelectData selectData;

	/**
	 * Set to this activity in bindViews.
	 */
	Context context;
	
	/** 号牌类型列表 */
	List carTypes;
	
	private final int valueZero = 0;
	
	private final int valueOne = 1;
	
	/**
	 * Bind Values
	 */
	private void bindViews(){
		identificationPaperNumber = (EditText)findViewById(R.id.identification_paper_number);
		carIdentificationCode = (EditText)findViewById(R.id.car_identification_code);
		licensePlateNumber = (EditText)findViewById(R.id.update_car_information_license_plate_number);
		driverLicenseNumber = (EditText)findViewById(R.id.update_car_information_driver_license_number);
		phoneInput = (EditText)findViewById(R.id.update_car_information_phone);
		addressInput = (EditText)findViewById(R.id.update_car_information_address);
		postalCodeInput = (EditText)findViewById(R.id.update_car_information_postalcode);
		residentIdRadio = (RadioButton)findViewById(R.id.resident_identification_card_radio);
		licensePlateType = (TextView)findViewById(R.id.update_car_information_license_plate_type);
		sureButton = (Button)findViewById(R.id.sure);
		// Loaded from the car_type raw resource each time bindViews runs; the List is untyped.
		carTypes = DeviceUtils.loadRawList(this, R.raw.car_type);
		residentIdType = getString(R.string.resident_identification_card_type);
		context = this;
		// Listeners are attached last so every field they reference is already bound.
		bindListeners();
		
	}
	
	/**
	 * 处理监听事件
	 */
	private void bindListeners(){
		sureButton.setOnClickListener(new UpdateCarSureClickListener(this));
		
		// 车牌类型按钮
		licensePlateType.setOnClickListener(new UpdateCarPlateTypeClickListener(this));
		
		residentIdRadio.setOnCheckedChangeListener(new UpdateCarResidentCheckedListener(this));
	}
	
	/** 表单验证。返回true表示合法；返回false表述非法  */
	final boolean isFormValid(){
		// A field counts as filled only if characters remain after all whitespace is removed, so "
		// " is empty. The first four text fields and selectData are all required; of phone,
		// address and postal code any one is enough. Example: phone "", address " ", postal code
		// "100000" passes that last group.
		if((identificationPaperNumber.getText() != null && !identificationPaperNumber.getText().toString().replaceAll("\\s", "").equals("")) && 
				(carIdentificationCode.getText() != null && !carIdentificationCode.getText().toString().replaceAll("\\s", "").equals("")) &&
					(null != selectData) && 
				(licensePlateNumber.getText() != null && !licensePlateNumber.getText().toString().replaceAll("\\s", "").equals("")) && 
				(driverLicenseNumber.getText() != null && !driverLicenseNumber.getText().toString().replaceAll("\\s", "").equals("")) && 
				((phoneInput.getText() != null && !phoneInput.getText().toString().replaceAll("\\s", "").equals("")) || 
				 (addressInput.getText() != null && !addressInput.getText().toString().replaceAll("\\s", "").equals("")) ||
				 (postalCodeInput.getText() != null && !postalCodeInput.getText().toString().replaceAll("\\s", "").equals("")))){
			
			return true;
		}
		else
			return false;
	}
	
	
	
	private void initHandler(){
		handler = new Handler(new UpdateCarHandlerCallback(this));
	}
	
	@Override
	public void addContents() {
		RelativeLayout.LayoutParams layoutParams=new
				RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Inflated with no parent and then added with fill-parent parameters.
		addContentSingleItem(LayoutInflater.from(this).inflate(R.layout.activity_update_car_information, null), layoutParams); 

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_update_car_information));
		mMessageBar.setVisibility(View.GONE);
		// Runs after super.onCreate, since the view lookups need the form layout already in place.
		bindViews();
		
		initHandler();
		// Passes this page's operation constant to the base class's sendRecord once setup is done.
		this.sendRecord(OPERATION_INTO_HOME_PAGE_MANAGER_CAR_UPDATE_CAR_INFORMATION);
	}
	
}
