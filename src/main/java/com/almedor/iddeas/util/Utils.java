/*
 * Builds and posts a fixed-text notification that opens MainActivity when tapped. On Android 8.0
 * (API 26) and later it first registers the "BEACONS" channel the builder names, since a
 * notification on an unregistered channel is not shown there. The constant id 111 makes each call
 * replace the previous notification rather than add another.
 */
package com.almedor.iddeas.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.almedor.iddeas.MainActivity;
import com.almedor.iddeas.R;

public class Utils 
{

	public static void generateNotification(Context context){

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "BEACONS");


		Intent notifyIntent = new Intent(context, MainActivity.class);
		// Request code 0 and no flags, so every call reuses one PendingIntent for MainActivity.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notifyIntent, 0);

		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

		builder.setContentIntent(intent);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle("HOLA MUNDO");
		builder.setPriority(NotificationCompat.PRIORITY_MAX);
		builder.setAutoCancel(true);
		builder.setLargeIcon(bm);

		builder.setStyle(new NotificationCompat.BigTextStyle()
				.bigText("ESTO ES UNA PRUEBA DE NOTIFICACIÓN PROGRAMADA"));


		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Creating a channel that already exists only updates its name and description, so calling
		// this on every notification is harmless.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel mChannel
					= new NotificationChannel("BEACONS", "BECON_ZONES", NotificationManager.IMPORTANCE_DEFAULT);
			mChannel.setDescription("DETECT_BEACONS");
			notificationManager = context.getSystemService(NotificationManager.class);

			notificationManager.createNotificationChannel(mChannel);

		}

		// A fixed id means repeated calls update one notification.
		notificationManager.notify(111, builder.build());



	}


}
