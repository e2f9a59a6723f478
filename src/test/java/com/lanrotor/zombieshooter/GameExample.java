/*
 * Runs the plug-in once from start to finish under Robolectric, standing in for Android and the
 * game. It launches the game activity, makes hdpath's three queries, installs a Play services
 * package so that gcm.registToken starts the registration service, and runs that service. It then
 * delivers one push through MyGcmListenerService and prints notification 0. Answers reach the game
 * only as lines that the UnityPlayer stub prints to standard output.
 */
package com.lanrotor.zombieshooter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays the hosts' part: Android starts the game and the services, the game calls the plug-in. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();

        new hdpath().GetExternalPath();
        new hdpath().GetCountry();
        new hdpath().GetPackageInstalled("com.lanrotor.zombieshooter");

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Installing a package named com.google.android.gms is what makes the stub availability
        // check report SUCCESS. Without it, registToken starts nothing.
        shadowOf(app.getPackageManager()).installPackage(playServices);
        new gcm().registToken();
        // Robolectric only records a started service and does not run it, so the intent is taken
        // from the shadow and handed to the service by hand.
        Intent registration = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();

        Intent message = new Intent().putExtra("from", "sender")
                .putExtra("title", "Zombie Shooter").putExtra("alert", "Your daily reward is waiting")
                .putExtra("sound", "1").putExtra("vibrate", "0");
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        // The listener's notification is read back under id 0, as in PluginTest.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE)).getNotification(0);
        System.out.println("Notification: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " / " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
