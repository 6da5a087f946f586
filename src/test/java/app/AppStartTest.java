/*
 * Runs the launch path as the device would: the launcher intent opens the splash activity, which
 * shows the channel logo in landscape and then starts MainActivity. The test checks that starting
 * MainActivity with a running server makes the SDK init reach that server.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.gamesdk.BDGameSDK;
import com.evvonor.activity.FSdkSplashActivity;
import com.weltanor.wzfshl.weltanor.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import sdkserver.SdkServer;

/** The launcher's splash opens the game activity, whose SDK start reaches the server. */
public class AppStartTest extends GameTest {
	@Test
	public void launcherShowsLogoThenStartsGame() throws Exception {
		// initApplication is recorded before any activity is built, so it runs when the
		// application is created.
		assertTrue(BDGameSDK.calls.contains("initApplication"));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("app.packagename");
		Activity splash = Robolectric.buildActivity(FSdkSplashActivity.class, launch).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, splash.getRequestedOrientation());
		// The logo is looked up by name, so the check holds whatever id the resource build gives
		// it.
		int logo = splash.getResources().getIdentifier("evvonor_channel_logo", "drawable", "app.packagename");
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertEquals(logo, shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());

		// Advancing the main looper by 2 seconds must be enough for the splash delay to pass,
		// start the next activity and finish the splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The server starts only now, before MainActivity, so that activity's init has a server to
		// answer it.
		server = new SdkServer();
		Robolectric.buildActivity(MainActivity.class, next).setup();
		waitFor(() -> logged("init", "success"));
	}
}
