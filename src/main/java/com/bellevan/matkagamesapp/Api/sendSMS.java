/*
 * Holds one lazily built Retrofit client with a fixed base URL and a Gson converter, and hands out
 * SmsApi proxies from that shared client.
 */
package com.bellevan.matkagamesapp.Api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class sendSMS {

    private static final String BASE_URL ="https://sms.globehost.in/";
    private static sendSMS mInstance;
    private Retrofit retrofit;

    private sendSMS(){
        retrofit=new Retrofit.Builder().baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two threads calling this for the first time at once cannot build two
     * clients.
     */
    public static synchronized sendSMS getmInstance(){
        if (mInstance==null){
            mInstance=new sendSMS();
        }
        return mInstance;
    }
    public SmsApi getApi(){
        return retrofit.create(SmsApi.class);
    }
}
