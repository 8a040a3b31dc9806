/*
 * Checks the Utils helpers and the date picker's table-date conversion against fixed inputs, each
 * assertion pairing a feed-style string with its expected output. The three tests share no state
 * and may run in any order.
 */
package com.brisania.lotteryresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brisania.lotteryresults.helpermethods.CustomDatePickerDialog;
import com.brisania.lotteryresults.helpermethods.Utils;

import org.junit.Test;

import java.util.Arrays;

/** The date and number parsing that every screen's reading of the feed rests on. */
public class UtilsTest {

    @Test
    public void feedDatesConvertAndWhatDoesNotParseStaysAsItIs() {
        // Parsing "Wed 12/09/26" with the pattern EEE MM/dd/yy gives Wednesday, 12/9, because EEEE
        // spells the day out and M/d drops leading zeros.
        assertEquals("Wednesday, 12/9", Utils.convertDateFormat("Wed 12/09/26", "EEE MM/dd/yy", "EEEE, M/d"));
        assertEquals("Thu. 12/10", Utils.convertDateFormat("12/10/2026", "MM/dd/yyyy", "EEE. M/d"));
        // Text that fails to parse against the input pattern comes back unchanged.
        assertEquals("Your Favorite Number", Utils.convertDateFormat("Your Favorite Number", "EEE MM/dd/yy", "MMM dd"));
        assertEquals("20261209", CustomDatePickerDialog.changeDateFormatTable("12/09/2026"));
    }

    @Test
    public void numbersSplitOnTheirSeparatorsAndJoinWithDashes() {
        // A comma split keeps the dashed main numbers as one item, apart from the Powerball label.
        assertEquals(Arrays.asList("3-14-22-31-38", "Powerball: 10"), Utils.getListFromString("3-14-22-31-38, Powerball: 10"));
        assertEquals(Arrays.asList("[1]", "5", "[3]", "9"), Utils.getListFromStringDash("[1]-5-[3]-9"));
        assertEquals(Arrays.asList("7", "7", "1"), Utils.getListFromStringSpacewithdash("7 - 7 - 1"));
        assertEquals(Arrays.asList("12", "34"), Utils.getListFromStringSpace(" 12  34 "));
        // Each item is trimmed before the join.
        assertEquals("1-2-3", Utils.getStringFromList(Arrays.asList("1", " 2", "3 ")));
        // "null" and blank strings count as null, but "0" does not.
        assertTrue(Utils.isStringNull("null") && Utils.isStringNull(" ") && !Utils.isStringNull("0"));
    }

    @Test
    public void jackpotsShortenToMillionsAndBillions() {
        assertEquals("500", Utils.truncateNumber(500f));
        // A decimal appears only when it is non-zero: 3000000 gives "3 Million", and 4750000 gives
        // "4.7 Million", not 4.8.
        assertEquals("2.5 Million", Utils.truncateNumber(2500000f));
        assertEquals("3 Million", Utils.truncateNumber(3000000f));
        assertEquals("4.7 Million", Utils.truncateNumber(4750000f));
        assertEquals("1.2 Billion", Utils.truncateNumber(1200000000f));
    }
}
