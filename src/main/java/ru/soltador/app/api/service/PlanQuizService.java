/*
 * Retrofit calls for a quiz addressed by id under ut/quiz: starttime and next post with no body
 * back, getTask reads the Quiz, answer and showHint both return a TaskAnswer, and result returns
 * the Result.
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

public interface PlanQuizService {
    @POST("ut/quiz/{id}/starttime")
    Call<Void> startTime(@Path("id") int id);

    @POST("ut/quiz/{id}/show_hint")
    Call<TaskAnswer> showHint(@Path("id") int id);

    @GET("ut/quiz/{id}/task")
    Call<Quiz> getTask(@Path("id") int id);

    @POST("ut/quiz/{id}/result")
    Call<Result> result(@Path("id") int id);

    @POST("ut/quiz/{id}/next")
    Call<Void> next(@Path("id") int id);

    /**
     * The id stays in the path while answer and oot go in the form body; ThemeQuizService posts
     * the same fields under ut/theme.
     */
    @POST("ut/quiz/{id}/answer")
    @FormUrlEncoded
    Call<TaskAnswer> answer(@Path("id") int id, @Field("answer") String answer, @Field("oot") boolean oot);
}
