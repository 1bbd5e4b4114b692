/*
 * Pairs an st_mrk_id with a market name, the same shape as MatketNameModel but keyed by st_mrk_id,
 * which StarLineCartModel and StarLineTimeLineModel also hold.
 */
package com.bellevan.matkagamesapp.Model.Starline;

public class StarLineMarketModel {
    /**
     * Both stay null after the no-arg constructor until set.
     */
    String st_mrk_id, market_name;

    public StarLineMarketModel() {
    }

    public StarLineMarketModel(String st_mrk_id, String market_name) {
        this.st_mrk_id = st_mrk_id;
        this.market_name = market_name;
    }

    public String getSt_mrk_id() {
        return st_mrk_id;
    }

    public void setSt_mrk_id(String st_mrk_id) {
        this.st_mrk_id = st_mrk_id;
    }

    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }
}
