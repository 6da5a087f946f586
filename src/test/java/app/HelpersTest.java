/*
 * Calls the SDK helper classes directly, with no game activity or server: phone-info JSON, payment
 * signing, server-id checks, MD5, and the DES and byte ciphers. Each one is checked by a known
 * result or a round trip.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvonor.bean.FPayInfos;
import com.evvonor.bean.FRolerInfo;
import com.evvonor.utils.Base64;
import com.evvonor.utils.CheckServerIdUtils;
import com.evvonor.utils.DESCipher;
import com.evvonor.utils.FSDKGetPaySignUtils;
import com.evvonor.utils.FSDKGetPhoneUtils;
import com.evvonor.utils.MD5Code;
import com.evvonor.utils.MD5SingleUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The SDK's helper calls. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	/**
	 * A plain Activity is enough because these helpers need only a Context.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void phoneInfoIsDeviceJson() throws Exception {
		JSONObject info = new JSONObject(FSDKGetPhoneUtils.getPhoneInfo(activity));
		assertEquals("app.packagename", info.getString("packageName"));
		// Under Robolectric there is no device id, so the phone info reports "no_imei" and a fixed
		// MAC text.
		assertEquals("no_imei", info.getString("imei"));
		assertEquals("020000000000", info.getString("macAddress"));
		assertTrue(Integer.parseInt(info.getString("screenWidth")) > 0);
	}

	@Test
	public void paySignIsSortedAndEncoded() {
		FPayInfos order = new FPayInfos();
		order.setOrderId("cp 1");
		order.setProPrice(600);
		order.setProAmount(60);
		order.setProId("p60");
		order.setProName("60元宝");
		order.setProDes("元宝60");
		order.setNotifyUrl("http://n.example/a.php");
		order.setServerId("7");
		order.setServerName("S7");
		FRolerInfo role = new FRolerInfo();
		role.setRole_Name("Hero");
		order.setGameRolerInfo(role);
		String sign = FSDKGetPaySignUtils.getPaySign(order, "1097");
		String[] pairs = sign.split("&");
		// Each pair must sort strictly before the next, so the keys are in ascending order and no
		// pair appears twice.
		for (int i = 1; i < pairs.length; i++)
			assertTrue(pairs[i - 1].compareTo(pairs[i]) < 0);
		assertTrue(sign.contains("&notify_url=http%3A%2F%2Fn.example%2Fa.php&"));
		// The space in "cp 1" must be form-encoded as "+".
		assertTrue(sign.contains("&order_id=cp+1&"));
		// Only role_name was set, so role_info holds just that key, URL-encoded.
		assertTrue(sign.contains("role_info=%7B%22role_name%22%3A%22Hero%22%7D&"));
		// The order's extend value was never set, so no user_extend pair may appear.
		assertTrue(!sign.contains("user_extend"));
	}

	@Test
	public void serverIdMustBeDigits() {
		CheckServerIdUtils.checkServerId(activity, "123");
		// An all-digit id gives no toast; "12a" gives the format-error toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		CheckServerIdUtils.checkServerId(activity, "12a");
		assertEquals("服务器Id格式错误，必须为纯整数!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void md5GivesHex() {
		// "abc" must give its standard MD5 digest in lowercase hex from both MD5 helpers.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Code.Instance().encode("abc"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5SingleUtils.MD5("abc"));
	}

	@Test
	public void desCiphersGiveBackTheirInput() throws Exception {
		DESCipher des = DESCipher.Instance();
		byte[] sealed = des.encryptToDES("k3y-8chr", "{\"a\":1}");
		assertEquals("{\"a\":1}", new String(des.decryptByDES("k3y-8chr", sealed)));

		String sign = "0123456789abcdefghijklmnopqrstuvwxyz";
		assertEquals("hello", des.decryptRequest(sign, des.encryptResponse(sign, "hello")));
		// A sign shorter than the one used above makes encryptResponse give null instead of a
		// result.
		assertNull(des.encryptResponse("short", "hello"));

		// Bytes run through encryptDecryptByte with 7 and then Base64-encoded must come back as
		// the plain text from MP7EnAndDecrypt with the same 7.
		String xored = Base64.encode(des.encryptDecryptByte("hello".getBytes("UTF-8"), 7));
		assertEquals("hello", des.MP7EnAndDecrypt(7, xored));
	}
}
