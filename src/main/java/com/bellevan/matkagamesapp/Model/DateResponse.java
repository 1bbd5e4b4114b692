/*
 * Wraps a list of PlayDateModel items; the list is stored and returned as given, and it stays null
 * when built with the empty constructor.
 */
package com.bellevan.matkagamesapp.Model;

import java.util.List;

public class DateResponse {

    List<PlayDateModel> playDate;

    public DateResponse() {
    }

    public DateResponse(List<PlayDateModel> playDate) {
        this.playDate = playDate;
    }

    public List<PlayDateModel> getPlayDate() {
        return playDate;
    }

    public void setPlayDate(List<PlayDateModel> playDate) {
        this.playDate = playDate;
    }

}
