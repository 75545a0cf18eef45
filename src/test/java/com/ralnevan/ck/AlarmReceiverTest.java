/*
 * Checks AlarmReceiver's local notifications under Robolectric by reading the shadows of the alarm
 * and notification managers. startAlarm and startAlarmEveryday must each leave one RTC_WAKEUP
 * alarm whose broadcast carries the label and code. A fired alarm must post a notification under
 * its code that opens the game. clearNotification must remove both shown notifications and pending
 * alarms. Each test starts from a freshly set-up game activity.
 */
package com.ralnevan.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.ralnevan.android.unity3d.RalnevanUnitySDKActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private Activity activity;
    private AlarmManager am;
    private NotificationManager nm;

    @Before
    public void startGame() {
        // setup() runs onCreate, which makes this activity UnityPlayer.currentActivity before any
        // AlarmReceiver call is made.
        activity = Robolectric.buildActivity(RalnevanUnitySDKActivity.class).setup().get();
        am = activity.getSystemService(AlarmManager.class);
        nm = activity.getSystemService(NotificationManager.class);
    }

    /**
     * Fails unless exactly one alarm is scheduled and it wakes the device at a wall-clock time, so
     * a replaced alarm that was not dropped, or a leftover one, shows up as a count other than 1.
     */
    private ScheduledAlarm onlyAlarm() {
        List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).getType());
        return alarms.get(0);
    }

    /**
     * getSavedIntent returns the Intent the PendingIntent was built from, so its component and
     * extras can be read without firing it.
     */
    private static Intent sent(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /**
     * send() only queues the broadcast; idling the main looper runs the receiver, so the
     * notification exists by the time the test looks for it.
     */
    private void fire(ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startAlarmSetsAlarmWithExtrasAndSameCodeReplacesIt() {
        // Taking the clock before and after the calls bounds the trigger time: a 60-second delay
        // must land between before + 60000 and after + 60000 ms.
        long before = System.currentTimeMillis();
        AlarmReceiver.startAlarm("first", 3600, 7);
        // Reusing code 7 with a new label and delay lets onlyAlarm prove that the second call
        // replaced the first instead of adding a second alarm.
        AlarmReceiver.startAlarm("second", 60, 7);
        long after = System.currentTimeMillis();

        ScheduledAlarm alarm = onlyAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 60_000 && alarm.getTriggerAtMs() <= after + 60_000);
        Intent it = sent(alarm);
        assertEquals(AlarmReceiver.class.getName(), it.getComponent().getClassName());
        // Both name and title carry the same fixed app-name string; only label carries the text
        // that was passed in.
        assertEquals("魔娘x勇者", it.getStringExtra("name"));
        assertEquals("魔娘x勇者", it.getStringExtra("title"));
        assertEquals("second", it.getStringExtra("label"));
        assertEquals(7, it.getIntExtra("code", 0));
    }

    @Test
    public void startAlarmEverydayRepeatsDailyFromTheNextTimeOfDay() {
        // Midnight has always passed today, so the first alarm is tomorrow's.
        AlarmReceiver.startAlarmEveryday("daily", 0, 0, 0, 3);

        ScheduledAlarm alarm = onlyAlarm();
        // INTERVAL_DAY is 86,400,000 ms, so the alarm repeats every 24 hours.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Comparing year and day-of-year against today plus one day also holds across a year end:
        // on 31 December, tomorrow is day 1 of the next year.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(tomorrow.get(Calendar.YEAR), at.get(Calendar.YEAR));
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
        assertEquals("daily", sent(alarm).getStringExtra("label"));
        assertEquals(3, sent(alarm).getIntExtra("code", 0));
    }

    @Test
    public void firedAlarmPostsNotificationThatOpensTheGame() throws Exception {
        AlarmReceiver.startAlarm("Your stamina is full", 10, 42);
        fire(onlyAlarm());

        // The notification id is the code that was passed to startAlarm, here 42.
        Notification n = shadowOf(nm).getNotification(42);
        assertEquals("魔娘x勇者", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your stamina is full", n.extras.getString(Notification.EXTRA_TEXT));
        // Checking that the application icon is nonzero keeps the equality below from passing
        // merely because both values are unset.
        int icon = activity.getApplicationInfo().icon;
        assertNotEquals(0, icon);
        assertEquals(icon, n.getSmallIcon().getResId());
        // FLAG_AUTO_CANCEL makes a tap dismiss the notification.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The tap's intent must target RalnevanUnitySDKActivity, which takes the player back into
        // the game.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(RalnevanUnitySDKActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void clearNotificationRemovesShownNotificationsAndAlarms() throws Exception {
        // After this fire, one notification is showing, while codes 2 and 3 stay pending as a
        // one-shot and a daily alarm, so the clear is tested against both kinds.
        AlarmReceiver.startAlarm("shown", 10, 1);
        fire(onlyAlarm());
        AlarmReceiver.startAlarm("pending", 600, 2);
        AlarmReceiver.startAlarmEveryday("daily", 8, 0, 0, 3);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        AlarmReceiver.clearNotification();

        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
    }
}
