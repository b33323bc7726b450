/*
 * Retrofit declarations for account endpoints: email and password login or registration each yield
 * a Token, a second register overload posts any form map to register/vk, and receipt posts one
 * field and value pair with no body back.
 */
package ru.soltador.app.api.service;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import ru.soltador.app.util.model.api.Token;

public interface AuthService {
    @POST("login")
    @FormUrlEncoded
    Call<Token> login(@Field("_email") String email, @Field("_password") String password);

    @POST("register")
    @FormUrlEncoded
    Call<Token> register(@Field("_email") String email, @Field("_password") String password);

    @POST("register/vk")
    @FormUrlEncoded
    Call<Token> register(@FieldMap Map<String, String> input);

    @POST("user/receipt")
    @FormUrlEncoded
    Call<Void> receipt(@Field("field") String field, @Field("value") String value);
}
