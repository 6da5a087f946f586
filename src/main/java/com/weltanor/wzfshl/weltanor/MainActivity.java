/*
 * Hosts the Cocos2d-x game, loads its native library and connects the EvvoNor SDK to it. onCreate
 * shows a cancelable progress dialog, then initialises the SDK with a listener. That listener's
 * callbacks turn login, logout, payment and account-switch results into calls on Partner's native
 * methods. Lifecycle, intent, activity-result, focus, configuration and permission events are
 * passed to the SDK after the superclass handles them.
 */
package com.weltanor.wzfshl.weltanor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.evvonor.bean.FUserInfo;
import com.evvonor.listener.FInitListener;
import com.evvonor.manager.EvvoNor;
import com.weldavik.libjianghu.WebView;
import com.weldavik.partner.Partner;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity {
	
	static{
		// Loaded once when the class is initialised, before any instance can call a native Partner
		// method.
		System.loadLibrary("wangzhe");
	}
	private ProgressDialog waitting;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

		// Stays up until the SDK reports a successful init; cancelling it runs the same back
		// handling as the back key.
		waitting = ProgressDialog.show(this, "", "初始化中...");
		waitting.setOnCancelListener(new DialogInterface.OnCancelListener(){
			public void onCancel(DialogInterface dialog) {
				MainActivity.this.onBackPressed();
			}
		});
		waitting.setCancelable(true);
		
		EvvoNor.getInstance().init(this,	//activity
				new FInitListener(){
					public void onInitSuccess(){
						waitting.dismiss();
					}
					public void onInitFail(){}
					
					// During an account switch the token is held for partnerStartGame instead of
					// starting the game at once.
					public void onLoginSuccess(FUserInfo userInfo){
						if (Partner.switchAccount){
							Partner.temp_token = userInfo.getToken();
						}else{
							Partner.weldavikStartGame(userInfo.getToken(), "", "", "FT");
						}
					}
					public void onLogoutSuccess(){
						// Reports code 19 with the last stored role before telling the game to log
						// out.
						EvvoNor.getInstance().submitExtraData(Partner.activity, 19, Partner.role);
						Partner.weldavikLogout();
					}
					public void onLoginFail(String str){
						Partner.weldavikShowLoading(false);
					}
					public void onLoginCancel(){
						Partner.weldavikShowLoading(false);
					}
					public void onLogoutFail(){}
					// A success queries the recharge with token "0" and status false, then reports
					// code 20. Fail, cancel and unknown results query the same order with an empty
					// token and status true.
					public void onPaySuccess(Object o){
						Partner.weldavikQueryRecharge(Partner.cpOrderID, "0", false);
						EvvoNor.getInstance().submitExtraData(Partner.activity, 20, Partner.role);
					}
					public void onPayFail(Object o){
						Partner.weldavikQueryRecharge(Partner.cpOrderID, "", true);
					}
					public void onPayCancel(){
						Partner.weldavikQueryRecharge(Partner.cpOrderID, "", true);
					}
					public void onPayUnkown(){
						Partner.weldavikQueryRecharge(Partner.cpOrderID, "", true);
					}
					
					public void onSwitchAccount(){
						// Sets the flag before the native logout, so the next login success is
						// stored as a pending token.
						Partner.switchAccount = true;
						Partner.weldavikLogout();
					}
					public void onExit(){
						finish();
						System.exit(0);
					}
				});
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		EvvoNor.getInstance().OnStart(this);
	}
	@Override
	protected void onRestart(){
		super.onRestart();
		EvvoNor.getInstance().OnReStart(this);
	}
	@Override
	protected void onPause(){
		super.onPause();
		EvvoNor.getInstance().OnPause(this);
	}
	@Override
	protected void onResume(){
		super.onResume();
		EvvoNor.getInstance().OnResume(this);
	}
	@Override
	protected void onStop(){
		super.onStop();
		EvvoNor.getInstance().OnStop(this);
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		EvvoNor.getInstance().OnDestory(this);
	}
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		EvvoNor.getInstance().OnNewIntent(intent);
	}
	@Override
	protected void onActivityResult(int request,int response, Intent data){
		super.onActivityResult(request, response, data);
		EvvoNor.getInstance().OnActivityResult(this, request, response, data);
	}
	
	@Override
	public void onBackPressed(){
		// An open web page takes the back key and closes; the SDK handles the back key only when
		// no page is open.
		if (WebView.instance != null){
			WebView.instance.close();
		}else{
			EvvoNor.getInstance().OnBackPressed();	
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		EvvoNor.getInstance().OnWindowFocusChanged(hasFocus);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		EvvoNor.getInstance().onConfigurationChanged(newConfig);
	}
	@Override
	public void onRequestPermissionsResult(int request,String[] permission, int[] result)
	{
		super.onRequestPermissionsResult(request, permission, result);
		EvvoNor.getInstance().OnRequestPermissionsResult(this, request, permission, result);
	}	
}
