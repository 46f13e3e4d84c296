/*
 * Reads the data URI of the stored activity's launch intent and reports its query string to Unity
 * through SdkServer.GetUrlInfo. register must run before OnParseUrl, since it stores the activity
 * that OnParseUrl reads. It also hooks the application's lifecycle callbacks, so the check repeats
 * whenever an activity starts.
 */
package com.dalmedor.crazypoker.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class UrlAwakeServer {

	private static final String TAG = UrlAwakeServer.class.getSimpleName();
	Activity activity;

	public void OnParseUrl() {
		Log.d(TAG, "OnParseUrl");
		Intent intent = activity.getIntent();

		String scheme = intent.getScheme();

		Uri uri = intent.getData();

		System.out.println("scheme:" + scheme);
		// The intent's data is cleared after reading, so a link is reported once rather than again
		// on each later start.
		if (uri != null) {

			String queryString = uri.getQuery();
			System.out.println("queryString:" + queryString);
			SdkServer.GetUrlInfo(queryString);
		}
		// 将数据置空
		intent.setData(null);
	}

	public void register(Activity act) {
		this.activity = act;
		activity.getApplication().registerActivityLifecycleCallbacks(
				activityLifecycleCallbacks);
	}

	public void unRegister() {
		if (activity != null) {
			activity.getApplication().unregisterActivityLifecycleCallbacks(
					activityLifecycleCallbacks);
		}
		activity = null;
	}

	private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity,
				Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
			// Parses the stored activity's intent, not the one passed in.
			OnParseUrl();
		}

		@Override
		public void onActivityResumed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity,
				Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}
	};

}
