/*
 * Wraps the jackpotTimesModelList array of jackpot slots.
 */
package com.bellevan.matkagamesapp.Model.Jackpot;

import java.util.List;

public class JackpotTimeModelResponse {
    List<JackpotTimeModel> jackpotTimesModelList;

    public List<JackpotTimeModel> getJackpotTimesModelList() {
        return jackpotTimesModelList;
    }
}
