/*
 * Holds one game as MainActivity reads it from the feed, with all values kept as the feed's text
 * and no checks in the setters.
 */
package com.brisania.lotteryresults.models;

/**
 * One game of the feed's listing: its last draw, next draw and jackpot.
 */
public class LottoResultsPojo {
    /**
     * game_id and game_name come from the game element's attributes, which DOM returns as "" when
     * absent.
     */
    private String game_id;
    private String game_name;
    /**
     * Copied from the enclosing StateProv's stateprov_name attribute.
     */
    private String stateprov_name;
    private String draw_date;
    /**
     * The last draw's numbers exactly as the feed's lastdraw_numbers text gives them, trimmed.
     */
    private String draw_results;
    private String next_draw_date;
    /**
     * Filled from the jackpot element; a missing element leaves "" through Utils.getValue.
     */
    private String next_jackpot;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getStateprov_name() {
        return stateprov_name;
    }

    public void setStateprov_name(String stateprov_name) {
        this.stateprov_name = stateprov_name;
    }

    public String getDraw_date() {
        return draw_date;
    }

    public void setDraw_date(String draw_date) {
        this.draw_date = draw_date;
    }

    public String getDraw_results() {
        return draw_results;
    }

    public void setDraw_results(String draw_results) {
        this.draw_results = draw_results;
    }

    public String getNext_draw_date() {
        return next_draw_date;
    }

    public void setNext_draw_date(String next_draw_date) {
        this.next_draw_date = next_draw_date;
    }

    public String getNext_jackpot() {
        return next_jackpot;
    }

    public void setNext_jackpot(String next_jackpot) {
        this.next_jackpot = next_jackpot;
    }
}
