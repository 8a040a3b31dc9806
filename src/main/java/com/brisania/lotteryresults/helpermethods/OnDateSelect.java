package com.brisania.lotteryresults.helpermethods;

/**
 * Told when the user has picked a date in {@link CustomDatePickerDialog}.
 */
public interface OnDateSelect {
    void OnDateSelect();
}
