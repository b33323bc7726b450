/*
 * Retrofit calls for a subject's plan: getOverview reads it with a fixed v=27 query, and rebuild
 * posts a target and a PathDate to the same path and gets back the list of plan items.
 */
package ru.soltador.app.api.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import ru.soltador.app.util.model.api.plan.Item;
import ru.soltador.app.util.model.api.plan.Overview;
import ru.soltador.app.util.type.PathDate;

public interface PlanService {
    @GET("profile/subjects/{id}/plan?v=27")
    Call<Overview> getOverview(@Path("id") int subjectId);

    @POST("profile/subjects/{id}/plan")
    @FormUrlEncoded
    Call<List<Item>> rebuild(@Path("id") int subjectId, @Field("_target") int target, @Field("_date") PathDate date);
}
