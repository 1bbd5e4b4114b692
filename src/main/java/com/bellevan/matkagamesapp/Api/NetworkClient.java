/*
 * Builds one shared Retrofit client on Variables.BaseUrl with a Gson converter and hands out Api
 * proxies from it. getmInstance creates the single instance on first use.
 */
package com.bellevan.matkagamesapp.Api;

import com.bellevan.matkagamesapp.SpecialClesses.Variables;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkClient {

    private static final String BASE_URL = Variables.BaseUrl;
    private static NetworkClient mInstance;
    private Retrofit retrofit;

    private NetworkClient(){
        retrofit=new Retrofit.Builder().baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized, so two threads racing on the first call still end up sharing one instance.
     */
    public static synchronized NetworkClient getmInstance(){
        if (mInstance==null){
            mInstance=new NetworkClient();
        }
        return mInstance;
    }
    /**
     * Each call makes a new Api proxy from the one shared Retrofit object, so callers may keep or
     * drop it.
     */
    public Api getApi(){
        return retrofit.create(Api.class);
    }
}
