package com.lanrotor.zombieshooter;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.unity3d.player.UnityPlayer;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {

        Activity currentActivity = UnityPlayer.currentActivity;
        // On token change, starts registration again so the game gets the new token.
        Intent intent = new Intent( this , RegistrationIntentService.class);
        startService(intent);
    }
}
