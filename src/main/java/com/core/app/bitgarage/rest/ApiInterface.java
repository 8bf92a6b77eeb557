/*
 * Declares the back-end's endpoints for Retrofit. Paths are relative to the base URL set by
 * ApiClient, and Gson parses the answers into the response models. GET calls send their arguments
 * as query parameters; the FormUrlEncoded POSTs send them as form fields.
 */
package com.core.app.bitgarage.rest;

import com.core.app.bitgarage.model.ArticlesResponse;
import com.core.app.bitgarage.model.LoginResponse;
import com.core.app.bitgarage.model.ServerResponse;
import com.core.app.bitgarage.model.TopicsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("topics")
    Call<TopicsResponse> getTopics();

    /**
     * For example, langId 2 requests articles?langId=2&user_id=<stored id>.
     */
    @GET("articles")
    Call<ArticlesResponse> getArticles(@Query("langId") int langId, @Query("user_id") String user_id);

    @FormUrlEncoded
    @POST("gcm")
    Call<ServerResponse> postGCM(@Field("token") String token, @Field("user_id") String user_id);

    /**
     * like is 1 to like and 0 to unlike, as ArticleLikeUnlikeService sends it.
     */
    @FormUrlEncoded
    @POST("like")
    Call<ServerResponse> postLike(@Field("user_id") String user_id, @Field("article_id") String article_id, @Field("like") int like);

    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> postLogin(@Field("facebook_id") String facebook_id, @Field("name") String name,
                                  @Field("email") String email, @Field("picture") String picture);
}
