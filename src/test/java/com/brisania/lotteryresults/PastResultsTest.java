/*
 * Checks that the past-results screen, opened as the main list opens it for New York's Win 4,
 * lists the thirty newest draws of game NY2 in the same order as FeedData.latest, each row with
 * its date and four numbers, and that Back starts MainActivity.
 */
package com.brisania.lotteryresults;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brisania.lotteryresults.activity.ActivityPastLotteryResults;
import com.brisania.lotteryresults.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.format.DateTimeFormatter;
import java.util.List;

public class PastResultsTest extends AppTestCase {

    @Test
    public void aGameListsItsThirtyLatestDrawsNewestFirst() throws Exception {
        // The screen is built from this intent alone, so the state, game and tapped row passed
        // here decide what it loads.
        Intent intent = fromMainList("New York", "Win 4", R.id.pastResults);
        ActivityPastLotteryResults screen = Robolectric.buildActivity(ActivityPastLotteryResults.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.priorResultsListview);
        // Rows are read only after the list has an adapter, since with a null adapter the count
        // check below would throw.
        waitUntil(() -> list.getAdapter() != null);

        List<FeedData.Draw> expected = FeedData.latest("NY2", 30);
        assertEquals(30, list.getAdapter().getCount());
        for (int i = 0; i < 30; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Dates show the full weekday name, a comma, then month and day without leading zeros.
            assertEquals(expected.get(i).date.format(DateTimeFormatter.ofPattern("EEEE, M/d")),
                    ((TextView) row.findViewById(R.id.dateDraw)).getText().toString());
            ViewGroup balls = row.findViewById(R.id.roundBallLayout);
            // Win 4 draws four digits, so each row must hold exactly four ball views, matched in
            // order against the draw's numbers.
            assertEquals(4, balls.getChildCount());
            for (int b = 0; b < 4; b++) {
                assertEquals(String.valueOf(expected.get(i).numbers.get(b)),
                        ((TextView) balls.getChildAt(b).findViewById(R.id.number)).getText().toString());
            }
        }

        // Back must start MainActivity, not just finish, since getNextStartedActivity only sees an
        // activity that was started.
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
