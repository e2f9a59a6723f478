/*
 * When the instance ID token is refreshed, starts RegistrationIntentService so a new GCM token is
 * fetched and passed to Unity.
 */
package com.lanrotor.zombieshooter;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {

        Intent intent = new Intent( this , RegistrationIntentService.class);
        startService(intent);
    }
}
