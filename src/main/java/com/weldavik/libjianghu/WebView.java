/*
 * Displays a web page full-screen over the Cocos2d-x activity and lets the page close itself.
 * loadPage and close both do their view work on the UI thread through runOnUiThread. The static
 * instance tracks the view last added: loadPage closes it before adding a new one, and
 * MainActivity's back handling checks it.
 */
package com.weldavik.libjianghu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WebView extends android.webkit.WebView {
	public static WebView instance;

	public WebView(Context context) {
			super(context);
			this.getSettings().setJavaScriptEnabled(true);
			// The view registers itself, so page scripts reach close() as webview.close().
			this.addJavascriptInterface(this, "webview");
	}

	@JavascriptInterface
	public void close() {
		Activity activity = (Activity)Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (getParent() != null)
					((FrameLayout)getParent()).removeView(WebView.this);
				instance = null;
			}
		});
	}

	public static void loadPage(final String url) {
		final Activity activity = (Activity)Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (instance != null)
					instance.close();
				WebView view = new WebView(activity);
				FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				activity.addContentView(view, param);
				view.loadUrl(url);
				instance = view;
			}
		});
	}
}
