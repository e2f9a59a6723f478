/*
 * Entry point called from Unity to start token registration. It checks that Google Play services
 * are usable on the current Unity activity, and only then starts RegistrationIntentService, whose
 * result arrives later through a Unity callback.
 */
package com.lanrotor.zombieshooter;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.unity3d.player.UnityPlayer;

public class gcm {

    // 구글 서버로 토큰을 요청한다.
    public void registToken()
    {
        if (checkPlayServices()) {
            // Start IntentService to register this application with GCM.
            Intent intent = new Intent( UnityPlayer.currentActivity , RegistrationIntentService.class);
            UnityPlayer.currentActivity.startService(intent);
        }
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(UnityPlayer.currentActivity);

        // Any other result code, such as services missing or needing an update, returns false, and
        // registration is skipped without telling Unity.
        if(resultCode == ConnectionResult.SUCCESS)
        {
            return true;
        }

        return false;
    }
}
