/*
 * Drives the game's login, account switch, session expiry and logout through Partner and
 * BDGameSDK, then checks the calls recorded in ShadowPartner.calls and the action and status logs
 * the server received. Each test starts from startGameLoggedIn, so the first recorded call is a
 * startGame with the server token.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.evvonor.manager.EvvoNor;
import com.weldavik.partner.Partner;

import org.junit.Test;

/** Login, switch account, session expiry and logout. */
public class AccountTest extends GameTest {

	@Test
	public void startGameLogsInWithServerToken() throws Exception {
		startGameLoggedIn();
		assertEquals(1, ShadowPartner.calls.size());
		// The token passed to the game must be exactly 32 lowercase hex characters.
		assertTrue(ShadowPartner.calls.get(0).matches("startGame [0-9a-f]{32}"));
		assertTrue(BDGameSDK.calls.contains("showFloatView"));
		waitFor(() -> logged("login", "success"));
		assertTrue(EvvoNor.getInstance().isLogin());
	}

	@Test
	public void cancelledOrUnansweredLoginStopsLoading() throws Exception {
		startGameLoggedIn();
		ShadowPartner.calls.clear();
		// Setting loginResult to -20 makes the next login fail. The start only hides the loading
		// view, and the server gets a failed login whose extends text is checked below.
		BDGameSDK.loginResult = -20;
		Partner.partnerStartGame(activity);
		assertEquals("[showLoading false]", ShadowPartner.calls.toString());
		waitFor(() -> findLog("login", "failed") != null);
		assertEquals("取消登录", findLog("login", "failed").get("extends"));

		// With the server stopped, the login request cannot get an answer. The test waits for a
		// second recorded call, which must be the loading view being hidden, and the SDK stays
		// logged out.
		server.stop();
		server = null;
		Partner.partnerStartGame(activity);
		waitFor(() -> ShadowPartner.calls.size() == 2);
		assertEquals("showLoading false", ShadowPartner.calls.get(1));
		assertFalse(EvvoNor.getInstance().isLogin());
	}

	@Test
	public void switchAccountKeepsNewTokenForNextStart() throws Exception {
		startGameLoggedIn();
		String first = ShadowPartner.calls.get(0);
		// Logging in again through the account-change listener logs the game out and keeps the new
		// token in Partner.temp_token instead of starting the game.
		BDGameSDK.login(activity, BDGameSDK.changeAccountListener);
		waitFor(() -> Partner.temp_token != null);
		assertEquals("logout", ShadowPartner.calls.get(1));
		assertEquals(2, ShadowPartner.calls.size());

		String token = Partner.temp_token;
		Partner.partnerStartGame(activity);
		// The next start uses the kept token, which differs from the first one, and then clears
		// temp_token.
		assertEquals("startGame " + token, ShadowPartner.calls.get(2));
		assertFalse(first.equals(ShadowPartner.calls.get(2)));
		assertNull(Partner.temp_token);
	}

	@Test
	public void expiredSessionLogsOut() throws Exception {
		startGameLoggedIn();
		// A session-invalid callback logs out at once, then reports both logout and role_logout to
		// the server.
		BDGameSDK.sessionInvalidListener.onResponse(0, "session invalid", null);
		assertFalse(EvvoNor.getInstance().isLogin());
		assertEquals("logout", ShadowPartner.calls.get(1));
		waitFor(() -> logged("logout", "success") && logged("role_logout", "success"));
	}

	@Test
	public void logoutTellsGameThenFailsWhenLoggedOut() throws Exception {
		startGameLoggedIn();
		Partner.partnerLogout();
		assertTrue(BDGameSDK.calls.contains("closeFloatView"));
		assertNull(BDGameSDK.getLoginAccessToken());
		assertEquals("logout", ShadowPartner.calls.get(1));
		waitFor(() -> logged("role_logout", "success") && logged("logout", "success"));

		EvvoNor.getInstance().loginActivity = null; // as when the game logs out before any login
		Partner.partnerLogout();
		waitFor(() -> logged("logout", "failed"));
		assertEquals("用户还未登录", findLog("logout", "failed").get("extends"));
		// Only the startGame and the first logout are recorded, so a logout while logged out
		// reaches the game with no call.
		assertEquals(2, ShadowPartner.calls.size());
	}
}
