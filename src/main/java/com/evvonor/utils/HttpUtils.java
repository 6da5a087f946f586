/*
 * Sends form-encoded POST requests and returns the response body as a UTF-8 string, or null on any
 * I/O failure.
 */
package com.evvonor.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

	/**
	 * 表单POST，返回响应内容；请求失败返回null
	 */
	public static String post(String url, Map<String, String> params) {
		StringBuilder body = new StringBuilder();
		HttpURLConnection conn = null;
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Null values are skipped with their key, so a map {a=1, b=null} is sent as the
				// body "a=1".
				if (entry.getValue() == null)
					continue;
				// The separator goes before every pair except the first, so there is no leading or
				// trailing '&'.
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Each timeout is 10 seconds; running out of time throws an IOException, which ends in
			// null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// For an error status, such as 404 or 500, getInputStream throws, so the caller gets
			// null rather than the error body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			in.close();
			return result.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The connection is released in finally, on success and on failure alike.
			if (conn != null)
				conn.disconnect();
		}
	}
}
