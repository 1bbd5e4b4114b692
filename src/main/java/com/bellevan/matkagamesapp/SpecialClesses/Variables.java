package com.bellevan.matkagamesapp.SpecialClesses;

public class Variables {
    /**
     * Sent as app_id with API calls such as getUserByMobile.
     */
    public static final String app_id = "1";
    // the backend: here the stand-in server (stubs/server) on this machine's loopback
    public static final String BaseUrl = "http://localhost:8089/";
    public static final String authorization_key = "";
}
