/*
 * Pairs a market id with its name, the same two fields MarketsModel holds, and is the element type
 * listed by MarketNameResponse.
 */
package com.bellevan.matkagamesapp.Model.Markets;

public class MatketNameModel {
    /**
     * Both stay null after the no-arg constructor until their setters run.
     */
    String mrk_id, market_name;

    public MatketNameModel() {
    }

    public MatketNameModel(String mrk_id, String market_name) {
        this.mrk_id = mrk_id;
        this.market_name = market_name;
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
}
