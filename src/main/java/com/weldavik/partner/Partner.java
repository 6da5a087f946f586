/*
 * Connects the native game code with the EvvoNor SDK for login, logout, role reporting and
 * payment. Static fields carry state between calls. partnerStartGame must run first because it
 * stores the activity that later calls use. partnerGameRoleInfo stores the role that
 * partnerRecharge reads, and partnerRecharge stores the order id that MainActivity's pay callbacks
 * pass back to native code. After an account switch, the new login token waits in temp_token until
 * the game starts again.
 */
package com.weldavik.partner;

import android.app.Activity;
import android.content.Context;

import com.evvonor.bean.FPayInfos;
import com.evvonor.bean.FRolerInfo;
import com.evvonor.manager.EvvoNor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Partner {
	public static Activity activity;
	public static Partner instance;
	/**
	 * Set by MainActivity's login callback only while switchAccount is true; partnerStartGame
	 * consumes it and then clears it.
	 */
	public static String temp_token;
	public static boolean switchAccount;
	
	public static String s_token;
	public static FRolerInfo role;
	
	public static String cpOrderID;
	
	public static void partnerStartGame(final Context context){
		activity = (Activity)context;
		switchAccount = false;
		// With no pending token the SDK login screen opens; otherwise the saved token starts the
		// game directly, with no second login.
		if (temp_token == null)
			activity.runOnUiThread(new Runnable() { public void run() { EvvoNor.getInstance().login(activity); } });
		else{
			weldavikStartGame(temp_token, "", "", "FT");
			temp_token = null;
		}
	}
	
	public static void partnerUserCenter(){
		EvvoNor.getInstance().showAccountCenter(activity);
	}
	
	public static boolean partnerHasCenter(){
		return EvvoNor.getInstance().IsSupportUserCenter();
	}
	
	public static void partnerLogout(){
		activity.runOnUiThread(new Runnable() { public void run() { EvvoNor.getInstance().logout(activity); } });
	}
	
	public static void partnerGameRoleInfo(String params){
		try{
			JSONObject profile = new JSONObject(params);
			s_token = profile.getString("partID");

			FRolerInfo info = new FRolerInfo();
			info.setServer_Id(profile.getString("serverID"));
			info.setServer_Name(profile.getString("serverName"));
			info.setRole_Name(profile.getString("gameRoleName"));
			info.setRole_Id(profile.getString("gameRoleID"));
			info.setRole_Balance(profile.getString("gameRoleBalance"));
			info.setRole_Vip(profile.getString("vipLevel"));
			info.setRole_Grade(profile.getString("gameRoleLevel"));
			
			info.setRole_UserParty("无");
			info.setRole_Create_Time(profile.getString("roleCreateTime"));
			info.setRole_UserPartyId("0");
			info.setSex("无");
			info.setRole_Power("0");
			info.setRole_UserParty_RoleId("0");
			info.setRole_UserParty_RoleName("无");
			info.setProfession_Id("0");
			info.setProfession_RoleName("无");
			info.setFrient_List("无");
			// The role is stored before the create and upgrade flags are read, so it stays set
			// even if those keys are missing and the report is skipped.
			Partner.role = info;

			// 16: enter game, 17: level up, 18: role created
			int action = 16;
			if (profile.getBoolean("create"))
				action = 18;
			else if (profile.getBoolean("upgrade"))
				action = 17;
			EvvoNor.getInstance().submitExtraData(Partner.activity, action, Partner.role);
		}catch (JSONException e){
			e.printStackTrace();
		}
	}
	
	public static void partnerRecharge(String params){
		try{
			JSONObject pack = new JSONObject(params);
			JSONArray goods = pack.getJSONArray("goods");
				
			final FPayInfos payInfo = new FPayInfos();
			cpOrderID = pack.getString("id");
			// Index 1 is read as text and index 2 as a number. The description puts the text first
			// and the name puts the number first, so goods [_, "Gold", 60] gives "Gold60" and
			// "60Gold".
			payInfo.setProDes(goods.getString(1) + goods.getInt(2));
			payInfo.setOrderId(cpOrderID);
			payInfo.setProAmount(goods.getInt(2));
			payInfo.setProId(pack.getString("pid"));
			payInfo.setProName(goods.getInt(2) + goods.getString(1));
			// The price is multiplied by 100 before the SDK gets it, so a price of 6 is sent as
			// 600.
			payInfo.setProPrice(pack.getInt("price") * 100);
			payInfo.setServerId(role.getServer_Id());
			payInfo.setServerName(role.getServer_Name());
			payInfo.setExchangeRate(100);
			payInfo.setGameMoneyName("元宝");
			payInfo.setNotifyUrl("http://api.studio.example/account/partnerrechargefast.php");
			payInfo.setGameRolerInfo(role);
	
			activity.runOnUiThread(new Runnable() { public void run() { EvvoNor.getInstance().pay(Partner.activity, payInfo); } });
		}catch (JSONException e){
			e.printStackTrace();
		}		
	}
	
	public static native void weldavikLogout();
	public static native void weldavikStartGame(String token, String pack, String detail, String channel);
	public static native void weldavikShowLoading(boolean retry);
	public static native void weldavikSetTraditional(boolean t);
	public static native boolean weldavikQueryRecharge(String id, String token, boolean status);
		
	public static String getResUrl(){
		return "http://res.studio.example/game/";
	}
	public static String getZoneUrl(){
		return "http://api.studio.example/zonelist.json";
	}
	public static String getZoneType(){
		return "QK";
	}
}
