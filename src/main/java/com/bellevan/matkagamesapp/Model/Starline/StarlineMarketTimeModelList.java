/*
 * Wraps a list of StarlineMarketTimeModel pairs; the getter returns the same reference held in the
 * field, so a caller that changes the list changes this object's contents.
 */
package com.bellevan.matkagamesapp.Model.Starline;

import java.util.List;

public class StarlineMarketTimeModelList {
    /**
     * Stays null after the no-arg constructor until setStarlineMarketTimeModelList or the
     * one-argument constructor supplies a list.
     */
    List<StarlineMarketTimeModel> starlineMarketTimeModelList;

    public StarlineMarketTimeModelList() {
    }

    public StarlineMarketTimeModelList(List<StarlineMarketTimeModel> starlineMarketTimeModelList) {
        this.starlineMarketTimeModelList = starlineMarketTimeModelList;
    }

    public List<StarlineMarketTimeModel> getStarlineMarketTimeModelList() {
        return starlineMarketTimeModelList;
    }

    public void setStarlineMarketTimeModelList(List<StarlineMarketTimeModel> starlineMarketTimeModelList) {
        this.starlineMarketTimeModelList = starlineMarketTimeModelList;
    }
}
