/*
 * Stand-in for the Baidu game SDK (a sign-in and billing service that no registry serves).
 * It shows no UI and reaches no server: it answers with the result codes that the channel code reads
 * (0 success, -20 login cancelled, -30 pay cancelled, -31 pay failed). Pay answers unpaid unless
 * a test sets payResult. The listeners that the floating window would fire are kept for a test to fire.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BDGameSDK {
	/** the calls without a visible answer, in order, for a test to see that they were made */
	public static final List<String> calls = new ArrayList<String>();
	/** the next login's answer: 0, -20 (cancel) or a failure code */
	public static int loginResult = 0;
	/** pay's answer: -31 (unpaid) unless a test sets 0 (paid) or -30 (cancel) */
	public static int payResult = -31;
	public static IResponse<Void> changeAccountListener;
	public static IResponse<Void> sessionInvalidListener;

	private static String accessToken;
	private static String uid;

	public static void initApplication(Application application) {
		calls.add("initApplication");
	}

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> listener) {
		if (setting.appID > 0 && setting.appKey != null && !setting.appKey.isEmpty()) {
			listener.onResponse(0, "init success", null);
		} else {
			listener.onResponse(-10, "invalid appID or appKey", null);
		}
	}

	public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void getAnnouncementInfo(Activity activity) {
		calls.add("getAnnouncementInfo");
	}

	public static void login(Activity activity, IResponse<Void> listener) {
		int result = loginResult;
		loginResult = 0;
		if (result == 0) {
			accessToken = UUID.randomUUID().toString();
			uid = String.valueOf(Math.abs(accessToken.hashCode()));
			listener.onResponse(0, "login success", null);
		} else {
			listener.onResponse(result, result == -20 ? "login cancelled" : "login failed", null);
		}
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static String getLoginUid() {
		return uid;
	}

	public static void logout() {
		accessToken = null;
		uid = null;
	}

	public static void pay(Activity activity, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> listener) {
		String desc = payResult == 0 ? "paid" : payResult == -30 ? "pay cancelled" : "unpaid";
		listener.onResponse(payResult, desc, order);
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		listener.onGameExit();
	}

	public static void showFloatView(Activity activity) {
		calls.add("showFloatView");
	}

	public static void closeFloatView(Activity activity) {
		calls.add("closeFloatView");
	}

	public static void onResume(Activity activity) {
		calls.add("onResume");
	}

	public static void onPause(Activity activity) {
		calls.add("onPause");
	}

	public static void destroy() {
		calls.add("destroy");
	}
}
