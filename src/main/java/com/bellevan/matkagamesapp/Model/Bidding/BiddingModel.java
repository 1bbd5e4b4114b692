/*
 * Holds one bidding record as nineteen String fields, with a getter and setter for each, and
 * parses, checks or computes nothing, so values come back exactly as they were stored. An instance
 * is either built in one step through the full constructor or created empty and filled by setters.
 * Readers then use the getters or, inside this package, the fields directly.
 */
package com.bellevan.matkagamesapp.Model.Bidding;

public class BiddingModel {
    /**
     * These fields have no access modifier, so any class in this package can read or overwrite
     * them without the setters. Every value is a String, point and balance included, so a caller
     * doing arithmetic must parse them and handle text that is not a number. game_name and
     * gameName are two separate fields, and setting one leaves the other unchanged.
     */
    String pnt_id,perticuler,mrk_id,gm_id,market_name,game_name,crdr,digit,
    opendigit,closedigit,openpanna,closepanna,game_type,gameName,point,
    balance,p_date,p_time,ur_id;

    /**
     * Leaves every field null, so any getter returns null until its setter has run; callers that
     * read a field they never set must allow for that.
     */
    public BiddingModel(){}

    /**
     * Takes all nineteen values in field order and stores them as given, nulls and empty strings
     * included. Every parameter is a String, so swapping two of them, such as passing p_time where
     * p_date belongs, still compiles and goes unnoticed.
     */
    public BiddingModel(String pnt_id, String perticuler, String mrk_id, String gm_id, String market_name, String game_name, String crdr, String digit, String opendigit, String closedigit, String openpanna, String closepanna, String game_type, String gameName, String point, String balance, String p_date, String p_time, String ur_id) {
        this.pnt_id = pnt_id;
        this.perticuler = perticuler;
        this.mrk_id = mrk_id;
        this.gm_id = gm_id;
        this.market_name = market_name;
        this.game_name = game_name;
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

    public String getPnt_id() {
        return pnt_id;
    }

    public void setPnt_id(String pnt_id) {
        this.pnt_id = pnt_id;
    }

    /**
     * The name is spelled perticuler here but particuler in StatementModel, so code copying values
     * between the two types must pair these accessors by hand.
     */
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

    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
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

    /**
     * Returns the stored text unchanged; nothing here derives it from point or any other field.
     */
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
