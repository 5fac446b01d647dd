/*
 * Builds the right slide-out menu of six reminder entries and opens the matching reminder screen
 * on click. Each entry maps to a fixed index from 0 to 5 in the homereminderlistview typed array.
 * That element is itself a typed array, and its item at index 4 gives the integer passed to the
 * screen as the "type" extra. The management, move-car and illegal entries require a login and
 * otherwise open ActivityMainLoginRegister. reminderTypes is loaded at the end of onCreateView, so
 * clicks depend on the view having been created.
 */
package com.evvirio.traffic.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.component.ActivityReminder;
import com.evvirio.mph.component.ActivityReminderSub;

public class RightMenuFragment extends Fragment implements
		android.view.View.OnClickListener {

	private View managementBtn;// 交连管理
	private View warningBtn;// 交通警示
	private View propagandizeBtn;// 法律宣传
	private View moveCarBtn;// 挪车提醒
	private View illegalBtn;// 违章查询
	private View warmPromptBtn;// 交通提示

	/**
	 * Loaded in onCreateView and indexed by entry position in onClick.
	 */
	private TypedArray reminderTypes;// 提醒类型

	/**
	 * 加载提醒类型列表
	 */
	private void loadReminderTypes() {
		// Each call obtains a new TypedArray and replaces the previous reference, so re-creating
		// the view reloads it.
		reminderTypes = getResources().obtainTypedArray(
				R.array.homereminderlistview);
	}

	/**
	 * 切换Fragment
	 * 
	 * @param fragment
	 */
	private void switchContent(Fragment fragment) {
		if (getActivity() != null)
			((MainActivity) getActivity()).switchContent(fragment);
	}

	@Override
	public void onClick(View v) {

		Intent intent = null;
		Fragment newContent = null;
		switch (v.getId()) {
		// Index 0 is the only entry that opens ActivityReminderSub rather than ActivityReminder.
		case R.id.managementBtnLayout:
			if (!MyApplication.isLoggedIn()) {
				intent = new Intent(getActivity(),
						ActivityMainLoginRegister.class);
				// The login intent carries FLAG_ACTIVITY_NEW_TASK; intents that open reminder
				// screens do not set it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				intent = new Intent(getActivity(), ActivityReminderSub.class);

				// getResourceId(0, -1) yields the id of this entry's nested array, and getInt(4,
				// -1) reads its fifth item, with -1 sent as the type if that item is missing; for
				// example, if that item holds 7, the screen receives type 7. The nested array is
				// recycled at once because only this one value is needed.
				TypedArray reminder = getResources().obtainTypedArray(
						reminderTypes.getResourceId(0, -1));

				int titleType = reminder.getInt(4, -1);
				reminder.recycle();
				intent.putExtra("type", titleType);
			}
			break;
		// The warning, propaganda and warm-prompt entries (indices 1, 2 and 5) need no login.
		case R.id.warningBtnLayout:
			intent = new Intent(getActivity(), ActivityReminder.class);

			TypedArray reminder = getResources().obtainTypedArray(
					reminderTypes.getResourceId(1, -1));

			int titleType = reminder.getInt(4, -1);
			reminder.recycle();
			intent.putExtra("type", titleType);
			break;
		case R.id.propagandizeBtnLayout:
			intent = new Intent(getActivity(), ActivityReminder.class);

			TypedArray reminder2 = getResources().obtainTypedArray(
					reminderTypes.getResourceId(2, -1));

			int titleType2 = reminder2.getInt(4, -1);
			reminder2.recycle();
			intent.putExtra("type", titleType2);
			break;
		// Move-car uses index 3 and illegal query uses index 4; both are gated behind login like
		// the management entry.
		case R.id.moveCarBtnLayout:
			if (!MyApplication.isLoggedIn()) {
				intent = new Intent(getActivity(),
						ActivityMainLoginRegister.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				intent = new Intent(getActivity(), ActivityReminder.class);

				TypedArray reminder3 = getResources().obtainTypedArray(
						reminderTypes.getResourceId(3, -1));

				int titleType3 = reminder3.getInt(4, -1);
				reminder3.recycle();
				intent.putExtra("type", titleType3);
			}
			break;
		case R.id.illegalBtnLayout:
			if (!MyApplication.isLoggedIn()) {
				intent = new Intent(getActivity(),
						ActivityMainLoginRegister.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				intent = new Intent(getActivity(), ActivityReminder.class);

				TypedArray reminder4 = getResources().obtainTypedArray(
						reminderTypes.getResourceId(4, -1));

				int titleType4 = reminder4.getInt(4, -1);
				reminder4.recycle();
				intent.putExtra("type", titleType4);
			}
			break;

		case R.id.warmPromptBtnLayout:
			intent = new Intent(getActivity(), ActivityReminder.class);

			TypedArray reminder5 = getResources().obtainTypedArray(
					reminderTypes.getResourceId(5, -1));

			int titleType5 = reminder5.getInt(4, -1);
			reminder5.recycle();
			intent.putExtra("type", titleType5);
			break;
		}

		if (newContent != null)
			switchContent(newContent);
		if (intent != null)
			startActivity(intent);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false, so the fragment manager attaches the inflated layout.
		View view = inflater.inflate(
				R.layout.activity_traffic_main_rigth_fragment, container, false);

		managementBtn = view.findViewById(R.id.managementBtnLayout);
		managementBtn.setOnClickListener(this);

		warningBtn = view.findViewById(R.id.warningBtnLayout);
		warningBtn.setOnClickListener(this);

		propagandizeBtn = view.findViewById(R.id.propagandizeBtnLayout);
		propagandizeBtn.setOnClickListener(this);

		moveCarBtn = view.findViewById(R.id.moveCarBtnLayout);
		moveCarBtn.setOnClickListener(this);

		illegalBtn = view.findViewById(R.id.illegalBtnLayout);
		illegalBtn.setOnClickListener(this);

		warmPromptBtn = view.findViewById(R.id.warmPromptBtnLayout);
		warmPromptBtn.setOnClickListener(this);

		// 加载提醒类型列表
		loadReminderTypes();

		return view;
	}
}
