/*
 * Requests the game's latest draws up to today, then has handleXMLResponce turn each drawn number
 * into a letter through mark, tally the letters and the pattern of each draw's first three letters
 * in one map, and fill the two totals, the eight pattern counts and a row list. The layout, title,
 * marking, letter order, total views, hidden totals and row adapter all come from small
 * overridable methods, so a subclass changes the whole screen by overriding only those. The
 * request runs during onCreate, so parsing and display finish before it returns. Back shows an
 * interstitial when one is loaded, then opens the patterns or more-choices screen as a fresh task.
 */
package com.brisania.lotteryresults.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.adapter.AdapterBreakdownEvenOdd;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Marks every number of the latest draws E (even) or O (odd), counts them and the patterns of
 * each draw's first three numbers. ActivityBreakdownHighLow does the same with H and L.
 */
public class ActivityBreakdownEvenOdd extends GlobalActivity {

    /**
     * Tag names in the response: each draw element carries a draw_date and a dash-separated
     * drawing_results, both read in handleXMLResponce.
     */
    static final String KEY_DRAW = "draw";
    static final String KEY_DATE = "draw_date";
    static final String KEY_RESULT = "drawing_results";
    @InjectView(R.id.priorResultsListview)
    ListView mLvPastResult;
    @InjectView(R.id.ivBack)
    ImageView ivBack;
    @InjectView(R.id.lottoGame)
    TextView lottoGameName;
    @InjectView(R.id.totalDraws)
    TextView totalDraws;
    @InjectView(R.id.oddResults)
    TextView oddResults;
    @InjectView(R.id.evenResults)
    TextView evenResults;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.lowResults)
    TextView lowResults;
    @InjectView(R.id.highResults)
    TextView highResults;
    @InjectView(R.id.adView)
    LinearLayout mLlAdView;
    @InjectView(R.id.eeeResult)
    TextView EEEResult;
    @InjectView(R.id.EEOResult)
    TextView EEOResult;
    @InjectView(R.id.EOOResult)
    TextView EOOResult;
    @InjectView(R.id.EOEResult)
    TextView EOEResult;
    @InjectView(R.id.OOOResult)
    TextView OOOResult;
    @InjectView(R.id.OOEResult)
    TextView OOEResult;
    @InjectView(R.id.OEEResult)
    TextView OEEResult;
    @InjectView(R.id.OEOResult)
    TextView OEOResult;
    @InjectView(R.id.detailedLayout1)
    LinearLayout detailLayout1;
    @InjectView(R.id.detailedLayout2)
    LinearLayout detailLayout2;
    @InjectView(R.id.updateDrawAmount)
    LinearLayout updateDrawAmount;
    @InjectView(R.id.hideBreakdown)
    TextView hideBreakdown;
    /**
     * Static, so each new instance's onCreate replaces it; it starts a session and sends one event
     * named by the screen title.
     */
    public static PinpointManager pinpointManager;
    /**
     * One row per parsed draw, in response order; it is only ever added to, and handleXMLResponce
     * runs once per onCreate.
     */
    private ArrayList<PastLotteryResultsPojo> arrPastResult = new ArrayList<>();
    private InterstitialAd mInterstitial;
    /**
     * Intent extras kept for the request and for goBack; comingFrom picks the screen goBack opens,
     * and drawsAmount is both shown and sent as the draw count unchanged.
     */
    private String strGameId, gameName, state, comingFrom, drawsAmount;
    /**
     * Count of numbers in the game, from the number extra; the even/odd mark ignores it, while the
     * high/low subclass compares each drawn number against it.
     */
    int totalNumbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // breakdownLayout is overridable, so a subclass supplies its own layout here; that layout
        // must hold every id injected above, since ButterKnife.inject looks all of them up in it.
        setContentView(breakdownLayout());
        ButterKnife.inject(this);
        // Lets the blocking request in Connections run on the main thread during onCreate.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        tvTitle.setText(breakdownTitle());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mLlAdView.addView(Utils.getAdView(this));
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

        pinpointManager = new PinpointManager(new PinpointConfiguration(this,
                AWSMobileClient.getInstance().getCredentialsProvider(), AWSMobileClient.getInstance().getConfiguration()));
        pinpointManager.getSessionClient().startSession();
        // The event name is the screen title, so a subclass reports under its own name.
        pinpointManager.getAnalyticsClient().recordEvent(pinpointManager.getAnalyticsClient().createEvent(breakdownTitle()));
        pinpointManager.getAnalyticsClient().submitEvents();

        strGameId = getIntent().getStringExtra("game_id");
        gameName = getIntent().getStringExtra("nameOfGame");
        state = getIntent().getStringExtra("state");
        comingFrom = getIntent().getStringExtra("from");
        drawsAmount = getIntent().getStringExtra("draws_amount");
        // The extra must be a decimal integer string; Integer.parseInt throws on null or any other
        // text, before the request is made.
        totalNumbers = Integer.parseInt(getIntent().getStringExtra("number"));
        lottoGameName.setText(gameName);
        totalDraws.setText(drawsAmount);
        // the totals this screen does not count stay hidden, with their labels
        for (TextView total : unusedTotals()) {
            ((View) total.getParent()).setVisibility(View.GONE);
        }

        hideBreakdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only detailLayout1 is checked; detailLayout2 and the label are set to match it,
                // so the three stay in step.
                boolean shown = detailLayout1.getVisibility() == View.VISIBLE;
                detailLayout1.setVisibility(shown ? View.GONE : View.VISIBLE);
                detailLayout2.setVisibility(shown ? View.GONE : View.VISIBLE);
                hideBreakdown.setText(shown ? "Show Breakdown" : "Hide Breakdown");
            }
        });

        // Setting up new draw amount
        updateDrawAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDrawAmount();
            }
        });

        // Offline, no request is made and the totals and list keep their layout defaults.
        if (Utils.isConnectingToInternet(this)) {
            Calendar c = Calendar.getInstance();
            SharedPreferences prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
            // Calendar.MONTH counts from 0, hence the +1; the end date is today on the device
            // clock, and draws asks for drawsAmount draws ending there.
            String requestUrl = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + (c.get(Calendar.MONTH) + 1)
                    + "&ed=" + c.get(Calendar.DAY_OF_MONTH) + "&ey=" + c.get(Calendar.YEAR) + "&draws=" + drawsAmount;
            Log.v("request URL", "request URL: " + requestUrl);
            // Connections calls back on this thread before returning; on failure it passes an
            // empty body, whose parse throws in handleXMLResponce and ends in the try-again toast,
            // so exp is not read here.
            Connections.SendHttpPostRequest(this, requestUrl, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception exp, String result) {
                    handleXMLResponce(result);
                }
            });
        }
    }

    int breakdownLayout() {
        return R.layout.activity_breakdown_even_odd;
    }

    String breakdownTitle() {
        return "Even/Odd Breakdown";
    }

    /** @return the letter of a drawn number: E or O here */
    String mark(int number) {
        // The remainder is 0 for zero and for every even int, negatives included.
        return number % 2 == 0 ? "E" : "O";
    }

    /** @return the two letters: the one of the first pattern letter, then the other */
    String[] letters() {
        return new String[]{"E", "O"};
    }

    /** @return the totals of the two letters, in the same order */
    TextView[] letterTotals() {
        return new TextView[]{evenResults, oddResults};
    }

    /**
     * The totals of the other breakdown; onCreate hides their parents.
     */
    TextView[] unusedTotals() {
        return new TextView[]{lowResults, highResults};
    }

    ArrayAdapter<PastLotteryResultsPojo> rowsAdapter(ArrayList<PastLotteryResultsPojo> rows) {
        return new AdapterBreakdownEvenOdd(this, R.layout.row_breakdown, rows);
    }

    /**
     * Marks the numbers of every draw, then shows the totals, the first-three patterns and the rows.
     */
    private void handleXMLResponce(String result) {
        // Any failure, such as an empty or malformed body or a non-numeric drawn number, lands in
        // the catch; rows already parsed stay in arrPastResult but no adapter is set.
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(result)));
            // Single letters and three-letter patterns share this map, and their keys cannot
            // collide since the lengths differ. Example: draw 4-7-12-31-40 marks E O E O E, adding
            // 3 to E, 2 to O, 1 to EOE and 5 to marked.
            Map<String, Integer> counts = new HashMap<>();
            int marked = 0;
            NodeList nldraw = doc.getElementsByTagName(KEY_DRAW);
            for (int K = 0; K < nldraw.getLength(); K++) {
                Element edraw = (Element) nldraw.item(K);
                String strResult = Utils.getValue(edraw, KEY_RESULT);
                ArrayList<String> marks = new ArrayList<>();
                for (String s : Utils.getListFromStringDash(strResult)) {
                    String letter = mark(Integer.parseInt(s));
                    marks.add(letter);
                    increment(counts, letter);
                    marked++;
                }
                // A draw with fewer than three numbers still counts toward the letters but adds no
                // pattern.
                if (marks.size() >= 3) {
                    increment(counts, marks.get(0) + marks.get(1) + marks.get(2));
                }
                PastLotteryResultsPojo pojo = new PastLotteryResultsPojo();
                pojo.setDay(Utils.getValue(edraw, KEY_DATE));
                // The list text [E, O, E] loses its brackets and each comma becomes a dash, giving
                // the letter row the adapter shows.
                pojo.setLotteryNumber(marks.toString().replace("[", "").replace("]", "").replace(",", " — "));
                // The raw result 4-7-12 is shown as 4 - 7 - 12.
                pojo.setRealLotteryNumber(strResult.replace("-", " - "));
                arrPastResult.add(pojo);
            }

            // The # pattern prints a whole number: 2 of 3 marked is 66.67 and shows 2(67%). With
            // nothing marked the division is 0.0/0.0, which gives NaN rather than throwing.
            DecimalFormat decimalFormat = new DecimalFormat("#");
            String a = letters()[0];
            String b = letters()[1];
            // letterTotals()[i] shows the count of letters()[i], so the two arrays must keep the
            // same order.
            for (int i = 0; i < 2; i++) {
                int count = count(counts, letters()[i]);
                double percentage = ((double) count / (double) marked) * 100;
                letterTotals()[i].setText(count + "(" + decimalFormat.format(percentage) + "%)");
            }
            // The field names follow the even/odd letters, but a and b are just the first and
            // second letters, so in the high/low subclass EEE shows HHH and OEO shows LHL.
            EEEResult.setText(String.valueOf(count(counts, a + a + a)));
            EEOResult.setText(String.valueOf(count(counts, a + a + b)));
            EOOResult.setText(String.valueOf(count(counts, a + b + b)));
            EOEResult.setText(String.valueOf(count(counts, a + b + a)));
            OOOResult.setText(String.valueOf(count(counts, b + b + b)));
            OOEResult.setText(String.valueOf(count(counts, b + b + a)));
            OEEResult.setText(String.valueOf(count(counts, b + a + a)));
            OEOResult.setText(String.valueOf(count(counts, b + a + b)));
            mLvPastResult.setAdapter(rowsAdapter(arrPastResult));
        } catch (Exception e) {
            // String.valueOf turns a null message into the text null instead of failing.
            Log.e("Error: ", String.valueOf(e.getMessage()));
            Toast.makeText(this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An absent key counts as 0, so the first increment stores 1.
     */
    private static void increment(Map<String, Integer> counts, String key) {
        counts.put(key, count(counts, key) + 1);
    }

    private static int count(Map<String, Integer> counts, String key) {
        Integer count = counts.get(key);
        return count == null ? 0 : count;
    }

    @Override
    public void onBackPressed() {
        // With no loaded ad goBack runs at once; otherwise the listener set after show calls
        // goBack when the ad closes.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    goBack();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Leaving still happens when the ad reports a load failure.
                    super.onAdFailedToLoad(i);
                    goBack();
                }
            });
        } else {
            goBack();
        }
    }

    /** back to the patterns, or to the more choices when the screen was opened from there */
    private void goBack() {
        // Only the exact text options opens ActivityMoreChoices; any other value, null included,
        // opens ActivityChoosePattern.
        Intent it = new Intent(this, "options".equals(comingFrom) ? ActivityMoreChoices.class : ActivityChoosePattern.class);
        it.putExtra("game_id", strGameId);
        // The same id goes under both keys.
        it.putExtra("gameid", strGameId);
        it.putExtra("nameOfGame", gameName);
        it.putExtra("state", state);
        // CLEAR_TASK with NEW_TASK empties the current task so the target starts as its root, and
        // finish ends this screen as well.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);
        finish();
    }
}
