/*
 * One jackpot time slot as its jt_id and show time.
 */
package com.bellevan.matkagamesapp.Model.Jackpot;

public class JackpotTimeHistory {
    String jt_id;
    String show_time;

    public String getJt_id() {
        return jt_id;
    }

    public String getShow_time() {
        return show_time;
    }
}
