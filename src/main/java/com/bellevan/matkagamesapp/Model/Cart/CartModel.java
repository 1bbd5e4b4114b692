/*
 * Holds one cart entry as thirteen String fields with getters and setters and no validation.
 * Compared with the bidding models, it has playDate where they have p_date, and it has no pnt_id,
 * particuler, market or game names, crdr or balance.
 */
package com.bellevan.matkagamesapp.Model.Cart;

public class CartModel {
    /**
     * These fields are package-private, and every value is text, including point and playDate, so
     * ordering or summing entries needs parsing by the caller.
     */
    String ur_id, mrk_id, gm_id, digit, opendigit, closedigit,
            openpanna, closepanna, game_type, gameName, point,
            playDate, p_time;

    /**
     * All fields start null until their setters are called.
     */
    public CartModel() {

    }

    /**
     * Takes the thirteen values in field order. All parameters are Strings, so misordered
     * arguments, such as openpanna and closepanna swapped, compile and are stored as given.
     */
    public CartModel(String ur_id, String mrk_id, String gm_id, String digit, String opendigit, String closedigit, String openpanna, String closepanna, String game_type, String gameName, String point, String playDate, String p_time) {
        this.ur_id = ur_id;
        this.mrk_id = mrk_id;
        this.gm_id = gm_id;
        this.digit = digit;
        this.opendigit = opendigit;
        this.closedigit = closedigit;
        this.openpanna = openpanna;
        this.closepanna = closepanna;
        this.game_type = game_type;
        this.gameName = gameName;
        this.point = point;
        this.playDate = playDate;
        this.p_time = p_time;
    }

    public String getUr_id() {
        return ur_id;
    }

    public void setUr_id(String ur_id) {
        this.ur_id = ur_id;
    }

    public String getMrk_id() {
        return mrk_id;
    }

    public void setMrk_id(String mrk_id) {
        this.mrk_id = mrk_id;
    }

    public String getGm_id() {
        return gm_id;
    }

    public void setGm_id(String gm_id) {
        this.gm_id = gm_id;
    }

    public String getDigit() {
        return digit;
    }

    public void setDigit(String digit) {
        this.digit = digit;
    }

    public String getOpendigit() {
        return opendigit;
    }

    public void setOpendigit(String opendigit) {
        this.opendigit = opendigit;
    }

    public String getClosedigit() {
        return closedigit;
    }

    public void setClosedigit(String closedigit) {
        this.closedigit = closedigit;
    }

    public String getOpenpanna() {
        return openpanna;
    }

    public void setOpenpanna(String openpanna) {
        this.openpanna = openpanna;
    }

    public String getClosepanna() {
        return closepanna;
    }

    public void setClosepanna(String closepanna) {
        this.closepanna = closepanna;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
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

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public String getP_time() {
        return p_time;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }
}
