/*
 * Reads values from the application's manifest meta-data and turns an FRolerInfo into a JSON
 * string. Both meta-data getters go through one PackageManager lookup, and a failed lookup falls
 * back to an empty Bundle.
 */
package com.evvonor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evvonor.bean.FRolerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	/**
	 * 读取application的meta-data
	 */
	private static Bundle getMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// With an empty Bundle, getIntMetaData gives 0 and getStrMetaData gives null, so
			// callers cannot tell a missing key from a real 0.
			return new Bundle();
		}
	}

	public static int getIntMetaData(Context context, String key) {
		// Bundle.getInt also gives 0 when the key holds a non-int value, e.g. a value the manifest
		// stored as a string.
		return getMetaData(context).getInt(key);
	}

	public static String getStrMetaData(Context context, String key) {
		return getMetaData(context).getString(key);
	}

	/**
	 * 角色信息转为json字符串
	 */
	public static String getRoleInfo(FRolerInfo role) {
		// The key order in the output is not guaranteed, so callers should not compare this JSON
		// text character by character.
		JSONObject obj = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so unset role fields are left out;
			// a role with only a name gives {"role_name":"Hero"}.
			obj.put("role_id", role.getRole_Id());
			obj.put("role_name", role.getRole_Name());
			obj.put("role_grade", role.getRole_Grade());
			obj.put("role_balance", role.getRole_Balance());
			obj.put("role_vip", role.getRole_Vip());
			obj.put("role_create_time", role.getRole_Create_Time());
			obj.put("server_id", role.getServer_Id());
			obj.put("server_name", role.getServer_Name());
			obj.put("sex", role.getSex());
			obj.put("role_power", role.getRole_Power());
			obj.put("role_userparty", role.getRole_UserParty());
			obj.put("role_userpartyid", role.getRole_UserPartyId());
			obj.put("role_userparty_roleid", role.getRole_UserParty_RoleId());
			obj.put("role_userparty_rolename", role.getRole_UserParty_RoleName());
			obj.put("profession_id", role.getProfession_Id());
			obj.put("profession_rolename", role.getProfession_RoleName());
			obj.put("frient_list", role.getFrient_List());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a put fails, the keys written before it are still returned, since the exception is
		// only logged.
		return obj.toString();
	}
}
