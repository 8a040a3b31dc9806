package com.brisania.lotteryresults.models;

/**
 * A choice in a selection list: what is shown, its value and whether it is chosen.
 */
public class LotterySelectionPojo {
    private String type;
    private String value;
    private boolean checked;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean ischecked() {
        return checked;
    }
}
