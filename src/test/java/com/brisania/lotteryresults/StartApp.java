/*
 * Finds the launcher activity of the app's own package, builds it under Robolectric, follows each
 * activity started by a screen that is finishing, waits five seconds, then prints the visible text
 * of the screen left open as an indented tree with buttons in brackets.
 */
package com.brisania.lotteryresults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as the launcher would, under Robolectric, and prints what its first screen shows.
 * Not one of the tests: run it with the README's start command.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        // The first match is taken, so the manifest's launcher entry decides where the walk
        // begins; an empty list would throw here.
        ResolveInfo launcher = context().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // follow the screens that the app opens by itself on the way
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null && screen.isFinishing(); ) {
            // A started activity replaces the current one only while the current one is finishing,
            // so a forwarding screen is skipped while one that starts another and stays open is
            // kept.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        long settled = System.currentTimeMillis() + 5000;
        // A fixed five-second wait gives background loads time to fill the screen before it is
        // printed.
        waitUntil(() -> System.currentTimeMillis() > settled);
        System.out.println("First screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            System.out.println(indent + (view instanceof Button ? "[" + text + "]" : text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Indentation grows only below groups that have an id, so unnamed wrapper layouts
                // do not deepen the printed tree.
                print(((ViewGroup) view).getChildAt(i), indent + (view.getId() != View.NO_ID ? "  " : ""));
            }
        }
    }
}
