/*
 * Retrofit GETs for variants: a subject's overview by subject id, and one variant's data by its
 * own id under a different path.
 */
package ru.soltador.app.api.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import ru.soltador.app.util.model.api.variants.Overview;
import ru.soltador.app.util.model.api.variants.VariantData;

public interface VariantsService {
    @GET("subjects/{id}/variants")
    Call<Overview> getOverview(@Path("id") int id);

    @GET("variants/{id}")
    Call<VariantData> getVariant(@Path("id") int id);
}
