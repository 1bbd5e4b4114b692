/*
 * Carries one timeline row for a starline market: st_mrk_id and st_id, show and close times, a
 * result id and date, and the panna and digit values. All are Strings kept exactly as given.
 * StarLineTimeLineModelResponse holds these rows in lists.
 */
package com.bellevan.matkagamesapp.Model.Starline;

public class StarLineTimeLineModel {
    /**
     * close_time is stored as text beside show_time, so any check on whether a slot has closed
     * must parse it outside this class.
     */
    String st_mrk_id, st_id, show_time, close_time, st_rst_id, rst_date,panna, digit;

    public StarLineTimeLineModel() {
    }

    /**
     * Eight positional Strings, with panna and digit last after rst_date; a swap between any two
     * still compiles.
     */
    public StarLineTimeLineModel(String st_mrk_id, String st_id, String show_time, String close_time, String st_rst_id, String rst_date,String panna, String digit) {
        this.st_mrk_id = st_mrk_id;
        this.st_id = st_id;
        this.show_time = show_time;
        this.close_time = close_time;
        this.st_rst_id = st_rst_id;
        this.rst_date = rst_date;
        this.panna=panna;
        this.digit = digit;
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

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getSt_rst_id() {
        return st_rst_id;
    }

    public void setSt_rst_id(String st_rst_id) {
        this.st_rst_id = st_rst_id;
    }

    public String getRst_date() {
        return rst_date;
    }

    public void setRst_date(String rst_date) {
        this.rst_date = rst_date;
    }

    /**
     * panna and digit are set separately, and nothing here derives one from the other.
     */
    public String getPanna() {
        return panna;
    }

    public void setPanna(String panna) {
        this.panna = panna;
    }

    public String getDigit() {
        return digit;
    }

    public void setDigit(String digit) {
        this.digit = digit;
    }
}
