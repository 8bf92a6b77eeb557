/*
 * Takes a push token from the starting intent, pairs it with the user id that PrefManager stores,
 * and posts both to the server through Retrofit on a background call. The boolean
 * "sentTokenToServer" in default shared preferences is written false when the call is queued, and
 * is set true only by the response callback when the server reports 200, which also stores the
 * token through PrefManager. A local "registrationComplete" broadcast carrying the token goes out
 * whatever the outcome, and usually before the server has answered.
 */
package com.core.app.bitgarage.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.core.app.bitgarage.helper.CheckNetworkConnection;
import com.core.app.bitgarage.helper.PrefManager;
import com.core.app.bitgarage.model.ServerResponse;
import com.core.app.bitgarage.rest.ApiClient;
import com.core.app.bitgarage.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GcmIntentService extends IntentService {

    private static final String TAG = GcmIntentService.class.getSimpleName();

    /**
     * Assigned in onHandleIntent and read later by the asynchronous response callback, so it has
     * to be set before registerGCM runs.
     */
    PrefManager pref;

    public GcmIntentService() {
        // The name passed to super becomes the name of the service's worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        pref = new PrefManager(getApplicationContext());
        String token = intent.getStringExtra("token");

        Log.d(TAG, "ReceiveToken:" + token);

        // The user id comes from PrefManager's stored user details.
        registerGCM(pref.getUserDetails().get("user_id"), token);
    }

    /**
     * Runs on the IntentService worker thread, and returns as soon as the request is queued.
     */
    private void registerGCM(String user_id, String token) {
        Intent registrationComplete;


        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        try {

            // Without a connection nothing is sent and the flag stays false until some later token
            // delivery retries.
            if(CheckNetworkConnection.isConnectionAvailable(getApplicationContext()))

                sendRegistrationToServer(user_id,token);

            else

                Log.d(TAG,"No Internet Connection");

            // Not sent until the server confirms it in onResponse.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();

        } catch (Exception e) {
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // Listeners get the token even when registration failed or was skipped, so the broadcast
        // alone does not tell them whether the server accepted it.
        registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void sendRegistrationToServer(String user_id, final String token) {

            Log.d(TAG, "sendRegistrationToServer:" + token);

            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            // The token comes first and the user id second in this call.
            Call<ServerResponse> call = apiService.postGCM(token,user_id);

            // enqueue returns at once, so the false flag written in registerGCM lands before
            // either callback can overwrite it.
            call.enqueue(new Callback<ServerResponse>() {
                @Override
                public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {

                    // An HTTP error leaves no body: its status and reason stand in for the server's.
                    int status_code = response.body() != null ? response.body().getStatus_code() : response.code();
                    String message = response.body() != null ? response.body().getMessage() : response.message();

                    // Only a status_code of 200 stores the token via setGCMID and marks it sent; any
                    // other code just logs the message.
                    if(status_code == 200) {
                        pref.setGCMID(token);
                        PreferenceManager.getDefaultSharedPreferences(GcmIntentService.this).edit().putBoolean("sentTokenToServer", true).apply();
                        Log.d(TAG, message);
                    }else {
                        Log.d(TAG, message);
                    }

                }

                @Override
                public void onFailure(Call<ServerResponse> call, Throwable t) {
                    // A network or parsing failure is only logged, and "sentTokenToServer" keeps
                    // the false value written earlier.
                    Log.e(TAG, t.toString());
                }
            });
        }

}
