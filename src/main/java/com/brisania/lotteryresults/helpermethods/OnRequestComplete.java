package com.brisania.lotteryresults.helpermethods;

/**
 * Receives the answer of a {@link Connections} request: the failure, if any, and the body.
 */
public interface OnRequestComplete {
    void onRequestComplete(Exception exp, String result);
}
