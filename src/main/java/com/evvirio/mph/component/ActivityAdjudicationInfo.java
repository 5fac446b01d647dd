/*
 * Form for entering a name, phone number and identity-card number before a fine query. onCreate
 * sets the title and calls initViews. initViews finds the three inputs and the enter button, fills
 * in the name and phone from the current user when logged in, and binds
 * AdjudicationInfoSubmitClickListener with this activity. isInputComplete is package-visible so
 * that listener can check the form.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;

/**
 * 录入罚款信息界面
 *
 */
public class ActivityAdjudicationInfo extends ActivityBasic2 {
    /**
     * 姓名文本框
     */
    EditText nameInput;
    /**
     * 联系电话文本框
     */
    EditText phoneInput;
    /**
     * 身份证号码文本框
     */
    EditText idNumberInput;
    /**
     * 确定按钮
     */
    private Button enterButton;

    @Override
    public void addContents() {
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(ActivityAdjudicationInfo.this);
        addContentSingleItem(inflater, contentParams, 
                R.layout.activity_adjudication_info_main,
                1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle(getResources().getString(R.string.lab_adjudication));
        mMessageBar.setVisibility(View.GONE);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        nameInput = (EditText) findViewById(R.id.name);
        phoneInput = (EditText) findViewById(R.id.phone);
        idNumberInput = (EditText) findViewById(R.id.id);
        enterButton = (Button) findViewById(R.id.enter);
        // Fields are prefilled only for logged-in users.
        if (MyApplication.isLoggedIn()) {
            nameInput.setText(MyApplication.currentUser.getUserName());
            phoneInput.setText(MyApplication.currentUser.getPhone());
        }
        bindListeners();
    }

    /**
     * 绑定确定按钮监听器
     */
    private void bindListeners() {
        // 绑定确定按钮监听器
        enterButton.setOnClickListener(new AdjudicationInfoSubmitClickListener(this));
    }

    /**
     * 检测文本输入框是否填写完整
     *
     * @return true完整，false不完整
     */
    final boolean isInputComplete() {
        // Each field must be non-null and still non-empty after every whitespace character is
        // removed, so a field holding only spaces counts as missing, while " 1 " counts as filled.
        // No length or format is checked.
        return (nameInput.getText() != null && !nameInput.getText().toString().replaceAll("\\s", "").equals("")
                && phoneInput.getText() != null && !phoneInput.getText().toString().replaceAll("\\s", "").equals("")
                && idNumberInput.getText() != null && !idNumberInput.getText().toString().replaceAll("\\s", "").equals(""));
    }
}
