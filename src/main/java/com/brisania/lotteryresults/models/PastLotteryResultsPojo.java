package com.brisania.lotteryresults.models;

/**
 * One past draw: its date, the numbers (or their pattern) and the drawn numbers themselves.
 */
public class PastLotteryResultsPojo {
    private String day;
    private String lotteryNumber;
    private String realLotteryNumber;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getLotteryNumber() {
        return lotteryNumber;
    }

    public void setLotteryNumber(String lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }

    public String getRealLotteryNumber() {
        return realLotteryNumber;
    }

    public void setRealLotteryNumber(String realLotteryNumber) {
        this.realLotteryNumber = realLotteryNumber;
    }
}
