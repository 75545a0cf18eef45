/*
 * Schedules local notifications for a Unity game on Android: the static methods, run against the
 * current Unity activity, arm AlarmManager alarms whose broadcast returns to this receiver, which
 * then posts a notification that opens a fixed activity when tapped. One request code serves as
 * the alarm's PendingIntent code, the notification id and the tap intent's code. Every armed
 * PendingIntent goes into the shared static piList so clearNotification can cancel them all.
 */
package com.ralnevan.ck;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Held in static memory, so it lists only alarms armed since the process started; scheduling
     * the same code again adds another entry.
     */
    public static List<PendingIntent> piList = new ArrayList<PendingIntent>();

    /**
     * One-shot alarm counted from now; for example, onSeconds 3600 fires one hour after the call.
     */
    public static void startAlarm(String message, int onSeconds,int requestcode) {
        Activity activity = UnityPlayer.currentActivity;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, onSeconds);
        long time = calendar.getTimeInMillis();
        AlarmManager am = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        Intent it = new Intent(activity, AlarmReceiver.class);
        it.putExtra("name", "魔娘x勇者");
        it.putExtra("title", "魔娘x勇者");
        it.putExtra("label", message);
        it.putExtra("code", requestcode);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with this request code, so reusing
        // a code replaces the older alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(activity, requestcode, it, PendingIntent.FLAG_CANCEL_CURRENT);
        am.set(AlarmManager.RTC_WAKEUP, time, pi);
        piList.add(pi);
    }

    public static void startAlarmEveryday(String message, int hour, int minute, int second, int requestcode) {
        Activity activity = UnityPlayer.currentActivity;
        Calendar calendar = Calendar.getInstance();
        // Only hour, minute and second change and the date stays today, or tomorrow once that time
        // has passed; for example, 20, 0, 0 gives the next 20:00:00, then every day at that time.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DATE, 1);
        long time = calendar.getTimeInMillis();
        AlarmManager am = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        Intent it = new Intent(activity, AlarmReceiver.class);
        it.putExtra("name", "魔娘x勇者");
        it.putExtra("title", "魔娘x勇者");
        it.putExtra("label", message);
        it.putExtra("code", requestcode);
        PendingIntent pi = PendingIntent.getBroadcast(activity, requestcode, it, PendingIntent.FLAG_CANCEL_CURRENT);
        // After the first firing, the alarm repeats every 24 hours from that time.
        am.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pi);
        piList.add(pi);
    }


    public static void clearNotification() {
        Activity activity = UnityPlayer.currentActivity;
        NotificationManager nm = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only the ones built here.
        nm.cancelAll();
        AlarmManager am = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        for (PendingIntent pi : piList) {
            // Cancels each alarm started through the two start methods during this process.
            am.cancel(pi);
        }
        piList.clear();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle bundle = intent.getExtras();
        Class<?> cls = null;
        try {
            // Activity opened when the notification is tapped
            cls = context.getClassLoader().loadClass("com.ralnevan.android.unity3d.RalnevanUnitySDKActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // Without the target activity there is nothing to open, so no notification is posted.
            return;
        }

        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            return ;
        }
        // getInt gives 0 if the extra is missing.
        int code = bundle.getInt("code");
        
        Intent it = new Intent(context, cls);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The tap intent reuses the alarm's code, so each scheduled code gets its own
        // PendingIntent.
        PendingIntent pit = PendingIntent.getActivity(context, code, it, 0);
        NotificationCompat.Builder b = new NotificationCompat.Builder(context);
        b .setContentTitle(bundle.getString("title"))
            .setContentText(bundle.getString("label"))
            .setSmallIcon(ai.icon)
            .setContentIntent(pit)
            .setAutoCancel(true)
            .setTicker(bundle.getString("title"))
            .setDefaults(Notification.DEFAULT_ALL);
        // Using the code as the id means a later alarm with the same code replaces this
        // notification.
        nm.notify(code, b.build());
    }
}
