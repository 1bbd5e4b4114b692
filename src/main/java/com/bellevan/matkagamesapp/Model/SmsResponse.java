/*
 * Declares no fields or methods, so it carries no data.
 */
package com.bellevan.matkagamesapp.Model;

public class SmsResponse {
}
