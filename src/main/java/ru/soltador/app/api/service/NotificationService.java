/*
 * One Retrofit call that posts name, type and sid as a form to notification/close and reads no
 * body.
 */
package ru.soltador.app.api.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NotificationService {
    @POST("notification/close")
    @FormUrlEncoded
    Call<Void> notifyClose (@Field("name") String name, @Field("type") String type, @Field("sid") int sid);
}
