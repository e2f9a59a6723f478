/*
 * Fetches a GCM registration token on the IntentService worker thread and hands it to
 * NativeManager's GcmTokenCallback. The token is kept in a field so the Runnable posted to the UI
 * thread can read it. If getToken throws an IOException, only the stack trace is printed and Unity
 * gets nothing.
 */
package com.lanrotor.zombieshooter;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

	private static final String TAG = "RegistrationIntentService";

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		InstanceID instanceID = InstanceID.getInstance(this);

		try {
			final String default_senderId = "YOUR_SENDER_ID"; // Pls change it to your application's Sender ID
			final String scope = "GCM";
			// A blocking network call, which is safe here because onHandleIntent runs off the main
			// thread.
			token = instanceID.getToken(default_senderId, scope, null);
			if (UnityPlayer.currentActivity != null) {
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (token != null) {
							UnityPlayer.UnitySendMessage("NativeManager", "GcmTokenCallback", token);
						}
					}
				});
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	String token = null;
}
