package com.brisania.lotteryresults;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.brisania.lotteryresults.activity.ActivityLocation;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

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

    /** Runs the main looper until the condition holds; Parse answers arrive there. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting");
    }

    /** The Parse Config links, as the state list saves them on the first start. */
    protected static void loadLinks() throws Exception {
        Robolectric.buildActivity(ActivityLocation.class).setup();
        waitUntil(() -> context().getSharedPreferences("links", Context.MODE_PRIVATE).contains("LISTING_XML"));
    }

    @After
    public void forgetParse() {
        ParseReset.reset();
    }
}
