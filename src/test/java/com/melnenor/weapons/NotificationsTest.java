/*
 * Tests of the game's notification alarms, run under Robolectric. Each test starts the game
 * activity through AppTest's helpers and reads the alarms held by the shadow AlarmManager, picking
 * them out by the request code of their PendingIntent. It checks each alarm's weekday, time of day
 * and repeat interval against the local calendar. It then fires one alarm and reads back the
 * notification posted under a given id, checking its channel, title, text and tap target.
 */
package com.melnenor.weapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

/** The weekly, reward and daily alarms, and the notifications they post. */
public class NotificationsTest extends AppTest {
    /**
     * Milliseconds in an hour, kept long so sums and products such as 8 * DAY are done in long
     * arithmetic.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /**
     * Both bounds are inclusive. sorted() uses ScheduledAlarm's natural ordering, and the reward
     * test reads the result by index as successive days.
     */
    private List<ScheduledAlarm> alarmsWithRequestCodes(int from, int to) {
        return alarms().getScheduledAlarms().stream()
                .filter(alarm -> shadowOf(alarm.operation).getRequestCode() >= from
                        && shadowOf(alarm.operation).getRequestCode() <= to)
                .sorted()
                .collect(Collectors.toList());
    }

    /**
     * Uses the default time zone, so the hour and weekday checks below are in local time.
     */
    private static Calendar at(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** Fires the alarm and returns the notification it posted under that id. */
    private Notification fire(ScheduledAlarm alarm, int notificationId) {
        // Firing only delivers the alarm's PendingIntent; the short idle lets the work it queues
        // run before the notification manager is queried.
        alarms().fireAlarm(alarm);
        idle(Duration.ofMillis(100));
        // If nothing was posted under notificationId, posted is null and the next line fails with
        // a NullPointerException rather than an assertion message.
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(notificationId);
        assertEquals("gt_channel", posted.getChannelId());
        assertEquals(app.getString(R.string.app_name), posted.extras.getString(NotificationCompat.EXTRA_TITLE));
        return posted;
    }

    private static String text(Notification notification) {
        return notification.extras.getString(NotificationCompat.EXTRA_TEXT);
    }

    @Test
    public void weeklyAlarmsFallOnTheirDayAt14AtLeastADayAheadAndOpenTheGame() {
        // Read before the game starts, so the alarms are scheduled at or after this instant.
        long now = System.currentTimeMillis();
        startGame();
        List<ScheduledAlarm> weekly = alarmsWithRequestCodes(UnityPlayerActivity._notifID1, UnityPlayerActivity._notifID2);
        assertEquals(2, weekly.size());
        int[] days = {Calendar.WEDNESDAY, Calendar.SATURDAY};
        for (ScheduledAlarm alarm : weekly) {
            Calendar time = at(alarm.triggerAtTime);
            int request = shadowOf(alarm.operation).getRequestCode();
            // request - _notifID1 picks the expected weekday: Wednesday for _notifID1 and Saturday
            // for the next code.
            assertEquals(days[request - UnityPlayerActivity._notifID1], time.get(Calendar.DAY_OF_WEEK));
            // The fields are joined without zero padding, so exactly 14:00:00 reads "14:0:0".
            assertEquals("14:0:0", time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE) + ":" + time.get(Calendar.SECOND));
            // Example: starting on a Wednesday at 10:00, that day's 14:00 is only 4 hours ahead,
            // so the alarm must be the next week's, 7 days 4 hours ahead. Starting on a Wednesday
            // at 15:00 gives 6 days 23 hours.
            assertTrue(alarm.triggerAtTime - now >= DAY && alarm.triggerAtTime - now < 8 * DAY);
            // The alarm repeats every week.
            assertEquals(7 * DAY, alarm.interval);
        }

        Notification weeklyNotification = fire(weekly.get(0), UnityPlayerActivity._notifID1);
        // Any one of the three weekly texts is accepted.
        assertTrue(List.of(app.getString(R.string.not1), app.getString(R.string.not2), app.getString(R.string.not3))
                .contains(text(weeklyNotification)));
        // Tapping the notification must open the game activity.
        Intent tap = shadowOf(weeklyNotification.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void rewardAlarmsFollowDaysLeft() {
        int first = UnityPlayerActivity._notifID_rew;
        // The SharedPreferences file where Unity keeps PlayerPrefs, so the activity reads daysLeft
        // from it. commit() writes synchronously, so the value is in place before the game starts.
        app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", 0).edit().putInt("daysLeft", 1).commit();
        UnityPlayerActivity game = startGame().get();
        // With daysLeft 1 no reward alarm is set. With 2 one is set, and with 7 three are set;
        // only the codes first to first + 2 are checked.
        assertEquals(0, alarmsWithRequestCodes(first, first + 2).size());

        app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", 0).edit().putInt("daysLeft", 2).commit();
        // Calling setRewardNotif again reads the new daysLeft and reschedules.
        game.setRewardNotif(first);
        assertEquals(1, alarmsWithRequestCodes(first, first + 2).size());

        app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", 0).edit().putInt("daysLeft", 7).commit();
        game.setRewardNotif(first);
        List<ScheduledAlarm> reward = alarmsWithRequestCodes(first, first + 2);
        assertEquals(3, reward.size());
        // The three alarms must fall on consecutive days starting tomorrow, each at 18:30:30.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        for (int day = 0; day < 3; day++) {
            Calendar time = at(reward.get(day).triggerAtTime);
            assertEquals("18:30:30", time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE) + ":" + time.get(Calendar.SECOND));
            assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), time.get(Calendar.DAY_OF_YEAR));
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        }

        assertEquals(app.getString(R.string.not4), text(fire(reward.get(0), first)));
    }

    @Test
    public void dailyRewardAlarmIsADayAheadCappedAfter14AndNotMovedWhilePending() throws Exception {
        UnityPlayerActivity game = startGame().get();
        // Expected time is a day from now, moved back to 13:xx when that hour is after 14.
        // Example: at 17:20 it is tomorrow 17:20, and hour 17 gives 17 - 4 hours, so tomorrow
        // 13:20. An hour of exactly 14 is left as it is.
        long expected = System.currentTimeMillis() + DAY;
        int hour = at(expected).get(Calendar.HOUR_OF_DAY);
        if (hour > 14) {
            expected -= (hour - 13) * HOUR;
        }
        game.SetDailyRewardNotif("x");
        List<ScheduledAlarm> daily = alarmsWithRequestCodes(100001, 100001);
        assertEquals(1, daily.size());
        long scheduled = daily.get(0).triggerAtTime;
        // Allows 5 seconds between this estimate and the time the game computed.
        assertTrue(Math.abs(scheduled - expected) < 5000);

        // The pause makes a recomputed trigger time differ, so an equal time shows that the
        // pending alarm was kept.
        Thread.sleep(5);
        game.SetDailyRewardNotif("x");
        daily = alarmsWithRequestCodes(100001, 100001);
        assertEquals(1, daily.size());
        assertEquals(scheduled, daily.get(0).triggerAtTime);

        // The notification id 100111 differs from the alarm's request code 100001.
        assertEquals(app.getString(R.string.not4), text(fire(daily.get(0), 100111)));
    }
}
