/*
 * Base for the Robolectric game tests. It resets static state before each test, stops the server
 * after each test, builds MainActivity, and can log in as the game does. The server's logs are
 * read under a lock, and waitFor runs the main looper in 20 ms steps until a condition holds or 5
 * seconds pass.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.weldavik.partner.Partner;
import com.weltanor.wzfshl.weltanor.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.security.Permission;
import java.util.Map;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Starts the game activity against the SDK server stand-in, as the program does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPartner.class)
public abstract class GameTest {
	/**
	 * Stays null in tests that run with no server. Tests that stop it must set it back to null so
	 * that stopServer does not stop it twice.
	 */
	protected SdkServer server;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void resetOutsideParts() {
		ShadowPartner.calls.clear();
		// payResult is static on BDGameSDK, so it is set back to -31 before each test to keep one
		// test's setting from reaching the next.
		BDGameSDK.payResult = -31;
		// temp_token is static and outlives an activity, so a token kept by an account-switch test
		// would otherwise be used by the next start.
		Partner.temp_token = null;
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	protected MainActivity startGame() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Starts the server and the game, waits for the SDK start, and logs in as the game does. */
	protected MainActivity startGameLoggedIn() throws Exception {
		server = new SdkServer();
		startGame();
		waitFor(() -> logged("init", "success"));
		Partner.partnerStartGame(activity);
		// Login is finished for these tests once any recorded call starts with "startGame".
		waitFor(() -> ShadowPartner.calls.stream().anyMatch(c -> c.startsWith("startGame")));
		return activity;
	}

	protected boolean logged(String action, String status) {
		return findLog(action, status) != null;
	}

	protected Map<String, String> findLog(String action, String status) {
		// The lock is on the server's log list because the server adds to it from another thread
		// while a test reads it.
		synchronized (server.logs) {
			for (Map<String, String> log : server.logs)
				if (action.equals(log.get("action")) && status.equals(log.get("status")))
					return log;
		}
		return null;
	}

	protected static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			// The deadline is checked only after the condition fails, so a condition that is
			// already true passes with no wait.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// Background threads post their results to the main looper, so each round runs the
			// queued main tasks and then sleeps 20 ms to let those threads move on.
			idle();
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			// An interrupt fails the test rather than being ignored, so a wait cannot end early
			// without a sign.
			throw new AssertionError(e);
		}
	}

	/** Runs an action that ends the game, keeping the JVM alive; true when it called System.exit. */
	@SuppressWarnings("removal")
	protected static boolean exits(Runnable action) {
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			return false;
		} catch (SecurityException e) {
			return true;
		} finally {
			// The previous security manager is restored even when the action throws something
			// other than a SecurityException.
			System.setSecurityManager(previous);
		}
	}
}
