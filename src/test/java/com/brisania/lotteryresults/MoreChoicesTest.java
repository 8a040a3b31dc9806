/*
 * Tests the More Choices screen and the statistics screens that it and the main list lead to.
 * Expected figures are recomputed from FeedData. hits counts how often each number appears in the
 * latest draws, and byHits orders the numbers by that count. The tests turn this order into the
 * ranks, hot numbers and cold numbers they compare with the GraphView series and the number rows.
 * chooseDrawAmount drives the draw-amount dialog and returns the intent with which a screen
 * restarts itself, so a test can build that screen again with the new amount.
 */
package com.brisania.lotteryresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisania.lotteryresults.activity.ActivityBreakdownSums;
import com.brisania.lotteryresults.activity.ActivityLotteryStatsHC;
import com.brisania.lotteryresults.activity.ActivityMoreChoices;
import com.brisania.lotteryresults.activity.ActivitySortHit;
import com.brisania.lotteryresults.activity.MainActivity;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MoreChoicesTest extends AppTestCase {

    /**
     * Asserts that the next started activity is of the expected class and returns its intent for
     * the next step.
     */
    private static Intent started(Activity screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ActivityMoreChoices openMoreChoices() throws Exception {
        // More Choices is opened from the Numbers row of New York, which is game NY1.
        return Robolectric.buildActivity(ActivityMoreChoices.class, fromMainList("New York", "Numbers", R.id.moreChocies)).setup().get();
    }

    /** picks the amount at that position of draw_amounts in the screen's dialog: the intent that reloads it */
    private static Intent chooseDrawAmount(Activity screen, int position) {
        screen.findViewById(R.id.updateDrawAmount).performClick();
        AlertDialog amounts = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the item at that position, then presses OK. Idling the main looper lets the
        // click's work run before the restart intent is read.
        amounts.getListView().setItemChecked(position, true);
        amounts.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return started(screen, screen.getClass());
    }

    /** how often each number of low..high was drawn in the draws */
    private static int[] hits(List<FeedData.Draw> draws, int low, int high) {
        // There is one slot per number from low to high, and every number of a draw counts, the
        // bonus ball included. With low 0 and high 9, a draw of 3-3-7 adds 2 to slot 3 and 1 to
        // slot 7.
        int[] hits = new int[high - low + 1];
        for (FeedData.Draw draw : draws) {
            for (int n : draw.numbers) {
                hits[n - low]++;
            }
        }
        return hits;
    }

    /** the numbers ordered by hits, most first, ties by the lower number */
    private static List<Integer> byHits(int[] hits, int low) {
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < hits.length; i++) {
            numbers.add(low + i);
        }
        // Higher hits come first, and equal hits go by the lower number. For example, with 4 hits
        // each for 2 and 7 and 5 hits for 3, the order is 3, 2, 7.
        numbers.sort((a, b) -> hits[b - low] != hits[a - low] ? hits[b - low] - hits[a - low] : a - b);
        return numbers;
    }

    private static List<String> points(GraphView graph, int series) {
        List<String> points = new ArrayList<>();
        Series<?> s = graph.getSeries().get(series);
        // Every point between x -1000 and 1000 is read, each written as x:y with both values
        // truncated to int.
        for (Iterator<? extends DataPointInterface> it = s.getValues(-1000, 1000); it.hasNext(); ) {
            DataPointInterface p = it.next();
            points.add((int) p.getX() + ":" + (int) p.getY());
        }
        return points;
    }

    @Test
    public void moreChoicesOpensTheChartsAndTheSumsWithTheGame() throws Exception {
        ActivityMoreChoices screen = openMoreChoices();
        screen.findViewById(R.id.hitSort).performClick();
        Intent charts = started(screen, ActivitySortHit.class);
        screen.findViewById(R.id.sumsBreakdown).performClick();
        Intent sums = started(screen, ActivityBreakdownSums.class);
        // Both intents must carry the game under both the game_id and gameid keys, the game's name
        // and state, and the default amount of 15.
        for (Intent intent : new Intent[]{charts, sums}) {
            assertEquals("NY1", intent.getStringExtra("game_id"));
            assertEquals("NY1", intent.getStringExtra("gameid"));
            assertEquals("Numbers", intent.getStringExtra("nameOfGame"));
            assertEquals("New York", intent.getStringExtra("state"));
            assertEquals("15", intent.getStringExtra("draws_amount"));
        }
        // Only the sums screen is told that it came from options, and its back press then returns
        // to More Choices with the game's name.
        assertEquals("options", sums.getStringExtra("from"));

        ActivityBreakdownSums sumsScreen = Robolectric.buildActivity(ActivityBreakdownSums.class, sums).setup().get();
        sumsScreen.onBackPressed();
        assertEquals("Numbers", started(sumsScreen, ActivityMoreChoices.class).getStringExtra("nameOfGame"));
        // Back from More Choices goes to the main screen.
        screen.onBackPressed();
        started(screen, MainActivity.class);
    }

    @Test
    public void theChartsHoldTheHitsAndRanksOfTheDrawsAndReloadWithANewAmount() throws Exception {
        ActivityMoreChoices choices = openMoreChoices();
        choices.findViewById(R.id.hitSort).performClick();
        Intent intent = started(choices, ActivitySortHit.class);
        // The loop runs first with 15 draws, then with the 30 that chooseDrawAmount picks at
        // position 2, using the restart intent it returns.
        for (int amount : new int[]{15, 30}) {
            ActivitySortHit screen = Robolectric.buildActivity(ActivitySortHit.class, intent).setup().get();
            GraphView hitsByNumber = screen.findViewById(R.id.graph);
            GraphView ranksByNumber = screen.findViewById(R.id.graph2);
            GraphView hitAndRank = screen.findViewById(R.id.hitAndRankBarGraph);
            // Waits until the combined chart has series, as the sign that the downloaded data has
            // been drawn, before checking all three charts.
            waitUntil(() -> !hitAndRank.getSeries().isEmpty());

            // Numbers draws digits from 0 to 9. A number's rank is its place in byHits plus one,
            // so the most drawn number has rank 1.
            int[] hits = hits(FeedData.latest("NY1", amount), 0, 9);
            List<Integer> ranked = byHits(hits, 0);
            List<String> expectedHits = new ArrayList<>();
            List<String> expectedRanks = new ArrayList<>();
            for (int n = 0; n <= 9; n++) {
                expectedHits.add(n + ":" + hits[n]);
                expectedRanks.add(n + ":" + (ranked.indexOf(n) + 1));
            }
            assertEquals(expectedHits, points(hitsByNumber, 0));
            assertEquals(expectedRanks, points(ranksByNumber, 0));
            // sorted by rank: ranks 1, 2, ... and the hits of the numbers in that order
            List<String> rankOrderRanks = new ArrayList<>();
            List<String> rankOrderHits = new ArrayList<>();
            for (int n = 0; n <= 9; n++) {
                // The combined chart puts ranks 1 to 10 at x 0 to 9, and at each x the hits of the
                // number holding that rank.
                rankOrderRanks.add(n + ":" + (n + 1));
                rankOrderHits.add(n + ":" + hits[ranked.get(n)]);
            }
            assertEquals(rankOrderRanks, points(hitAndRank, 0));
            assertEquals(rankOrderHits, points(hitAndRank, 1));
            assertEquals(String.valueOf(amount), ((TextView) screen.findViewById(R.id.totalDraws)).getText().toString());
            if (amount == 15) {
                // Position 2 in the draw-amount list gives 30, which the restart intent carries.
                intent = chooseDrawAmount(screen, 2);
                assertEquals("30", intent.getStringExtra("draws_amount"));
            }
        }
    }

    @Test
    public void aChartDownloadThatFailsClosesTheDialogAndSaysSo() throws Exception {
        ActivityMoreChoices choices = openMoreChoices();
        choices.findViewById(R.id.hitSort).performClick();
        // The chart link is broken after More Choices has started but before the chart screen is
        // built, so the chart's download gets a 404 answer.
        breakLink("GRAPH_BREAKDOWN");
        Robolectric.buildActivity(ActivitySortHit.class, started(choices, ActivitySortHit.class)).setup();
        // Waits for any toast. It must say try again later, and the wait dialog must be closed.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context().getString(R.string.try_again_later), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void hotAndColdNumbersAreTheMostAndLeastDrawnOfTheLatestDraws() throws Exception {
        // Hot and cold numbers open from the Lotto Plus row with the default of 15 draws.
        Intent intent = fromMainList("New York", "Lotto Plus", R.id.llHotCold);
        assertEquals("15", intent.getStringExtra("draws_amount"));
        ActivityLotteryStatsHC screen = Robolectric.buildActivity(ActivityLotteryStatsHC.class, intent).setup().get();
        ViewGroup hot = screen.findViewById(R.id.hotNumbers);
        ViewGroup cold = screen.findViewById(R.id.coldNumbers);
        // The cold list is the one waited on, until it holds three rows.
        waitUntil(() -> cold.getChildCount() == 3);

        // Lotto Plus numbers are counted over 1 to 40, and the three most drawn are expected in
        // the hot rows in that order.
        List<Integer> ranked = byHits(hits(FeedData.latest("NY3", 15), 1, 40), 1);
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(ranked.get(i)), ((TextView) hot.getChildAt(i).findViewById(R.id.number)).getText().toString());
        }
        // least drawn first, ties by the lower number
        List<Integer> coldest = new ArrayList<>(ranked);
        int[] hits = hits(FeedData.latest("NY3", 15), 1, 40);
        // Cold order runs from fewest hits up but still breaks ties by the lower number, so the
        // list is sorted again rather than reversed.
        coldest.sort((a, b) -> hits[a - 1] != hits[b - 1] ? hits[a - 1] - hits[b - 1] : a - b);
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(coldest.get(i)), ((TextView) cold.getChildAt(i).findViewById(R.id.number)).getText().toString());
        }

        // Position 3 in the draw-amount list gives 45, and the restart keeps the game's id.
        Intent reload = chooseDrawAmount(screen, 3);
        assertEquals("45", reload.getStringExtra("draws_amount"));
        assertEquals("NY3", reload.getStringExtra("game_id"));
        // Back from the stats screen goes to the main screen.
        screen.onBackPressed();
        started(screen, MainActivity.class);
    }
}
