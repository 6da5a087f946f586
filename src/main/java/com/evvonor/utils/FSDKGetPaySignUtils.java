/*
 * Builds the payment query string from the pay info, app config and union id. Each field becomes a
 * key=value pair, and several values first pass through StringUtil.encode with UTF-8. The pairs
 * are then sorted and joined with "&". Any exception while building returns null.
 */
package com.evvonor.utils;

import android.text.TextUtils;

import com.evvonor.bean.FPayInfos;
import com.evvonor.config.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FSDKGetPaySignUtils {
	private static final String CHARSET = "UTF-8";

	public static String getPaySign(FPayInfos fPayInfos,String unionId) {
		List<String> list = new ArrayList<String>();
		try {
			list.add("user_id=" + AppConfig.GUID);
			list.add("game_id=" + AppConfig.GAMEID);
			list.add("money=" + String.valueOf(fPayInfos.getProPrice()));
			list.add("order_id=" + StringUtil.encode(fPayInfos.getOrderId(),CHARSET));
			list.add("union_id=" + unionId );
			// notify_url and user_extend are added only when non-empty, so they are left out
			// rather than sent blank.
			if (!TextUtils.isEmpty(fPayInfos.getNotifyUrl())) {
				list.add("notify_url=" + StringUtil.encode(fPayInfos.getNotifyUrl(), CHARSET));
			}
			list.add("product_number=" + String.valueOf(fPayInfos.getProAmount()));
			list.add("product_desc=" + StringUtil.encode(fPayInfos.getProDes(), CHARSET));
			list.add("product_id=" + StringUtil.encode(String.valueOf(fPayInfos.getProId()), CHARSET));
			list.add("product_name=" + StringUtil.encode(fPayInfos.getProName(), CHARSET));
			list.add("product_price=" + String.valueOf(fPayInfos.getProPrice()));
			list.add("sdk_version=" + AppConfig.SDK_VERSION);
			list.add("game_version=" + AppConfig.GAME_VERSION);
			list.add("role_info=" + StringUtil.encode(Utils.getRoleInfo(fPayInfos.getGameRolerInfo()), CHARSET));
			list.add("package_id=" + StringUtil.encode(AppConfig.PACKAGE_NAME, CHARSET));
			list.add("server_id=" + StringUtil.encode(fPayInfos.getServerId(), CHARSET));
			list.add("server_name=" + StringUtil.encode(fPayInfos.getServerName(), CHARSET));
			if(!TextUtils.isEmpty(fPayInfos.getExtend())){
				list.add("user_extend=" + StringUtil.encode(fPayInfos.getExtend(),CHARSET));
			}

		} catch (Exception e) {

			e.printStackTrace();
			return null;
		}
		// Sorting compares whole "key=value" strings, so for example "game_id=7" comes before
		// "money=6".
		Collections.sort(list);
		StringBuffer stringBuffer = new StringBuffer();
		// The list holds at least 16 entries here, so the last one is appended separately with no
		// trailing "&".
		for (int i = 0; i < list.size()-1; i++) {
			stringBuffer.append(list.get(i)+ "&");
		}
		stringBuffer.append(list.get(list.size()-1));
		return stringBuffer.toString();
	}

}
