/*
 * Carries a single response string from a server call.
 */
package com.bellevan.matkagamesapp.Model;

public class ResultResponse {
    String response;

    public String getResponse() {
        return response;
    }
}
