/*
 * Retrofit calls that read the badge list from badges and post to badges/notify, which returns no
 * body.
 */
package ru.soltador.app.api.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;

import ru.soltador.app.util.model.api.general.Badge;

public interface BadgeService {
    @GET("badges")
    Call<List<Badge>> badge();

    @POST("badges/notify")
    Call<Void> badgeClose();
}
