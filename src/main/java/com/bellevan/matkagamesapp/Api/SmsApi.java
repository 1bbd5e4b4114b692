/*
 * Declares the single GET call used to send an OTP message, and Retrofit builds its implementation
 * from these annotations and query names.
 */
package com.bellevan.matkagamesapp.Api;

import com.bellevan.matkagamesapp.Model.SmsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SmsApi {

    @GET("api/otp.php")
    Call<SmsResponse> sendGetSms(@Query("authkey")String API, @Query("mobile") String number, @Query("message") String smsMsg, @Query("sender") String senderId,@Query("otp") String otp);



}
