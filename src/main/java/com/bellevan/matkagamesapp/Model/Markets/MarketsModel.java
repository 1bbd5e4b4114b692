/*
 * Carries one market's full record as twenty-one String fields: id and name, four time fields and
 * four show_ variants, the openpatti, open, close and closepatti values, and one field for each
 * weekday from Sun to Sat. Nothing is parsed or validated, so times and weekday values stay as
 * text that callers must interpret. The no-arg constructor leaves every field null, and the
 * 21-argument constructor fills all of them by position.
 */
package com.bellevan.matkagamesapp.Model.Markets;

public class MarketsModel {
    /**
     * The weekday fields start with a capital letter, unlike the others, so their lowercase
     * constructor and setter parameters are different identifiers and need no this. prefix.
     */
    String mrk_id, market_name, opentime, closetime, show_opentime, show_closetime, sopentime, sclosetime, show_sopentime, show_sclosetime, openpatti, open, close, closepatti, Sun, Mon, Tue, Wed, Thu, Fri, Sat;


    public MarketsModel() {
    }

    /**
     * All 21 parameters are Strings, so passing two of them in the wrong order, such as closetime
     * before opentime, compiles and only shows up as wrong values.
     */
    public MarketsModel(String mrk_id, String market_name, String opentime, String closetime, String show_opentime, String show_closetime, String sopentime, String sclosetime, String show_sopentime, String show_sclosetime, String openpatti, String open, String close, String closepatti, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {
        this.mrk_id = mrk_id;
        this.market_name = market_name;
        this.opentime = opentime;
        this.closetime = closetime;
        this.show_opentime = show_opentime;
        this.show_closetime = show_closetime;
        this.sopentime = sopentime;
        this.sclosetime = sclosetime;
        this.show_sopentime = show_sopentime;
        this.show_sclosetime = show_sclosetime;
        this.openpatti = openpatti;
        this.open = open;
        this.close = close;
        this.closepatti = closepatti;
        // Java identifiers are case-sensitive, so the parameter sun does not shadow the field Sun
        // and the plain assignment reaches the field.
        Sun = sun;
        Mon = mon;
        Tue = tue;
        Wed = wed;
        Thu = thu;
        Fri = fri;
        Sat = sat;
    }

    public String getMrk_id() {
        return mrk_id;
    }

    public void setMrk_id(String mrk_id) {
        this.mrk_id = mrk_id;
    }

    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    /**
     * opentime and show_opentime are separate fields with separate setters, and nothing here keeps
     * them consistent with each other.
     */
    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getClosetime() {
        return closetime;
    }

    public void setClosetime(String closetime) {
        this.closetime = closetime;
    }

    public String getShow_opentime() {
        return show_opentime;
    }

    public void setShow_opentime(String show_opentime) {
        this.show_opentime = show_opentime;
    }

    public String getShow_closetime() {
        return show_closetime;
    }

    public void setShow_closetime(String show_closetime) {
        this.show_closetime = show_closetime;
    }

    /**
     * sopentime and sclosetime form a second pair beside opentime and closetime, each with its own
     * show_ variant; setting one pair leaves the other unchanged.
     */
    public String getSopentime() {
        return sopentime;
    }

    public void setSopentime(String sopentime) {
        this.sopentime = sopentime;
    }

    public String getSclosetime() {
        return sclosetime;
    }

    public void setSclosetime(String sclosetime) {
        this.sclosetime = sclosetime;
    }

    public String getShow_sopentime() {
        return show_sopentime;
    }

    public void setShow_sopentime(String show_sopentime) {
        this.show_sopentime = show_sopentime;
    }

    public String getShow_sclosetime() {
        return show_sclosetime;
    }

    public void setShow_sclosetime(String show_sclosetime) {
        this.show_sclosetime = show_sclosetime;
    }

    /**
     * These four result values use the same names as those in MarketResultModel, but the classes
     * share no code, so a change to one is not reflected in the other.
     */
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

    /**
     * Each weekday getter returns the stored string unchanged, and returns null if it was never
     * set.
     */
    public String getSun() {
        return Sun;
    }

    public void setSun(String sun) {
        Sun = sun;
    }

    public String getMon() {
        return Mon;
    }

    public void setMon(String mon) {
        Mon = mon;
    }

    public String getTue() {
        return Tue;
    }

    public void setTue(String tue) {
        Tue = tue;
    }

    public String getWed() {
        return Wed;
    }

    public void setWed(String wed) {
        Wed = wed;
    }

    public String getThu() {
        return Thu;
    }

    public void setThu(String thu) {
        Thu = thu;
    }

    public String getFri() {
        return Fri;
    }

    public void setFri(String fri) {
        Fri = fri;
    }

    public String getSat() {
        return Sat;
    }

    public void setSat(String sat) {
        Sat = sat;
    }
}
