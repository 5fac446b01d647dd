/*
 * Lets the user enter a driver name and licence number and send them to the server as a driver
 * licence record for the current user. addContents inflates the form and calls initViews.
 * initViews finds the inputs and buttons, creates the Handler that receives the server reply
 * through DriverLicenceHandlerCallback, and binds the save and find listeners. Both listener
 * classes are given this activity, and validateInput, showLicenceHint and submitDriverLicence are
 * package-visible so those classes can call them. submitDriverLicence strips whitespace from both
 * inputs, wraps them with the user id into request parameters, and sends the JSON through
 * RequestHelper with requestCode 1.
 */
package com.evvirio.mph.component;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.JsonHelper;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.ui.register.HintDialogBuilder;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 添加我的驾驶证
 *
 */
public class ActivityAddMyDriverLicence extends ActivityBasic2 {
    /**
     * 添加驾驶证请求码
     */
    private final int requestCode = 1;
    /**
     * 保存按钮
     */
    private Button saveButton;
    /**
     * 图片查询
     */
    private Button findButton;
    /**
     * 姓名录入框
     */
    EditText driverNameInput;
    /**
     * 驾驶证号码录入框
     */
    EditText licenceNumberInput;
    /**
     * 服务器返回数据处理类
     */
    private Handler responseHandler;

    /**
     * initViews has to run after addContentSingleItem, because it looks up views that only exist
     * once the form layout has been inflated into the screen.
     */
    @Override
    public void addContents() {
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(ActivityAddMyDriverLicence.this);
        addContentSingleItem(inflater, contentParams,
                R.layout.activity_add_driver_licence_main, 1);
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActionBar and mMessageBar are inherited from ActivityBasic2; this screen shows a title
        // and no message bar.
        mActionBar.setTitle(getResources().getString(R.string.activity_my_licence_my_driver_licence));
        mMessageBar.setVisibility(View.GONE);
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        saveButton = (Button) findViewById(R.id.save);
        findButton = (Button) findViewById(R.id.find);
        driverNameInput = (EditText) findViewById(R.id.register_driver_name);
        licenceNumberInput = (EditText) findViewById(R.id.register_driver_licence_num);
        // 初始化处理服务器返回数据handler
        responseHandler = new Handler(new DriverLicenceHandlerCallback(this));
        // bindListeners dereferences saveButton and findButton, so it must come after the
        // findViewById calls above.
        bindListeners();
    }

    /**
     * 绑定保存、图片查询按钮监听器
     */
    private void bindListeners() {
        // 绑定保存按钮监听器
        saveButton.setOnClickListener(new SaveDriverLicenceClickListener(this));
        // 绑定图片查询按钮监听器
        findButton.setOnClickListener(new FindDriverLicenceClickListener(this));
    }

    /**
     * 检查录入数据的有效性
     *
     * @return true代表数据合法，false代表数据非法
     */
    final boolean validateInput() {
        // The result stays false unless both checks pass, and only the first failing check shows a
        // toast: an empty name stops the check before the licence number is looked at.
        boolean checkResult = false;
        /**
         * 检查姓名
         */
        String nameInputStr = driverNameInput.getText().toString();
        // The pattern removes every whitespace character, not only leading and trailing ones, so
        // "a b" becomes "ab" and an input of only spaces counts as empty.
        nameInputStr = nameInputStr.replaceAll("\\s*", "");
        if (nameInputStr.length() == 0) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        }
        else {
            /**
             * 检查档案编号
             */
            String licenceNumberInputStr = licenceNumberInput.getText().toString();
            licenceNumberInputStr = licenceNumberInputStr.replaceAll("\\s*", "");
            // Only a minimum length, read from the driver_licence_length resource, is enforced. A
            // number one character shorter than that value is rejected, while one of that length
            // or longer passes whatever characters it holds.
            if (licenceNumberInputStr.length() < this.getResources().getInteger(R.integer.driver_licence_length)) {
                Toast.makeText(this, this.getString(R.string.toast_error_driver_licence_archives_error), Toast.LENGTH_SHORT).show();
            }
            else {
                checkResult = true;
            }
        }
        return checkResult;
    }

    /**
     * 显示档案提示信息对话框
     */
    final void showLicenceHint() {
        // The dialog shows the driver_licence_hint picture as an example of where the requested
        // data is found.
        HintDialogBuilder myAlertDialogBuilder = new HintDialogBuilder(this);
        myAlertDialogBuilder.setHintImage(R.drawable.driver_licence_hint);
        Dialog myDialog = myAlertDialogBuilder.createDialog();
        myDialog.show();
    }

    /**
     * 提交驾驶证档案
     */
    final void submitDriverLicence() {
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
        // The request address and the title text are both looked up from StringTable by short
        // keys.
        String strUrl = StringTable.get("fw");
        String titleName = StringTable.get("or");
        // The name and number are sent without spaces, as validateInput checked them. currentUser
        // is used without a null check, so a logged-in user is required.
        HashMap myHashMap = RequestHelper.buildDriverLicenceParams(userId,
                JsonHelper.encode(RequestHelper.buildDriverLicenceData(driverNameInput.getText().toString().replaceAll("\\s*", ""),
                licenceNumberInput.getText().toString().replaceAll("\\s*", ""))));
        // The outer parameter map is turned into a JSON string here, while the name and number
        // data were already encoded separately by JsonHelper.encode before being placed in the
        // map.
        String jsonString = JsonHelper.toJson(myHashMap).toString();
        // The server reply is delivered to responseHandler, where DriverLicenceHandlerCallback
        // handles it, tagged with requestCode 1.
        RequestHelper.sendRequest(this, strUrl, titleName, jsonString, this,
                responseHandler, requestCode, false);
    }
}
