/*
 * Wraps a list of StarLineTimeLineModel rows; the field and its accessors are named
 * StarLineResultModelList while the elements are timeline models.
 */
package com.bellevan.matkagamesapp.Model.Starline;

import java.util.List;

public class StarLineTimeLineModelResponse {
    /**
     * Starts with a capital S, so the constructor and setter parameter starLineResultModelList is
     * a different identifier and needs no this. prefix.
     */
    List<StarLineTimeLineModel> StarLineResultModelList;

    public StarLineTimeLineModelResponse() {
    }

    public StarLineTimeLineModelResponse(List<StarLineTimeLineModel> starLineResultModelList) {
        StarLineResultModelList = starLineResultModelList;
    }

    public List<StarLineTimeLineModel> getStarLineResultModelList() {
        return StarLineResultModelList;
    }

    public void setStarLineResultModelList(List<StarLineTimeLineModel> starLineResultModelList) {
        StarLineResultModelList = starLineResultModelList;
    }
}
