/*
 * Holds a list of MarketsModel entries; the getter returns the stored reference, so changes made
 * through it show in this object.
 */
package com.bellevan.matkagamesapp.Model.Markets;

import java.util.List;

public class MarketResponse {
    /**
     * Stays null after the no-arg constructor until the setter or the other constructor supplies a
     * list.
     */
    private List<MarketsModel> marketsModelList;

    public MarketResponse() {
    }

    public MarketResponse(List<MarketsModel> marketsModelList) {
        this.marketsModelList = marketsModelList;
    }

    public List<MarketsModel> getMarketsModelList() {
        return marketsModelList;
    }

    public void setMarketsModelList(List<MarketsModel> marketsModelList) {
        this.marketsModelList = marketsModelList;
    }
}
