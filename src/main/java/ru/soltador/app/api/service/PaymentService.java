/*
 * Retrofit calls for payment: tariffs and bonus are read by GET, payment subjects arrive as a map
 * keyed by integer, and the wof, promocode and order calls post and get typed answers back.
 */
package ru.soltador.app.api.service;

import java.util.List;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import ru.soltador.app.util.model.api.payment.Bonus;
import ru.soltador.app.util.model.api.payment.Order;
import ru.soltador.app.util.model.api.payment.PaymentSubject;
import ru.soltador.app.util.model.api.payment.PromocodeAnswer;
import ru.soltador.app.util.model.api.payment.Tariff;
import ru.soltador.app.util.model.api.payment.WofDiscountAnswer;
import ru.soltador.app.util.model.api.payment.WofTwistAnswer;

public interface PaymentService {
    /**
     * Posting period_id and tariff_id asks for the subjects of that pair; the reply is a TreeMap,
     * so iteration follows ascending Integer keys.
     */
    @POST("payment/subjects")
    @FormUrlEncoded
    Call<TreeMap<Integer, PaymentSubject>> getSubjects(@Field("period_id") int pid, @Field("tariff_id") int tid);

    /**
     * Same path read by GET with no form, so no period or tariff is sent.
     */
    @GET("payment/subjects")
    Call<TreeMap<Integer, PaymentSubject>> getSubjects();

    @POST("payment/wof/twist")
    Call<WofTwistAnswer> wofTwist();

    @POST("payment/wof/discount")
    Call<WofDiscountAnswer> wofDiscount();

    @POST("payment/promocode")
    @FormUrlEncoded
    Call<PromocodeAnswer> checkPromocode(@Field("code") String code, @Field("pId") int pId,
                                         @Field("tId") int tId);

    /**
     * The v=27 query is fixed in the path; subjects travels as a JSON string inside the form, and
     * promocodeType is sent under the name type.
     */
    @POST("payment/order?v=27")
    @FormUrlEncoded
    Call<Order> createOrder(@Field("hash") String hash, @Field("period") int periodId, @Field("promocode") String promocode,
                            @Field("subjects") String json, @Field("tariff") int tariffId, @Field("type") String promocodeType);

    @GET("payment/bonus")
    Call<Bonus> getBonus();

    @GET("payment/tariffs")
    Call<List<Tariff>> getTariffs();
}
