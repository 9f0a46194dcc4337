/*
 * Fetches a GCM registration token for the sender id held in resources and stores it through
 * PreferenceHelper.
 */
package com.example.capermint_android.preboo.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.example.capermint_android.preboo.prefs.PreferenceHelper;
import com.google.android.gms.iid.InstanceID;
import com.redwalltechnologies.MyPreBOO.R;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {
    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    public RegistrationIntentService() {
        super(TAG);
    }

    private void saveToken(String token) {
        PreferenceHelper.putString(getApplicationContext(), token, "gcm_token");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InstanceID instanceID = InstanceID.getInstance(this);
        try {
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);
            Log.e(TAG, "GCM Registration Token received");
            // saving the token
            saveToken(token);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
