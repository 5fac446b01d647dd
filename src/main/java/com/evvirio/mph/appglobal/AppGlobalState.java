package com.evvirio.mph.appglobal;

import android.content.Context;

import com.evvirio.mph.pushserver.DataConnectMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
	/** The reminders opened (their built form) */
	private final Set<String> read = new HashSet<String>();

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

	/** The reminders of a type, newest first: the list that later pushes go into */
	public List getReminders(int type) {
		List list = reminders.get(type);
		if (list == null) {
			list = new ArrayList();
			reminders.put(type, list);
		}
		return list;
	}

	/** Keeps a pushed message (weather, restriction, highways, news) first in its type's list */
	public void addMessage(DataConnectMessage message) {
		put(messages, message);
	}

	/** Keeps a pushed reminder first in its type's list; false when it was held already */
	public boolean addReminder(DataConnectMessage message) {
		return put(reminders, message);
	}

	/** The reminder was opened: it no longer counts as unread */
	public void markRead(DataConnectMessage reminder) {
		read.add(reminder.build());
	}

	/** Puts the message first in its type's list, taking out an older copy; false when there was one */
	private static boolean put(Map<Integer, List> map, DataConnectMessage message) {
		List list = map.get(message.getType());
		if (list == null) {
			list = new ArrayList();
			map.put(message.getType(), list);
		}
		boolean held = false;
		for (int i = list.size() - 1; i >= 0; i--) {
			if (((DataConnectMessage) list.get(i)).build().equals(message.build())) {
				list.remove(i);
				held = true;
			}
		}
		list.add(0, message);
		return !held;
	}

	/** The reminders not opened yet */
	public int getReminderCount() {
		int count = 0;
		for (List list : reminders.values()) {
			for (Object reminder : list) {
				if (!read.contains(((DataConnectMessage) reminder).build())) {
					count++;
				}
			}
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
