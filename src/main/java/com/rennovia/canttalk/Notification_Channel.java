/*
 * Creates two notification channels and builds notifications for them, wrapping a Context so that
 * system services are taken from it. createChannels needs API 26 or later and must run before
 * anything is posted to either channel id. Channel one has high importance with red lights, a
 * badge and full lockscreen display; channel two has default importance with vibration and neither
 * lights nor a badge. getNotification1 and getNotification2 return builders bound to those ids,
 * which notify then builds and posts through a NotificationManager that is fetched once and
 * cached.
 */
package com.rennovia.canttalk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;

class Notification_Channel extends ContextWrapper {


    /**
     * MainActivity posts to these ids through NotificationCompat, so they must match the channels
     * created here.
     */
    public static final String CHANNEL_ONE_ID = "com.exampledev.myapplication.ONE";
    public static final String CHANNEL_ONE_NAME = "Channel One";
    public static final String CHANNEL_TWO_ID = "com.exampledev.myapplication.TWO";
    public static final String CHANNEL_TWO_NAME = "Channel Two";
    private NotificationManager notifManager;

    public  Notification_Channel(Context base) {
        super(base);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannels() {

        // create first channel
        NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ONE_ID,
                CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel.enableLights(true);
        // Sets the notification light color for notifications posted to this channel
        androidChannel.setLightColor(Color.RED);
        androidChannel.setShowBadge(true);
        // Sets whether notifications posted to this channel appear on the lockscreen or not
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Creating a channel whose id already exists does not change its importance or light
        // settings, so changes here take effect only for a channel that does not exist yet.
        getManager().createNotificationChannel(androidChannel);

        // create second channel
        NotificationChannel iosChannel = new NotificationChannel(CHANNEL_TWO_ID,
                CHANNEL_TWO_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        iosChannel.enableLights(false);
        iosChannel.enableVibration(true);
        iosChannel.setLightColor(Color.RED);
        iosChannel.setShowBadge(false);

        getManager().createNotificationChannel(iosChannel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotification1(String title, String body) {
        return new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.activity_sleeping)

                .setAutoCancel(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotification2 (String title, String body) {
        return new Notification.Builder(getApplicationContext(), CHANNEL_TWO_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.call_large)
                .setAutoCancel(true);

    }

    /**
     * Builds the given builder and posts it; reusing an id replaces the notification already shown
     * under that id.
     */
    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

    private NotificationManager getManager() {
        // Looked up on first use and reused afterwards.
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notifManager;
    }
}
