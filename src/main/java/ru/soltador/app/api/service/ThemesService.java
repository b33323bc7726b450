/*
 * One Retrofit GET that reads a subject's themes from profile/subjects/{id}/themes as a
 * ThemesResult.
 */
package ru.soltador.app.api.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import ru.soltador.app.util.model.api.themes.ThemesResult;

public interface ThemesService {
    @GET("profile/subjects/{id}/themes")
    Call<ThemesResult> getOverview(@Path("id") int id);
}
