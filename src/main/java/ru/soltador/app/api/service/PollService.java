/*
 * Retrofit calls that report poll events: show and log post a named poll's display and a per-step
 * boolean answer, and the review pair does the same for reviews with step and action.
 */
package ru.soltador.app.api.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PollService {
    @POST("poll/show")
    @FormUrlEncoded
    Call<Void> show(@Field("name") String name);

    @POST("poll/log")
    @FormUrlEncoded
    Call<Void> log(@Field("name") String name, @Field("step") int step, @Field("bool_answer") boolean answer);

    @POST("poll/review/show")
    Call<Void> reviewShow();

    @POST("poll/review/log")
    @FormUrlEncoded
        Call<Void> reviewLog(@Field("step") int step, @Field("action") boolean action);
}
