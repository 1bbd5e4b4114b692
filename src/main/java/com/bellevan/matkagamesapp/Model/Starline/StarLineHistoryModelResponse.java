/*
 * Wraps a list of StarLineHistoryModel rows; the getter returns the same list reference that the
 * constructor or setter received.
 */
package com.bellevan.matkagamesapp.Model.Starline;

import java.util.List;

public class StarLineHistoryModelResponse {
    /**
     * Null until set, so callers see null and an empty list as two different states.
     */
    List<StarLineHistoryModel> historyModelList;

    public StarLineHistoryModelResponse() {
    }

    public StarLineHistoryModelResponse(List<StarLineHistoryModel> historyModelList) {
        this.historyModelList = historyModelList;
    }

    public List<StarLineHistoryModel> getHistoryModelList() {
        return historyModelList;
    }

    public void setHistoryModelList(List<StarLineHistoryModel> historyModelList) {
        this.historyModelList = historyModelList;
    }
}
