/*
 * Gathers device details from PhoneInfo into a JSON object with eight string keys and returns it
 * as text. Each reading is cached in a static field that every call overwrites. A null reading is
 * replaced with a "no_<name>" placeholder. Any exception, including the package lookup's
 * NameNotFoundException, is caught and leaves the JSON text from the previous successful call, or
 * null on the first call.
 */
package com.evvonor.utils;

import android.app.Activity;

import org.json.JSONObject;

public class FSDKGetPhoneUtils {

	/**
	 *  手机型号
	 */
	private static String model;
	/**
	 *  手机IMEI
	 */
	private static String imei;
	/**
	 *  屏幕宽度（像素）
	 */
	private static String screenWidth;
	/**
	 *  屏幕高度（像素）
	 */
	private static String screenHeight;
	/**
	 *  屏幕密度
	 */
	private static String densityDpi;
	/**
	 * 系统版本
	 */
	private static String systemVersion;
	/**
	 *  包名
	 */
	private static String packageName;
	/**
	 *  手机信息
	 */
	private static String phoneInfoMsg;
	/**
	 *  设备mac地址
	 */
	private static String macAddress;
	

	public static String getPhoneInfo(Activity activity) {
		try {
			model = PhoneInfo.getModel();
			model=model==null? "no_model":model;
			
			// getImei can throw SecurityException without the phone-state permission, which skips
			// the JSON build for this call.
			imei = PhoneInfo.getImei(activity);
			imei=imei==null? "no_imei":imei;
			
			screenWidth = PhoneInfo.getScreenWidth(activity);
			screenWidth=screenWidth==null? "no_screenWidth":screenWidth;
			
			screenHeight = PhoneInfo.getScreenHeight(activity);
			screenHeight=screenHeight==null? "no_screenHeight":screenHeight;
			
			densityDpi = PhoneInfo.getDensityDpi(activity);
			densityDpi=densityDpi==null? "no_densityDpi":densityDpi;
			
			systemVersion = PhoneInfo.getSysversion();
			systemVersion=systemVersion==null? "no_systemVersion":systemVersion;
			
			packageName = PhoneInfo.getPackageName(activity);
			packageName=packageName==null? "no_packageName":packageName;

			macAddress = PhoneInfo.getMacAddress(activity);
			macAddress=macAddress==null? "no_macAddress":macAddress;

			// The keys mirror the field names, as in {"model":"Pixel7","imei":"no_imei",...}.
			JSONObject phoneMsg = new JSONObject();
			phoneMsg.put("model", model);
			phoneMsg.put("imei", imei);
			phoneMsg.put("screenWidth", screenWidth);
			phoneMsg.put("screenHeight", screenHeight);
			phoneMsg.put("densityDpi", densityDpi);
			phoneMsg.put("systemVersion", systemVersion);
			phoneMsg.put("packageName", packageName);
			phoneMsg.put("macAddress", macAddress);
			phoneInfoMsg = phoneMsg.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return phoneInfoMsg;

	}

}
