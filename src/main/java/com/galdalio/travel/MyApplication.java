/*
 * Application subclass that installs MultiDex before anything else runs and publishes itself
 * through a static getInstance once onCreate has run. onCreate chains an Analytics
 * ExceptionReporter in front of the existing uncaught exception handler. It lazily creates one
 * Volley request queue for all callers.
 */
package com.galdalio.travel;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MyApplication extends Application {

	private static String TAG = MyApplication.class.getSimpleName();

	private RequestQueue mRequestQueue;

	/**
	 * Null until onCreate runs; code that calls getInstance earlier receives null.
	 */
	private static MyApplication mInstance;

	/**
	 * Holds trackers by type; only APP_TRACKER is stored here.
	 */
	private HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	public static synchronized MyApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// The previous default handler is passed in, so uncaught exceptions are reported to
		// Analytics and then handed on to it.
		final ExceptionReporter myHandler = new ExceptionReporter(
				getDefaultTracker(),
				Thread.getDefaultUncaughtExceptionHandler(),
				this);
		myHandler.setExceptionParser(new StandardExceptionParser(this, null));

		Thread.setDefaultUncaughtExceptionHandler(myHandler);
	}
	public final RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			// Built once from the application context, so the queue is not tied to any single
			// activity.
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return mRequestQueue;
	}

	public final <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	/**
	 * Each call builds a new tracker from R.xml.global_tracker and stores it under APP_TRACKER,
	 * replacing any earlier one, then returns it.
	 */
	final synchronized Tracker getDefaultTracker() {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		Tracker t = analytics.newTracker(R.xml.global_tracker);
        trackers.put(TrackerType.APP_TRACKER, t);
		return trackers.get(TrackerType.APP_TRACKER);
	}
}
