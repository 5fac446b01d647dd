package com.evvirio.mph.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.widget.StructTimerButton1;
import com.evvirio.mph.ui.widget.TimerCallback;

/**
 * Verification-code step. It takes "phone" and "password" from the starting intent and acts as the
 * callback of the countdown button.
 */
public class ActivityIDCheck extends ActivityBasic2 implements TimerCallback
{

	/* (non-Javadoc)
	 * @see com.evvirio.mph.ui.widget.TimerCallback#onCountdownTick(int)
	 */
	@Override
	public void onCountdownTick(int remainingTime)
	{
		
	}

	
	
	
	// Private mode
	
	private final int mode = 0;
	
	
	// Input
	
	String phone, password;
	
	
	// Handler
	
	Handler handler;
	
	
	// Components
	
	EditText codeInput;
	
	private Button nextButton;
	
	private StructTimerButton1 verifyCodeButton;
	
	
	// Context
	
	Context context;
	
	
	// Methods...Getters
	
	/**
	 * Get the phone number.
	 * 
	 * @return the phone number.
	 */
	@Override
	public String getPhoneNumber()
	{
		// Null when the starting intent had no "phone" extra.
		return phone;
	}
	
	
	// Methods...Init
	
	private void loadExtrasAndViews()
	{
		context = ActivityIDCheck.this;
		
		// Load extras.
		phone = getIntent().getStringExtra("phone");
		password = getIntent().getStringExtra("password");
		
		// Find components.
		codeInput = (EditText) findViewById(R.id.code);
		nextButton = (Button) findViewById(R.id.next);
		verifyCodeButton = (StructTimerButton1) findViewById(R.id.register_get_verify_code_button);
		// Registers this activity as the button's callback, so it receives countdown ticks and can
		// be asked for the phone number.
		verifyCodeButton.setCallBack(this);
		
		// Bind listeners.
		bindListeners();
	}
	

	/**
	 * The listener receives the activity, giving it access to the entered code and the handler.
	 */
	private void bindListeners()
	{
		// 下一步
		nextButton.setOnClickListener(new IdCheckClickListener(this));
	}
	

	
	// Methods...Others
	
	/**
	 * Judge whether a code is entered.
	 * 
	 * @return true if a code is entered; false otherwise
	 */
	final boolean isCodeEntered()
	{
		// All whitespace is stripped before the check, so blank input counts as nothing entered.
		// For example, " 12 " becomes "12" and counts as entered.
		return codeInput.getText() != null && ! codeInput.getText().toString().replaceAll("\\s", "").equals("");
	}
	

	/**
	 * Initialize the Handler.
	 */
	private void initHandler()
	{
		// Initialize the Handler.
        this.handler = new Handler(new IdCheckHandlerCallback(this));
	}

	
	// Methods Overridden...ActivityBasic2
	
	@Override
	public void addContents()
	{
		// Basic layout parameters.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		// Layout inflater.
		LayoutInflater inflater = LayoutInflater.from(this);
		
		View activityIDCheckLayout = inflater.inflate(R.layout.activity_id_check, null);
		
		// Add content.
		addContentSingleItem(activityIDCheckLayout, lp);
	}

	
	// Methods Overridden...Activity
	
	
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// loadExtrasAndViews looks up views from the activity_id_check layout, so that layout must
		// be attached by then.
		super.onCreate(savedInstanceState);
		
		// Customized action bar.
		mActionBar.setBackgroundColor(Color.TRANSPARENT);
		mActionBar.setLoginStyle();	
		
		mMessageBar.setVisibility(View.GONE);
		mDivider.setVisibility(View.GONE);
		mMessageBar.setVisibility(View.GONE);
		
		mRootView.setBackgroundResource(R.drawable.background_login);
		
		// Load extras and bind views.
		loadExtrasAndViews();
		
		// Initialize the Handler.
        initHandler();
	}
}
