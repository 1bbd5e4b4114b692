/*
 * One jackpot time slot with its close time, show time and digit, all read as text.
 */
package com.bellevan.matkagamesapp.Model.Jackpot;

public class JackpotTimeModel {
    String jt_id;
    String close_time;
    String show_time;
    String digit;

    public String getJt_id() {
        return jt_id;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getDigit() {
        return digit;
    }
}
