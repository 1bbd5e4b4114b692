/*
 * Wraps a list of GameRateModel entries and hands back the same reference, so edits made through
 * the getter's result change this object's list.
 */
package com.bellevan.matkagamesapp.Model;

import java.util.List;

public class GameRateResponse {

    List<GameRateModel> gameRateList;

    public GameRateResponse() {
    }

    public GameRateResponse(List<GameRateModel> gameRateList) {
        this.gameRateList = gameRateList;
    }

    public List<GameRateModel> getGameRateList() {
        return gameRateList;
    }

    public void setGameRateList(List<GameRateModel> gameRateList) {
        this.gameRateList = gameRateList;
    }
}
