package com.brisania.lotteryresults;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brisania.lotteryresults.activity.ActivityLocation;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Base of the tests: the app under Robolectric against the running Parse Server and feed stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, its clock too, until the condition holds; Parse answers arrive there. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 20 seconds. Each pass moves the looper clock by 50 ms and then sleeps 50
        // ms of real time, so answers from network threads can arrive.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // The looper is paused, so runnables posted to it, delayed ones included, run only
            // here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting");
    }

    /** The Parse Config links, as the state list saves them on the first start. */
    protected static void loadLinks() throws Exception {
        // Building the state list starts the Parse Config load. The saved LISTING_XML key is taken
        // as the sign that the links are stored.
        Robolectric.buildActivity(ActivityLocation.class).setup();
        waitUntil(() -> context().getSharedPreferences("links", Context.MODE_PRIVATE).contains("LISTING_XML"));
    }

    /** Moves a saved feed link to an address the feed answers with 404 and no XML, as a failing feed does. */
    protected static void breakLink(String key) {
        SharedPreferences links = context().getSharedPreferences("links", Context.MODE_PRIVATE);
        links.edit().putString(key, links.getString(key, null).replaceFirst("//([^/]+)/", "//$1/none/")).commit();
    }

    /** The row's button of a game in the main list of that state, as a user taps it: the intent it starts. */
    protected static Intent fromMainList(String state, String gameName, int buttonId) throws Exception {
        // The feed links must be saved before the main screen asks the feed for its games.
        loadLinks();
        Utils.setPreference(context(), "locationName", state);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView games = main.findViewById(R.id.lvLottryResult);
        waitUntil(() -> games.getAdapter() != null);
        for (int i = 0; i < games.getAdapter().getCount(); i++) {
            // Rows are built from the adapter rather than taken from the list's children, so rows
            // outside the laid-out area are found too.
            View row = games.getAdapter().getView(i, null, games);
            if (((TextView) row.findViewById(R.id.tvLotteryGameName)).getText().toString().equals(gameName)) {
                row.findViewById(buttonId).performClick();
                // Only the first row with that name is tapped.
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError(gameName + " is not listed");
    }

    /** The message of the dialog shown last. */
    protected static String latestDialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @After
    public void forgetParse() {
        // Clears the Parse client state, so no test starts with the user or installation of an
        // earlier one.
        ParseReset.reset();
    }
}
