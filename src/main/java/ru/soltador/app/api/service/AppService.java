package ru.soltador.app.api.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;

import ru.soltador.app.util.model.api.general.App;
import ru.soltador.app.util.model.api.general.Subject;

/**
 * Retrofit endpoints for app-wide data, resolved against the client's base URL.
 */
public interface AppService {
    @GET("general")
    Call<App> getAppData();

    @GET("subjects")
    Call<List<Subject>> getSubjects();

    /**
     * Accepts the new terms, so "general" stops sending their date.
     */
    @POST("general/turbo/hide")
    Call<Void> hideTurboBlock();
}
