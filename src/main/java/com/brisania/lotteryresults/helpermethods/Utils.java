/*
 * Static helpers shared by the screens: reading text out of the feed's XML, converting dates,
 * splitting and joining number strings, and shortening jackpot amounts. They also cover Android
 * chores such as checking the network, storing a preference, building a banner ad, measuring
 * views, hiding the keyboard, opening the store page and returning to the main list. None of the
 * helpers keep state between calls.
 */
package com.brisania.lotteryresults.helpermethods;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brisania.lotteryresults.activity.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the screens.
 */
public class Utils {
    /**
     * Same file MainActivity reads its location settings from.
     */
    private static final String PREFS_NAME = "preferenceName";

    /**
     * @return the text of the element's first child element with that tag, or "" when it has none
     */
    public static String getValue(Element element, String tag) {
        // The match can be any descendant in document order, not only a direct child, and its text
        // includes all text below it.
        NodeList nodes = element.getElementsByTagName(tag);
        if (nodes.getLength() == 0) {
            return "";
        }
        return nodes.item(0).getTextContent().trim();
    }

    public static boolean isStringNull(String value) {
        // The "null" test runs on the untrimmed value, so " null " is not treated as null.
        return value == null || value.trim().length() == 0 || value.equalsIgnoreCase("null");
    }

    /**
     * @return the date in the other format, or the date unchanged when it does not match the first
     */
    public static String convertDateFormat(String date, String fromFormat, String toFormat) {
        try {
            // Only a ParseException falls back to the input. A pattern that SimpleDateFormat
            // rejects throws out of here.
            return new SimpleDateFormat(toFormat).format(new SimpleDateFormat(fromFormat).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** "1-2-3, Powerball: 4" to [1-2-3, Powerball: 4] */
    public static ArrayList<String> getListFromString(String value) {
        return split(value, ",");
    }

    /** "1-2-3" to [1, 2, 3] */
    public static ArrayList<String> getListFromStringDash(String value) {
        return split(value, "-");
    }

    /** "1 2 3" to [1, 2, 3] */
    public static ArrayList<String> getListFromStringSpace(String value) {
        return split(value, " ");
    }

    /** "1 - 2 - 3" to [1, 2, 3] */
    public static ArrayList<String> getListFromStringSpacewithdash(String value) {
        return split(value, " - ");
    }

    private static ArrayList<String> split(String value, String separator) {
        ArrayList<String> list = new ArrayList<>();
        // Pattern.quote makes the separator literal, so " - " is not read as a regex. Blank parts
        // are dropped and the rest trimmed, so "1  2" split on a space gives [1, 2].
        for (String part : value.split(java.util.regex.Pattern.quote(separator))) {
            if (part.trim().length() != 0) {
                list.add(part.trim());
            }
        }
        return list;
    }

    /** [1, 2, 3] to "1-2-3" */
    public static String getStringFromList(List<String> list) {
        StringBuilder joined = new StringBuilder();
        for (String item : list) {
            // The dash goes before every item but the first, so an empty list gives "" and a blank
            // item still adds its dash.
            if (joined.length() != 0) {
                joined.append("-");
            }
            joined.append(item.trim());
        }
        return joined.toString();
    }

    /** 2500000 to "2.5 Million", 1200000000 to "1.2 Billion", 5000 to "5000" */
    public static String truncateNumber(float number) {
        // The cast drops any fraction. Values below a million, negatives included, come back as
        // plain whole numbers.
        long whole = (long) number;
        if (whole >= 1000000000L) {
            return fraction(whole, 1000000000L) + " Billion";
        }
        if (whole >= 1000000L) {
            return fraction(whole, 1000000L) + " Million";
        }
        return String.valueOf(whole);
    }

    private static String fraction(long number, long unit) {
        // Tenths are truncated, not rounded: 2590000 gives 25 tenths, shown as "2.5", and 3000000
        // gives 30, shown as "3".
        long tenths = number * 10 / unit;
        return tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10);
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline. A connected network is
        // not checked for reaching the internet.
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean setPreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously and reports whether the write succeeded.
        return editor.commit();
    }

    public static View getAdView(Context context) {
        AdView adView = new AdView(context);
        // Each call builds a new banner and starts its request; the caller adds it to a layout.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public static int getViewWidth(View view) {
        // UNSPECIFIED lets the view report its preferred size regardless of any parent. This also
        // replaces the view's measured size until the next layout.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static int getViewHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    /** Opens the app's page in the store, or on the web where no store app is installed. */
    public static void appRating(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Opens the main list on a cleared task. */
    public static void redirectToHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity of the task, so the main list becomes
        // the only screen and back then leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
