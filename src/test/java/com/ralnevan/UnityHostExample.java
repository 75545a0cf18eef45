/*
 * Drives the game's Java side the way Unity would, and prints what happens instead of asserting.
 * It starts the game's activity under Robolectric, schedules two local notifications, fires the
 * next one, lists what got posted and then clears everything. It then hands one configuration for
 * every ad and install tracker to RalnevanAdvertise, resumes it, and passes it an install
 * referrer. The printed lines, along with the log streamed to standard output, are its only
 * result.
 */
package com.ralnevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.ralnevan.android.unity3d.RalnevanUnitySDKActivity;
import com.ralnevan.ck.AlarmReceiver;
import com.sydelix.advertise.RalnevanAdvertise;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: starts the game's activity, then makes the calls the game makes.
 * Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void playUnitysPart() throws Exception {
        // Sending Robolectric's captured log to standard output shows each tracker's logged call
        // alongside the printed lines.
        ShadowLog.stream = System.out;
        // setup() runs the activity through onCreate, which stores it in
        // UnityPlayer.currentActivity; the next line reads it back from there.
        Robolectric.buildActivity(RalnevanUnitySDKActivity.class).setup();
        Activity activity = UnityPlayer.currentActivity;

        System.out.println("== Local notifications");
        // The delay is in seconds, so this alarm is 3600 s ahead with code 1; the next call adds a
        // daily alarm at 20:00:00 with code 2, so the count printed below should be two.
        AlarmReceiver.startAlarm("Your stamina is full", 3600, 1);
        AlarmReceiver.startAlarmEveryday("The daily dungeon is open", 20, 0, 0, 2);
        AlarmManager am = activity.getSystemService(AlarmManager.class);
        System.out.println("alarms set: " + shadowOf(am).getScheduledAlarms().size());
        // Sending the alarm's PendingIntent only queues the broadcast; idling the main looper lets
        // the receiver run before the posted notifications are read.
        shadowOf(am).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : nm.getActiveNotifications()) {
            Notification n = posted.getNotification();
            System.out.println("posted: id=" + posted.getId() + " title=" + n.extras.getString(Notification.EXTRA_TITLE)
                    + " text=" + n.extras.getString(Notification.EXTRA_TEXT));
        }
        // Both counts printed after this call are expected to be zero, since clearNotification
        // removes shown notifications and pending alarms alike.
        AlarmReceiver.clearNotification();
        System.out.println("after clearNotification: notifications=" + shadowOf(nm).getAllNotifications().size()
                + " alarms=" + shadowOf(am).getScheduledAlarms().size());

        System.out.println("== Ad and install trackers");
        RalnevanAdvertise advertise = RalnevanAdvertise.getInstance();
        // The JSON keys each network: facebook, madhouse, inmobi and MillennialMedia take plain
        // strings, while metaps, tapjoy and aftracking take objects of ids and secrets.
        advertise.execute(activity, "{\"facebook\":\"123456789\",\"madhouse\":\"opti-app\","
                + "\"metaps\":{\"userID\":\"player-1\",\"appID\":\"metaps-app\",\"appSecret\":\"metaps-secret\"},"
                + "\"inmobi\":\"inmobi-app\",\"tapjoy\":{\"appID\":\"tapjoy-app\",\"appSecret\":\"tapjoy-secret\"},"
                + "\"MillennialMedia\":\"mm-goal\","
                + "\"aftracking\":{\"aftracking_id\":\"player-1\",\"aftracking_secret\":\"af-key\"}}");
        // While a Facebook id is held, resuming publishes the Facebook install again.
        advertise.doResume(activity);
        // Only this action reaches the trackers; the referrer text is passed along as given.
        advertise.onReceiveIntallReferrer(activity, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=store&utm_campaign=launch"));
    }
}
