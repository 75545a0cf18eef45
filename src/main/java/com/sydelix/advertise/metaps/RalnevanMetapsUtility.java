/*
 * Reads metaps credentials from a stored JSON object and sends one action to the metaps SDK with
 * them. setAppObject must come first. sendMetapsAction then extracts userID, appID and appSecret,
 * and calls Factory.sendAction only when all three were found.
 */
package com.sydelix.advertise.metaps;

import android.app.Activity;
import android.content.Context;

import com.sydelix.advertise.utils.AdertiseMLog;

import net.metaps.sdk.Factory;

import org.json.JSONException;
import org.json.JSONObject;

public class RalnevanMetapsUtility {
    private static RalnevanMetapsUtility mMetapsUtility = null;
    private static JSONObject mMetapsObject = null;

    private RalnevanMetapsUtility(){}

    public static RalnevanMetapsUtility getInstance(){
        if(mMetapsUtility == null)
            mMetapsUtility = new RalnevanMetapsUtility();
        return mMetapsUtility;
    }

    public void setAppObject(JSONObject obj){
        mMetapsObject = obj;
    }

    public JSONObject getAppObject(){
        return mMetapsObject;
    }

    public void sendMetapsAction(Context ctx){
        if(ctx == null || mMetapsObject == null)
            return;
        AdertiseMLog.w("RalnevanAdvertise", "metaps object = "+mMetapsObject);
        // Each value stays null if its key is missing, or if reading an earlier key throws, and
        // any null one cancels the send.
        String userID = null, appID = null, appSecret = null;

        try {
            if(mMetapsObject.has("userID")) userID = mMetapsObject.getString("userID");
            if(mMetapsObject.has("appID")) appID = mMetapsObject.getString("appID");
            if(mMetapsObject.has("appSecret")) appSecret = mMetapsObject.getString("appSecret");
        } catch (JSONException e) {
            e.printStackTrace();
            AdertiseMLog.w("RalnevanAdvertise", "Something wrong with ralnevan advertise");
        }

        if(userID != null && appID != null && appSecret != null){
            try {
                // The context must be an Activity; any other context makes the cast throw, and the
                // catch below logs that exception like any SDK failure.
                Factory.sendAction((Activity)ctx, userID, appID, appSecret, 0);
                AdertiseMLog.w("RalnevanAdvertise", "userId :"+userID+" appid :"+appID);
                AdertiseMLog.w("RalnevanMetapsUtility", "metap is set!");
            }catch (Exception e){
                AdertiseMLog.i("RalnevanMetapsUtility", "@@metaps "+e.toString());
                e.printStackTrace();
            }

        }
    }

}
