/*
 * Wraps the jackpotTimeHistoryList array of jackpot time slots.
 */
package com.bellevan.matkagamesapp.Model.Jackpot;

import java.util.List;

public class JackpotTimeHistoryResponse {
    List<JackpotTimeHistory> jackpotTimeHistoryList;

    public List<JackpotTimeHistory> getJackpotTimeHistoryList() {
        return jackpotTimeHistoryList;
    }
}
