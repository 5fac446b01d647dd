package com.evvirio.mph.appglobal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

/**
 * The app: its context, the logged-in user and the state the screens share.
 */
public class MyApplication extends Application {
	public static Context appContext;
	/** The screen created last */
	public static Activity activity;
	/** A screen that shows pushed states is in front */
	public static boolean activityVisible;
	public static User currentUser;
	public static AppGlobalState globalState;
	/** Today's restricted plate numbers, {"number":[..]} */
	public static String restrictNumberJson = "";
	/** A home screen (FragmentDefaultMain) has made the views its static updates show in */
	public static boolean homeViewsMade;
	/** 1: car query, else driver query */
	public static int queryType;
	private static boolean loggedIn;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		globalState = AppGlobalState.getInstance(this);
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static void setLoggedIn(boolean state) {
		loggedIn = state;
	}

	/** The user from the server's user info, keeping the session and password */
	public static void setUserInfo(String userInfo) {
		try {
			User user = new User(new JSONObject(userInfo));
			if (currentUser != null) {
				user.token = currentUser.token;
				user.password = currentUser.password;
			}
			currentUser = user;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setToken(String token) {
		if (currentUser == null) {
			currentUser = new User(new JSONObject());
		}
		currentUser.token = token;
	}
}
