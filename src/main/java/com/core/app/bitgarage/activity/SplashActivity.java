/*
 * On launch, onCreate opens a DatabaseHelper, checks connectivity and, if a connection is up,
 * enqueues an asynchronous Retrofit request for topics. The next screen is chosen in the response
 * callback, not in onCreate. A successful reply wipes the local topics table and inserts each
 * returned topic before moving on. Separately, the activity logs a Base64 SHA hash of every
 * signature the app package is signed with.
 */
package com.core.app.bitgarage.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.helper.CheckNetworkConnection;
import com.core.app.bitgarage.helper.DatabaseHelper;
import com.core.app.bitgarage.model.SuggestedTopicsModel;
import com.core.app.bitgarage.model.TopicsResponse;
import com.core.app.bitgarage.rest.ApiClient;
import com.core.app.bitgarage.rest.ApiInterface;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Launch screen. It refreshes the stored topics from the server and then opens language selection.
 * With no connection, or when the request fails, it shows a toast and leaves through onBackPressed.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Created in onCreate before getAllTopics runs, so the response callback can always write
     * through it.
     */
    DatabaseHelper db;
    String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        db = new DatabaseHelper(this);
        getAllTopics();

        getFbKeyHash("com.core.app.bitgarage");

    }

    /**
     * The choice rests on connectivity alone: without a connection no request is sent and the
     * screen closes at once.
     */
    void getAllTopics() {
        if (CheckNetworkConnection.isConnectionAvailable(SplashActivity.this)) {
            prepareTopicsData();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    /**
     * Reads the package's signatures with GET_SIGNATURES and hashes each signature's bytes with a
     * fresh SHA MessageDigest. A missing package or algorithm is caught, and nothing is logged.
     */
    public void getFbKeyHash(String packageName) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // digest() resets the digest, so compute the hash only once
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                // Base64.DEFAULT output ends with a newline, so the logged hash carries a trailing
                // line break.
                Log.d("YourKeyHash :", keyHash);
                System.out.println("YourKeyHash: "+ keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }


    private void prepareTopicsData() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // enqueue runs the request off the main thread. Retrofit on Android delivers both
        // callbacks on the main thread, which is why they may show toasts and start activities.
        Call<TopicsResponse> call = apiService.getTopics();
        call.enqueue(new retrofit2.Callback<TopicsResponse>() {
            @Override
            public void onResponse(Call<TopicsResponse> call, Response<TopicsResponse> response) {
                Log.d(TAG, response.raw().toString());

                // An HTTP error leaves no body: its status and reason stand in for the server's.
                int statusCode = response.body() != null ? response.body().getStatus_code() : response.code();
                String msg = response.body() != null ? response.body().getMessage() : response.message();

                // Example: an HTTP 404 with no body gives statusCode 404 and msg the HTTP reason
                // phrase, so the else branch toasts that phrase. A 200 reply whose body holds
                // status_code 500 also lands there.
                if (statusCode == 200) {
                    try {
                        // Clearing first makes each launch replace the stored topics instead of
                        // adding a second copy of every row. If a 200 arrives without a body,
                        // getData throws here, the trace is printed and no navigation happens.
                        db.deleteAllTopics();
                        for (SuggestedTopicsModel topics : response.body().getData()) {
                            Log.d(TAG, topics.getTopic_id() + topics.getTopic_name());
                            db.createTopics(topics);
                        }
                        Intent in = new Intent(SplashActivity.this, ChooseLanguageActivity.class);
                        startActivity(in);
                        // finish removes the splash from the back stack, so Back on the language
                        // screen does not return here.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 status_code shows the server message, and the splash stays open.
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TopicsResponse> call, Throwable t) {
                // Log error here since request failed, then leave as without a connection
                Log.e(TAG, t.toString());
                Toast.makeText(getApplicationContext(), "Unable to reach the server", Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and the transition is set right after so the
        // slide animation replaces the default one.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
