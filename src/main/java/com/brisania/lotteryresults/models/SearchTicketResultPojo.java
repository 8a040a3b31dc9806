/*
 * Carries one checked draw as three plain strings (its date, its numbers and the message on how
 * the ticket matched), each read and written through its own getter and setter with no checks.
 */
package com.brisania.lotteryresults.models;

/**
 * One checked draw: its date, its numbers and how the ticket matched it.
 */
public class SearchTicketResultPojo {
    private String drawDate;
    private String drawResult;
    private String drawMsg;

    public String getDrawDate() {
        return drawDate;
    }

    public void setDrawDate(String drawDate) {
        this.drawDate = drawDate;
    }

    public String getDrawResult() {
        return drawResult;
    }

    public void setDrawResult(String drawResult) {
        this.drawResult = drawResult;
    }

    public String getDrawMsg() {
        return drawMsg;
    }

    public void setDrawMsg(String drawMsg) {
        this.drawMsg = drawMsg;
    }
}
