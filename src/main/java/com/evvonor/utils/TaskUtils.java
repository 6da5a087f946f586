/*
 * Posts a parameter map to a URL via HttpUtils on an AsyncTask, optionally showing a
 * non-cancelable progress dialog from before the request until it finishes. run() starts it, and
 * like any AsyncTask each instance can be started only once.
 */
package com.evvonor.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;

public class TaskUtils extends AsyncTask<Void, Void, String> implements Runnable {
	private ProgressDialog dialog;
	
	private Activity activity;
	
	private String url;
	
	private Map<String, String> params;
	
	private boolean isShow;
	
	private String message;
	
	
	public TaskUtils(Activity activity, String url, Map<String, String> params, boolean isShow, String message) {
		this.activity = activity;
		this.url = url;
		this.params = params;
		this.isShow = isShow;
		this.message = message;
	}

	@Override
	protected void onPreExecute() 
	{
		if(isShow)
		{
			dialog = new ProgressDialog(activity);
			if(!TextUtils.isEmpty(message))
				dialog.setMessage(message);
			dialog.setCancelable(false);
			dialog.show();		
		}
		
	}

	@Override
	protected String doInBackground(Void... params) {

		String content = null;
		
		try
		{
			// A failed post is printed and yields null.
			content = HttpUtils.post(url, this.params);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	@Override
	protected void onPostExecute(String result) 
	{
		if(dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	public void run() {
		// From Honeycomb on, executeOnExecutor uses the thread pool, so this task runs in parallel
		// with other AsyncTasks instead of queueing behind them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            this.execute();
        }
	}


}
