/*
 * Holds one cart entry of ten String fields: st_mrk_id and st_id, a game id and name, a digit, a
 * point value, a date and time, and ur_id and app_id. StarLineCartModelList groups these entries.
 * Point is kept as text, so totals across a cart need parsing outside this class.
 */
package com.bellevan.matkagamesapp.Model.Starline;

public class StarLineCartModel {
    /**
     * st_mrk_id and st_id have the same names as fields in StarLineMarketModel,
     * StarLineTimeLineModel and StarlineMarketTimeModel, so an entry can be matched to those rows
     * by string comparison; p_date and p_time are separate, so ordering entries by time needs
     * both.
     */
    String st_mrk_id, st_id, st_gm_id, digit, gameName, point, p_date, p_time, ur_id, app_id;

    public StarLineCartModel() {
    }

    /**
     * Ten positional String arguments must follow the field order (for example digit, then
     * gameName, then point), because a swap compiles without error.
     */
    public StarLineCartModel(String st_mrk_id, String st_id, String st_gm_id, String digit, String gameName, String point, String p_date, String p_time, String ur_id, String app_id) {
        this.st_mrk_id = st_mrk_id;
        this.st_id = st_id;
        this.st_gm_id = st_gm_id;
        this.digit = digit;
        this.gameName = gameName;
        this.point = point;
        this.p_date = p_date;
        this.p_time = p_time;
        this.ur_id = ur_id;
        this.app_id = app_id;
    }

    public String getSt_mrk_id() {
        return st_mrk_id;
    }

    public void setSt_mrk_id(String st_mrk_id) {
        this.st_mrk_id = st_mrk_id;
    }

    public String getSt_id() {
        return st_id;
    }

    public void setSt_id(String st_id) {
        this.st_id = st_id;
    }

    public String getSt_gm_id() {
        return st_gm_id;
    }

    public void setSt_gm_id(String st_gm_id) {
        this.st_gm_id = st_gm_id;
    }

    public String getDigit() {
        return digit;
    }

    public void setDigit(String digit) {
        this.digit = digit;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPoint() {
        return point;
    }

    /**
     * Accepts any text, including empty or non-numeric values, and does not check it.
     */
    public void setPoint(String point) {
        this.point = point;
    }

    public String getP_date() {
        return p_date;
    }

    public void setP_date(String p_date) {
        this.p_date = p_date;
    }

    public String getP_time() {
        return p_time;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public String getUr_id() {
        return ur_id;
    }

    public void setUr_id(String ur_id) {
        this.ur_id = ur_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
