/*
 * Keeps a JSON config object in a static singleton field and uses it to start a Tapjoy connection.
 * Callers pass the object to setAppObject, then call doTapjoyInit with a Context. That call reads
 * an id and a secret from the object and requests the connection only when both were found.
 */
package com.sydelix.advertise.tapjoy;

import android.content.Context;
import android.util.Log;

import com.sydelix.advertise.utils.AdertiseMLog;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class RalnevanTapjoyUtility {
	private static RalnevanTapjoyUtility mTapjoyUtility = null;
	private static JSONObject mTapjoyObject = null;

	private RalnevanTapjoyUtility (){
	}

	public static RalnevanTapjoyUtility getInstance (){
		if (mTapjoyUtility == null) {
			mTapjoyUtility = new RalnevanTapjoyUtility ();
		}
		return mTapjoyUtility;
	}

	public void setAppObject (JSONObject json){
		mTapjoyObject = json;
	}
	
	public JSONObject getAppObject (){
		return mTapjoyObject;
	}

	public void doTapjoyInit (Context ctx){
		String tapjoy_Id = null;
		String tapjoy_Secret = null;
		
		// "appID" / "appSecret" take precedence over "tapjoy_id" / "tapjoy_secret"
		try {
			// setAppObject must have run with a non-null object first. A null field makes has()
			// throw a NullPointerException, which the JSONException handler below does not catch.
			if (mTapjoyObject.has("tapjoy_id")) {
				tapjoy_Id = mTapjoyObject.getString ("tapjoy_id");
			}
			
			if (mTapjoyObject.has("appID")) {
				tapjoy_Id = mTapjoyObject.getString ("appID");
			}
			
			if (mTapjoyObject.has("tapjoy_secret")) {
				tapjoy_Secret = mTapjoyObject.getString ("tapjoy_secret");
			}
			
			if (mTapjoyObject.has("appSecret")) {
				tapjoy_Secret = mTapjoyObject.getString ("appSecret");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AdertiseMLog.w ("RalnevanAdvertise","Something wrong with ralnevan advertise");
		}

		if (ctx != null && tapjoy_Id != null && tapjoy_Secret != null){
			try {
				Hashtable<String, Object> tapjoyConnectFlags = new Hashtable<String, Object>();
				tapjoyConnectFlags.put("enable_logging", "true");
				// The callback writes the outcome only to the Android log. The log lines that
				// follow run as soon as the request is made, not after success.
				TapjoyConnect.requestTapjoyConnect(ctx, tapjoy_Id, tapjoy_Secret, tapjoyConnectFlags, new TapjoyConnectNotifier () {
					@Override
					public void connectFail() {
						Log.e ("connectFail","connectFail");
					}
					@Override
					public void connectSuccess() { 
						Log.e ("connectSuccess","connectSuccess");
					}
				});
				
				
				AdertiseMLog.d ("RalnevanTapjoyUtility","appid = " + tapjoy_Id);
				AdertiseMLog.d ("RalnevanTapjoyUtility","appSecret is set");
				AdertiseMLog.w ("RalnevanTapjoyUtility","Tapjoy is set!");
			} catch (Exception e){
				AdertiseMLog.i ("RalnevanTapjoyUtility", "@@Tapjoy " + e.toString());
				e.printStackTrace();
			}
		}
	}
	
	public void clear (){
		mTapjoyObject = null;
	}
}
