/*
 * Handles the string result of an HTTP request. The body is decrypted with a key looked up from
 * the string table, URL-decoded as UTF-8, and handed to a new UIHomeMinePartEx for parsing.
 */
package com.evvirio.traffic.activity;

import common.config.text.StringTable;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.evvirio.mph.util.CipherHelper;
import com.evvirio.mph.ui.home.UIHomeMinePartEx;

import java.net.URLDecoder;

class JournalCallback extends RequestCallBack<String> {
	final MainActivity activity;

	JournalCallback(MainActivity mainActivity) {
		super();
		activity = mainActivity;
	}

	/**
	 * Failures are ignored, so nothing is parsed or shown when the request fails.
	 */
	@Override
	public void onFailure(HttpException error, String message) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String data = responseInfo.result;
		System.out.println("dataFORjournal=" + data);
		String jsonResult = null;
		// Any exception from decryption, decoding or parsing is caught and only printed, so a
		// malformed response is dropped without telling the user.
		try {
			CipherHelper cipherHelper = CipherHelper.getInstance();
			String key = StringTable.get("vr");
			String decrypted = cipherHelper.decrypt(key, data);
			jsonResult = URLDecoder.decode(decrypted, "UTF-8");
			System.out.println("jsonResult==" + jsonResult);
			// A fresh UIHomeMinePartEx bound to the main activity receives the decoded text for
			// each response.
			UIHomeMinePartEx minePart = new UIHomeMinePartEx(activity);
			minePart.parseData(jsonResult);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
