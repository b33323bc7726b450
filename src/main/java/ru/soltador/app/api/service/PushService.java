/*
 * Retrofit calls that send or delete a push token and log an action against a numeric push id;
 * none of them read a response body.
 */
package ru.soltador.app.api.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PushService {
    @POST("push/token/update")
    @FormUrlEncoded
    Call<Void> updateToken(@Field("token") String token);

    @POST("push/token/delete")
    Call<Void> deleteToken();

    @POST("push/log")
    @FormUrlEncoded
    Call<Void> log(@Field("action") String action, @Field("pushId") int pushId);
}
