package com.brisania.lotteryresults.models;

/**
 * One row of the main list: the game's name and where its results stand in MainActivity's list.
 */
public class LotteryResultsMainPojo {
    private String gameName;
    private String arrLottertResultPosition = "";
    private String jackpot;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getArrLottertResultPosition() {
        return arrLottertResultPosition;
    }

    public void setArrLottertResultPosition(String arrLottertResultPosition) {
        this.arrLottertResultPosition = arrLottertResultPosition;
    }

    public String getJackpot() {
        return jackpot;
    }

    public void setJackpot(String jackpot) {
        this.jackpot = jackpot;
    }
}
