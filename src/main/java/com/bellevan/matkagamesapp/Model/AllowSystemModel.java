/*
 * Carries a settings record of seven string fields, keyed by hss_id and app_id, whose section
 * fields can be read or replaced through plain getters and setters. Every value is kept as text,
 * so callers must parse any flag or number themselves.
 */
package com.bellevan.matkagamesapp.Model;

public class AllowSystemModel {

    /**
     * Fields are package-private and unannotated, so a reflective mapper such as Gson would match
     * JSON keys to these exact names; renaming a field changes the key it reads.
     */
    String hss_id;
    String menu_section;
    String starline_and_jackpot_section;
    String number_session;
    String game_play_section;
    String wallet_system;
    String app_id;

    /**
     * The no-argument constructor leaves every field null until set, which lets reflective mappers
     * create an instance before filling it.
     */
    public AllowSystemModel() {
    }

    public AllowSystemModel(String hss_id, String menu_section, String starline_and_jackpot_section, String number_session, String game_play_section, String wallet_system, String app_id) {
        this.hss_id = hss_id;
        this.menu_section = menu_section;
        this.starline_and_jackpot_section = starline_and_jackpot_section;
        this.number_session = number_session;
        this.game_play_section = game_play_section;
        this.wallet_system = wallet_system;
        this.app_id = app_id;
    }

    public String getHss_id() {
        return hss_id;
    }

    public void setHss_id(String hss_id) {
        this.hss_id = hss_id;
    }

    public String getMenu_section() {
        return menu_section;
    }

    public void setMenu_section(String menu_section) {
        this.menu_section = menu_section;
    }

    public String getStarline_and_jackpot_section() {
        return starline_and_jackpot_section;
    }

    public void setStarline_and_jackpot_section(String starline_and_jackpot_section) {
        this.starline_and_jackpot_section = starline_and_jackpot_section;
    }

    public String getNumber_session() {
        return number_session;
    }

    public void setNumber_session(String number_session) {
        this.number_session = number_session;
    }

    public String getGame_play_section() {
        return game_play_section;
    }

    public void setGame_play_section(String game_play_section) {
        this.game_play_section = game_play_section;
    }

    public String getWallet_system() {
        return wallet_system;
    }

    public void setWallet_system(String wallet_system) {
        this.wallet_system = wallet_system;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
