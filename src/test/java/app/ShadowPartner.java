/*
 * Replaces Partner's native calls in Robolectric tests with records appended to one shared static
 * list. Tests match these records as exact strings, so changing a format breaks their
 * expectations.
 */
package app;

import com.weldavik.partner.Partner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Records the calls into the game's native code. */
@Implements(Partner.class)
public class ShadowPartner {
	/**
	 * Static, so it keeps records across tests until a test clears it.
	 */
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void weldavikLogout() {
		calls.add("logout");
	}

	@Implementation
	protected static void weldavikStartGame(String token, String pack, String detail, String channel) {
		calls.add("startGame " + token);
	}

	@Implementation
	protected static void weldavikShowLoading(boolean retry) {
		calls.add("showLoading " + retry);
	}

	@Implementation
	protected static boolean weldavikQueryRecharge(String id, String token, boolean status) {
		// Fields are joined by single spaces, so an empty token leaves two spaces.
		calls.add("queryRecharge " + id + " " + token + " " + status);
		return true;
	}
}
