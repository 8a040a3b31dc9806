/*
 * Lists a game's 30 latest draws up to today: onCreate posts the game id and today's date to the
 * stored result-by-date link, and handleXMLResponce turns each draw element into a row of date and
 * raw result for the past-results adapter. The request and parsing finish inside onCreate; a
 * failure shows a try-again toast, and back goes through backHome with the interstitial.
 */
package com.brisania.lotteryresults.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.adapter.AdapterLotteryResultsPast;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ActivityPastLotteryResults extends GlobalActivity {

    /**
     * Tag names in the response: each draw element carries its date and its result text.
     */
    private static final String KEY_DRAW = "draw";
    private static final String KEY_DATE = "draw_date";
    private static final String KEY_RESULT = "drawing_results";
    @InjectView(R.id.ivBack)
    ImageView mIvBack;
    @InjectView(R.id.tvTitle)
    TextView mTvTitle;
    @InjectView(R.id.adView)
    LinearLayout mLlAdView;
    @InjectView(R.id.priorResultsListview)
    ListView mLvPastResult;
    /**
     * Filled only by handleXMLResponce, one row per draw element.
     */
    private ArrayList<PastLotteryResultsPojo> arrPastResult = new ArrayList<>();
    private InterstitialAd mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_lottery_results);
        ButterKnife.inject(this);
        // Lets the blocking request in Connections run on the main thread inside onCreate.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        mTvTitle.setText("Past Results");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mLlAdView.addView(Utils.getAdView(this));
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

        // Offline, nothing is requested and the list stays empty.
        if (Utils.isConnectingToInternet(this)) {
            // the game's latest 30 draws up to today
            Calendar c = Calendar.getInstance();
            SharedPreferences prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
            // Calendar.MONTH counts from 0, hence the +1; the game id is read straight from the
            // extra and not kept.
            String requestUrl = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + getIntent().getStringExtra("game_id")
                    + "&em=" + (c.get(Calendar.MONTH) + 1) + "&ed=" + c.get(Calendar.DAY_OF_MONTH) + "&ey=" + c.get(Calendar.YEAR) + "&draws=30";
            Log.v("request URL", "request URL: " + requestUrl);
            // On failure Connections passes an empty body, so the parse below throws and the toast
            // shows.
            Connections.SendHttpPostRequest(this, requestUrl, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception exp, String result) {
                    handleXMLResponce(result);
                }
            });
        }
    }

    private void handleXMLResponce(String result) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(result)));
            // Finds draw elements at any depth, in document order, which becomes the list order.
            NodeList nldraw = doc.getElementsByTagName(KEY_DRAW);
            for (int K = 0; K < nldraw.getLength(); K++) {
                Element edraw = (Element) nldraw.item(K);
                PastLotteryResultsPojo pojo = new PastLotteryResultsPojo();
                pojo.setDay(Utils.getValue(edraw, KEY_DATE));
                // The result text is kept exactly as received.
                pojo.setLotteryNumber(Utils.getValue(edraw, KEY_RESULT));
                arrPastResult.add(pojo);
            }
            // The adapter is set only after every draw parses; a failure midway leaves the list
            // without one.
            mLvPastResult.setAdapter(new AdapterLotteryResultsPast(this, R.layout.row_past_results, arrPastResult));
        } catch (Exception e) {
            Log.e("Error: ", String.valueOf(e.getMessage()));
            Toast.makeText(this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        backHome(mInterstitial);
    }
}
