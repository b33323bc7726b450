/*
 * One Retrofit GET that reads reviews/list as a ReviewList.
 */
package ru.soltador.app.api.service;

import retrofit2.Call;
import retrofit2.http.GET;

import ru.soltador.app.util.model.api.review.ReviewList;

public interface ReviewsService {
    @GET("reviews/list")
    Call<ReviewList> getList();
}
