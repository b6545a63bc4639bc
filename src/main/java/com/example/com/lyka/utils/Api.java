/*
 * Declares a Retrofit call that posts eight form-encoded order and payment fields to the
 * generateChecksum endpoint and parses the reply as a Checksum.
 */
package com.example.com.lyka.utils;

import com.example.com.lyka.SetGet.Checksum;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {
    String BASE_URL = DinamicApi.api + "Paytm/";

    /**
     * The relative path is resolved against whatever base URL the Retrofit instance is built with.
     */
    @FormUrlEncoded
    @POST("generateChecksum")
    Call<Checksum> getChecksum(@Field("MID") String mid, @Field("ORDER_ID") String orderId,
                               @Field("CUST_ID") String custId, @Field("CHANNEL_ID") String channelId,
                               @Field("TXN_AMOUNT") String amount, @Field("WEBSITE") String website,
                               @Field("CALLBACK_URL") String url, @Field("INDUSTRY_TYPE_ID") String type
    );



}
