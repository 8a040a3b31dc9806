/*
 * Shows a game's hot and cold numbers: onCreate posts the game id and draw count to the stored
 * pick-smart link, handleXMLResponce reads the two number lists from the response root, and
 * addBalls inflates one ball per number into each flexbox. The request runs inside onCreate, so
 * the balls are in place when it returns. Back goes through backHome with the interstitial.
 */
package com.brisania.lotteryresults.activity;

import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class ActivityLotteryStatsHC extends GlobalActivity {

    @InjectView(R.id.ivBack)
    ImageView mIvBack;
    @InjectView(R.id.tvTitle)
    TextView mTvTitle;
    @InjectView(R.id.adView)
    LinearLayout mLlAdView;
    @InjectView(R.id.totalDraws)
    TextView totalDraws;
    @InjectView(R.id.updateDrawAmount)
    LinearLayout updateDrawAmount;
    @InjectView(R.id.hotNumbers)
    FlexboxLayout hotNumbers;
    @InjectView(R.id.coldNumbers)
    FlexboxLayout coldNumbers;
    private InterstitialAd mInterstitial;
    private String strGameId;
    private String drawsAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_stats_hc);
        ButterKnife.inject(this);
        // Lets the blocking request in Connections run here on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        mTvTitle.setText("Hot & Cold Numbers");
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

        strGameId = getIntent().getStringExtra("game_id");
        // drawsAmount is both shown and sent unchanged as the draws parameter.
        drawsAmount = getIntent().getStringExtra("draws_amount");
        totalDraws.setText(drawsAmount);

        // Setting up new draw amount
        updateDrawAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDrawAmount();
            }
        });

        // Offline, nothing is requested and both layouts stay empty.
        if (Utils.isConnectingToInternet(this)) {
            String requestUrl = getSharedPreferences("links", MODE_PRIVATE).getString("RESULT_PICK_SMART", null)
                    + "game=" + strGameId + "&draws=" + drawsAmount;
            Log.v("request URL", "request URL: " + requestUrl);
            // On failure Connections passes an empty body, whose parse throws and shows the
            // try-again toast.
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
            // Hot and cold lists use different ball layouts; a failure while adding the hot list
            // skips the cold one.
            addBalls(hotNumbers, Utils.getValue(doc.getDocumentElement(), "top_hot_numbers"), R.layout.row_single_number);
            addBalls(coldNumbers, Utils.getValue(doc.getDocumentElement(), "top_cold_numbers"), R.layout.row_single_number_blue);
        } catch (Exception e) {
            Log.e("Error: ", String.valueOf(e.getMessage()));
            Toast.makeText(this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends without clearing the layout. Inflating with the parent but attachToRoot false gives
     * each ball the flexbox's layout params without adding it, and addView then adds it once.
     */
    private void addBalls(FlexboxLayout layout, String numbers, int ballLayout) {
        for (String number : Utils.getListFromString(numbers)) {
            View ball = getLayoutInflater().inflate(ballLayout, layout, false);
            ((TextView) ball.findViewById(R.id.number)).setText(number);
            layout.addView(ball);
        }
    }

    @Override
    public void onBackPressed() {
        backHome(mInterstitial);
    }
}
