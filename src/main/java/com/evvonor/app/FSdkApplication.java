/*
 * Passes the Application to BDGameSDK.initApplication when the app process starts.
 */
package com.evvonor.app;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

public class FSdkApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		BDGameSDK.initApplication(this);
	}
}
