/*
 * Turns an alarm broadcast into a visible notification by passing its id, title and description
 * extras to NotificationScheduler.showNotification.
 */
package com.almedor.iddeas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almedor.iddeas.util.NotificationScheduler;

/**
 * Receives the alarm that NotificationScheduler.setReminder sets and shows the course reminder,
 * whose tap opens MainActivity.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id extra arrives as a string and must hold a decimal integer; a missing or
        // non-numeric value makes parseInt throw.
        int id = Integer.parseInt(intent.getStringExtra("id"));
        NotificationScheduler.showNotification(context, MainActivity.class, id,
                intent.getStringExtra("title"), intent.getStringExtra("description"));
    }
}
