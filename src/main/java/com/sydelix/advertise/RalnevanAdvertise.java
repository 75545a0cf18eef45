/*
 * Parses one JSON configuration string and hands each provider's section to that provider's
 * utility singleton, which performs its setup or install report. String sections carry a plain id,
 * while the metaps, tapjoy and aftracking sections are nested objects. execute must run before
 * doResume has anything to publish, because the Facebook id it uses is stored by doFacebook.
 * Install-referrer broadcasts are routed separately through onReceiveIntallReferrer.
 */
package com.sydelix.advertise;

import android.content.Context;
import android.content.Intent;

import com.sydelix.advertise.AFTracking.RalnevanAFTrackingUtility;
import com.sydelix.advertise.facebook.RalnevanFacebookUtility;
import com.sydelix.advertise.inmobi.RalnevanInmobiUtility;
import com.sydelix.advertise.metaps.RalnevanMetapsUtility;
import com.sydelix.advertise.millennial.RalnevanMillennialUtility;
import com.sydelix.advertise.optimad.OptiMadTrackingCode;
import com.sydelix.advertise.optimad.OptiMadTrackingCodeListener;
import com.sydelix.advertise.tapjoy.RalnevanTapjoyUtility;
import com.sydelix.advertise.utils.AdertiseMLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RalnevanAdvertise {
    private static RalnevanAdvertise mAdvertiseBase = null;

    private RalnevanAdvertise(){}

    public static RalnevanAdvertise getInstance(){
        if(mAdvertiseBase == null)
            mAdvertiseBase = new RalnevanAdvertise();
        return mAdvertiseBase;
    }

    public void execute(Context ctx, String data){

        // Empty input and the literal text "null", in any case, count as no configuration, so
        // nothing is parsed or dispatched.
        if(ctx == null || data == null || data.equals("") || data.equalsIgnoreCase("null"))
            return;

        JSONObject object = null;
        String facebook = null;
        String opti = null;
        JSONObject metaps = null;
        String inmobi = null;
        JSONObject tapjoy = null;
        String millennial = null;
        JSONObject afTracking = null;
        // Keys are read in order, and a key with the wrong type throws and ends parsing there. For
        // example, a string under "metaps" leaves facebook and opti set but inmobi, tapjoy,
        // millennial and afTracking null, and the two set ones are still dispatched below.
        try {
            object = new JSONObject(data);
            if(object.has("facebook"))
                facebook = object.getString("facebook");
            if(object.has("madhouse"))
                opti = object.getString("madhouse");
            if(object.has("metaps"))
                metaps = object.getJSONObject("metaps");
            if(object.has("inmobi"))
                inmobi = object.getString("inmobi");
            if(object.has("tapjoy"))
                tapjoy = object.getJSONObject("tapjoy");
            if(object.has("MillennialMedia"))
                millennial = object.getString("MillennialMedia");
            if(object.has("aftracking"))
            	afTracking = object.getJSONObject("aftracking");
        } catch (JSONException e) {
            e.printStackTrace();
            AdertiseMLog.w("RalnevanAdvertise", "Something wrong with ralnevan advertise string = "+data);
        }
        // Each do method checks its own arguments, so a section that is absent or failed to parse
        // stays null and is simply skipped.
        doFacebook(ctx, facebook);
        doOptiMad(ctx, opti);
        doMetaps(ctx, metaps);
        doInmobi(ctx, inmobi);
        doTapjoy(ctx, tapjoy);
        doMillennial(ctx, millennial);
        doAFTracking(ctx, afTracking);
    }

    /**
     * Forgets the Facebook id so later doResume calls publish nothing until execute sets one
     * again; other providers keep their stored values.
     */
    public void doClear(){
        RalnevanFacebookUtility.getInstance().clear();
    }

    /**
     * Registers a listener that only logs the status code, then starts tracking with the
     * "madhouse" id.
     */
    private void doOptiMad(Context ctx, String appid)
    {
        if(ctx == null || appid == null || appid.equals(""))
            return;
        OptiMadTrackingCode omtc = OptiMadTrackingCode.getInstance();
        RalnevanOptiMadListener optiMadListener = new RalnevanOptiMadListener();
        omtc.setTrackingListener(optiMadListener);
        omtc.startTracking(ctx, appid);
    }

    class RalnevanOptiMadListener implements OptiMadTrackingCodeListener{

        @Override
        public void onTrackingStatus(int statusCode) {
            AdertiseMLog.w("RalnevanAdvertise", "opti is set! status code is "+statusCode);
        }

    }

    /**
     * Stores the id before publishing, because doResume later republishes with that same stored
     * id.
     */
    private void doFacebook(Context ctx, String appid){
        if(ctx == null || appid == null || appid.equals(""))
            return;
        RalnevanFacebookUtility.getInstance().setAppId(appid);
        RalnevanFacebookUtility.getInstance().publishInstallAsync(ctx);

    }

    private void doMillennial(Context ctx, String appid){
        if(ctx == null || appid == null || appid.equals(""))
            return;
        RalnevanMillennialUtility.getInstance().setAppId(appid);
        RalnevanMillennialUtility.getInstance().doMillennial(ctx);
    }

    private void doMetaps(Context ctx, JSONObject obj){
        if(ctx == null || obj == null)
            return;
        RalnevanMetapsUtility.getInstance().setAppObject(obj);
        RalnevanMetapsUtility.getInstance().sendMetapsAction(ctx);
    }

    private void doInmobi(Context ctx, String appid){
        if(ctx == null || appid == null || appid.equals(""))
            return;
        RalnevanInmobiUtility.getInstance().setAppId(appid);
        RalnevanInmobiUtility.getInstance().doInmobiInit(ctx);
    }

    private void doTapjoy(Context ctx, JSONObject obj){
        if(ctx == null || obj == null)
            return;
        RalnevanTapjoyUtility.getInstance().setAppObject(obj);
        RalnevanTapjoyUtility.getInstance().doTapjoyInit(ctx);
    }
    
    /**
     * The object must be stored before init, since doAFTrackingInit reads its id and secret from
     * it.
     */
    private void doAFTracking(Context ctx, JSONObject obj){
        if(ctx == null || obj == null)
            return;
        RalnevanAFTrackingUtility.getInstance().setObject(obj);
        RalnevanAFTrackingUtility.getInstance().doAFTrackingInit(ctx);
    }
    

    /**
     * Republishes the Facebook install with the id from the last execute, and does nothing if none
     * is stored.
     */
    public void doResume(Context ctx){
        RalnevanFacebookUtility.getInstance().publishInstallAsync(ctx);
    }

    /**
     * Only the install-referrer action is forwarded. InMobi gets it first, then AF tracking, which
     * may hold it until its own setup has run.
     */
    public void onReceiveIntallReferrer(Context context, Intent intent) {
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
            RalnevanInmobiUtility.getInstance().onReceiveIntallReferrer(context, intent);
            RalnevanAFTrackingUtility.getInstance().onReceive(context, intent);
        }
    }
}
