/*
 * Builds the app's home screen: a navigation bar of three buttons above three full-size content
 * parts that share one container, with only one part visible at a time. onCreate creates the
 * handler and receiver first, then the buttons, then the parts, each of which is given the shared
 * handler. It then shows the home part and registers the receiver for two broadcast actions.
 * Clicks are routed by view id to a show method that recolours the buttons and switches part
 * visibility. Every resume refreshes the reminder and home parts and the reminder button's count
 * badge, and onDestroy unregisters the receiver.
 */
package com.evvirio.mph.component;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.ui.home.NavigationButton;
import com.evvirio.mph.ui.home.UIHomeHomePart;
import com.evvirio.mph.ui.home.UIHomeMinePart;
import com.evvirio.mph.ui.home.UIHomeReminderPart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import common.config.text.StringTable;

public class ActivityHome extends ActivityBasic1 implements
		View.OnClickListener
{
	
	// Properties
	
	private HomeReceiver homeReceiver;//广播注册
	
	public boolean needsRefresh = true;
	
	
	// ...Handler
	
	public HomeHandler homeHandler;
	
	
	// ...Components
	
	NavigationButton reminderButton, homeButton, mineButton;
	
	UIHomeReminderPart reminderPart;
	
	UIHomeHomePart homePart;
	
	UIHomeMinePart minePart;
	
	
	
	
	// Methods
	
	private View addNavButton( LayoutInflater inflater, LinearLayout.LayoutParams lp, int imageResourceId, int textResourceId, int id )
	{
		// Inflates a new button with no parent, so the params passed to addView decide its size.
		// It is appended to the bar in call order, and its id is the value onClick later switches
		// on.
		NavigationButton navButton = (NavigationButton) inflater.inflate(R.layout.activity_basic_nav_button_sun, null);
		navButton.setImage(imageResourceId);
		navButton.setText(textResourceId);
		navButton.setId(id);
		
		navigationBar.addView(navButton, lp);
		
		navButton.setOnClickListener(this);
		
		return navButton;
	}
	

	/**
	 * Parts are inflated without a parent and added with shared MATCH_PARENT params to a
	 * RelativeLayout, so they sit on top of each other and only visibility decides which one
	 * shows. The id is set before the part is added.
	 */
	private View addPart( LayoutInflater inflater, RelativeLayout.LayoutParams lp, int layoutId, int id )
	{
		ViewGroup part = (ViewGroup) inflater.inflate(layoutId, null);
		part.setId(id);
		content.addView(part, lp);
		return part;
	}
	
	
	/**
	 * homeReceiver must already exist, which onCreate ensures by constructing it before this call.
	 * It listens for the two actions looked up from StringTable until onDestroy unregisters it.
	 */
	private void registerReceivers()
	{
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
		
		IntentFilter broadcastFilter = new IntentFilter();
		broadcastFilter.addAction(StringTable.get("t"));
		broadcastFilter.addAction(StringTable.get("o"));
		
		registerReceiver(homeReceiver, broadcastFilter);
	}
	
	/**
	 * Parts are added in the order home, mine, reminder with ids 11, 3 and 2. Each one needs
	 * homeHandler, so the handler must be created before this runs. Each cast requires the
	 * layout's root view to be the matching part class, or a ClassCastException is thrown.
	 */
	private void initParts()
	{
		// Basic layout properties
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		// Get inflater
		LayoutInflater inflater = LayoutInflater.from(this);
		
		// ...UIHomeHomePart
		homePart = (UIHomeHomePart) addPart(
				inflater
				, lp
				, R.layout.activity_home_home_part
				, 11);
		
		// ...UIHomeMinePart
		minePart = (UIHomeMinePart) addPart(
				inflater
				, lp
				, R.layout.activity_home_mine_part
				, 3);
		
		// ...UIHomeReminderPart
		reminderPart = (UIHomeReminderPart) addPart(
				inflater
				, lp
				, R.layout.activity_home_reminder_part
				, 2);
		
		// Attach handler
		homePart.setHandler(homeHandler);
		minePart.setHandler(homeHandler);
		reminderPart.setHandler(homeHandler);
	}
	
	/**
	 * Buttons are created left to right as reminder (id 2), home (id 1) and mine (id 3). The
	 * shared params give each of them a layout weight of 1.
	 */
	private void initNavButtons()
	{
		// Basic layout properties
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
				1f );
		
		// Inflater
		LayoutInflater inflater = LayoutInflater.from(this);
		
		// ...Reminder button
		reminderButton = (NavigationButton) addNavButton(
				inflater
				, lp
				, R.drawable.navigation_button_reminder
				, R.string.navigation_reminder
				, 2);
		
		// ...Home button
		homeButton = (NavigationButton) addNavButton(
				inflater
				, lp
				, R.drawable.navigation_button_home
				, R.string.navigation_home
				, 1);
		
		// ...Mine button
		mineButton = (NavigationButton) addNavButton(
				inflater
				, lp
				, R.drawable.navigation_button_mine
				, R.string.navigation_mine
				, 3 );
	}
	
	/**
	 * Each show method gives its own button the pressed colour and the other two the default
	 * colour. It then makes its part VISIBLE and the others INVISIBLE, so hidden parts keep their
	 * place in the layout. Buttons and parts must already exist when it runs.
	 */
	private void showReminderPart()
	{
		// Set UIs
		mineButton.setBackgroundColor(getResources().getColor(R.color.navigation_button_background_default_color_sun));
		homeButton.setBackgroundColor(getResources().getColor(R.color.navigation_button_background_default_color_sun));
		reminderButton.setBackgroundColor(getResources().getColor(R.color.navigation_button_background_pressed_color_sun));
				
		homePart.setVisibility(View.INVISIBLE);
		minePart.setVisibility(View.INVISIBLE);
		reminderPart.setVisibility(View.VISIBLE);
	}
	
	private void showMinePart()
	{
		// Set UIs
		mineButton.setBackgroundColor(getResources().getColor(R.color.navigation_button_background_pressed_color_sun));
		homeButton.setBackgroundColor(getResources().getColor(R.color.navigation_button_background_default_color_sun));
		reminderButton.setBackgroundColor(getResources().getColor(R.color.navigation_button_background_default_color_sun));
		
		homePart.setVisibility(View.INVISIBLE);
		minePart.setVisibility(View.VISIBLE);
		reminderPart.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Unlike the other two show methods, this one also shows the message bar, and only while no
	 * user is logged in.
	 */
	private void showHomePart()
	{
		// Set UIs
		setMessageBarVisible( !MyApplication.isLoggedIn() );
				
		mineButton.setBackgroundColor(getResources().getColor(R.color.navigation_button_background_default_color_sun));
		homeButton.setBackgroundColor(getResources().getColor(R.color.navigation_button_background_pressed_color_sun));
		reminderButton.setBackgroundColor(getResources().getColor(R.color.navigation_button_background_default_color_sun));
		
		homePart.setVisibility(View.VISIBLE);
		minePart.setVisibility(View.INVISIBLE);
		reminderPart.setVisibility(View.INVISIBLE);
	}

	/**
	 * The null checks let this run before initNavButtons or initParts have set the fields; any
	 * missing pieces are skipped. The badge count comes from AppGlobalState. A count of 0 hides
	 * the number, and any other value, for example 4, is shown as 4 through setNum.
	 */
	final void refreshBadges()
	{
		// Reminder
		if ( reminderPart != null )
		{
			reminderPart.refresh();
		}
		
		if ( reminderButton != null )
		{
			int badges = AppGlobalState.getInstance(this).getReminderCount();
			if ( badges == 0 )
			{
				reminderButton.hideNum();
			}
			else
			{
				reminderButton.setNum(badges);
			}
		}
		
		// Home
		if ( homePart != null )
		{
			homePart.refresh();
		}
	}
	
	
	// Methods Overridden...Listeners
	
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view)
	{
		// Ids match those given in initNavButtons: 2 is reminder, 1 is home and 3 is mine. Only
		// the nav buttons register this listener, and any other id falls to the default case and
		// is ignored.
		switch(view.getId())
		{
		case 2:
			showReminderPart();
			break;
		case 1:
			showHomePart();
			break;
		case 3:
			showMinePart();
			break;
		default:
			break;
		}
	}
	
	
	// Methods Overridden...Activity/Android/***
	
	
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		// Initialize handler
		homeHandler = new HomeHandler(this);
		// The handler must exist before initParts passes it to the parts, and the receiver must
		// exist before registerReceivers registers it.
		homeReceiver = new HomeReceiver( this );
		
		// Set the window to display a menu. 
		try
		{
			// The constant is looked up by reflection, and getInt(null) reads it as a static
			// field. If the running platform lacks the field, NoSuchFieldException is caught and
			// logged, and the window keeps its default flags.
			Field flagNeedsMenuKeyField = WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY");
			int flagNeedsMenuKey = flagNeedsMenuKeyField.getInt(null);
			getWindow().addFlags(flagNeedsMenuKey);
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}

		// Init nav-buttons
		initNavButtons();
		
		// Init parts
		initParts();
		
		// Show default part
		showHomePart();
		
		// Register receivers
		registerReceivers();
		
		DeviceUtils.initialize( ActivityHome.this );
		
		// Send record
		sendRecord(OPERATION_INTO_SOFEWARE);
	}

	
	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if ( homeReceiver != null )
		{
			unregisterReceiver( homeReceiver );
		}
	}
	
	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		// Runs on every return to the foreground, including the first one straight after onCreate,
		// and before the superclass's onResume.
		refreshBadges();	
		
		super.onResume();
	}
	
	

}
