/*
 * Sends a device and role log record. logUtils fills the caller's map with game config, device
 * readings from SystemUtil, optional role fields and an extends value, signs it, and posts it to
 * the log URL through TaskUtils with no progress dialog. The sign is the MD5 hex of
 * sortParameter's output, which sorts the keys, drops sign, sign_type and empty values, and joins
 * encoded key=value pairs with "&". The post runs on an AsyncTask, so logUtils returns before it
 * completes.
 */
package com.evvonor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.evvonor.bean.FRolerInfo;
import com.evvonor.config.AppConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NetworkLogUtils {
	/* ===========公有数据============ */
	/** @param action 请求接口 */
	public static final String ACTION = "action";
	/** @param FAILED 失败 */
	public static final String FAILED = "failed";
	/** @param SUCCESS 成功 */
	public static final String SUCCESS = "success";
	/** @param STATUS 状态 */
	public static final String STATUS = "status";
	/** @param UNION_ID 渠道类型 */
	public static final String UNION_ID = "union_id";
	/** @param COMPANY_ID 所属公司 */
	public static final String COMPANY_ID = "company_id";
	/** @param CP_ORDER_ID 游戏方订单号 */
	public static final String CP_ORDER_ID = "cp_order_id";
	
	/* ===========请求接口============ */

	/** @param ACTION_INIT 初始化 */
	public static final String ACTION_INIT = "init";
	/** @param ACTION_LOGIN 登入 */
	public static final String ACTION_LOGIN = "login";
	/** @param ACTION_PAY 支付 */
	public static final String ACTION_PAY = "pay";
	/** @param ACTION_ROLE_PAY 角色支付*/
	public static final String ACTION_ROLE_PAY = "role_pay";
	/** @param ACTION_ROLE_CREATE 创建角色*/
	public static final String ACTION_ROLE_CREATE = "role_create";
	/** @param ACTION_ROLE_LOGIN 角色登入*/
	public static final String ACTION_ROLE_LOGIN = "role_login";
	/** @param ACTION_ROLE_LOGOUT 退出角色*/
	public static final String ACTION_ROLE_LOGOUT = "role_logout";
	/** @param ACTION_LOGOUT 用户登出*/
	public static final String ACTION_LOGOUT = "logout";
	/** @param ACTION_ROLE_UPDATA 角色升级*/
	public static final String ACTION_ROLE_UPDATA ="role_update";

	
	/**
	 * 日志记录的方法入口
	 * @param c：上下文
	 * @param login：渠道类型，公司编号
	 * @param role：角色数据
	 * @param extend：请求回调信息标记参数(可以为null或空) 
	 */
	public final static void logUtils(Activity c, Map<String, String> login, FRolerInfo role, String extend){
		// run() starts the task on an executor and returns at once; AsyncTask requires it to be
		// started from the main thread.
		new TaskUtils(c, AppConfig.LOG_URL,
				getParames(c, login, role, extend), false, null).run();
	}
	
	/**
	 * 拼接上传数据
	 * @param mContext：上下文
	 * @param loginInfo：渠道类型和公司编号
	 * @param mRolerInfo：角色数据
	 * @param extends_info：请求回调信息标记参数(可以为null或空) 
	 * @return
	 */
	private static Map<String, String> getParames(Context mContext, Map<String, String> loginInfo, FRolerInfo mRolerInfo,String extends_info){
		 // 判断手机ROOT信息
	        String isRoot;
			if (SystemUtil.isRoot()) {
	              isRoot = "Y";
		      } else {
		    	  isRoot = "N";
		      }
			// Writes into loginInfo itself, so the caller's map is changed and returned as the
			// same object, and any earlier values under these keys are replaced.
			loginInfo.put("guid", AppConfig.GUID);
			loginInfo.put("game_id", AppConfig.GAMEID);//游戏编号
			loginInfo.put("package_id", SystemUtil.getAppPackageName(mContext));//包名
			loginInfo.put("game_version", AppConfig.GAME_VERSION);//游戏版本
			loginInfo.put("sdk_version", AppConfig.SDK_VERSION);//SDK版本
			loginInfo.put("device_ip", SystemUtil.getAndroidIP(mContext));//IP地址
			loginInfo.put("device_imei", SystemUtil.getAndroidIMEI(mContext));//IMEI
			loginInfo.put("device_nettype", SystemUtil.GetNetworkType(mContext));//网络类型
			loginInfo.put("device_language", Locale.getDefault().getLanguage());//语言
			loginInfo.put("device_country", Locale.getDefault().getCountry());//国家
			loginInfo.put("device_model", SystemUtil.getAndroidModel(mContext));//手机型号
			loginInfo.put("device_screen", SystemUtil.getScreenWidth(mContext)+ "*" + SystemUtil.getScreenHeight(mContext));//分辨率
			loginInfo.put("device_sys_version", SystemUtil.getAndroidVersion());//Android系统版本号
			loginInfo.put("device_isroot", isRoot);//手机ROOT
			loginInfo.put("device_cpu", SystemUtil.getCpuName());//CPU型号
			loginInfo.put("device_mac", SystemUtil.getAndroidMacID(mContext));//Android MAC地址
			loginInfo.put("device_board", SystemUtil.getAndroidBoardName(mContext));//主板型号
			loginInfo.put("device_brand", Build.BRAND);//品牌
			loginInfo.put("device_operator", SystemUtil.getSimOperator(mContext));//运营商
			loginInfo.put("device_manufacturer", Build.MANUFACTURER);//手机制造商
			// Role keys are added only when role data is given; without it the record carries
			// device and game fields only.
			if(mRolerInfo != null)
			{
				loginInfo.put("role_id", mRolerInfo.getRole_Id());
				loginInfo.put("role_name", mRolerInfo.getRole_Name());
				loginInfo.put("role_grade", mRolerInfo.getRole_Grade());
				loginInfo.put("role_balance", mRolerInfo.getRole_Balance());
				loginInfo.put("role_vip", (mRolerInfo.getRole_Vip()));
				loginInfo.put("role_server_name", mRolerInfo.getServer_Name());
				loginInfo.put("role_server_id", mRolerInfo.getServer_Id());
				loginInfo.put("role_sex", mRolerInfo.getSex());
				loginInfo.put("role_userparty", mRolerInfo.getRole_UserParty());
				loginInfo.put("role_userpartyid", mRolerInfo.getRole_UserPartyId());
				loginInfo.put("role_userparty_roleid", mRolerInfo.getRole_UserParty_RoleId());
				loginInfo.put("role_userparty_rolename", mRolerInfo.getRole_UserParty_RoleName());
				loginInfo.put("role_profession_id", mRolerInfo.getProfession_Id());
				loginInfo.put("role_profession_name",mRolerInfo.getProfession_RoleName());
				loginInfo.put("role_profession_roleid", mRolerInfo.getProfession_RoleId());
				loginInfo.put("role_profession_rolename", mRolerInfo.getProfession_RoleName());
				loginInfo.put("role_power", mRolerInfo.getRole_Power());
				// Concatenating "" turns a null role info into the text "null". Unlike the other
				// role fields, it is therefore never dropped from the sign as empty.
				loginInfo.put("role_info", mRolerInfo.getRole_Info()+"");
				loginInfo.put("role_frient_list", mRolerInfo.getFrient_List());
				loginInfo.put("role_ranking", mRolerInfo.getRole_Ranking());
			}
			// A null extends becomes "{}", so this key is always present and always signed.
			loginInfo.put("extends", extends_info == null?"{}":extends_info);
			// The sign covers every entry put so far, so any field added after this line would not
			// be covered by it.
			String signSrc = sortParameter(loginInfo, true);
			String sign = MD5SingleUtils.MD5(signSrc);
			// Added after signing; sortParameter also skips "sign", so recomputing over the same
			// map gives the same value.
			loginInfo.put("sign", sign);
		return loginInfo;	
	}

	/**
	 * 排序
	 * @param parameters
	 * @param isURLEncoder
	 * @return
	 */
	public final static String sortParameter(Map<String, String> parameters,
			boolean isURLEncoder) {
		@SuppressWarnings("rawtypes")
		Collection keyset = parameters.keySet();
		// Keys are copied and sorted in natural String order, so for example "device_brand" comes
		// before "game_id".
		List<String> list = new ArrayList<String>(keyset);
		Collections.sort(list);

		StringBuffer query = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			String key = list.get(i).toString();
			String value = parameters.get(key);
			// sign and sign_type are left out so the signature never covers itself.
			if (!"sign".equals(key) && !"sign_type".equals(key)) {
				// Null or empty values are skipped entirely, key included; {b="2", a="1", c=""}
				// gives "a=1&b=2".
				if (value != null && !"".equals(value)) {
					// The separator goes before each pair after the first, so skipped entries
					// leave no stray "&".
					if (query.length() > 0) {
						query.append("&");
					}
					query.append(key + "=");
					if (isURLEncoder) {
						try {
							query.append(StringUtil.encode(value, "UTF-8"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						query.append(value);
					}
				}
			}
		}
		return query.toString();
	}
}
