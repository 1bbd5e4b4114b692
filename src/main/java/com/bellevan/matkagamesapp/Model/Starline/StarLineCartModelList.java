/*
 * Groups StarLineCartModel entries into one object; the list reference is stored and returned as
 * is, with no copy made.
 */
package com.bellevan.matkagamesapp.Model.Starline;

import java.util.List;

public class StarLineCartModelList {
    /**
     * Null after the no-arg constructor, so code that iterates over it must check first.
     */
    List<StarLineCartModel> starLineCartModelList;

    public StarLineCartModelList() {
    }

    public StarLineCartModelList(List<StarLineCartModel> starLineCartModelList) {
        this.starLineCartModelList = starLineCartModelList;
    }

    public List<StarLineCartModel> getStarLineCartModelList() {
        return starLineCartModelList;
    }

    public void setStarLineCartModelList(List<StarLineCartModel> starLineCartModelList) {
        this.starLineCartModelList = starLineCartModelList;
    }
}
