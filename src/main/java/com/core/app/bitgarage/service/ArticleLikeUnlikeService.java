/*
 * Posts one like or unlike to the back-end for each Intent received. IntentService runs
 * onHandleIntent on a worker thread and handles queued intents one at a time, so the call blocks
 * with execute() instead of using a callback. The user id comes from PrefManager, and the article
 * comes from the Serializable extra.
 */
package com.core.app.bitgarage.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.core.app.bitgarage.helper.PrefManager;
import com.core.app.bitgarage.model.ArticleData;
import com.core.app.bitgarage.model.ServerResponse;
import com.core.app.bitgarage.rest.ApiClient;
import com.core.app.bitgarage.rest.ApiInterface;

import java.io.IOException;

import retrofit2.Response;

/**
 * Sends the user's like (1) or unlike (0) of the "article" extra to the back-end.
 */
public class ArticleLikeUnlikeService extends IntentService {

    private static final String TAG = ArticleLikeUnlikeService.class.getSimpleName();

    public ArticleLikeUnlikeService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PrefManager pref = new PrefManager(getApplicationContext());
        // The "article" extra must be set; if it is absent, article is null and the call below
        // throws.
        ArticleData article = (ArticleData) intent.getSerializableExtra("article");

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        try {
            // The article's user_like decides the value: true sends 1 and false sends 0.
            Response<ServerResponse> response = apiService.postLike(pref.getUserId(), article.getId(),
                    article.isUser_like() ? 1 : 0).execute();
            // An HTTP error leaves no body: its reason is logged instead.
            Log.d(TAG, response.body() != null ? response.body().getMessage() : response.message());
        } catch (IOException e) {
            // Network failures are only logged and not retried.
            Log.e(TAG, e.toString());
        }
    }
}
