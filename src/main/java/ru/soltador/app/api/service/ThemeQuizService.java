/*
 * Retrofit calls for a theme quiz addressed by id under ut/theme, mirroring PlanQuizService with
 * the same starttime, task, hint, answer, next and result calls and model types, plus clear.
 */
package ru.soltador.app.api.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import ru.soltador.app.util.model.api.quiz.Quiz;
import ru.soltador.app.util.model.api.quiz.Result;
import ru.soltador.app.util.model.api.quiz.TaskAnswer;

public interface ThemeQuizService {
    @POST("ut/theme/{id}/starttime")
    Call<Void> startTime(@Path("id") int id);

    @POST("ut/theme/{id}/show_hint")
    Call<TaskAnswer> showHint(@Path("id") int id);

    @GET("ut/theme/{id}/task")
    Call<Quiz> getTask(@Path("id") int id);

    @POST("ut/theme/{id}/result")
    Call<Result> result(@Path("id") int id);

    @POST("ut/theme/{id}/next")
    Call<Void> next(@Path("id") int id);

    @POST("ut/theme/{id}/answer")
    @FormUrlEncoded
    Call<TaskAnswer> answer(@Path("id") int id, @Field("answer") String answer, @Field("oot") boolean oot);

    /**
     * clear has no counterpart under ut/quiz and returns no body.
     */
    @POST("ut/theme/{id}/clear")
    Call<Void> clear(@Path("id") int id);
}
