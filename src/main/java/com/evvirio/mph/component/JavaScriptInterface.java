/*
 * Bridges the exchange web pages to ActivityExchange. Each annotated method is called from page
 * script and either sends a request through the activity or checks the points before showing the
 * confirm prompt. Replies come back to the page through the activity's JavaScript calls, not
 * through return values here.
 */
package com.evvirio.mph.component;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

class JavaScriptInterface {	
	final ActivityExchange exchange; 
	private Activity activity;
	JavaScriptInterface(final ActivityExchange exchange) {
		this.exchange = exchange;
	}
	
	JavaScriptInterface(final ActivityExchange exchange, Activity activity) {
		this.exchange = exchange;
		this.activity = activity;
	}
	
	/**
	 * 显示 redirect 提示，未开放给页面调用。
	 * @param name 未使用
	 */
	public void redirect(String name) {
		// The exchange activity serves as the Toast's Context.
		Toast.makeText(exchange, "redirect", Toast.LENGTH_SHORT).show();
	}

	/**
	 * web方法，获取商品列表。
	 */
	@JavascriptInterface
	public void getGoodsList () {
		exchange.getGoodsListEx();
	}
	
	/**
	 * web方法，设置运营商并验证，验证通过才能继续
	 * @param gotoId 运营商名称（liantong、yidong、dianxin）
	 */
	@JavascriptInterface
	public void gotosubPage (String gotoId) {
		
		// Matching ignores case, so "YiDong" sets "YD"; any other name leaves operator unchanged
		// but is still sent for checking.
		if ("liantong".equals(gotoId.toLowerCase())) {
			exchange.operator = "LT";
		} else if ("yidong".equals(gotoId.toLowerCase())) {
			exchange.operator = "YD";
		} else if ("dianxin".equals(gotoId.toLowerCase())) {
			exchange.operator = "DX";
		}
		exchange.checkOperator(gotoId.toLowerCase());
	};
	
	/**
	 * web方法，申请兑换，判断积分够不够
	 * @param storeId 商店编号
	 * @param goodsId 商品编号
	 * @param amount 所需积分
	 */
	@JavascriptInterface
	public void applyToChange(final String storeId, 
			final String goodsId, final String amount) {
		// Both values are parsed as integers: with iscore "500" and amount "800", the toast shows
		// and no prompt appears, while an equal amount passes.
		if (Integer.parseInt(exchange.iscore) < Integer.parseInt(amount)) {
			Toast.makeText(exchange, "兑换分数不足！", Toast.LENGTH_SHORT).show();
			return;
		}
		exchange.applyToChangePromptShow(storeId,
				goodsId, amount);
	}
	
	/**
	 * web方法，获取申请兑换列表。
	 */
	@JavascriptInterface
	public void getApplicationList() {
		exchange.getApplicationListEx();
	}
}
