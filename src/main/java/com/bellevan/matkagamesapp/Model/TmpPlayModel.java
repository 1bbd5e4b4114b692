/*
 * Holds one row of seventeen string fields, from tmp_id and the ids mrk_id, gm_id and ur_id to
 * paired open and close digit and panna values, game_type, gameName, point, balance, p_date and
 * p_time. The class only stores and returns them; no field is checked, parsed or derived from
 * another, so any arithmetic on point or balance is done by callers.
 */
package com.bellevan.matkagamesapp.Model;

public class TmpPlayModel {

    String tmp_id;
    String perticuler;
    String mrk_id;
    String gm_id;
    String crdr;
    String digit;
    /**
     * Open and close values are separate fields, so a row may hold either, both or neither, and
     * which ones are filled is up to whoever builds it.
     */
    String opendigit;
    String closedigit;
    String openpanna;
    String closepanna;
    /**
     * gameName breaks the underscore style of its neighbours, so a field-name-based mapper expects
     * the key gameName, not game_name.
     */
    String game_type;
    String gameName;
    /**
     * point and balance are strings, so comparing them as text would order "100" before "20";
     * parse them to numbers first.
     */
    String point;
    String balance;
    /**
     * p_date and p_time are separate strings with no format enforced, so combining or sorting them
     * is the caller's job.
     */
    String p_date;
    String p_time;
    String ur_id;

    /**
     * Leaves every field null until set.
     */
    public TmpPlayModel() {
    }

    /**
     * Takes its seventeen strings positionally in field order; since every parameter is a String,
     * swapping two arguments compiles without error and puts the data in the wrong fields.
     */
    public TmpPlayModel(String tmp_id, String perticuler, String mrk_id, String gm_id, String crdr, String digit, String opendigit, String closedigit, String openpanna, String closepanna, String game_type, String gameName, String point, String balance, String p_date, String p_time, String ur_id) {
        this.tmp_id = tmp_id;
        this.perticuler = perticuler;
        this.mrk_id = mrk_id;
        this.gm_id = gm_id;
        this.crdr = crdr;
        this.digit = digit;
        this.opendigit = opendigit;
        this.closedigit = closedigit;
        this.openpanna = openpanna;
        this.closepanna = closepanna;
        this.game_type = game_type;
        this.gameName = gameName;
        this.point = point;
        this.balance = balance;
        this.p_date = p_date;
        this.p_time = p_time;
        this.ur_id = ur_id;
    }

    public String getTmp_id() {
        return tmp_id;
    }

    public void setTmp_id(String tmp_id) {
        this.tmp_id = tmp_id;
    }

    public String getPerticuler() {
        return perticuler;
    }

    public void setPerticuler(String perticuler) {
        this.perticuler = perticuler;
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

    public String getCrdr() {
        return crdr;
    }

    public void setCrdr(String crdr) {
        this.crdr = crdr;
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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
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
}
