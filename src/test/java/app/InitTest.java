/*
 * Tests the SDK start in the game activity: the progress dialog and the init request, the
 * missing-network and missing-server cases, and the update prompt's buttons. The server log and
 * the posted fields show what init sent.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.baidu.gamesdk.BDGameSDK;
import com.evvonor.manager.EvvoNor;
import com.weldavik.partner.Partner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import sdkserver.SdkServer;

/** The SDK start in the game activity, its failures and the update prompt. */
public class InitTest extends GameTest {
	private static final String DOWNLOAD = "http://download.example/game.apk";

	@Test
	public void sdkStartChecksVersionThenClosesDialog() throws Exception {
		server = new SdkServer();
		startGame();
		// The progress dialog is the latest one right after the activity starts, and it must close
		// once init succeeds.
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting instanceof ProgressDialog);
		waitFor(() -> logged("init", "success"));
		assertFalse(waiting.isShowing());
		assertTrue(BDGameSDK.calls.contains("getAnnouncementInfo"));
		Map<String, String> log = findLog("init", "success");
		// The server log must carry the game id, union id, SDK version and game version values
		// that init sends.
		assertEquals("1001", log.get("game_id"));
		assertEquals("1097", log.get("union_id"));
		assertEquals("1.0.0", log.get("sdk_version"));
		assertEquals("1.0", log.get("game_version"));
		// The init request's sign must be 32 lowercase hex characters.
		assertTrue(server.posted.get("user/init").get("sign").matches("[0-9a-f]{32}"));
	}

	@Test
	public void withoutNetworkNothingIsSent() throws Exception {
		server = new SdkServer();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the start show the network toast and send nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		startGame();
		assertEquals("网络连接失败，请检查网络配置!", ShadowToast.getTextOfLatestToast());
		// Ten idle rounds give about 200 ms for any stray request to arrive before the log is
		// checked as empty.
		for (int i = 0; i < 10; i++)
			idle();
		assertTrue(server.logs.isEmpty());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void withoutServerInitFailsAndLoginWaits() throws Exception {
		server = new SdkServer();
		startGame();
		waitFor(() -> logged("init", "success"));
		server.stop();
		server = null;
		// A second start with no server must end with init not done and the dialog still shown;
		// starting the game then only shows the not-initialised toast.
		startGame();
		Dialog waiting = ShadowDialog.getLatestDialog();
		waitFor(() -> !EvvoNor.getInstance().isInit());
		assertTrue(waiting.isShowing());
		Partner.partnerStartGame(activity);
		assertEquals("还未初始化", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateButtonOpensDownload() throws Exception {
		AlertDialog prompt = promptUpdate(0);
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button must open the download URL with an ACTION_VIEW intent.
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(DOWNLOAD, view.getDataString());
	}

	@Test
	public void cancelOptionalUpdateGoesOn() throws Exception {
		promptUpdate(0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// With must 0, cancelling the prompt lets init go on to success.
		waitFor(() -> logged("init", "success"));
	}

	@Test
	public void cancelRequiredUpdateEndsGame() throws Exception {
		AlertDialog prompt = promptUpdate(1);
		// With must 1, cancelling calls System.exit and finishes the activity.
		assertTrue(exits(() -> {
			prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
		}));
		assertTrue(activity.isFinishing());
	}

	private AlertDialog promptUpdate(int must) throws Exception {
		// The server is built with the download URL and the given must flag, so init shows an
		// update prompt.
		server = new SdkServer(2, DOWNLOAD, must);
		startGame();
		// Waits until the latest alert dialog is no longer the progress dialog, which means the
		// update prompt is shown.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
