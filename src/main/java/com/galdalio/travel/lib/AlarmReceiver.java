/*
 * Scheduling and cancelling build the same PendingIntent, with the same receiver and request code
 * 0, which is what lets cancel find the alarm set earlier. The first alarm fires one day after
 * scheduling and then roughly once a day. onReceive creates the notification channel on Android O
 * and later before posting. It reuses one notification id, so a new reminder replaces an unread
 * one.
 */
package com.galdalio.travel.lib;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.galdalio.travel.R;
import com.galdalio.travel.activities.SplashScreenActivity;

/**
 * The daily reminder: scheduleAlarms sets a repeating alarm that fires this receiver, which posts a
 * notification opening the app; cancelAlarms removes the alarm.
 */
public final class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminders";
    private static final int NOTIFICATION_ID = 1;

    private static PendingIntent alarmIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // cancelAlarms only works because this intent matches the scheduled one; changing its
        // target or request code would leave old alarms running.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void scheduleAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC doesn't wake the device, and inexact repeating lets the system batch alarms, so a
        // reminder can arrive later than exactly one day.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, alarmIntent(context));
    }

    public static void cancelAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from O onward. Creating one again with the same id only
            // updates its name, so doing it on every alarm is fine.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed because the activity is started from a receiver context, which has no
        // task of its own.
        Intent open = new Intent(context, SplashScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent content = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The fixed id replaces any earlier reminder, and auto-cancel dismisses it when tapped.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_color)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(content)
                .setAutoCancel(true)
                .build());
    }
}
