// Stand-in for Umeng share's UMSocialService: the callers only hold one, so it shares nothing.
package com.umeng.socialize.controller;

public class UMSocialService {

	UMSocialService() {
	}
}
