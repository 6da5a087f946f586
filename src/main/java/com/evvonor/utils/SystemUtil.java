/*
 * Gathers device and app facts for callers: root markers, package name, IPv4 address, network
 * type, hardware names, SIM operator and app version. Several methods hand off to PhoneInfo, and
 * the version getters share one PackageManager lookup. Failures are caught and turned into empty
 * or default values rather than thrown.
 */
package com.evvonor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class SystemUtil {

	/**
	 * 是否ROOT：系统目录下有su
	 */
	public static boolean isRoot() {
		// Only these two fixed paths are checked; a su binary anywhere else is not seen.
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 本机IPv4地址
	 */
	public static String getAndroidIP(Context context) {
		try {
			// Returns the first non-loopback IPv4 address in interface enumeration order, so with
			// both Wi-Fi and mobile up, the result depends on that order. If none is found, or any
			// exception is raised, the result is "".
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getAndroidIMEI(Context context) {
		return PhoneInfo.getImei(context);
	}

	/**
	 * 网络类型：WIFI、MOBILE等，无网络为NONE
	 */
	public static String GetNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Without an active network the result is "NONE"; otherwise it is the platform type name,
		// such as "WIFI" or "MOBILE".
		return info == null ? "NONE" : info.getTypeName();
	}

	public static String getAndroidModel(Context context) {
		return PhoneInfo.getModel();
	}

	public static String getScreenWidth(Context context) {
		return PhoneInfo.getScreenWidth(context);
	}

	public static String getScreenHeight(Context context) {
		return PhoneInfo.getScreenHeight(context);
	}

	public static String getAndroidVersion() {
		return PhoneInfo.getSysversion();
	}

	public static String getCpuName() {
		return Build.HARDWARE;
	}

	public static String getAndroidMacID(Context context) {
		return PhoneInfo.getMacAddress(context);
	}

	public static String getAndroidBoardName(Context context) {
		return Build.BOARD;
	}

	public static String getSimOperator(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The operator name comes straight from TelephonyManager and can be empty when no SIM is
		// present.
		return manager.getSimOperatorName();
	}

	public static String getAppVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static String getAppVersionCode(Context context) {
		// The int version code is turned into its decimal text, e.g. 12 becomes "12".
		return String.valueOf(getPackageInfo(context).versionCode);
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// If the package is not found, a blank PackageInfo is returned, so getAppVersionName
			// gives null and getAppVersionCode gives "0".
			return new PackageInfo();
		}
	}
}
