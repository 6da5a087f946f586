/*
 * Checks that a server id is all decimal digits, warning the user with a short Toast otherwise.
 */
package com.evvonor.utils;

import android.app.Activity;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckServerIdUtils {
	public static boolean checkServerId(Activity activity,String serverId) {
		Pattern pattern = Pattern.compile("[0-9]+");
		Matcher matcher = pattern.matcher(serverId);
		// matches() needs the whole string to fit the pattern, so "12a" and "" both fail.
		if (matcher.matches() == false) {
			Toast.makeText(activity, "服务器Id格式错误，必须为纯整数!", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
