/*
 * Holds one record of five strings, mn_id, resan, to_date, from_date and app_id, with a getter and
 * setter for each.
 */
package com.bellevan.matkagamesapp.Model;

public class MaintananceModel {

    String mn_id;
    String resan;
    /**
     * Both dates are plain strings with no format enforced here, so any comparison or parsing
     * happens in callers.
     */
    String to_date;
    String from_date;
    String app_id;

    /**
     * Leaves all fields null, so a record built this way returns null from each getter until its
     * setters run.
     */
    public MaintananceModel() {
    }

    public MaintananceModel(String mn_id, String resan, String to_date, String from_date, String app_id) {
        this.mn_id = mn_id;
        this.resan = resan;
        this.to_date = to_date;
        this.from_date = from_date;
        this.app_id = app_id;
    }

    public String getMn_id() {
        return mn_id;
    }

    public void setMn_id(String mn_id) {
        this.mn_id = mn_id;
    }

    public String getResan() {
        return resan;
    }

    public void setResan(String resan) {
        this.resan = resan;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
