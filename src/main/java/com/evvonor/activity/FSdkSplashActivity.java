/*
 * Shows a full-screen logo drawable and sets the screen orientation from the FSCREENTYPE value.
 * After two seconds it starts the activity whose class name is stored under FSDK_MAINACTIVITY,
 * then finishes itself.
 */
package com.evvonor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.evvonor.utils.Utils;

public class FSdkSplashActivity extends Activity{

	private static final String MAIN_META = "FSDK_MAINACTIVITY";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//设置屏幕
		setRequestedOrientation(Utils.getIntMetaData(this, "FSCREENTYPE")==0?ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		ImageView img = new ImageView(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		img.setLayoutParams(params);
		// If no drawable named evvonor_channel_logo exists in this package, getIdentifier returns
		// 0 and the view gets no background.
		img.setBackgroundResource(getResources().getIdentifier("evvonor_channel_logo", "drawable", getPackageName()));
		setContentView(img);
		
		// The Handler is created on the main thread, so the runnable runs on the UI thread after
		// 2000 ms. finish() takes the splash off the back stack, so Back does not return to it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setClassName(FSdkSplashActivity.this, Utils.getStrMetaData(FSdkSplashActivity.this, MAIN_META));
				startActivity(intent);
				finish();
			}
		}, 2000);
	}
}
