/*
 * Drives the favourite-numbers flow under Robolectric. Numbers typed into the grid of
 * ActivityUserFavNumbers are saved, then handed to ActivityListUserFavNumber as one comma-joined
 * extra. That screen compares each favourite with the feed's latest draw, and FeedData reads the
 * same data on its own to work out the expected dates, numbers and match messages. The first test
 * walks add, list, view more, add more and back in that order, pausing and resuming the entry
 * screen between steps as a return to it would. The second checks that the list's wait ends with a
 * toast and a closed dialog when the game has no draw or the results link is broken.
 */
package com.brisania.lotteryresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brisania.lotteryresults.activity.ActivityListUserFavNumber;
import com.brisania.lotteryresults.activity.ActivityTicketCheckerResult;
import com.brisania.lotteryresults.activity.ActivityUserFavNumbers;
import com.brisania.lotteryresults.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.format.DateTimeFormatter;

public class FavouritesTest extends AppTestCase {

    /**
     * Fills the grid's cells in order, one value per cell, through the views the grid's adapter
     * returns for positions 0 up to the number of values given.
     */
    private static void type(ActivityUserFavNumbers screen, String... numbers) {
        GridView grid = screen.findViewById(R.id.ticketNumbers);
        for (int i = 0; i < numbers.length; i++) {
            ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.etTicketNumber)).setText(numbers[i]);
        }
    }

    /**
     * Reads the text of the TextView with that id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** the match message of a favourite for the latest draw, position by position */
    private static String match(String favourite, FeedData.Draw draw) {
        // Counts the positions where the favourite's number equals the draw's number at the same
        // index. For example, 1-2-3 against a draw of 1-5-3 gives 2 of 3, so PARTIAL MATCH; 0
        // gives NO MATCH and all 3 give the straight message.
        String[] numbers = favourite.split("-");
        int same = 0;
        for (int p = 0; p < numbers.length; p++) {
            // The Integer from the list is unboxed against the parsed int, so the values compare
            // as numbers.
            same += draw.numbers.get(p) == Integer.parseInt(numbers[p]) ? 1 : 0;
        }
        return same == 0 ? "NO MATCH" : same == numbers.length ? "STRAIGHT (EXACT ORDER)" : "PARTIAL MATCH";
    }

    @Test
    public void favouritesAreListedWithTheLatestDrawAndMoreCanBeAdded() throws Exception {
        // fromMainList taps the favourites button on the Numbers row of New York's list, and the
        // intent it returns opens the entry screen.
        ActivityController<ActivityUserFavNumbers> favourites = Robolectric.buildActivity(ActivityUserFavNumbers.class,
                fromMainList("New York", "Numbers", R.id.userFavorites)).setup();
        ActivityUserFavNumbers screen = favourites.get();
        // Tapping add while the grid is still empty must raise the please-enter-number dialog; the
        // later extras show that nothing was saved from it.
        screen.findViewById(R.id.addFavorite).performClick();
        assertEquals(screen.getString(R.string.please_enter_number), latestDialogMessage());

        type(screen, "1", "2", "3");
        screen.findViewById(R.id.addFavorite).performClick();
        favourites.pause().resume();
        type(screen, "4", "5", "6");
        screen.findViewById(R.id.showFavorites).performClick();
        Intent listed = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityListUserFavNumber.class.getName(), listed.getComponent().getClassName());
        // 4-5-6 was never added with the add button, yet it is listed, so showing the favourites
        // also takes the numbers still in the grid. Favourites are joined by commas in the order
        // they were entered.
        assertEquals("1-2-3,4-5-6", listed.getStringExtra("favoriteNumber"));
        // NY1 is the id under which FeedData finds the Numbers game.
        assertEquals("NY1", listed.getStringExtra("gameid"));

        ActivityListUserFavNumber list = Robolectric.buildActivity(ActivityListUserFavNumber.class, listed).setup().get();
        ViewGroup rows = list.findViewById(R.id.llDrawResult);
        // Each favourite gets two rows, the favourite itself and then the latest draw compared
        // with it, so two favourites make four children once the feed has answered.
        waitUntil(() -> rows.getChildCount() == 4);
        FeedData.Draw latest = FeedData.latest("NY1", 1).get(0);
        String[] favouriteNumbers = {"1-2-3", "4-5-6"};
        for (int f = 0; f < 2; f++) {
            View favourite = rows.getChildAt(2 * f);
            View result = rows.getChildAt(2 * f + 1);
            assertEquals("Your Favorite Number", text(favourite, R.id.dateDraw));
            assertEquals(favouriteNumbers[f].replace("-", " - "), text(favourite, R.id.lotteryNumberResults));
            assertEquals(latest.date.format(DateTimeFormatter.ofPattern("MMM dd")), text(result, R.id.dateDraw));
            assertEquals(latest.joined().replace("-", " - "), text(result, R.id.lotteryNumberResults));
            assertEquals(match(favouriteNumbers[f], latest), text(result, R.id.results));
        }
        ((ViewGroup) rows.getChildAt(3).findViewById(R.id.viewMoreResults)).getChildAt(0).findViewById(R.id.btnViewMore).performClick();
        Intent more = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityTicketCheckerResult.class.getName(), more.getComponent().getClassName());
        assertEquals("4-5-6", more.getStringExtra("ticketNumber"));

        // Add more must finish the list screen. Back on the entry screen the grid is empty again,
        // and a third favourite is appended after the two already saved.
        list.findViewById(R.id.llAddMoreFavorite).performClick();
        assertTrue(list.isFinishing());
        favourites.pause().resume();
        GridView grid = screen.findViewById(R.id.ticketNumbers);
        assertEquals("", text(grid.getAdapter().getView(0, null, grid), R.id.etTicketNumber));
        type(screen, "7", "8", "9");
        screen.findViewById(R.id.showFavorites).performClick();
        assertEquals("1-2-3,4-5-6,7-8-9", shadowOf(screen).getNextStartedActivity().getStringExtra("favoriteNumber"));

        // Back from a new list screen must make the entry screen start the main screen once it
        // resumes.
        ActivityListUserFavNumber again = Robolectric.buildActivity(ActivityListUserFavNumber.class, listed).setup().get();
        again.onBackPressed();
        favourites.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theListEndsItsWaitWhenTheGameHasNoDrawOrTheAnswerCannotBeRead() throws Exception {
        // The links are loaded first so that the list screen finds the saved feed links it
        // downloads from.
        loadLinks();
        Intent intent = new Intent(context(), ActivityListUserFavNumber.class).putExtra("gamename", "Numbers").putExtra("favoriteNumber", "1-2-3");
        // NY9 has no draw in the feed. After that case, the results link is moved to a path that
        // answers 404, so both missing data and an unreadable answer go through listFails.
        listFails(new Intent(intent).putExtra("gameid", "NY9")); // a game the feed has no draw of
        breakLink("RESULT_BY_DATE");
        listFails(new Intent(intent).putExtra("gameid", "NY1"));
    }

    private static void listFails(Intent intent) throws Exception {
        // The toast count is taken before the screen starts, so a toast left over from an earlier
        // case cannot end the wait. The new toast must say try again later, and the dialog shown
        // for the wait must be closed.
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildActivity(ActivityListUserFavNumber.class, intent).setup();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(context().getString(R.string.try_again_later), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
