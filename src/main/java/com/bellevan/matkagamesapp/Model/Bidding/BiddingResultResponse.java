/*
 * Wraps the biddingList array of a bidding-result reply.
 */
package com.bellevan.matkagamesapp.Model.Bidding;

import java.util.List;

public class BiddingResultResponse {
    List<BiddingModel> biddingList;

    public List<BiddingModel> getBiddingList() {
        return biddingList;
    }
}
