package com.almedor.iddeas.util;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.almedor.iddeas.R;

import java.util.Calendar;

/**
 * Schedules, cancels and shows course reminders. One int id ties together the alarm's
 * PendingIntent, its request code and the notification id.
 */
public class NotificationScheduler {
    public static final String TAG = "NotificationScheduler";

    // schedule a notification at the specified time
    public static void setReminder(Context context, Class<?> cls, int id,
                                   int year, int month, int day, int hour, int minute, String title, String description )
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based: passing 3 schedules April, not March.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds are zeroed, but milliseconds keep the current time's value.
        calendar.set(Calendar.SECOND, 0);

        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        // The broadcast only reaches the receiver while it is enabled. DONT_KILL_APP keeps the
        // running process alive during the change.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        Intent intent = new Intent(context, cls);
        intent.putExtra("id", String.valueOf(id));
        intent.putExtra("title", title);
        intent.putExtra("description", description);

        // The request code is what separates reminders. Intents differing only in extras would
        // otherwise match one PendingIntent; FLAG_UPDATE_CURRENT gives a reminder set again for
        // the same id its new extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Obtenemos el tiempo en milisegundos de la fecha seleccionada.
        long alarmTime = calendar.getTimeInMillis();

        // RTC_WAKEUP uses wall-clock time and wakes the device. A time already in the past fires
        // straight away.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
    }

    // cancel the scheduled alarm
    public static void cancelReminder(Context context, Class<?> cls, int id) {
        // disable alarm
        final Intent intent = new Intent(context, cls);
        // Same context, class and request code as setReminder, so this matches the scheduled
        // PendingIntent. Extras are not part of the match.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Cancelling the PendingIntent too means a later getBroadcast builds a new one.
        pendingIntent.cancel();
    }

    private static final String CHANNEL_ID = "ALMEDOR_APP";

    // show a notification
    public static void showNotification(Context context, Class<?> cls,
                                        int id, String title, String salon)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        Intent notificationIntent = new Intent(context, cls);
        // The id used as request code keeps each notification's tap intent distinct.
        PendingIntent intent = PendingIntent.getActivity(context, id,
                notificationIntent, 0);

        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

        builder.setContentIntent(intent);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle("¡No te pierdas el siguiente curso!");
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setAutoCancel(true);
        builder.setLargeIcon(bm);

        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(title + "\nSalón: " + salon));

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // On API 26+ a notification posted to a channel that does not exist is not shown.
        // Repeating this call with the same channel id is allowed.
        createNotificationChannel(context);
        // A later notification with the same id replaces this one.
        notificationManager.notify(id, builder.build());
    }

    public static void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, importance);
            channel.setDescription("ALMEDOR_APP_NOTIFICATIONS");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
