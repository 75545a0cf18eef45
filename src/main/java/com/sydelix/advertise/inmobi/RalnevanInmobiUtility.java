/*
 * Stores the InMobi app id, initialises the InMobi ad tracker with it and reports the app-download
 * goal, and forwards install referrers to the same tracker. doInmobiInit needs setAppId first and
 * returns quietly otherwise. onReceiveIntallReferrer does not read the stored id at all.
 */
package com.sydelix.advertise.inmobi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sydelix.advertise.utils.AdertiseMLog;
import com.inmobi.adtracker.androidsdk.IMAdTracker;
import com.inmobi.commons.IMCommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RalnevanInmobiUtility {
    private static RalnevanInmobiUtility mInmobiUtility = null;
    private static String mAppId = null;

    private RalnevanInmobiUtility(){}

    public static RalnevanInmobiUtility getInstance(){
        if(mInmobiUtility == null)
            mInmobiUtility = new RalnevanInmobiUtility();
        return mInmobiUtility;
    }

    public void setAppId(String id){
        mAppId = id;
    }

    public String getAppId(){
        return mAppId;
    }

    public void doInmobiInit(Context ctx){
        if(ctx == null || mAppId == null || mAppId.equals(""))
            return;

        try {
            // Debug logging is switched on for the InMobi SDK before init, on every call.
            IMCommonUtil.setLogLevel(IMCommonUtil.LOG_LEVEL.DEBUG);
            IMAdTracker.getInstance().init(ctx, mAppId);
            // Runs only after init returned normally; an exception in either call is logged and
            // the remaining steps are skipped.
            IMAdTracker.getInstance().reportAppDownloadGoal();
            AdertiseMLog.d("RalnevanInmobiUtility", "appid = "+mAppId);
            
            AdertiseMLog.w("RalnevanInmobiUtility", "Inmobi is set!");
        }catch (Exception e){
            AdertiseMLog.i("RalnevanInmobiUtility", "@@Inmobi "+e.toString());
            e.printStackTrace();
        }
    }
    
    public void clear(){
        mAppId = null;
    }

    public void onReceiveIntallReferrer(Context context, Intent intent) {
        String referralString = intent.getStringExtra("referrer");
        if (referralString == null)
            return;

        try {
            // The raw referrer is URL-encoded first; for example "utm_source=a&b=c" becomes
            // "utm_source%3Da%26b%3Dc".
            referralString = URLEncoder.encode(referralString, "utf-8");
            IMAdTracker.getInstance().setReferrer(context.getApplicationContext(), referralString);
        } catch (UnsupportedEncodingException e) {
            Log.e("IMAdTrackerExternalReferrer", "Exception setting referrer" + e);
        }
    }
}
