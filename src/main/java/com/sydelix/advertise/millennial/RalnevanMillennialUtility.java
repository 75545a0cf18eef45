/*
 * Holds one Millennial Media app id in a static, process-wide singleton and reports a conversion
 * to MMSDK with it. Callers set the id first and then call doMillennial with a Context. After
 * clear, later doMillennial calls do nothing until a new id is set.
 */
package com.sydelix.advertise.millennial;

import android.content.Context;

import com.sydelix.advertise.utils.AdertiseMLog;
import com.millennialmedia.android.MMSDK;

public class RalnevanMillennialUtility {
	private static RalnevanMillennialUtility mMillennialUtility = null;

	private static String mAppId = null;

	private RalnevanMillennialUtility (){
	}

	public static RalnevanMillennialUtility getInstance (){
		if (mMillennialUtility == null) {
			mMillennialUtility = new RalnevanMillennialUtility ();
		}
		return mMillennialUtility;
	}

	public void setAppId (String AppId){
		mAppId = AppId;
	}
	
	public String getAppId (){
		return mAppId;
	}

	public void doMillennial (Context ctx){
		// Returns silently when the context is null or the id is null or empty. Any exception from
		// the SDK call is logged and swallowed, so the caller never sees it.
		if (ctx != null && mAppId != null && !mAppId.equals ("")){
			try {
				MMSDK.trackConversion (ctx, mAppId);
				AdertiseMLog.d ("RalnevanMillennialUtility","appid = " + mAppId);
				AdertiseMLog.w ("RalnevanMillennialUtility","Millennial is set!");
			} catch (Exception e){
				AdertiseMLog.i ("RalnevanMillennialUtility", "@@Millennial " + e.toString());
				e.printStackTrace();
			}
		}
	}
	
	public void clear (){
		mAppId = null;
	}
}
