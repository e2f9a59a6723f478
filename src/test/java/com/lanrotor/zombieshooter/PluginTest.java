/*
 * Tests each part of the plug-in against the stubs. Before every test, standard output is captured
 * and the game activity is launched, so each UnitySendMessage line can be found in the buffer; the
 * After method puts back stdout and the default time zone. Push feeds messages to one listener
 * service per test and reads notification 0. localHour moves the default zone so that the
 * quiet-hours checks do not depend on when the tests run.
 */
package com.lanrotor.zombieshooter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.iid.InstanceID;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    /**
     * Collects every line printed during the test; assertions search it with contains.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    /**
     * The original stdout and zone are kept so restore can put them back; otherwise later tests
     * would print into this buffer or run in a shifted zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();
    private UnityPlayerActivity game;
    /**
     * Built lazily by push and kept for the whole test, so successive messages reach the same
     * service instance and values carried over from an earlier message can be checked.
     */
    private ServiceController<MyGcmListenerService> listener;

    @Before
    public void launchGame() {
        System.setOut(new PrintStream(out, true));
        // Creating the activity makes the stub set UnityPlayer.currentActivity before any test
        // body runs.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @After
    public void restore() {
        System.setOut(stdout);
        TimeZone.setDefault(zone);
    }

    private Intent startedRegistration() {
        // getNextStartedService removes the intent it returns, so a second call gives the next
        // one, or null.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, RegistrationIntentService.class), started.getComponent());
        return started;
    }

    @Test
    public void registTokenSendsTokenToGame() throws Exception {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        new gcm().registToken();
        Robolectric.buildIntentService(RegistrationIntentService.class, startedRegistration()).create().handleIntent();
        // The stub derives the token only from package, sender and scope, so the same sender and
        // scope give the value the service should have sent.
        String token = InstanceID.getInstance(app).getToken("YOUR_SENDER_ID", "GCM", null);
        assertTrue(out.toString().contains("NativeManager.GcmTokenCallback(" + token + ")"));
    }

    @Test
    public void registTokenWithoutPlayServicesStartsNothing() {
        new gcm().registToken();
        // No Play services package is installed here, so the availability check fails.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void tokenRefreshStartsRegistrationAgain() {
        // Refresh and re-registration must still work with no game activity; apart from the
        // component check, only an exception fails this test.
        UnityPlayer.currentActivity = null;
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        Robolectric.buildIntentService(RegistrationIntentService.class, startedRegistration()).create().handleIntent();
    }

    /** Hands one message to the same listener service, as Play services would, and returns notification 0. */
    private Notification push(Intent message) {
        if (listener == null) {
            listener = Robolectric.buildService(MyGcmListenerService.class).create();
        }
        // Every message gets "from", which the stub base class strips before onMessageReceived.
        listener.withIntent(message.putExtra("from", "sender")).startCommand(0, 1);
        return shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE)).getNotification(0);
    }

    /**
     * Extras are key/value pairs. An odd count throws ArrayIndexOutOfBoundsException, and none at
     * all sends a message holding only "from".
     */
    private Notification push(String... extras) {
        Intent message = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        return push(message);
    }

    private static void assertText(String title, String text, Notification n) {
        assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Chooses the default time zone so that the local clock reads hour:30 now. */
    private static void localHour(int hour) {
        // Target milliseconds since midnight minus the current UTC milliseconds since midnight.
        // For hour 12 at 03:00 UTC: 45,000,000 − 10,800,000 = 34,200,000 (+9.5 h). Using :30
        // leaves half an hour before the local hour can change.
        long offset = (hour * 60 + 30) * 60000L - System.currentTimeMillis() % 86400000L;
        // floorMod folds the offset into [−12 h, +12 h), which fits an int. For hour 23 at 01:00
        // UTC: 81,000,000 becomes −5,400,000 (−1.5 h), giving 23:30 the previous day.
        TimeZone.setDefault(new SimpleTimeZone((int) (Math.floorMod(offset + 43200000L, 86400000L) - 43200000L), "local"));
    }

    @Test
    public void pushMessagePostsNotificationThatOpensGame() {
        Notification n = push("title", "Zombies", "alert", "Come back");
        assertText("Zombies", "Come back", n);
        assertEquals("com.lanrotor.zombieshooter:drawable/pushicon",
                app.getResources().getResourceName(n.getSmallIcon().getResId()));
        assertEquals(new ComponentName(app, UnityPlayerActivity.class),
                shadowOf(n.contentIntent).getSavedIntent().getComponent());
        // Any push also tells the game that today's reward is on.
        assertTrue(out.toString().contains("NativeManager.TodayRewardOn()"));
    }

    @Test
    public void notificationBundleTakesTitleAndBodyAndEmptyOneKeepsThem() {
        Bundle notification = new Bundle();
        notification.putString("title", "Event");
        notification.putString("body", "Double gold");
        // The notification bundle's title wins over the top-level "title" extra.
        assertText("Event", "Double gold", push(new Intent().putExtra("notification", notification).putExtra("title", "x")));
        // Both pushes reach the same listener, so this checks that an empty bundle keeps the
        // earlier title and body.
        assertText("Event", "Double gold", push(new Intent().putExtra("notification", new Bundle())));
    }

    private static void assertAlerts(Uri sound, long[] vibrate, Notification n) {
        assertEquals(sound, n.sound);
        assertArrayEquals(vibrate, n.vibrate);
    }

    @Test
    public void soundAndVibrateFollowFlagsInDaytimeAndKeepEarlierValues() {
        localHour(12);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Android vibration pattern: no delay, then 1000 ms on.
        long[] buzz = {0L, 1000L};
        assertAlerts(sound, buzz, push("sound", "1", "vibrate", "1"));
        // The sound key is absent, so the earlier sound stays on.
        assertAlerts(sound, null, push("vibrate", "0"));
        assertAlerts(null, buzz, push("sound", "0", "vibrate", "1"));
        assertAlerts(null, null, push("vibrate", "0"));
        // Values other than "0" count as on.
        assertAlerts(sound, buzz, push("sound", "alarm.mp3", "vibrate", "yes"));
    }

    @Test
    public void noSoundOrVibrationBefore9OrAfter22() {
        localHour(23);
        // At 23:30 both stay off even with both flags set.
        assertAlerts(null, null, push("sound", "1", "vibrate", "1"));
        localHour(8);
        // An empty message at 08:30 also gets neither.
        assertAlerts(null, null, push());
    }

    @Test
    public void externalPathGoesToGame() {
        new hdpath().GetExternalPath();
        assertTrue(out.toString().contains("NativeManager.PathCallback(" + game.getExternalFilesDir(null).getPath() + ")"));
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void countryFollowsConfiguredLocale() {
        new hdpath().GetCountry();
        assertTrue(out.toString().contains("NativeManager.GetCountryCode(KR)"));
    }

    @Test
    public void installedCheckAnswersTrueOrFalse() {
        new hdpath().GetPackageInstalled("com.lanrotor.zombieshooter");
        new hdpath().GetPackageInstalled("com.example.absent");
        // The first package is the app's own, so it reports installed; the second is not.
        assertTrue(out.toString().contains("NativeManager.GetInstalled(true)\nNativeManager.GetInstalled(false)"));
    }

    @Test
    public void gcmPermissionIsDeclaredAndUsed() throws Exception {
        String name = Manifest.permission.C2D_MESSAGE;
        // All four generated Manifest classes must name the same permission string.
        assertEquals(Arrays.asList(name, name, name, name), Arrays.asList(com.example.an_billing.Manifest.permission.C2D_MESSAGE,
                com.example.an_googleplay.Manifest.permission.C2D_MESSAGE, com.example.androidnative.Manifest.permission.C2D_MESSAGE,
                com.lanrotor.zombieshooter.resources.Manifest.permission.C2D_MESSAGE));
        PackageManager pm = app.getPackageManager();
        // The permission must be declared by this app and also requested by it.
        assertEquals(app.getPackageName(), pm.getPermissionInfo(name, 0).packageName);
        assertTrue(Arrays.asList(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(name));
    }
}
