/*
 * Holds a list of MatketNameModel entries, each a market id and name pair, and stores and returns
 * the list reference as given without copying it.
 */
package com.bellevan.matkagamesapp.Model.Markets;

import java.util.List;

public class MarketNameResponse {
    /**
     * Null after the no-arg constructor until a list is set; package-private, so same-package code
     * can read it directly.
     */
    List<MatketNameModel> marketListResponse;

    public MarketNameResponse() {
    }

    public MarketNameResponse(List<MatketNameModel> marketListResponse) {
        this.marketListResponse = marketListResponse;
    }

    public List<MatketNameModel> getMarketListResponse() {
        return marketListResponse;
    }

    public void setMarketListResponse(List<MatketNameModel> marketListResponse) {
        this.marketListResponse = marketListResponse;
    }
}
