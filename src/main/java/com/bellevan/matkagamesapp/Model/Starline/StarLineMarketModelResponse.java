/*
 * Wraps a list of StarLineMarketModel entries, storing and returning the given reference without
 * copying it or checking for null.
 */
package com.bellevan.matkagamesapp.Model.Starline;

import java.util.List;

public class StarLineMarketModelResponse {
    /**
     * Null after the no-arg constructor until the setter or the list constructor supplies a value.
     */
    List<StarLineMarketModel> starLineMarketList;

    public StarLineMarketModelResponse() {
    }

    public StarLineMarketModelResponse(List<StarLineMarketModel> starLineMarketList) {
        this.starLineMarketList = starLineMarketList;
    }

    public List<StarLineMarketModel> getStarLineMarketList() {
        return starLineMarketList;
    }

    public void setStarLineMarketList(List<StarLineMarketModel> starLineMarketList) {
        this.starLineMarketList = starLineMarketList;
    }
}
