/*
 * Static readers of device and app details from the Build constants, TelephonyManager, display
 * metrics, PackageManager and WifiManager, each returning its reading as a String.
 */
package com.evvonor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class PhoneInfo {

	/**
	 * 手机型号
	 * @return
	 */
    public static String getModel() {
    	String model = Build.MODEL;
    	// Spaces are removed, so "Pixel 7" becomes "Pixel7"; a null Build.MODEL would throw here.
    	return model.replace(" ", "");
    }
    
    /**
 	 * 获得手机的IMEI
 	 * @param context
 	 * @return
 	 */
 	public static String getImei(Context context) {
 	    TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
 	    // Needs the phone-state permission, without which the call throws SecurityException; it
 	    // can also return null when no device id is available.
 	    return telephonyMgr.getDeviceId();
 	}
 	
 	/**
     * 获得屏幕宽度
     * @param context
     * @return
     */
    public static String getScreenWidth(Context context){
    	DisplayMetrics dm = new DisplayMetrics();    
        // The new DisplayMetrics is replaced by the application resources' metrics, so the width
        // is in pixels for the current display.
        dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels; 
        return screenWidth+ "";
    }
    
 	/**
 	 * 获得屏幕高度
 	 * @param context
 	 * @return
 	 */
    public static String getScreenHeight(Context context){
    	DisplayMetrics dm = new DisplayMetrics();    
        dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        return screenHeight+ "";
    }
    
    /**
     * 获得屏幕密度
     * @param context
     * @return
     */
    public static String getDensityDpi(Context context){
    	DisplayMetrics dm = new DisplayMetrics();    
        dm = context.getApplicationContext().getResources().getDisplayMetrics();
        // densityDpi is the screen's dots-per-inch value, for example 480, returned as text.
        int densityDpi = dm.densityDpi;
        return densityDpi+ "";
    }
    
    /**
     * 获得手机系统版本
     * @return
     */
    public static String getSysversion(){
        return Build.VERSION.RELEASE;
    }
    
    /**
     * 获得应用的包名
     * @param context
     * @return
     */
    public static String getPackageName(Context context) throws PackageManager.NameNotFoundException{  
        // Looks up the app's own package info and returns its name; this throws
        // NameNotFoundException only if that lookup fails.
        return context.getPackageManager().getPackageInfo(context.getPackageName() , 0).packageName;
    }
    
    /**
     * 获取手机的mac地址
     * @param context
     * @return
     */
    public static String getMacAddress(Context context){
    	String macSerial = null;  
    	StringBuffer sb = new StringBuffer("");
        try {  
        	WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
            // Each missing step leads to "", so the method returns an empty string rather than
            // null when no MAC is found.
            WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();  
            if (info != null) { 
            	if(TextUtils.isEmpty(info.getMacAddress())){
            		return sb.toString();
            	}
            	
            	// Each ':' separator is removed, leaving only the hex digits.
            	macSerial = info.getMacAddress().replace(":", "");  
            	sb.append(macSerial);
            } 
        } catch (Exception e) {
        	e.printStackTrace();
        	return sb.toString();
        }  
        return sb.toString();
    }
    
    
}
