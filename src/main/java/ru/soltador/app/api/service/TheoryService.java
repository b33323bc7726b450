/*
 * Retrofit GETs for theory: the list for a subject, and one theory chosen by subject id and
 * themeId, both placed in the path.
 */
package ru.soltador.app.api.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import ru.soltador.app.util.model.api.theory.Theory;
import ru.soltador.app.util.model.api.theory.TheoryList;

public interface TheoryService {
    @GET("subjects/{id}/theories")
    Call<TheoryList> getTheoryList(@Path("id") int id);

    @GET("subjects/{id}/theories/{themeId}")
    Call<Theory> getTheory(@Path("id") int id, @Path("themeId") int themeId);
}
