/*
 * Holds a token together with its auth_key.
 */
package com.bellevan.matkagamesapp.Model;

public class TokenModel {
    String token;
    String auth_key;

    public String getToken() {
        return token;
    }

    public String getAuth_key() {
        return auth_key;
    }
}
