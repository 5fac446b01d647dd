/*
 * Builds the home screen fragment: a paged grid of feature shortcuts, a weather panel, a
 * traffic-restriction panel and an embedded web view. onCreateView inflates the layout and splits
 * the shortcut list into pages of six. Each page is a three-column GridView added to the
 * ScrollLayout, which the page indicator and DataLoading are bound to. It then caches the widgets
 * in fields and loads the web page. onResume refreshes the weather from a stored message and the
 * restriction numbers from the application, requests user info and reloads the web page. The
 * static update methods write into static view fields, so they can only work once onCreateView has
 * assigned them.
 */
package com.evvirio.traffic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.WeatherIconRes;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.component.ActivityStart;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.pushserver.DataConnectMessage;
import com.evvirio.traffic.adapter.MainGridAdapter;
import com.evvirio.traffic.bean.MainGridItem;
import com.evvirio.traffic.view.PageControlView;
import com.evvirio.traffic.view.ScrollLayout;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import common.config.text.StringTable;

public class FragmentDefaultMain extends Fragment {
	private ScrollLayout mScrollLayout;
	private PageControlView pageControl;
	private DataLoading dataLoad;
	/**
	 * Static so that the static update and updateTrafficRule methods can reach them; every
	 * instance shares them, so the most recent onCreateView decides which views get updated.
	 */
	private static TextView max_temperature, min_temperature, today, carwash,
			pmIndex, dressing;
	private static ImageView weather_ioc;
	Context mContext;
	private TextView sign_in;
	private static TextView traffic_rule2, traffic_rule1;
	private static LinearLayout traffic_rule2p, traffic_rule1p;
	/**
	 * A float, so the page count division is not integer division that would drop the partial last
	 * page.
	 */
	private final static float APP_PAGE_SIZE = 6.0f;
	WebView main_web_ad;
	private List connectMessages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("FragmentDefaultMain onCreate");
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View basicView = inflater.inflate(
				R.layout.activity_traffic_home_page, container, false);
		mContext = getActivity().getApplicationContext();
		dataLoad = new DataLoading(this);
		mScrollLayout = (ScrollLayout) basicView
				.findViewById(R.id.ScrollLayoutTest);

		// 每页一个三列的 GridView
		List data = getData();
		// With the 14 items from getData, 14 / 6.0 = 2.33, which rounds up to 3 pages. Each
		// adapter gets the whole list plus its page index.
		int pageCount = (int) Math.ceil(data.size() / APP_PAGE_SIZE);
		for (int i = 0; i < pageCount; i++) {
			GridView appPage = new GridView(mContext);
			appPage.setAdapter(new MainGridAdapter(mContext, data, i));
			appPage.setNumColumns(3);
			// The listener field is set when the fragment is constructed, so it is already
			// assigned here even though it is declared further down.
			appPage.setOnItemClickListener(listener);
			mScrollLayout.addView(appPage);
		}

		pageControl = (PageControlView) basicView
				.findViewById(R.id.pageControl);
		pageControl.bindScrollLayout(mScrollLayout);
		dataLoad.bindScrollViewGroup(mScrollLayout);
		max_temperature = (TextView) basicView
				.findViewById(R.id.max_temperature);
		min_temperature = (TextView) basicView
				.findViewById(R.id.min_temperature);
		today = (TextView) basicView.findViewById(R.id.today);
		carwash = (TextView) basicView.findViewById(R.id.carwash);
		pmIndex = (TextView) basicView.findViewById(R.id.pm25);
		dressing = (TextView) basicView.findViewById(R.id.dressing);
		traffic_rule1 = (TextView) basicView.findViewById(R.id.traffic_rule1);
		traffic_rule2 = (TextView) basicView.findViewById(R.id.traffic_rule2);
		traffic_rule2p = (LinearLayout) basicView
				.findViewById(R.id.traffic_rule2p);
		traffic_rule1p = (LinearLayout) basicView
				.findViewById(R.id.traffic_rule1p);
		weather_ioc = (ImageView) basicView.findViewById(R.id.weather_ioc);
		main_web_ad = (WebView) basicView.findViewById(R.id.main_web_ad);
		// 设置WebView背景颜色
		main_web_ad.setBackgroundColor(0);
		// Renders the web view in software, so it draws without hardware acceleration over the
		// transparent background set above.
		main_web_ad.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		sign_in = (TextView) basicView.findViewById(R.id.sign_in);
		initListener();
		
