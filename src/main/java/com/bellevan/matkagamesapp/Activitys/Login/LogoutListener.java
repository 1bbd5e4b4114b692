/*
 * Single-method callback interface; implementers receive OnSessionLogout with no arguments.
 */
package com.bellevan.matkagamesapp.Activitys.Login;

public interface LogoutListener {

     void OnSessionLogout();

}
