// Stand-in for Google Play services' InstanceID: the app's one instance, with tokens computed
// from the app's package, the sender and the scope in place of the GCM server's.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class InstanceID {

    private static InstanceID instance;
    private final String packageName;

    private InstanceID(String packageName) {
        this.packageName = packageName;
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context.getPackageName());
        }
        return instance;
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String key = packageName + "\n" + authorizedEntity + "\n" + scope;
        // Computed locally, with no network, and the same for the same inputs; the library asks
        // the GCM server.
        return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
