package com.evvirio.mph.appglobal;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app holds while it runs: the pushed messages and reminders by type, and the
 * addresses and past queries of the bus-route search.
 */
public class AppGlobalState {
	private static AppGlobalState instance;

	private final Map<Integer, List> messages = new HashMap<Integer, List>();
	private final Map<Integer, List> reminders = new HashMap<Integer, List>();
	private final List recordList = new ArrayList();
	private final List addressList = new ArrayList();

	public static synchronized AppGlobalState getInstance(Context context) {
		if (instance == null) {
			instance = new AppGlobalState();
		}
		return instance;
	}

	/** The messages of a type, newest first; null when none came */
	public List getMessages(int type) {
		return messages.get(type);
	}

	public List getReminders(int type) {
		return reminders.get(type);
	}

	public int getReminderCount() {
		int count = 0;
		for (List list : reminders.values()) {
			count += list.size();
		}
		return count;
	}

	public List getRecordList() {
		return recordList;
	}

	public List getAddressList() {
		return addressList;
	}

	/** The query of the restriction page: the user */
	public String getParams() {
		return MyApplication.currentUser != null ? "userId=" + MyApplication.currentUser.getUserId() : "";
	}
}
