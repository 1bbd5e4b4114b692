/*
 * One jackpot bet held in a cart, fixed once it is built: only the digit and the points can be
 * read back.
 */
package com.bellevan.matkagamesapp.Model.Jackpot;

public class JackpotCartModel {
    String jt_id;
    String jg_id;
    String digit;
    String gameName;
    String point;
    String p_date;
    String p_time;
    String ur_id;
    String app_id;

    /**
     * The arguments are stored in this order, so swapping two adjacent Strings compiles but files
     * the values in the wrong fields.
     */
    public JackpotCartModel(String jt_id, String jg_id, String digit, String gameName, String point, String p_date, String p_time, String ur_id, String app_id) {
        this.jt_id = jt_id;
        this.jg_id = jg_id;
        this.digit = digit;
        this.gameName = gameName;
        this.point = point;
        this.p_date = p_date;
        this.p_time = p_time;
        this.ur_id = ur_id;
        this.app_id = app_id;
    }

    public String getDigit() {
        return digit;
    }

    public String getPoint() {
        return point;
    }
}
