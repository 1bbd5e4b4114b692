/*
 * A date paired with its day, both as text.
 */
package com.bellevan.matkagamesapp.Model;

public class PlayDateModel {
    String date;
    String day;

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }
}
