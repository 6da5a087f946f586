/*
 * Handles the server reply to a logout or account-switch request sent through TaskUtils. An empty
 * or non-JSON reply, a nonzero code or a failed check ends in logoutFailed. A code-0 reply passes
 * only when three checks agree: an RSA signature over the sorted data fields, an MD5 of code,
 * secret and time matching the top-level sign, and data.random equal to EvvoNor's UUID. On success
 * the float view is removed if it was added, followed either by switchAccount and a fresh login
 * when isSwitch is set, or by logoutSuccess.
 */
package com.evvonor.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.evvonor.utils.MD5SingleUtils;
import com.evvonor.utils.NetworkLogUtils;
import com.evvonor.utils.TaskUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutTask extends TaskUtils{
	/**服务端签名校验用公钥*/
	private static final String SIGN_KEY = "MIGfMA0GCSwGZJk0NVJFWKWTM6QCBUOMqBWKmYOEt577gaE5vUhWnfii5Txjr4oMvtFWeJJW9/lub7kii8G5zelSrA4Tnlfe73UHIrsmd6L8yJBZWHMTUeTaDdwSIBDGKSBB9qwVgHridFa0MqAgcuumG/D7kMXp0OjTjqaMAZ6hhrDDpua5OiRg/NfAV64NQSFeEnF/a9vb3OfEkGHISZAG";

	final EvvoNor evvoNor;
	private final boolean isSwitch;
	LogoutTask(EvvoNor evvoNor, Activity activity, String url,
			   Map<String, String> params, boolean isShow, String tip, boolean isSwitch){
		super(activity, url,
				params, isShow, tip);
		this.evvoNor = evvoNor;
		this.isSwitch = isSwitch;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(TextUtils.isEmpty(result)){
			evvoNor.logoutFailed("返回数据为空");
		}else {
			//处理返回数据
			Log.e("FSDK", "注销："+result);
			JSONObject json = null;
			try {
				json = new JSONObject(result);
			} catch (JSONException e1) {
				e1.printStackTrace();
				evvoNor.logoutFailed("返回数据异常");
				return;
			}
			// optInt gives 0 for a missing code, so a reply without a code field takes the code-0
			// path.
			int code = json.optInt("code");

			if (code == 0) {
				String sign = json.optString("sign");
				String time = json.optString("time");
				JSONObject data = json.optJSONObject("data");
				Map<String, String> params = new HashMap<>();
				// A code-0 reply must contain a data object, since keys() is called on it
				// directly. Each field is copied as a string.
				Iterator<String> iterator = data.keys();
				while (iterator.hasNext()){
					String key = iterator.next();
					params.put(key, data.optString(key));
				}
				// secret is taken out of the map, so it is left out of the sorted fields being
				// signed and serves as the Base64 RSA signature instead.
				String secret = params.remove("secret");
				// With code 0, secret "s" and time "t", the MD5 input is SIGN_KEY followed by
				// "code=0&data=s&time=t"; the result must equal the top-level sign.
				String signContent = SIGN_KEY
						+ "code=" + code
						+ "&data=" + secret
						+ "&time=" + time;
				// The signed text is SIGN_KEY plus the sorted remaining data fields, and SIGN_KEY
				// also serves as the verification key.
				boolean signVerified = evvoNor.verifySign("SHA256WithRSA",
						SIGN_KEY +
								NetworkLogUtils.sortParameter(params, false),
						secret,
						SIGN_KEY);
				Log.e("FSDK", "注销验证UUID："+params.get("random"));
				if (signVerified && sign.equals(MD5SingleUtils.MD5(signContent))
						&& evvoNor.getRandomUuid().equals(params.get("random"))) {
					//验证通过
					if (evvoNor.isFloatViewAdded()){
						evvoNor.getRootLayout().removeView(evvoNor.getFloatView());
						evvoNor.setFloatViewAdded(false);
					}
					// An account switch skips logoutSuccess and reports switchAccount, then starts
					// login again on logoutActivity.
					if (isSwitch) {
						evvoNor.switchAccount();
						//模拟重新登陆
						evvoNor.login(evvoNor.logoutActivity);
					}else {
						evvoNor.logoutSuccess();
					}
				} else {
					evvoNor.logoutFailed("未通过验证");
				}
			}else {
				evvoNor.logoutFailed("code不为0");
			}
		}}
}
