/*
 * Each time Firebase issues a new instance ID token, hands it as the "token" extra to
 * GcmIntentService, which registers it with the server.
 */
package com.core.app.bitgarage.fcm;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    String TAG = "FireBaseInstanceId";

    @Override
    public void onTokenRefresh() {

        String token = FirebaseInstanceId.getInstance().getToken();

        Intent rIntent = new Intent(getApplicationContext(), GcmIntentService.class);

        rIntent.putExtra("token", token);

        startService(rIntent);

    }
}
