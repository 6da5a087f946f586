/*
 * Checks the game activity apart from login: the channel has no user centre, the back key exits or
 * closes an open web page, life-cycle and float-window calls reach BDGameSDK, and the fixed game
 * URLs. Some tests need only startGame; the float-window test needs a logged-in start.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.gamesdk.BDGameSDK;
import com.evvonor.manager.EvvoNor;
import com.weldavik.libjianghu.WebView;
import com.weldavik.partner.Partner;

import org.junit.Test;

import java.util.Arrays;

/** User centre, exit, web page, life cycle and floating window, game URLs. */
public class GameActivityTest extends GameTest {

	@Test
	public void channelHasNoUserCentre() {
		startGame();
		assertFalse(Partner.partnerHasCenter());
		// The user-centre call must return quietly even though the channel has none.
		Partner.partnerUserCenter();
	}

	@Test
	public void backKeyWithoutPageExitsGame() {
		startGame();
		// With no page open, the back key calls System.exit; exits catches that call so the JVM
		// keeps running.
		assertTrue(exits(() -> activity.onBackPressed()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void webPageClosesByItsPageOrBackKey() {
		startGame();
		WebView.loadPage("http://page.example/notice.html");
		WebView page = WebView.instance;
		assertEquals("http://page.example/notice.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(page.getParent() != null);
		page.close();
		assertNull(WebView.instance);
		assertNull(page.getParent());

		WebView.loadPage("http://page.example/notice.html");
		page = WebView.instance;
		// With a page open, the back key closes only that page and leaves the activity running.
		activity.onBackPressed();
		assertNull(WebView.instance);
		assertNull(page.getParent());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void lifeCycleAndFloatWindowReachSdk() throws Exception {
		startGameLoggedIn();
		BDGameSDK.calls.clear();
		EvvoNor.getInstance().floatApi(activity, true);
		EvvoNor.getInstance().floatApi(activity, false);
		controller.pause().resume().pause().stop().destroy();
		// Pause, resume, pause, stop and destroy give exactly these four life-cycle entries, so
		// stop reaches the SDK with no call.
		assertEquals(Arrays.asList("showFloatView", "closeFloatView", "onPause", "onResume", "onPause", "destroy"),
				BDGameSDK.calls.subList(0, 6));

		Partner.partnerLogout();
		BDGameSDK.calls.clear();
		EvvoNor.getInstance().floatApi(activity, true);
		// After logout, showing the float window makes no SDK call.
		assertTrue(BDGameSDK.calls.isEmpty());
	}

	@Test
	public void gameUrls() {
		assertEquals("http://res.studio.example/game/", Partner.getResUrl());
		assertEquals("http://api.studio.example/zonelist.json", Partner.getZoneUrl());
		assertEquals("QK", Partner.getZoneType());
	}
}
