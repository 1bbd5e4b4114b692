/*
 * Pairs a game name with its rate, both read as text.
 */
package com.bellevan.matkagamesapp.Model;

public class GameRateModel {
    String game_name;
    String rate;

    public String getGame_name() {
        return game_name;
    }

    public String getRate() {
        return rate;
    }
}
