/*
 * Keeps the Facebook app id in a static field and reports the app install to Facebook with it
 * through Settings.publishInstallAsync. setAppId must come before publishInstallAsync, which
 * returns silently while the id is null or empty. clear brings it back to that state.
 */
package com.sydelix.advertise.facebook;

import android.content.Context;

import com.sydelix.advertise.utils.AdertiseMLog;
import com.facebook.Settings;

public class RalnevanFacebookUtility {
    private static RalnevanFacebookUtility mFacebookUtility = null;
    private static String mAppId = null;

    private RalnevanFacebookUtility(){}

    public static RalnevanFacebookUtility getInstance(){
        if(mFacebookUtility == null)
            mFacebookUtility = new RalnevanFacebookUtility();
        return mFacebookUtility;
    }

    public void setAppId(String id){
        mAppId = id;
    }

    public String getAppId(){
        return mAppId;
    }

    public void publishInstallAsync(Context ctx){
        if(ctx == null || mAppId == null || mAppId.equals(""))
            return;

        // SDK failures are logged and swallowed, so the caller's chain of provider setups
        // continues.
        try{
            Settings.publishInstallAsync(ctx, mAppId);
            AdertiseMLog.d("RalnevanFacebookUtility", "appid = "+mAppId);
            AdertiseMLog.w("RalnevanFacebookUtility", "fb is set!");
        }catch (Exception e){
            AdertiseMLog.i("RalnevanFacebookUtility", "@@Facebook "+e.toString());
            e.printStackTrace();
        }
    }
    
    public void clear(){
        mAppId = null;
    }
}