		// The user id stays empty when nobody is logged in, so the URL is still built, just with
		// no id before the machine id parameter.
		String userId = "";
		if (MyApplication.currentUser != null) {
			userId = MyApplication.currentUser.getUserId();
		}
		String url = StringTable.get("ji") + userId + "&machineId="
				+ DeviceUtils.getMachineId(getActivity().getApplicationContext());
		showWebView(url);
		return basicView;
	}
	
	
	@Override
	public void onResume() {
		System.out.println("FragmentDefaultMain onResume");
		// Refreshes the weather and restriction panels every time the fragment returns to the
		// foreground, not only on first creation.
		getWeatherInfo();
		ActivityStart.sendUserInfoRequest();
		
		String userId = "";
		if (MyApplication.currentUser != null) {
			userId = MyApplication.currentUser.getUserId();
		}
		String url = StringTable.get("ji") + userId + "&machineId="
				+ DeviceUtils.getMachineId(getActivity().getApplicationContext());
		showWebView(url);
		
		super.onResume();
	}

	private void initListener() {
		sign_in.setOnClickListener(new SignInClickListener(this));
	}

	private List getData() {
		List<MainGridItem> gridList = new ArrayList<MainGridItem>();
		MainGridItem mgiMyCar = new MainGridItem();
		mgiMyCar.setIconRes(R.drawable.traffic__main_car_license);
		mgiMyCar.setTitleRes(R.string.home_my_licence);
		MainGridItem mgiIllegal = new MainGridItem();
		mgiIllegal.setIconRes(R.drawable.traffic_main_search);
		mgiIllegal.setTitleRes(R.string.home_trac_illegal);
		MainGridItem mgiRoadSurface = new MainGridItem();
		mgiRoadSurface
				.setIconRes(R.drawable.traffic_main_traffic_information);
		mgiRoadSurface.setTitleRes(R.string.home_query_road_surface);
		MainGridItem mgiPay = new MainGridItem();
		mgiPay.setIconRes(R.drawable.traffic_main_award_payment);
		mgiPay.setTitleRes(R.string.home_pay);
		MainGridItem mgiRestrict = new MainGridItem();
		mgiRestrict
				.setIconRes(R.drawable.traffic_main_limited_number_of_lines);
		mgiRestrict.setTitleRes(R.string.home_restrict_number);
		MainGridItem mgiManageCar = new MainGridItem();
		mgiManageCar
				.setIconRes(R.drawable.traffic_main_vehicle_administrative_office);
		mgiManageCar.setTitleRes(R.string.home_online_manage_car);
		MainGridItem mgiNews = new MainGridItem();
		mgiNews.setIconRes(R.drawable.traffic_main_tip_off);
		mgiNews.setTitleRes(R.string.home_current_news);
		MainGridItem mgiMoveCar = new MainGridItem();
		mgiMoveCar.setIconRes(R.drawable.traffic_main_seek_help);
		mgiMoveCar.setTitleRes(R.string.home_move_car_help);
		MainGridItem mgiChangeCircuit = new MainGridItem();
		mgiChangeCircuit.setIconRes(R.drawable.traffic_main_travel_change);
		mgiChangeCircuit.setTitleRes(R.string.home_query_circuit);
		MainGridItem mgiNavi = new MainGridItem();
		mgiNavi.setIconRes(R.drawable.traffic_main_navigation);
		mgiNavi.setTitleRes(R.string.home_query_navi);
		MainGridItem mgiQuiz = new MainGridItem();
		mgiQuiz.setIconRes(R.drawable.traffic_main_contest);
		mgiQuiz.setTitleRes(R.string.home_award_quiz);
		MainGridItem mgiKowAll = new MainGridItem();
		mgiKowAll.setIconRes(R.drawable.traffic_main_study);
		mgiKowAll.setTitleRes(R.string.home_konw_all);
		MainGridItem mgiCaution = new MainGridItem();
		mgiCaution.setIconRes(R.drawable.traffic_main_trip_caution);
		mgiCaution.setTitleRes(R.string.home_trip_caution);
		MainGridItem mgiExchange = new MainGridItem();
		mgiExchange.setIconRes(R.drawable.traffic_main_exchange);
		mgiExchange.setTitleRes(R.string.home_exchange);
		MainGridItem mgiLife = new MainGridItem();
		mgiLife.setIconRes(R.drawable.traffic_main_life);
		mgiLife.setTitleRes(R.string.home_life);

		// Grid positions follow this add order, not the order the items were built in. At six per
		// page, the first six fill page 0, the next six page 1 and the last two page 2.
		gridList.add(mgiMyCar);
		gridList.add(mgiIllegal);
		gridList.add(mgiPay);
		gridList.add(mgiRoadSurface);
		gridList.add(mgiRestrict);
		gridList.add(mgiNews);
		gridList.add(mgiNavi);
		gridList.add(mgiChangeCircuit);
		gridList.add(mgiMoveCar);
		gridList.add(mgiKowAll);
		gridList.add(mgiQuiz);
		gridList.add(mgiCaution);
		gridList.add(mgiManageCar);
		gridList.add(mgiLife);
		return gridList;
	}

	public AdapterView.OnItemClickListener listener = new HomeGridItemClickListener(this);

	/**
	 * Expects JSON with a "number" array. A "-1" entry shows the no-restriction text, hides the
	 * second box and lets the first box wrap its content. Any other value shows both boxes at the
	 * second box's size. Index 0 goes to the first box and every later index to the second, so the
	 * last one wins; for example, ["3","8"] shows 3 and 8. Bad JSON or a null string is printed
	 * and ignored.
	 */
	public static void updateTrafficRule(String tr) {
		try {
			JSONObject jsonObject = new JSONObject(tr);
			JSONArray arry = (JSONArray) jsonObject.get("number");
			for (int ii = 0; ii < arry.length(); ii++) {
				if (arry.get(ii).toString().equals("-1")) {
					traffic_rule1p.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, traffic_rule1p
									.getLayoutParams().height));
					traffic_rule1.setText(" 不限行 ");
					traffic_rule1.setTextSize(24);
					traffic_rule2p.setVisibility(View.GONE);
				} else {
					traffic_rule2p.setVisibility(View.VISIBLE);
					traffic_rule1.setTextSize(35);
					traffic_rule1p.setLayoutParams(new LinearLayout.LayoutParams(
							traffic_rule2p.getLayoutParams().width, traffic_rule2p
									.getLayoutParams().height));
					if (ii == 0) {
						traffic_rule1.setText(arry.get(ii).toString());
					} else
						traffic_rule2.setText(arry.get(ii).toString());
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * The date is always written first, so it still updates when the weather string is empty. The
	 * string is split on "_#": [1] picks the icon, [3] car wash, [4] dressing and [5] PM2.5. If
	 * there are too few parts, the exception is caught, and the fields set before the failing
	 * index keep their new values.
	 */
	public static void update(String wi) {
		try {
			String w = wi;

			Date d1 = new Date(System.currentTimeMillis());
			// The Chinese locale gives localized month and weekday names, in the order month, day,
			// weekday.
			SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd EEEE",
					Locale.CHINESE);
			String Date = sdf.format(d1);
			System.out.println("date==" + Date);
			today.setText(Date);
			// 设置天气图标、温度及指数
			if (w == null || "".equals(w))
				return;

			Field field = null;
			int r_id = 0;

			String[] w_arr = w.split("_#");
			// Looks up a static int field named "w_" plus the code by reflection, and getInt(null)
			// reads it without an instance. A code with no matching field throws and ends the
			// update here.
			field = WeatherIconRes.class.getDeclaredField("w_" + w_arr[1]);
			r_id = field.getInt(null);
			weather_ioc.setImageResource(r_id);

			// [2] is "min~max", as in UIActionBar3's reading of the same message ([0] is the description)
			String[] tempreatureNum = w_arr[2].split("~");
			if (tempreatureNum[1] != null && tempreatureNum[1].indexOf("") > -1) {
				// Swaps the Celsius symbol for a plain degree sign, so "5℃~12℃" shows min "5°" and
				// max "12°".
				max_temperature.setText(tempreatureNum[1].replaceAll("℃", "°"));
			}
			if (tempreatureNum[0] != null && tempreatureNum[0].indexOf("") > -1) {
				min_temperature.setText(tempreatureNum[0].replaceAll("℃", "°"));
			}
			carwash.setText(w_arr[3]);
			pmIndex.setText(w_arr[5]);
			dressing.setText(w_arr[4]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the messages that AppGlobalState keeps under key 21 and uses only the first one's
	 * content. When there are none, an empty string is passed, which updates only the date.
	 */
	private void getWeatherInfo() {

		String str = "";
		connectMessages = AppGlobalState.getInstance(mContext).getMessages(21);
		if (connectMessages != null) {
			str = ((DataConnectMessage) connectMessages.get(0)).getContent()
					.getValue();
			System.out.println(str);
		}
		FragmentDefaultMain.update(str);
		// The restriction numbers come from a static field on MyApplication rather than from the
		// message store.
		updateTrafficRule(MyApplication.restrictNumberJson);
	}

	/**
	 * Called from both onCreateView and onResume, so the settings, the JavaScript bridge named
	 * "android" and the client are applied again before each load. JavaScript and DOM storage are
	 * enabled, and zooming and wide viewport are off.
	 */
	public void showWebView(String url) {
		
		WebSettings webSettings = main_web_ad.getSettings();
		
		webSettings.setJavaScriptEnabled(true);// 设置WebView是否支持使用JavaScript
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		main_web_ad.addJavascriptInterface(new AdJavaScriptInterface(this, getActivity()), "android");
		webSettings.setDomStorageEnabled(true);
		
		main_web_ad.setWebViewClient(new AdWebViewClient(this));
		
		main_web_ad.loadUrl(url);
		
	}
}
