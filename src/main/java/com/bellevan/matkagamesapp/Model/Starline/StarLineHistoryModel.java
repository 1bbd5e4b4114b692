/*
 * Holds one history row: market_name, show_time, crdr, digit, gameName, point and balance, plus a
 * date and time. Every field is a String stored without checks. Balance is kept as given and is
 * not computed from point, so this class does not keep the two consistent.
 */
package com.bellevan.matkagamesapp.Model.Starline;

public class StarLineHistoryModel {
    /**
     * Unlike StarLineCartModel, this row holds market_name and show_time text instead of st_mrk_id
     * and st_id, so its own fields cannot join it back to those ids.
     */
    String market_name, show_time, crdr, digit, gameName, point, balance, p_date, p_time;

    public StarLineHistoryModel() {
    }

    /**
     * Nine String arguments are assigned in order, with crdr between show_time and digit; a
     * misordered call still compiles.
     */
    public StarLineHistoryModel(String market_name, String show_time, String crdr, String digit, String gameName, String point, String balance, String p_date, String p_time) {
        this.market_name = market_name;
        this.show_time = show_time;
        this.crdr = crdr;
        this.digit = digit;
        this.gameName = gameName;
        this.point = point;
        this.balance = balance;
        this.p_date = p_date;
        this.p_time = p_time;
    }

    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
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
     * Returns the stored text as is; no arithmetic is done here.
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
}
