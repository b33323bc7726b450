/*
 * Retrofit calls for the intro flow: getIntro reads its state, each setter and finish post one
 * step and get the updated Intro back, and getPlan returns a plan Overview.
 */
package ru.soltador.app.api.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import ru.soltador.app.util.model.api.intro.Intro;
import ru.soltador.app.util.model.api.plan.Overview;

public interface IntroService {
    @GET("intro/overview")
    Call<Intro> getIntro();

    @POST("intro/usertype")
    @FormUrlEncoded
    Call<Intro> setUserType(@Field("user_type") String type);

    @POST("intro/target")
    @FormUrlEncoded
    Call<Intro> setTarget(@Field("_target") int target);

    @GET("intro/plan")
    Call<Overview> getPlan();

    /**
     * The subject id goes into the path rather than a form field, so this call needs no form
     * encoding.
     */
    @POST("intro/subjects/{id}")
    Call<Intro> setSubject(@Path("id") int id);

    @POST("intro/finish")
    Call<Intro> finish();
}
