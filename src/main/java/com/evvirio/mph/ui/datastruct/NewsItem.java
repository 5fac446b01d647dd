package com.evvirio.mph.ui.datastruct;

/**
 * A news item or a construction notice: news carry content, picture (Base64) and createTime;
 * notices carry title, url and time.
 */
public class NewsItem {
	public String content;
	public String picture;
	public String createTime;
	public String title;
	public String url;
	public String time;
}
