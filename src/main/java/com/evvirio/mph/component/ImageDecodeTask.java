/*
 * When run, posts to the navigation screen's handler a task that calls showBigPic with the
 * pictures given at construction.
 */
package com.evvirio.mph.component;

import org.json.JSONArray;

/**
 * 大图任务：把图片交给界面线程，由showBigPic解码并显示第一张
 */
class ImageDecodeTask implements Runnable {
	private final ActivityNaviMap activity;
	private final JSONArray pics;

	ImageDecodeTask(ActivityNaviMap activity, JSONArray pics) {
		this.activity = activity;
		this.pics = pics;
	}

	@Override
	public void run() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.showBigPic(pics);
			}
		});
	}
}
