/*
 * Checks role reports and recharge through Partner's entry points. Each test logs in, reports a
 * role, then checks what reaches the SDK server's log list, the calls ShadowPartner records, or
 * the latest toast. The recharge outcome comes from BDGameSDK.payResult, which the stub reads on
 * each pay.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.evvonor.bean.FPayInfos;
import com.evvonor.manager.EvvoNor;
import com.weldavik.partner.Partner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Role reports and recharge. */
public class RechargeTest extends GameTest {
	/**
	 * Order cp100 for 6; the queryRecharge strings the tests expect carry this id.
	 */
	private static final String RECHARGE = "{\"id\":\"cp100\",\"pid\":\"p60\",\"price\":6,\"goods\":[1,\"元宝\",60]}";

	/**
	 * The flags pick the logged action: create gives role_create, upgrade gives role_update,
	 * neither gives role_login.
	 */
	private static String role(boolean create, boolean upgrade) {
		return "{\"partID\":\"p1\",\"serverID\":\"7\",\"serverName\":\"S7\",\"gameRoleName\":\"Hero\","
				+ "\"gameRoleID\":\"r1\",\"gameRoleBalance\":\"50\",\"vipLevel\":\"2\",\"gameRoleLevel\":\"10\","
				+ "\"roleCreateTime\":\"1700000000\",\"create\":" + create + ",\"upgrade\":" + upgrade + "}";
	}

	@Test
	public void roleReportsLogTheirAction() throws Exception {
		startGameLoggedIn();
		Partner.partnerGameRoleInfo(role(true, false));
		Partner.partnerGameRoleInfo(role(false, true));
		Partner.partnerGameRoleInfo(role(false, false));
		waitFor(() -> logged("role_create", "success") && logged("role_update", "success")
				&& logged("role_login", "success"));
		// Each field comes from the role JSON: gameRoleName to role_name, gameRoleLevel to
		// role_grade, serverID to role_server_id.
		Map<String, String> log = findLog("role_create", "success");
		assertEquals("Hero", log.get("role_name"));
		assertEquals("10", log.get("role_grade"));
		assertEquals("7", log.get("role_server_id"));
	}

	@Test
	public void unpaidOrCancelledRechargeTellsGame() throws Exception {
		recharge();
		// With payResult left at -31 the stub answers unpaid, so the query is expected with status
		// true.
		waitFor(() -> ShadowPartner.calls.contains("queryRecharge cp100  true"));
		waitFor(() -> logged("pay", "failed") && logged("role_pay", "failed"));
		assertEquals("cp100", findLog("pay", "failed").get("cp_order_id"));

		// Clearing the logs makes the next failed pay log the cancel's, not the unpaid one's.
		server.logs.clear();
		// -30 is the stub's pay-cancelled code, which the test expects to be logged in extends.
		BDGameSDK.payResult = -30;
		Partner.partnerRecharge(RECHARGE);
		waitFor(() -> logged("pay", "failed"));
		assertEquals("取消支付", findLog("pay", "failed").get("extends"));
	}

	@Test
	public void paidRechargeTellsGameAndLogsRolePay() throws Exception {
		BDGameSDK.payResult = 0;
		recharge();
		// A paid order is expected to be queried with token 0 and status false.
		waitFor(() -> ShadowPartner.calls.contains("queryRecharge cp100 0 false"));
		waitFor(() -> logged("pay", "success") && logged("role_pay", "success"));
	}

	@Test
	public void rechargeRefusals() throws Exception {
		startGameLoggedIn();
		Partner.partnerGameRoleInfo(role(false, false));
		FPayInfos payInfo = new FPayInfos();
		// A notify URL that carries query parameters is refused with a toast before any payment.
		payInfo.setNotifyUrl("http://api.studio.example/notify.php?a=1");
		EvvoNor.getInstance().pay(activity, payInfo);
		assertEquals("不能含有参数和特殊字符", ShadowToast.getTextOfLatestToast());

		// With no server the order request fails, yet the game is still told through
		// queryRecharge.
		server.stop();
		server = null;
		Partner.partnerRecharge(RECHARGE);
		waitFor(() -> "订单验证参数为空！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowPartner.calls.contains("queryRecharge cp100  true"));

		// Clearing the calls leaves only what happens after logout for the noneMatch check.
		ShadowPartner.calls.clear();
		Partner.partnerLogout();
		Partner.partnerRecharge(RECHARGE);
		assertEquals("还未登录", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowPartner.calls.stream().noneMatch(c -> c.startsWith("queryRecharge")));
	}

	private void recharge() throws Exception {
		startGameLoggedIn();
		Partner.partnerGameRoleInfo(role(false, false));
		Partner.partnerRecharge(RECHARGE);
	}
}
