/*
 * Turns a tap on a home grid tile into the screen it opens, choosing the branch by comparing the
 * tile's displayed title with string resources. Native screens get a plain intent; server pages
 * get a WebViewBaseActivity2 or ActivityHomeLife intent whose URL is built from the configured
 * host, the current user's id, the device's machine id and the app version. Tiles that need an
 * account send logged-out users to ActivityMainLoginRegister. When no branch sets an intent,
 * nothing is started.
 */
package com.evvirio.traffic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.component.ActivityCurrentNews;
import com.evvirio.mph.component.ActivityExchange;
import com.evvirio.mph.component.ActivityNavi;
import com.evvirio.mph.component.ActivityQueryCircuit;
import com.evvirio.mph.component.ActivityTripCaution;
import com.evvirio.mph.util.DeviceUtils;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class HomeGridItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentDefaultMain fragment;

	HomeGridItemClickListener(FragmentDefaultMain fragment) {
		this.fragment = fragment;
	}

	/**
	 * Matching on the visible title means a tile's text and its string resource must stay
	 * identical; a title that matches none of the branches leaves i null and the tap does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 调试用代码，默认关闭
		boolean isDebug = false;
		if (isDebug) {
			Bitmap bmp = null;
			if (bmp != null) {
				ByteArrayOutputStream baos = null;
				try {
					baos = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					baos.flush();
					baos.close();
					byte[] byteArray = baos.toByteArray();
					String imageBASE64 = Base64
							.encodeToString(byteArray, Base64.DEFAULT);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (baos != null) {
						try {
							baos.flush();
							baos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		Intent i = null;
		// Each tile view must hold a TextView with id tv_title, as MainGridAdapter fills it;
		// without it this lookup or cast fails.
		String itemTitle = ((TextView) view.findViewById(R.id.tv_title)).getText()
				.toString();
		// getString runs for each branch on every tap, so the comparison follows the strings of
		// the current locale.
		if (fragment.getString(R.string.home_my_licence).equals(itemTitle)) {
			// Logged-out users go to the login/register entry instead; FLAG_ACTIVITY_NEW_TASK is
			// set here, in the illegal-record and move-car gates and for navigation, but not in
			// the exchange and life gates.
			if (!MyApplication.isLoggedIn()) {
				i = new Intent(fragment.getActivity(), ActivityMainLoginRegister.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				// Logged in but with no user object: a short expiry toast replaces the screen and
				// i stays null.
				if (MyApplication.currentUser != null) {
					String method = "linkMyCarAndDriver";
					String userId = MyApplication.currentUser.getUserId();
					// Every ui3.do tile builds the same query: method, userId, the fixed id=appid
					// and flag=0, then mdaicehni, ver and t=a. For user 1001 this gives host +
					// /mpc/ui3.do?method=linkMyCarAndDriver&userId=1001&id=appid&flag=0&mdaicehni=<machine
					// id>&ver=<version name>&t=a.
					String url = StringTable.get("host") + "/mpc/ui3.do?method=" + method + "&userId="
							+ userId + "&id=appid&flag=0";
					
					url += "&mdaicehni="+DeviceUtils.getMachineId(fragment.mContext);
					url+="&ver="+DeviceUtils.getVersionName(fragment.mContext);
					url+="&t=a";
					// In every web branch the exitFlag extra repeats the method name, and title is
					// passed as a string resource id, an int, not as text.
					i = new Intent(fragment.getActivity(), WebViewBaseActivity2.class);
					i.putExtra("url", url);
					i.putExtra("exitFlag", "linkMyCarAndDriver");
					i.putExtra("title", R.string.lab_activity_my_licence);
				} else {
					Toast.makeText(fragment.mContext, "已过期，请重新登录", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (fragment.getString(R.string.home_trac_illegal).equals(itemTitle)) {
			if (!MyApplication.isLoggedIn()) {
				i = new Intent(fragment.getActivity(), ActivityMainLoginRegister.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				if (MyApplication.currentUser != null) {
					String method = "linkJtwfcx";
					String userId = MyApplication.currentUser.getUserId();
					String url = StringTable.get("host") + "/mpc/ui3.do?method=" + method + "&userId="
							+ userId + "&id=appid&flag=0";
					
					url += "&mdaicehni="+DeviceUtils.getMachineId(fragment.mContext);
					url+="&ver="+DeviceUtils.getVersionName(fragment.mContext);
					url+="&t=a";
					
					i = new Intent(fragment.getActivity(), WebViewBaseActivity2.class);
					i.putExtra("url", url);
					i.putExtra("exitFlag", "linkJtwfcx");
					i.putExtra("title",
							R.string.lab_activity_car_illegal_query_sun);
				} else {
					Toast.makeText(fragment.mContext, "已过期，请重新登录", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else if (fragment.getString(R.string.home_query_road_surface).equals(
				itemTitle)) {
			// From here up to the news tile the branches have no login gate and read the user id
			// straight from currentUser, so they expect a user to be set.
			String method = "linkLkxx";
			String userId = MyApplication.currentUser.getUserId();
			String url = StringTable.get("host") + "/mpc/ui3.do?method=" + method + "&userId=" + userId
					+ "&id=appid&flag=0";
			
			url += "&mdaicehni="+DeviceUtils.getMachineId(fragment.mContext);
			url+="&ver="+DeviceUtils.getVersionName(fragment.mContext);
			url+="&t=a";
			
			i = new Intent(fragment.getActivity(), WebViewBaseActivity2.class);
			i.putExtra("url", url);
			i.putExtra("exitFlag", "linkLkxx");
			i.putExtra("title", R.string.lab_activity_road_status);
		} else if (fragment.getString(R.string.home_pay).equals(itemTitle)) {
			String method = "linkCjjf";
			String userId = MyApplication.currentUser.getUserId();
			String url = StringTable.get("host") + "/mpc/ui3.do?method=" + method + "&userId="
					+ userId + "&id=appid&flag=0";
			
			url += "&mdaicehni="+DeviceUtils.getMachineId(fragment.mContext);
			url+="&ver="+DeviceUtils.getVersionName(fragment.mContext);
			url+="&t=a";
			
			i = new Intent(fragment.getActivity(), WebViewBaseActivity2.class);
			i.putExtra("url", url);
			i.putExtra("exitFlag", "linkCjjf");
			i.putExtra("title", R.string.lab_adjudication);
		} else if (fragment.getString(R.string.home_restrict_number).equals(
				itemTitle)) {
			String method = "linkXxxh";
			String userId = MyApplication.currentUser.getUserId();
			String url = StringTable.get("host") + "/mpc/ui3.do?method=" + method + "&userId="
					+ userId + "&id=appid&flag=0";
			
			url += "&mdaicehni="+DeviceUtils.getMachineId(fragment.mContext);
			url+="&ver="+DeviceUtils.getVersionName(fragment.mContext);
			url+="&t=a";
			i = new Intent(fragment.getActivity(), WebViewBaseActivity2.class);
			i.putExtra("url", url);
			i.putExtra("exitFlag", "linkXxxh");
			i.putExtra("title", R.string.lab_activity_restrict);
		} else if (fragment.getString(R.string.home_online_manage_car).equals(
				itemTitle)) {
			String method = "linkZscgs";
			String userId = MyApplication.currentUser.getUserId();
			String url = StringTable.get("host") + "/mpc/ui3.do?method=" + method + "&userId="
					+ userId + "&id=appid&flag=0";
			
			url += "&mdaicehni="+DeviceUtils.getMachineId(fragment.mContext);
			url+="&ver="+DeviceUtils.getVersionName(fragment.mContext);
			url+="&t=a";
			i = new Intent(fragment.getActivity(), WebViewBaseActivity2.class);
			i.putExtra("url", url);
			i.putExtra("exitFlag", "linkZscgs");
			i.putExtra("title", R.string.lab_activity_online_manage_car);
		} else if (fragment.getString(R.string.home_current_news).equals(itemTitle)) {
			// Native screens such as news, circuit query and trip caution need no URL or extras.
			i = new Intent(fragment.getActivity(), ActivityCurrentNews.class);

		} else if (fragment.getString(R.string.home_move_car_help).equals(itemTitle)) {
			// Move-car help is gated like the licence tile.
			if (!MyApplication.isLoggedIn()) {
				i = new Intent(fragment.getActivity(), ActivityMainLoginRegister.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				if (MyApplication.currentUser != null) {
					String method = "linkYcqz";
					String userId = MyApplication.currentUser.getUserId();
					String url = StringTable.get("host") + "/mpc/ui3.do?method=" + method + "&userId="
							+ userId + "&id=appid&flag=0";
					
					url += "&mdaicehni="+DeviceUtils.getMachineId(fragment.mContext);
					url+="&ver="+DeviceUtils.getVersionName(fragment.mContext);
					url+="&t=a";
					i = new Intent(fragment.getActivity(), WebViewBaseActivity2.class);
					i.putExtra("url", url);
					i.putExtra("exitFlag", "linkYcqz");
					i.putExtra("title", R.string.lab_activity_move_car);
				} else {
					Toast.makeText(fragment.mContext, "已过期，请重新登录", Toast.LENGTH_SHORT).show();
				}
			}

		} else if (fragment.getString(R.string.home_query_circuit).equals(itemTitle)) {
			i = new Intent(fragment.getActivity(), ActivityQueryCircuit.class);
		} else if (fragment.getString(R.string.home_query_navi).equals(itemTitle)) {
			// Navigation is the only native screen in this listener that sets
			// FLAG_ACTIVITY_NEW_TASK.
			i = new Intent(fragment.getActivity(), ActivityNavi.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (fragment.getString(R.string.home_award_quiz).equals(itemTitle)) {
			// Award quiz and the knowledge tile follow the ungated URL pattern, each with its own
			// method.
			String method = "linkYjwd";
			String userId = MyApplication.currentUser.getUserId();
			String url = StringTable.get("host") + "/mpc/ui3.do?method=" + method + "&userId="
					+ userId + "&id=appid&flag=0";
			
			url += "&mdaicehni="+DeviceUtils.getMachineId(fragment.mContext);
			url+="&ver="+DeviceUtils.getVersionName(fragment.mContext);
			url+="&t=a";
			
			i = new Intent(fragment.getActivity(), WebViewBaseActivity2.class);
			i.putExtra("url", url);
			i.putExtra("exitFlag", "linkYjwd");
			i.putExtra("title", R.string.lab_activity_award_quiz);
		} else if (fragment.getString(R.string.home_konw_all).equals(itemTitle)) {
			String method = "linkJkxx";
			String userId = MyApplication.currentUser.getUserId();
			String url = StringTable.get("host") + "/mpc/ui3.do?method=" + method + "&userId="
					+ userId + "&id=appid&flag=0";

			url += "&mdaicehni="+DeviceUtils.getMachineId(fragment.mContext);
			url+="&ver="+DeviceUtils.getVersionName(fragment.mContext);
			url+="&t=a";
			i = new Intent(fragment.getActivity(), WebViewBaseActivity2.class);
			i.putExtra("url", url);
			i.putExtra("exitFlag", "linkJkxx");
			i.putExtra("title", R.string.lab_activity_konw_all);
		} else if (fragment.getString(R.string.home_trip_caution).equals(itemTitle)) {
			i = new Intent(fragment.getActivity(), ActivityTripCaution.class);
		} else if (fragment.getString(R.string.home_exchange).equals(itemTitle)) {
			// Exchange needs a login but opens a native screen; its login intent carries no task
			// flag.
			if (MyApplication.isLoggedIn()) {
				i = new Intent(fragment.getActivity(), ActivityExchange.class);
			}
			else {
				i = new Intent(fragment.getActivity(), ActivityMainLoginRegister.class);
			}
		} else if (fragment.getString(R.string.home_life).equals(itemTitle)) {
			if (MyApplication.isLoggedIn()) {
				String userId = MyApplication.currentUser.getUserId();
				// The life tile builds a different query: method, flag and id come first, it adds
				// os=android and submenu=jiaoguan, puts userId last and ends with ver, without
				// t=a, and it opens ActivityHomeLife.
				String url = StringTable.get("host") + "/mpc/ui3.do?method="
						+"linkLifetransformationMain&flag=0&id=appid&os=android"
						+"&submenu=jiaoguan"+"&userId="+userId;
				url += "&mdaicehni="+DeviceUtils.getMachineId(fragment.mContext);
				url+="&ver="+DeviceUtils.getVersionName(fragment.mContext);
				i = new Intent(fragment.getActivity(), ActivityHomeLife.class);
				i.putExtra("url", url);
				i.putExtra("exitFlag", "linkLifetransformationMain");
				i.putExtra("title", R.string.home_life);
			}
			else {
				i = new Intent(fragment.getActivity(), ActivityMainLoginRegister.class);
			}
		}
		// i is null when the title matched nothing or the expiry toast was shown, so nothing
		// starts then.
		if (i != null)
			fragment.startActivity(i);
	}
}
