/*
 * Turns each incoming GCM push into a status-bar notification and then tells the Unity object
 * NativeManager that a reward is on. onMessageReceived reads the title and text either from a
 * nested "notification" bundle or from the top-level "title" and "alert" keys. It also reads the
 * sound and vibrate flags, and stores all of these in fields that sendNotification reads. The
 * flags change only when their key is present, so they carry over between messages on the same
 * service instance.
 */
package com.lanrotor.zombieshooter;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class MyGcmListenerService extends GcmListenerService {

    String title;
    String message;
    /**
     * Both flags start off and keep an earlier message's value until a later message carries the
     * key again.
     */
    boolean sound = false;
    boolean vibrate = false;


    @Override
    public void onMessageReceived(String from, Bundle data) {

        if( data.containsKey( "notification" ) )
        {
            Bundle NotiData = data.getBundle("notification");
            // An empty nested bundle leaves title and message as they were from the previous
            // message.
            if( !NotiData.isEmpty() ) {
                title = NotiData.getString("title");
                message = NotiData.getString("body");
            }

        }
        else {
            title = data.getString("title");
            message = data.getString("alert");
        }

        if(data.containsKey("sound"))
        {
            // Any value but a zero number, such as a sound file's name, turns sound on.
            sound = !String.valueOf(data.getString("sound")).matches("[-+]?0+");
        }

        if(data.containsKey("vibrate"))
        {
            // Same zero test as for sound: "0" or "-00" turns vibration off, while "1", "true" or
            // a null value, which becomes the text "null", turns it on.
            vibrate = !String.valueOf(data.getString("vibrate")).matches("[-+]?0+");
        }

        sendNotification(title , message);


    }

    private void sendNotification(String title , String message) {

        // The launch intent opens the app's main activity. NEW_TASK lets a service start it, and
        // SINGLE_TOP with CLEAR_TOP bring back a running instance instead of stacking a new one.
        Intent intent = getPackageManager().getLaunchIntentForPackage( "com.lanrotor.zombieshooter" );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // With request code 0 and FLAG_UPDATE_CURRENT, every notification reuses one pending
        // intent, updating its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.pushicon)
                .setContentText(message)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        Calendar now = Calendar.getInstance();

        // Sound and vibration only between 9:00 and 22:59
        if(now.get(Calendar.HOUR_OF_DAY )>=9 && now.get(Calendar.HOUR_OF_DAY )<=22){

            if( sound && vibrate ) {
                notificationBuilder.setSound(defaultSoundUri);
                // Pattern is no delay, then vibrate for 1000 ms.
                notificationBuilder.setVibrate(new long[] { 0L, 1000L });
            }
            else if( sound ) {
                notificationBuilder.setSound(defaultSoundUri);
            }
            else if( vibrate ) {
                notificationBuilder.setVibrate(new long[] { 0L, 1000L });
            }
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new push replace the previous notification rather than add
        // another.
        notificationManager.notify(0, notificationBuilder.build());

        try {
            // Unity is told only when an activity is live; otherwise just the notification is
            // shown and the reward signal is lost.
            if (UnityPlayer.currentActivity != null) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty argument, since the receiver needs only the event itself.
                        UnityPlayer.UnitySendMessage("NativeManager", "TodayRewardOn", "");
                    }
                });
            }
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }

    }
}
