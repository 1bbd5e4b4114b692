/*
 * Wraps the historyModelList array of jackpot history entries.
 */
package com.bellevan.matkagamesapp.Model.Jackpot;

import java.util.List;

public class JackpotHistoryModelResponse {
    List<JackpotHistoryModel> historyModelList;

    public List<JackpotHistoryModel> getHistoryModelList() {
        return historyModelList;
    }
}
