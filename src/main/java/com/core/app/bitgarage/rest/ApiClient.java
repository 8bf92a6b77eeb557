package com.core.app.bitgarage.rest;

import android.os.Handler;
import android.os.Looper;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.helper.Controller;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The back-end's Retrofit client. Its base URL is the string resource base_url.
 */
public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Controller.getAppContext().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    // the main thread, as Retrofit's Android platform does; said here so every host agrees
                    .callbackExecutor(new Executor() {
                        final Handler mainHandler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
