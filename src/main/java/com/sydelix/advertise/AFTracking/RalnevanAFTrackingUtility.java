/*
 * Configures AppsFlyer tracking from a JSON settings object and holds back install-referrer
 * broadcasts that arrive before that setup. setObject must run first so that doAFTrackingInit can
 * read the id and secret. Once setup succeeds, isInit flips and any referrer intent that onReceive
 * stored earlier is replayed. After that, onReceive forwards each broadcast straight to
 * AppsFlyerLib.
 */
package com.sydelix.advertise.AFTracking;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.sydelix.advertise.utils.AdertiseMLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RalnevanAFTrackingUtility {

	private static final String TAG = "AFTrackingUtility";
	private static RalnevanAFTrackingUtility mAFTrackingUtility = null;
	private static JSONObject mAFTrackingObject = null;
	private Context myContext = null;
	private Intent myIntent = null;
	private boolean isInit = false;

	public static RalnevanAFTrackingUtility getInstance() {
		if (mAFTrackingUtility == null)
			mAFTrackingUtility = new RalnevanAFTrackingUtility();
		return mAFTrackingUtility;
	}

	public void setObject(JSONObject obj) {
		mAFTrackingObject = obj;
	}

	public void onReceive(Context context, Intent intent) {
		AdertiseMLog.w(TAG, "AFTracking receive msg"
				+ intent.getStringExtra("referrer"));

		// Before setup, no AppsFlyer key has been set, so the broadcast is parked here and
		// replayed by doAFTrackingInit.
		if (isInit) {
			new AppsFlyerLib().onReceive(context, intent);
		} else {
			// Only the latest early broadcast is kept; a second one arriving before setup replaces
			// the first.
			myContext = context;
			myIntent = intent;
		}

	}

	/**
	 * setObject must have run with a non-null object first, which RalnevanAdvertise.doAFTracking
	 * does.
	 */
	public void doAFTrackingInit(Context ctx) {
		// Both stay null when a key is missing or when the JSON read throws, and then the whole
		// setup block below is skipped.
		String appid = null;
		String appSecret = null;

		try {
			if (mAFTrackingObject.has("aftracking_id"))
				appid = mAFTrackingObject.getString("aftracking_id");

			if (mAFTrackingObject.has("aftracking_secret"))
				appSecret = mAFTrackingObject.getString("aftracking_secret");

		} catch (JSONException e) {
			e.printStackTrace();
			AdertiseMLog.w("RalnevanAdvertise",
					"Something wrong with ralnevan advertise");
		}

		if (ctx != null && appid != null && appSecret != null) {
			try {
				// Conversion key from the AppsFlyer dev site
				AppsFlyerLib.setAppsFlyerKey(appSecret);

				// Sets the CUSTOMER_USER_ID property
				AppsFlyerLib.setAppUserId(appid);

				AppsFlyerLib.setCurrencyCode("TWD");

				AppsFlyerLib.setUseHTTPFalback(false);

				AppsFlyerLib.sendTracking(ctx.getApplicationContext());
				AppsFlyerLib.sendTrackingWithEvent(ctx.getApplicationContext(),
						"loginpf", "1");
				// Set before the replay so onReceive forwards directly from now on; if any earlier
				// AppsFlyerLib call throws, the flag stays false and later broadcasts keep being
				// parked.
				isInit = true;

				// 如果有呼叫onReceiveIntallReferrer且有存下來的Context
				// 才去讀Receiver的Method得到Referer
				if (myContext != null && myIntent != null) {
					new AppsFlyerLib().onReceive(myContext, myIntent);
				}

				AdertiseMLog.d(TAG, "appid = " + appid);
				AdertiseMLog.w(TAG, "AFTracking is set!");
			} catch (Exception e) {
				AdertiseMLog.i(TAG, "@@AFTracking " + e.toString());
				e.printStackTrace();
			}
		}

	}

}
