/*
 * Pairs an st_id with its show_time text; both fields also appear in StarLineTimeLineModel.
 */
package com.bellevan.matkagamesapp.Model.Starline;

public class StarlineMarketTimeModel {
    /**
     * Both stay null after the no-arg constructor, and show_time is kept unparsed.
     */
    String st_id, show_time;


    public StarlineMarketTimeModel() {
    }

    public StarlineMarketTimeModel(String st_id, String show_time) {
        this.st_id = st_id;
        this.show_time = show_time;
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
}
