/*
 * Feeds LogoutTask an answer that is not JSON and expects a failed logout log.
 */
package com.evvonor.manager;

import com.evvonor.config.AppConfig;

import org.junit.Test;

import java.util.HashMap;

import app.GameTest;
import sdkserver.SdkServer;

/** The channel's logout answer from the SDK server. */
public class LogoutTaskTest extends GameTest {

	@Test
	public void unreadableAnswerFailsLogout() throws Exception {
		// A default server asks for no update, so init can succeed first.
		server = new SdkServer();
		startGame();
		waitFor(() -> logged("init", "success"));
		EvvoNor evvoNor = EvvoNor.getInstance();
		evvoNor.logoutActivity = activity;
		new LogoutTask(evvoNor, activity, AppConfig.LOG_URL, new HashMap<String, String>(), false, null, false)
				.onPostExecute("<html>");
		waitFor(() -> logged("logout", "failed"));
	}
}
