package com.example.trafficmanager3;

/**
 * The weather icons by the weather code of the pushed weather (read by name, "w_" + code):
 * 0 sunny, 1 cloudy, 2 overcast, 7 rain, 14 snow, 53 haze.
 */
public class WeatherIconRes {
	public static int w_0 = R.drawable.weather_0;
	public static int w_1 = R.drawable.weather_1;
	public static int w_2 = R.drawable.weather_2;
	public static int w_7 = R.drawable.weather_7;
	public static int w_14 = R.drawable.weather_14;
	public static int w_53 = R.drawable.weather_53;
}
