/*
 * Collects a vehicle's plate number, engine number and type, along with a reminder choice, and
 * sends the vehicle to the server for the current user. addContents inflates the form and calls
 * initViews. initViews loads the two vehicle-type arrays, fills the two spinners, sets the
 * reminder to 20:00 in GMT+8 and binds listeners that are each given this activity.
 * selectedTimeMillis, selectedHour and selectedMinute hold the reminder time shared by initViews,
 * showTimePicker and formatTime. validateInput stores plateNumber and engineNumber and
 * submitCarInfo reads them, so validation has to run before submission; the reply returns through
 * CarInfoHandlerCallback on responseHandler.
 */
package com.evvirio.mph.component;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.JsonHelper;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.ui.register.HintDialogBuilder;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 添加本地车辆
 *
 */
public class ActivityAddMyNoLocalCar extends ActivityBasic2 {
    /**
     * 保存按钮
     */
    private Button saveButton;
    /**
     * 车辆搜索按钮
     */
    private Button findButton;
    /**
     * 日期选择按钮
     */
    Button timeButton;
    /**
     * 车牌号码输入框
     */
    private EditText plateNumberInput;
    /**
     * 发动机号码输入框
     */
    EditText engineNumberInput;
    /**
     * 规定日期选择过滤Spinner
     */
    Spinner daySpinner;
    /**
     * 车辆类型选择过滤Spinner
     */
    Spinner carTypeSpinner;
    /**
     * 语音提醒复选框
     */
    CheckBox promptCheckBox;
    /**
     * 提醒时间布局
     */
    private LinearLayout alarmLayout;
    /**
     * 添加车辆请求码
     */
    private final int requestCode = 1;
    /**
     * 规定日期过滤选项
     */
    private String[] dayOptions = {"当天", "前一天"};
    /**
     * 车辆类型描述定义
     */
    private String[] carTypeDescriptions;
    /**
     * 车辆类型编码定义
     */
    String[] carTypeNumbers;
    /**
     * 选定提醒时间
     */
    int selectedHour;
    /**
     * Hour and minute are the GMT+8 reading of selectedTimeMillis; initViews sets all three
     * together from one calendar.
     */
    int selectedMinute;
    /**
     * 选定提醒时间的毫秒值
     */
    long selectedTimeMillis;
    /**
     * 车牌号，发动机号
     */
    String plateNumber, engineNumber;
    /**
     * 服务器返回数据处理类
     */
    private Handler responseHandler;

