/*
 * Builds the left slide-out menu: it inflates a layout, wires each menu entry to one click
 * handler, and shows the signed-in user's name and avatar in the header. Clicks are dispatched by
 * view id. Several entries open their screen only when MyApplication reports a logged-in user and
 * otherwise send the user to ActivityMainLoginRegister. refreshUserInfo can be called again by the
 * host to update the header, but it writes to views found in onCreateView, so that must run first.
 * The host activity is cast to MainActivity, which receives fragment switches and some menu
 * actions.
 */
package com.evvirio.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.component.ActivityAbout;
import com.evvirio.mph.component.ActivityFeedBack;
import com.evvirio.mph.component.ActivityFrogetPassWord;
import com.evvirio.mph.component.ActivityModifyInformation;
import com.evvirio.mph.component.ActivityMyLicence;
import com.evvirio.mph.component.ActivityQianDao;
import com.evvirio.mph.component.ActivityStart;
import com.evvirio.traffic.view.RoundedImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftMenuFragment extends Fragment implements
		android.view.View.OnClickListener {

	/**
	 * Menu entry views kept after onCreateView wires them; clicks are told apart by view id rather
	 * than by these fields.
	 */
	private View setBtn;
	private View vehicleBtn;
	private View feedbackBtn;
	private View aboutBtn;
	private TextView nickNameText;
	private RoundedImageView headImageView;
	private View exitBtn;
	private View personalBtn;
	private View voiceBtn;
	private View shareBtn;
	private View qdBtn;
	private Context appContext;

	/**
	 * 切换Fragment
	 * 
	 * @param fragment
	 */
	private void switchContent(Fragment fragment) {
		// getActivity returns null while the fragment is detached, so the switch is skipped then
		// instead of failing on the cast.
		if (getActivity() != null)
			((MainActivity) getActivity()).switchContent(fragment);

	}

	/**
	 * 刷新用户信息
	 */
	public void refreshUserInfo() {
		// If the stored user info has no name, getString throws before anything is set, and the
		// header keeps its previous text and image.
		try {
			if (MyApplication.isLoggedIn()) {
				JSONObject json = MyApplication.currentUser.userInfo;

				nickNameText.setText(json.getString("name"));

				// The avatar is a fixed drawable chosen by login state, not an image taken from
				// the user data.
				headImageView.setImageResource(R.drawable.head_login);
			} else {
				nickNameText.setText("未登录");
				headImageView.setImageResource(R.drawable.head_default);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {

		// Each case either fills in intent, which is started after the switch, or acts directly on
		// the host activity.
		Intent intent = null;
		Fragment newContent = null;
		switch (v.getId()) {

		// Tapping the avatar opens the login screen only for a guest; a logged-in user's tap does
		// nothing.
		case R.id.headImageView:
			if (!MyApplication.isLoggedIn()) {
				intent = new Intent(getActivity(),
						ActivityMainLoginRegister.class);
			}
			break;
		case R.id.personalBtnLayout:
			if (MyApplication.isLoggedIn()) {
				intent = new Intent(getActivity(),
						ActivityModifyInformation.class);
			} else {
				intent = new Intent(getActivity(),
						ActivityMainLoginRegister.class);

			}

			break;
		case R.id.qdBtnLayout:
			if (MyApplication.isLoggedIn()) {
				intent = new Intent(getActivity(), ActivityQianDao.class);
			} else {
				intent = new Intent(getActivity(),
						ActivityMainLoginRegister.class);

			}

			break;
		case R.id.setBtnLayout:
			if (MyApplication.isLoggedIn()) {
				intent = new Intent(getActivity(),
						ActivityFrogetPassWord.class);
			} else {
				intent = new Intent(getActivity(),
						ActivityMainLoginRegister.class);

			}
			break;
		// The vehicle and about entries open their screens without checking login.
		case R.id.vehicleBtnLayout:
			intent = new Intent(getActivity(), ActivityMyLicence.class);
			break;
		case R.id.feedbackBtnLayout:
			if (MyApplication.isLoggedIn()) {
				intent = new Intent(getActivity(), ActivityFeedBack.class);
			} else {
				intent = new Intent(getActivity(),
						ActivityMainLoginRegister.class);

			}
			break;
		case R.id.aboutBtnLayout:
			intent = new Intent(getActivity(), ActivityAbout.class);
			break;
		// This entry calls the host's openLogin directly instead of building an intent.
		case R.id.voiceBtnLayout:
			((MainActivity) getActivity()).openLogin();
			break;
		// For a logged-in user the share entry asks the host to refresh user info; guests go to
		// the login screen.
		case R.id.shareBtnLayout:
			if (MyApplication.isLoggedIn()) {
				((MainActivity) getActivity()).refreshUserInfo();
			} else {
				intent = new Intent(getActivity(),
						ActivityMainLoginRegister.class);
			}
			break;
		// When logged in, the exit entry triggers ActivityStart.requestStaticData; for guests it
		// does nothing.
		case R.id.exitBtnLayout:
			if (MyApplication.isLoggedIn()) {
				ActivityStart.requestStaticData();
			}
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
		// attachToRoot is false, so the fragment manager, not the inflater, adds the view to
		// container.
		View view = inflater.inflate(
				R.layout.activity_traffic_main_left_fragment, container, false);
		appContext = getActivity().getApplicationContext();
		headImageView = (RoundedImageView) view
				.findViewById(R.id.headImageView);
		headImageView.setOnClickListener(this);

		nickNameText = (TextView) view.findViewById(R.id.nickNameTextView);

		personalBtn = view.findViewById(R.id.personalBtnLayout);
		personalBtn.setOnClickListener(this);

		setBtn = view.findViewById(R.id.setBtnLayout);
		setBtn.setOnClickListener(this);

		vehicleBtn = view.findViewById(R.id.vehicleBtnLayout);
		vehicleBtn.setOnClickListener(this);

		feedbackBtn = view.findViewById(R.id.feedbackBtnLayout);
		feedbackBtn.setOnClickListener(this);

		aboutBtn = view.findViewById(R.id.aboutBtnLayout);
		aboutBtn.setOnClickListener(this);

		exitBtn = view.findViewById(R.id.exitBtnLayout);
		exitBtn.setOnClickListener(this);

		voiceBtn = view.findViewById(R.id.voiceBtnLayout);
		voiceBtn.setOnClickListener(this);

		qdBtn = view.findViewById(R.id.qdBtnLayout);
		qdBtn.setOnClickListener(this);

		shareBtn = view.findViewById(R.id.shareBtnLayout);
		shareBtn.setOnClickListener(this);

		// The header is filled after nickNameText and headImageView are assigned, because
		// refreshUserInfo writes to both.
		refreshUserInfo();
		return view;
	}
}
