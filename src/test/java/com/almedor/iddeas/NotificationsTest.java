/*
 * Checks that Utils.generateNotification posts exactly one notification, under id 111, on a
 * "BEACONS" channel that it also registers, titled "HOLA MUNDO", whose tap opens MainActivity.
 */
package com.almedor.iddeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.almedor.iddeas.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void generateNotificationPostsFixedBeaconsNotificationOpeningMain() {
        Context app = RuntimeEnvironment.getApplication();
        Utils.generateNotification(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(111);
        assertEquals("BEACONS", n.getChannelId());
        // The channel must exist in the manager and not only be named on the notification, because
        // from Android 8 on a notification posted to an unregistered channel is not shown.
        assertEquals("BEACONS", nm.getNotificationChannel("BEACONS").getId());
        assertEquals("HOLA MUNDO", shadowOf(n).getContentTitle().toString());
        // contentIntent is a PendingIntent, and the shadow gives back the Intent saved inside it.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
