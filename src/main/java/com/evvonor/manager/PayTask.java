/*
 * Handles the server reply to an order request. An empty reply, a failed check or a nonzero code
 * ends in payFailed, and a nonzero code passes on the server's msg. A code-0 reply must pass the
 * same three checks as logout: an RSA signature over the sorted data fields, an MD5 of code,
 * secret and time, and data.random matching EvvoNor's UUID. Only then is data.order_info handed to
 * AliPayTask. A JSONException, including a missing code or msg, is only printed and triggers no
 * pay callback.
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

class PayTask extends TaskUtils{
	/**服务端签名校验用公钥*/
	private static final String SIGN_KEY = "MIGfMA0GCSwGZJk0NVJFWKWTM6QCBUOMqBWKmYOEt577gaE5vUhWnfii5Txjr4oMvtFWeJJW9/lub7kii8G5zelSrA4Tnlfe73UHIrsmd6L8yJBZWHMTUeTaDdwSIBDGKSBB9qwVgHridFa0MqAgcuumG/D7kMXp0OjTjqaMAZ6hhrDDpua5OiRg/NfAV64NQSFeEnF/a9vb3OfEkGHISZAG";

	final EvvoNor evvoNor;
	PayTask(EvvoNor evvoNor, Activity activity, String url,
			Map<String, String> params, boolean isShow, String tip){
		super(activity, url,
				params, isShow, tip);
		this.evvoNor = evvoNor;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(TextUtils.isEmpty(result)){
			evvoNor.payFailed("支付失败");
		}else {
			Log.e("FSDK", "支付："+result);
			try {
				JSONObject json = new JSONObject(result);
			// getInt throws when code is missing or not a number, and the catch below only prints
			// it.
			int code = json.getInt("code");
			if (code == 0) {
				String sign = json.optString("sign");
				String time = json.optString("time");
				JSONObject data = json.optJSONObject("data");
				Map<String, String> params = new HashMap<>();
				Iterator<String> iterator = data.keys();
				while (iterator.hasNext()){
					String key = iterator.next();
					params.put(key, data.optString(key));
				}
				// Removing secret leaves it out of the signed fields; with code 0, secret "s" and
				// time "t" the MD5 input ends "code=0&data=s&time=t".
				String secret = params.remove("secret");
				String signContent = SIGN_KEY
									+ "code=" + code
									 + "&data=" + secret 
									 + "&time=" + time;
				boolean signVerified = evvoNor.verifySign("SHA256WithRSA",
									SIGN_KEY +
									NetworkLogUtils.sortParameter(params, false),
									secret,
									SIGN_KEY);
					Log.e("FSDK", "支付验证UUID："+params.get("random"));
					// After all three checks pass, AliPayTask runs the Alipay call in the
					// background with data.order_info.
					if (signVerified && sign.equals(MD5SingleUtils.MD5(signContent))
									&& evvoNor.getRandomUuid().equals(params.get("random"))) {
						/**调起支付*/
						new EvvoNor.AliPayTask().execute(params.get("order_info"));
					}else {
						evvoNor.payFailed("支付失败");
					}
				}else {
					// getString throws if msg is absent, so that case is only printed below and
					// payFailed is not called.
					evvoNor.payFailed(json.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}}
}
