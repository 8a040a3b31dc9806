/*
 * Opens a date picker bounded by today, writes the picked date into a field as MM/dd/yyyy and
 * tells the caller. changeDateFormatTable later turns that shown text into yyyyMMdd.
 */
package com.brisania.lotteryresults.helpermethods;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Lets the user pick a draw date, shows it in a field and converts it for the feed's requests.
 */
public class CustomDatePickerDialog {
    private static final String SHOWN_FORMAT = "MM/dd/yyyy";

    public static void createDialogDateField(Context context, final TextView field, final OnDateSelect onDateSelect) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // month is zero-based in both DatePicker and Calendar, so it is passed through
                // unchanged.
                picked.set(year, month, dayOfMonth);
                field.setText(new SimpleDateFormat(SHOWN_FORMAT).format(picked.getTime()));
                // Called after the text is set, so the listener can read the field.
                onDateSelect.OnDateSelect();
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Dates after today cannot be picked.
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        dialog.show();
    }

    /**
     * @return the shown date as yyyyMMdd
     */
    public static String changeDateFormatTable(String shownDate) {
        // Text not matching MM/dd/yyyy comes back unchanged.
        return Utils.convertDateFormat(shownDate, SHOWN_FORMAT, "yyyyMMdd");
    }
}
