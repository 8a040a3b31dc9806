/*
 * Covers the state list and the main screen: the first start's redirect to ActivityLocation,
 * choosing a state to get its games from the feed, changing the state, the state's web page and
 * its links, and the header's option menu. openStates and choose form the usual path. Each builds
 * the next screen from the intent the previous one started, then runs the main looper until
 * Parse's state list, the saved links or the games adapter are in place. Expected draw values come
 * from FeedData, not from the screens.
 */
package com.brisania.lotteryresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisania.lotteryresults.activity.ActivityLocation;
import com.brisania.lotteryresults.activity.ActivityPastLotteryResults;
import com.brisania.lotteryresults.activity.ActivityViewWeb;
import com.brisania.lotteryresults.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import android.view.WindowManagerGlobal;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainScreensTest extends AppTestCase {

    private static ActivityLocation openStates(Intent intent) throws Exception {
        ActivityLocation states = Robolectric.buildActivity(ActivityLocation.class, intent).setup().get();
        ListView list = states.findViewById(R.id.lvLottryType);
        // Waits both for the three state rows and for the saved LISTING_XML link, since later
        // steps read each of them.
        waitUntil(() -> list.getAdapter().getCount() == 3
                && context().getSharedPreferences("links", Context.MODE_PRIVATE).contains("LISTING_XML"));
        return states;
    }

    /** taps the state in the list, and opens the main screen that starts */
    private static MainActivity choose(ActivityLocation states, String state) throws Exception {
        ListView list = states.findViewById(R.id.lvLottryType);
        // Clicks every row whose name matches. The next started activity must then be the main
        // screen, which is built from that intent so that it carries the choice.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tvLocation)).getText().toString().equals(state)) {
                row.performClick();
            }
        }
        Intent next = shadowOf(states).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView games = main.findViewById(R.id.lvLottryResult);
        // The games list has no adapter until the feed's answer has arrived.
        waitUntil(() -> games.getAdapter() != null);
        return main;
    }

    private static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter with no convert view, so its text comes from
            // the adapter's data and not from any child that has been laid out.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theFirstStartOpensTheStateListFilledFromParseInOrder() throws Exception {
        // With no state chosen yet, the main screen finishes at once and opens the state list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityLocation.class.getName(), next.getComponent().getClassName());

        ActivityLocation states = openStates(next);
        // The states are listed in name order, and on a first start the back arrow is hidden.
        assertEquals(Arrays.asList("Florida", "New York", "Texas"), texts(states.findViewById(R.id.lvLottryType), R.id.tvLocation));
        assertEquals(View.GONE, states.findViewById(R.id.ivBack).getVisibility());
    }

    @Test
    public void aChosenStateShowsItsGamesFromTheFeedAndTheStateCanChange() throws Exception {
        MainActivity main = choose(openStates(null), "New York");
        assertEquals("New York", ((TextView) main.findViewById(R.id.stateName)).getText().toString());
        ListView games = main.findViewById(R.id.lvLottryResult);
        assertEquals(Arrays.asList("Numbers", "Win 4", "Lotto Plus"), texts(games, R.id.tvLotteryGameName));

        View numbers = games.getAdapter().getView(0, null, games);
        FeedData.Draw last = FeedData.latest("NY1", 1).get(0);
        // The Numbers row shows the latest draw with spaces around the dashes and one ball per
        // number, three for this game.
        assertEquals(last.joined().replace("-", " - "), ((TextView) numbers.findViewById(R.id.tvLotteryResults)).getText().toString());
        assertEquals(3, ((ViewGroup) numbers.findViewById(R.id.roundBallLayout)).getChildCount());
        // The next-draw text is the first listed weekday after the newest draw, written as a short
        // day name, a dot, then month/day.
        assertEquals(FeedData.nextDraw("NY1").format(DateTimeFormatter.ofPattern("EEE. M/d")),
                ((TextView) numbers.findViewById(R.id.tvNextDrawInfo)).getText().toString());
        assertEquals("$500", ((TextView) numbers.findViewById(R.id.tvJackpot)).getText().toString());
        View lotto = games.getAdapter().getView(2, null, games);
        List<Integer> lottoDraw = FeedData.latest("NY3", 1).get(0).numbers;
        // Index 5 of the Lotto Plus draw is the bonus ball that FeedData appended last, and the
        // row shows it as the Powerball.
        assertEquals("Powerball: " + lottoDraw.get(5), ((TextView) lotto.findViewById(R.id.tvSecondaryResults)).getText().toString());
        assertEquals("$2.5 Million", ((TextView) lotto.findViewById(R.id.tvJackpot)).getText().toString());

        // Changing the state passes the current state's name to the state list, which then shows
        // the back arrow.
        main.findViewById(R.id.updateState).performClick();
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals("New York", change.getStringExtra("location_name"));
        ActivityLocation states = openStates(change);
        assertEquals(View.VISIBLE, states.findViewById(R.id.ivBack).getVisibility());
        main = choose(states, "Texas");
        assertEquals(Arrays.asList("Pick 3", "Daily 4", "Texas Lotto"), texts(main.findViewById(R.id.lvLottryResult), R.id.tvLotteryGameName));

        games = main.findViewById(R.id.lvLottryResult);
        // The past-results button of Texas's first game passes that game's id, TX1.
        games.getAdapter().getView(0, null, games).findViewById(R.id.pastResults).performClick();
        Intent past = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityPastLotteryResults.class.getName(), past.getComponent().getClassName());
        assertEquals("TX1", past.getStringExtra("game_id"));
    }

    @Test
    public void aLinkInTheStatePageOpensItWithTheSecondaryPageSelectorsHidden() throws Exception {
        MainActivity main = choose(openStates(null), "Florida");
        WebView page = main.findViewById(R.id.webview);
        // The state page's URL ends with the chosen state's name in lower case.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/florida"));

        // A link followed inside the state page is not loaded there; ActivityViewWeb opens it
        // instead and loads the same URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://localhost:8085/listing");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityViewWeb.class.getName(), web.getComponent().getClassName());
        ActivityViewWeb view = Robolectric.buildActivity(ActivityViewWeb.class, web).setup().get();
        WebView shown = view.findViewById(R.id.webview);
        assertEquals("http://localhost:8085/listing", shadowOf(shown).getLastLoadedUrl());

        // When the page finishes, the viewer loads a javascript: URL that hides the first .header
        // element, and the wait gives it time to post that load.
        shadowOf(shown).getWebViewClient().onPageFinished(shown, "http://localhost:8085/listing");
        waitUntil(() -> shadowOf(shown).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(shown).getLastLoadedUrl().contains("document.querySelectorAll('.header')[0].style.display = 'none'"));
    }

    /** taps the header's option menu, then the item at that position of the popup */
    private static void chooseFromOptionMenu(MainActivity screen, int position) throws Exception {
        // A condition that is already true makes waitUntil idle the main looper just once, which
        // lets the popup show.
        screen.findViewById(R.id.ivOptionMenu).performClick();
        waitUntil(() -> true);
        // The popup does not belong to the activity's view tree, so the newest root in the private
        // mViews list of WindowManagerGlobal is searched for its ListView.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView items = findList(windows.get(windows.size() - 1));
        items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
    }

    /**
     * Searches depth-first for the first ListView and returns null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void theOptionMenuRatesTheAppOrGoesHome() throws Exception {
        MainActivity main = choose(openStates(null), "New York");

        // Item 0 opens the app's market: details page with a view intent.
        chooseFromOptionMenu(main, 0);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.brisania.lotteryresults", rate.getData().toString());

        // Item 1 restarts the main screen in a new task and clears the old task; these two flags
        // are the only ones set.
        chooseFromOptionMenu(main, 1);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
