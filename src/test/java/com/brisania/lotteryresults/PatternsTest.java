/*
 * Drives the pattern screen and its even/odd, high/low and sums breakdowns under Robolectric, and
 * checks what they show against counts the test works out itself from FeedData draws. openPatterns
 * opens the pattern screen and declines its email dialog, openBreakdown taps a pattern button and
 * builds the activity that tap started, and assertBreakdown recounts the two letter totals and the
 * eight first-three-number patterns. Other tests cover the email dialog's blank check, the saved
 * address, a remembered refusal, and the return to MainActivity for a game name the lookup does
 * not know.
 */
package com.brisania.lotteryresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisania.lotteryresults.activity.ActivityBreakdownEvenOdd;
import com.brisania.lotteryresults.activity.ActivityBreakdownHighLow;
import com.brisania.lotteryresults.activity.ActivityBreakdownSums;
import com.brisania.lotteryresults.activity.ActivityChoosePattern;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.adapter.AdapterBreakdownSums;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class PatternsTest extends AppTestCase {

    /** the patterns screen as the main list opens it, past its first-visit email dialog */
    private static ActivityChoosePattern openPatterns(String state, String game) throws Exception {
        ActivityChoosePattern patterns = Robolectric.buildActivity(ActivityChoosePattern.class,
                fromMainList(state, game, R.id.llPattern)).setup().get();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The email dialog's negative button has just been clicked; idling the main looper runs
        // the posted work, so the dialog is gone before the caller taps anything.
        shadowOf(Looper.getMainLooper()).idle();
        return patterns;
    }

    /** taps the pattern button and opens the breakdown it starts, once its rows are there */
    private static <T extends Activity> T openBreakdown(ActivityChoosePattern patterns, int button, Class<T> breakdown) throws Exception {
        patterns.findViewById(button).performClick();
        Intent[] started = new Intent[1];
        // The breakdown may start only after a load, so the start is polled; the one-element array
        // lets the lambda hand back the intent it found.
        waitUntil(() -> (started[0] = shadowOf(patterns).getNextStartedActivity()) != null);
        assertEquals(breakdown.getName(), started[0].getComponent().getClassName());
        // The breakdown is built from the exact intent the pattern screen sent, so whatever extras
        // it set come through unchanged.
        T screen = Robolectric.buildActivity(breakdown, started[0]).setup().get();
        ListView rows = screen.findViewById(R.id.priorResultsListview);
        waitUntil(() -> rows.getAdapter() != null);
        return screen;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Formats a count with its share rounded to a whole percent: total(7, 12) gives 7 / 12 * 100 =
     * 58.33, shown as "7(58%)".
     */
    private static String total(int count, int of) {
        return count + "(" + new DecimalFormat("#").format((double) count / of * 100) + "%)";
    }

    /** the totals and the eight first-three patterns, letters by the rule given, as the screen must show them */
    private static void assertBreakdown(Activity screen, List<FeedData.Draw> draws, java.util.function.IntPredicate first,
                                        int firstTotal, int secondTotal) {
        // Index 0 counts every number of every draw that passes the rule, index 1 every number
        // that does not.
        int[] letters = new int[2];
        int[] patterns = new int[8];
        for (FeedData.Draw draw : draws) {
            for (int n : draw.numbers) {
                letters[first.test(n) ? 0 : 1]++;
            }
            // Only the first three numbers of a draw form its pattern, each mapped to 0 when it
            // passes the rule and 1 when it does not.
            int a = first.test(draw.numbers.get(0)) ? 0 : 1, b = first.test(draw.numbers.get(1)) ? 0 : 1, c = first.test(draw.numbers.get(2)) ? 0 : 1;
            // The three bits give the slot in the order of ids below: pass, fail, pass gives 0 * 4
            // + 1 * 2 + 0 = 2, the EOE slot.
            patterns[a * 4 + b * 2 + c]++;
        }
        // The percentages are shares of all numbers, not of draws: 15 three-number draws give a
        // base of 45.
        int all = letters[0] + letters[1];
        assertEquals(total(letters[0], all), text(screen.getWindow().getDecorView(), firstTotal));
        assertEquals(total(letters[1], all), text(screen.getWindow().getDecorView(), secondTotal));
        // EEE EEO EOE EOO OEE OEO OOE OOO, as first letter E and second O
        int[] ids = {R.id.eeeResult, R.id.EEOResult, R.id.EOEResult, R.id.EOOResult, R.id.OEEResult, R.id.OEOResult, R.id.OOEResult, R.id.OOOResult};
        for (int i = 0; i < 8; i++) {
            assertEquals(String.valueOf(patterns[i]), text(screen.getWindow().getDecorView(), ids[i]));
        }
    }

    @Test
    public void evenOddMarksEveryNumberAndCountsTheDrawsPatterns() throws Exception {
        ActivityBreakdownEvenOdd screen = openBreakdown(openPatterns("New York", "Numbers"), R.id.evenOddPatterns, ActivityBreakdownEvenOdd.class);
        List<FeedData.Draw> draws = FeedData.latest("NY1", 15);
        // Numbers is game NY1 here, 15 draws by default, and even numbers take the first letter.
        assertBreakdown(screen, draws, n -> n % 2 == 0, R.id.evenResults, R.id.oddResults);
        // The container of the high/low totals must be hidden on the even/odd screen.
        assertEquals(View.GONE, ((View) screen.findViewById(R.id.lowResults).getParent()).getVisibility());

        ListView rows = screen.findViewById(R.id.priorResultsListview);
        assertEquals(15, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        StringBuilder letters = new StringBuilder();
        for (int n : draws.get(0).numbers) {
            // Each row spells its draw as letters joined by " —  ", so 4, 7, 2 becomes "E —  O —
            // E".
            letters.append(letters.length() == 0 ? "" : " —  ").append(n % 2 == 0 ? "E" : "O");
        }
        assertEquals(letters.toString(), text(row, R.id.tvLotteryResults));
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.roundBallLayout)).getChildCount());

        // hideBreakdown collapses the section with the detailed totals.
        screen.findViewById(R.id.hideBreakdown).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.detailedLayout1).getVisibility());
        screen.onBackPressed();
        // Back from a breakdown starts the pattern screen again.
        assertEquals(ActivityChoosePattern.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void highLowMarksNumbersFromHalfTheGamesRangeUpAsHighAndReloadsWithANewAmount() throws Exception {
        ActivityBreakdownHighLow screen = openBreakdown(openPatterns("New York", "Lotto Plus"), R.id.highLowPatterns, ActivityBreakdownHighLow.class);
        // Lotto Plus passes "40" as its top number, and the rule n >= 20 used below is half of it.
        assertEquals("40", screen.getIntent().getStringExtra("number"));
        assertBreakdown(screen, FeedData.latest("NY3", 15), n -> n >= 20, R.id.highResults, R.id.lowResults);
        // The container of the even/odd totals must be hidden on the high/low screen.
        assertEquals(View.GONE, ((View) screen.findViewById(R.id.oddResults).getParent()).getVisibility());
        ListView rows = screen.findViewById(R.id.priorResultsListview);
        // Rows show the draw's numbers with a space on each side of every dash that joined() puts
        // between them.
        assertEquals(FeedData.latest("NY3", 1).get(0).joined().replace("-", " - "),
                text(rows.getAdapter().getView(0, null, rows), R.id.tvLotteryResults));

        screen.findViewById(R.id.updateDrawAmount).performClick();
        AlertDialog amounts = ShadowAlertDialog.getLatestAlertDialog();
        // The third choice of the amount dialog stands for 30 draws, as the draws_amount of the
        // reload shows.
        amounts.getListView().setItemChecked(2, true);
        amounts.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing an amount starts the same breakdown again with the new amount, rather than
        // refreshing the list in place.
        Intent reload = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityBreakdownHighLow.class.getName(), reload.getComponent().getClassName());
        assertEquals("30", reload.getStringExtra("draws_amount"));
        ActivityBreakdownHighLow reloaded = Robolectric.buildActivity(ActivityBreakdownHighLow.class, reload).setup().get();
        ListView more = reloaded.findViewById(R.id.priorResultsListview);
        waitUntil(() -> more.getAdapter() != null);
        assertEquals(30, more.getAdapter().getCount());
        // The reloaded screen's totals and patterns are recounted over the 30 draws.
        assertBreakdown(reloaded, FeedData.latest("NY3", 30), n -> n >= 20, R.id.highResults, R.id.lowResults);

        // a game of 39 numbers: high from 20 up
        ActivityBreakdownHighLow odd = Robolectric.buildActivity(ActivityBreakdownHighLow.class, reload.putExtra("number", "39")).setup().get();
        ListView oddRows = odd.findViewById(R.id.priorResultsListview);
        waitUntil(() -> oddRows.getAdapter() != null);
        // Only the number extra differs, so the same 30 draws are expected: 39 halves to 19.5, and
        // the boundary is expected to round up to 20.
        assertBreakdown(odd, FeedData.latest("NY3", 30), n -> n >= 20, R.id.highResults, R.id.lowResults);
    }

    @Test
    public void sumsShowEachDrawsTotalBaseRootAndDateSums() throws Exception {
        ActivityChoosePattern patterns = openPatterns("New York", "Win 4");
        patterns.findViewById(R.id.sumsPattern).performClick();
        // The sums screen is built straight from the started intent, without polling as
        // openBreakdown does; the list wait follows.
        ActivityBreakdownSums screen = Robolectric.buildActivity(ActivityBreakdownSums.class,
                shadowOf(patterns).getNextStartedActivity()).setup().get();
        ListView rows = screen.findViewById(R.id.priorResultsListview);
        waitUntil(() -> rows.getAdapter() != null);
        // The header shows the game's name as the intent carried it.
        assertEquals("Win 4", text(screen.getWindow().getDecorView(), R.id.lottoGame));

        List<FeedData.Draw> draws = FeedData.latest("NY2", 15);
        assertEquals(15, rows.getAdapter().getCount());
        for (int i = 0; i < 15; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            int total = 0;
            for (int n : draws.get(i).numbers) {
                total += n;
            }
            // The root is the digit sum repeated until one digit is left: a total of 27 becomes 2
            // + 7 = 9.
            int root = total;
            while (root > 9) {
                root = root / 10 + root % 10;
            }
            int dateSum = draws.get(i).date.getMonthValue() + draws.get(i).date.getDayOfMonth();
            assertEquals(String.valueOf(total), text(row, R.id.totalSum));
            // The base sum drops only the first digit: 27 shows "7", 199 would show "99", and a
            // total of 9 or less is shown whole.
            assertEquals(total > 9 ? String.valueOf(total).substring(1) : String.valueOf(total), text(row, R.id.baseSum));
            assertEquals(String.valueOf(root), text(row, R.id.rootSum));
            // The date sum adds month and day under the same rule: month 3 and day 14 give 17,
            // shown as "7".
            assertEquals(dateSum > 9 ? String.valueOf(dateSum).substring(1) : String.valueOf(dateSum), text(row, R.id.dateSum));
            assertEquals(draws.get(i).date.format(DateTimeFormatter.ofPattern("M/d")), text(row, R.id.dateDraw));
        }
        // 45 draws take two requests: the low/high totals count the rows of both
        ActivityBreakdownSums more = Robolectric.buildActivity(ActivityBreakdownSums.class,
                new Intent(screen.getIntent()).putExtra("draws_amount", "45")).setup().get();
        ListView all = more.findViewById(R.id.priorResultsListview);
        // The count must reach 90, twice the 45 asked for, before the totals are read, since the
        // adapter may already exist with only part of the rows.
        waitUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() == 90);
        int high = 0;
        for (int i = 0; i < 90; i++) {
            for (String n : ((PastLotteryResultsPojo) all.getAdapter().getItem(i)).getLotteryNumber().split("-")) {
                // A Win 4 digit of 5 or more counts as high, over a base of 90 rows times four
                // digits, 360.
                high += Integer.parseInt(n.trim()) >= 5 ? 1 : 0;
            }
        }
        // On the sums screen the high share is read from the view with id evenResults.
        assertEquals(total(high, 90 * 4), text(more.getWindow().getDecorView(), R.id.evenResults));

        // a total of 199: its digits add up to 19, then 10, then 1
        PastLotteryResultsPojo big = new PastLotteryResultsPojo();
        big.setDay(((PastLotteryResultsPojo) rows.getAdapter().getItem(0)).getDay());
        // These six numbers add to 199, more than four digits can reach, so the root loop has to
        // run three times: 19, 10, then 1.
        big.setLotteryNumber("39 - 38 - 37 - 36 - 35 - 14");
        // The adapter is built directly on a one-item list; the day is copied from a loaded row so
        // that only the numbers differ from a real draw.
        View bigRow = new AdapterBreakdownSums(screen, R.layout.row_sums_two, new ArrayList<>(List.of(big))).getView(0, null, rows);
        assertEquals("1", text(bigRow, R.id.rootSum));

        screen.onBackPressed();
        assertEquals(ActivityChoosePattern.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEmailDialogAsksAgainWhenBlankSavesAnAddressAndIsNotShownAgain() throws Exception {
        Intent intent = fromMainList("Texas", "Pick 3", R.id.llPattern);
        Robolectric.buildActivity(ActivityChoosePattern.class, intent).setup();
        android.support.v7.app.AlertDialog first = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with the address left empty must not save: a toast explains why and a new
        // dialog appears.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Email Address Cannot Be Blank!", ShadowToast.getTextOfLatestToast());

        android.support.v7.app.AlertDialog again = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is shown again as a new instance rather than kept open, so a different,
        // showing dialog is expected.
        assertTrue(again != first && again.isShowing());
        // nanoTime makes the address differ on every run, so the count of one below cannot include
        // rows saved by earlier runs.
        String address = "fan" + System.nanoTime() + "@example.com";
        ((EditText) again.findViewById(R.id.usersEmail)).setText(address);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ParseQuery<ParseObject> saved = ParseQuery.getQuery("SubmittedInfo").whereEqualTo("main_info", address);
        // The address is looked up in the Parse class SubmittedInfo under main_info; polling until
        // exactly one match shows it was saved once.
        waitUntil(() -> saved.count() == 1);

        // A second visit with the same intent must show no new dialog, so the latest is still the
        // one answered.
        Robolectric.buildActivity(ActivityChoosePattern.class, intent).setup();
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }

    @Test
    public void noThanksIsRemembered() throws Exception {
        Intent intent = fromMainList("Florida", "Pick 4", R.id.llPattern);
        Robolectric.buildActivity(ActivityChoosePattern.class, intent).setup();
        // android.R.id.button2 is the framework's id for a dialog's negative button, reached here
        // by view id rather than through getButton.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(ActivityChoosePattern.class, intent).setup();
        // Reopening must show no dialog: the latest is still the one dismissed above.
        assertTrue(ShadowDialog.getLatestDialog() == shown);
    }

    @Test
    public void aGameThatParseDoesNotKnowSendsTheUserHome() throws Exception {
        // nameOfGame is replaced by a name the lookup does not know, so the high/low tap must
        // start MainActivity instead of a breakdown.
        Intent intent = fromMainList("Florida", "Pick 4", R.id.llPattern).putExtra("nameOfGame", "Mega Nothing");
        ActivityChoosePattern patterns = Robolectric.buildActivity(ActivityChoosePattern.class, intent).setup().get();
        patterns.findViewById(R.id.highLowPatterns).performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(patterns).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
