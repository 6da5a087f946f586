/*
 * Reads the fsdk_version.txt asset as GB2312 text and logs it, returning null when the file cannot
 * be opened or read.
 */
package com.evvonor.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class ReadAssetsUtils {
	
	public static String getVersion(Context context){
		String version  = null;
		InputStream is;
		try {
			is = context.getAssets().open("fsdk_version.txt");
			// The buffer is sized by available() and filled with a single read call.
			int size = is.available(); 
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			version = new String(buffer,"GB2312");
			MyLog.w("FSDK", "fsdk->version : "+version, MyLog.getLine());
		} catch (IOException e) {
			e.printStackTrace();
			MyLog.e("FSDK", "fsdk-> assets/fsdk_version.txt 版本文件未配置！", MyLog.getLine());
		}
		return version;
	}

}
