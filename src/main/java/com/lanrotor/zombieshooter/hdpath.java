/*
 * Answers Unity queries about the device, each reply going to the NativeManager object as a
 * message rather than a return value. Path and country are read inside a Runnable on the UI
 * thread. The installed-package check runs on the caller's thread and replies with the strings
 * "true" or "false".
 */
package com.lanrotor.zombieshooter;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.unity3d.player.UnityPlayer;

public class hdpath {

    public void GetExternalPath()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The null argument asks for the app's root external files directory rather than a
                // typed subfolder.
                String path = UnityPlayer.currentActivity.getExternalFilesDir(null).getPath();
                UnityPlayer.UnitySendMessage("NativeManager", "PathCallback", path );

            }
        });
    }

    public void GetCountry()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Resources systemRes = UnityPlayer.currentActivity.getResources();
                Configuration config = systemRes.getConfiguration();
                // Country part of the current configuration locale, which can be an empty string.
                String country = config.locale.getCountry();

                UnityPlayer.UnitySendMessage("NativeManager", "GetCountryCode", country );

            }
        });
    }

    public void GetPackageInstalled( String PackageName )
    {
        Intent launchIntent = UnityPlayer.currentActivity.getPackageManager().getLaunchIntentForPackage( PackageName );

        // A null launch intent means the package is not installed or has no launchable activity,
        // and both cases report "false".
        if( launchIntent == null )
        {
            UnityPlayer.UnitySendMessage("NativeManager", "GetInstalled", "false" );
        }
        else {
            UnityPlayer.UnitySendMessage("NativeManager", "GetInstalled", "true");
        }
    }
}
