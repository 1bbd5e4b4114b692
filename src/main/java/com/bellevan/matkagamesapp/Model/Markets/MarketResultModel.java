/*
 * Carries one result row of seven String fields that tie a result id and date to a market id, plus
 * openpatti, open, close and closepatti values. Nothing is parsed or checked, and the no-arg
 * constructor leaves each field null until its setter runs.
 */
package com.bellevan.matkagamesapp.Model.Markets;

public class MarketResultModel {
    /**
     * mrk_id has the same name and String type as the id in MarketsModel and MatketNameModel, so
     * matching a result to a market is a string comparison; rst_date is plain text, so callers
     * must parse it to compare dates.
     */
    String rst_id, rst_date, mrk_id, openpatti, open, close, closepatti;

    public MarketResultModel() {
    }

    /**
     * Arguments are assigned in the order given, and all are Strings, so swapping two of them (for
     * example open and openpatti) still compiles and only shows up as wrong values.
     */
    public MarketResultModel(String rst_id, String rst_date, String mrk_id, String openpatti, String open, String close, String closepatti) {
        this.rst_id = rst_id;
        this.rst_date = rst_date;
        this.mrk_id = mrk_id;
        this.openpatti = openpatti;
        this.open = open;
        this.close = close;
        this.closepatti = closepatti;
    }

    public String getRst_id() {
        return rst_id;
    }

    public void setRst_id(String rst_id) {
        this.rst_id = rst_id;
    }

    public String getRst_date() {
        return rst_date;
    }

    public void setRst_date(String rst_date) {
        this.rst_date = rst_date;
    }

    public String getMrk_id() {
        return mrk_id;
    }

    public void setMrk_id(String mrk_id) {
        this.mrk_id = mrk_id;
    }

    public String getOpenpatti() {
        return openpatti;
    }

    public void setOpenpatti(String openpatti) {
        this.openpatti = openpatti;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getClosepatti() {
        return closepatti;
    }

    public void setClosepatti(String closepatti) {
        this.closepatti = closepatti;
    }
}
