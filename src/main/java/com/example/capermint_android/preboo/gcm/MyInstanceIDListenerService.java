/*
 * Reacts to a token refresh by starting RegistrationIntentService, which fetches and saves the new
 * registration token.
 */
package com.example.capermint_android.preboo.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