    /**
     * initViews runs after the layout is added, because every findViewById in it needs the
     * inflated form.
     */
    @Override
    public void addContents() {
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(ActivityAddMyNoLocalCar.this);
        addContentSingleItem(inflater, contentParams,
                R.layout.activity_add_nolocal_car_info, 1);
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle(getResources().getString(R.string.activity_my_licence_my_car));
        mMessageBar.setVisibility(View.GONE);
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        saveButton = (Button) findViewById(R.id.save);
        findButton = (Button) findViewById(R.id.find);
        timeButton = (Button) findViewById(R.id.time);
        plateNumberInput = (EditText) findViewById(R.id.plate_number);
        engineNumberInput = (EditText) findViewById(R.id.engine_number);
        daySpinner = (Spinner) findViewById(R.id.day);
        carTypeSpinner = (Spinner) findViewById(R.id.car_type);
        promptCheckBox = (CheckBox) findViewById(R.id.prompt);
        alarmLayout = (LinearLayout) findViewById(R.id.alarm_layout);
        // 加载资源文件
        carTypeDescriptions = this.getResources().getStringArray(R.array.cartypedescription);
        carTypeNumbers = this.getResources().getStringArray(R.array.cartypenumber);
        // 规定时间过滤Spinner数据绑定
        ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, dayOptions);
        daySpinner.setAdapter(dayAdapter);
        // Index 1 preselects "前一天" (the day before); index 0 would be "当天".
        daySpinner.setSelection(1);
        // 车辆类型Spinner数据绑定
        ArrayAdapter<String> carTypeAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, carTypeDescriptions);
        carTypeSpinner.setAdapter(carTypeAdapter);
        // The second vehicle type is preselected, so unless the user changes it, submitCarInfo
        // sends carTypeNumbers[1].
        carTypeSpinner.setSelection(1);
        // 提醒时间初始化
        Calendar c = Calendar.getInstance();
        // The zone is switched to GMT+8 before the fields are set, so 20:00 means 20:00 in GMT+8
        // whatever the device zone is, with today's date kept.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        c.set(Calendar.HOUR_OF_DAY, 20);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        // This gives today at 20:00:00 GMT+8, which formatTime shows as "20:00".
        selectedTimeMillis = c.getTimeInMillis();
        // These are read back through the same GMT+8 calendar, so they come out as hour 20 and
        // minute 0.
        selectedHour = c.get(Calendar.HOUR_OF_DAY);
        selectedMinute = c.get(Calendar.MINUTE);
        // 提醒时间显示初始化
        timeButton.setText(formatTime());
        // 初始化处理服务器返回数据handler
        responseHandler = new Handler(new CarInfoHandlerCallback(this));
        // Listeners are bound last, after every view and the handler exist, since the listener
        // classes are given this activity to work on.
        bindListeners();
    }

    /**
     * 绑定保存、车辆搜索、时间选择、提醒复选框、车牌输入框监听器
     */
    private void bindListeners() {
        // 绑定保存按钮监听器
        saveButton.setOnClickListener(new SaveCarInfoClickListener(this));
        // 绑定车辆搜索按钮监听器
        findButton.setOnClickListener(new FindCarInfoClickListener(this));
        // 绑定时间选择按钮监听器
        timeButton.setOnClickListener(new CarTimeClickListener(this));
        // 绑定语音提醒复选框点击状态监听器
        promptCheckBox.setOnCheckedChangeListener(new PromptCheckedChangeListener(this));
        // 绑定车牌输入框文本监听器
        plateNumberInput.addTextChangedListener(new PlateNumberTextWatcher(this));
    }

    /**
     * 格式化提醒时间
     *
     * @return 格式化后的提醒时间
     */
    final String formatTime() {
        // Formats in GMT+8, the zone the time is set in.
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The pattern replaces the locale's default one with a 24-hour "HH:mm" form, so 20:05
        // shows as "20:05" rather than in a 12-hour style.
        sdf.applyPattern("HH:mm");
        return sdf.format(new Date(selectedTimeMillis));
    }

    /**
     * 检查录入数据的有效性
     *
     * @return true代表数据合法，false代表数据非法
     */
    final boolean validateInput() {
        boolean checkResult = false;
        /**
         * 检查车牌号码
         */
        plateNumber = plateNumberInput.getText().toString();
        // All whitespace is removed, and then the text is upper-cased with the default locale, so
        // "ab 123" is stored as "AB123". The field is kept for submitCarInfo.
        plateNumber = plateNumber.replaceAll("\\s*", "");
        plateNumber = plateNumber.toUpperCase(Locale.getDefault());
        // Only a minimum length from no_local_plate_number_length is checked; there is no upper
        // bound and no check on which characters are used.
        if (plateNumber.length() < this.getResources().getInteger(R.integer.no_local_plate_number_length)) {
            Toast.makeText(this, this.getString(R.string.toast_error_plate_number_error), Toast.LENGTH_SHORT).show();
        }
        else {
            /**
             * 检查发动机号码
             */
            engineNumber = engineNumberInput.getText().toString();
            // Unlike the plate, the engine number has its whitespace removed but is not
            // upper-cased.
            engineNumber = engineNumber.replaceAll("\\s*", "");
            if (engineNumber.length() < this.getResources().getInteger(R.integer.engin_number_length)) {
                Toast.makeText(this, this.getString(R.string.toast_error_engine_number_error), Toast.LENGTH_SHORT).show();
            }
            else {
                // If the plate check fails, engineNumber is not reassigned and keeps whatever
                // value a previous call stored.
                checkResult = true;
            }
        }
        return checkResult;
    }

    /**
     * 显示车辆信息提示对话框
     */
    final void showCarHint() {
        // The dialog shows the car_hint picture as an example of where the vehicle data is found.
        HintDialogBuilder myAlertDialogBuilder = new HintDialogBuilder(this);
        myAlertDialogBuilder.setHintImage(R.drawable.car_hint);
        Dialog myDialog = myAlertDialogBuilder.createDialog();
        myDialog.show();
    }

    /**
     * 显示时间选择器
     */
    final void showTimePicker() {
        Calendar c = Calendar.getInstance();
        // The zone is set before setTimeInMillis, so HOUR_OF_DAY and MINUTE below give the GMT+8
        // time that formatTime also shows.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        c.setTimeInMillis(selectedTimeMillis);
        // The picker opens at the stored reminder time, and the same calendar is passed to
        // CarTimeSetListener. The final true asks for a 24-hour picker.
        TimePickerDialog timePickerDialog = new TimePickerDialog(ActivityAddMyNoLocalCar.this, 
                new CarTimeSetListener(this, c),
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE),
                true);
        timePickerDialog.show();
    }

    /**
     * 提交车辆信息
     */
    final void submitCarInfo() {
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

        // 用户ID
        String userId = MyApplication.currentUser.getUserId();
        // The request address and the title text are looked up from StringTable by short keys.
        String strUrl = StringTable.get("gw");
        String titleName = StringTable.get("pr");
        // carTypeNumbers is indexed by the position in the description spinner, so both arrays
        // must keep the same order and length. No picture is sent.
        HashMap myHashMap = RequestHelper.buildCarParams(userId,
                JsonHelper.encode(RequestHelper.buildCarInfo("",
                    plateNumber,
                    engineNumber,
                    carTypeNumbers[carTypeSpinner.getSelectedItemPosition()], "1")));
        String jsonString = JsonHelper.toJson(myHashMap).toString();
        // The server reply is delivered to responseHandler, where CarInfoHandlerCallback handles
        // it, tagged with requestCode 1.
        RequestHelper.sendRequest(this, strUrl, titleName, jsonString, this, 
                responseHandler, requestCode, false);
    }
}
