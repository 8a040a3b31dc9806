/*
 * Screen offering more views of one game. It shows the name passed in nameOfGame and opens the hit
 * sorting or the sums breakdown screen, with the caller's game extras copied on. Back and the back
 * arrow both go home through the shared interstitial. onCreate wires the views and starts loading
 * the interstitial that backHome checks later.
 */
package com.brisania.lotteryresults.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.helpermethods.Utils;

public class ActivityMoreChoices extends GlobalActivity implements View.OnClickListener {

    @InjectView(R.id.ivBack)
    ImageView mIvBack;
    @InjectView(R.id.tvTitle)
    TextView mTvTitle;
    @InjectView(R.id.adView)
    LinearLayout mLlAdView;
    @InjectView(R.id.lottoGame)
    TextView lottoGameName;
    @InjectView(R.id.hitSort)
    Button hitSort;
    @InjectView(R.id.sumsBreakdown)
    Button sumsBreakdown;
    private InterstitialAd mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_choices);
        // Injection has to follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.inject(this);
        mTvTitle.setText(getResources().getString(R.string.more_information));
        lottoGameName.setText(getIntent().getStringExtra("nameOfGame"));
        mIvBack.setOnClickListener(this);
        hitSort.setOnClickListener(this);
        sumsBreakdown.setOnClickListener(this);
        mLlAdView.addView(Utils.getAdView(this));
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Loaded here so it can be ready by the time back is pressed. backHome goes straight home
        // while it has not loaded.
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.hitSort:
                startActivity(withGame(new Intent(this, ActivitySortHit.class)));
                break;
            case R.id.sumsBreakdown:
                startActivity(withGame(new Intent(this, ActivityBreakdownSums.class)).putExtra("from", "options"));
                break;
        }
    }

    /**
     * Copies the game from this screen's intent into the next one. The id goes under both game_id
     * and gameid, along with nameOfGame and state, and draws_amount is fixed at 15. An extra
     * missing here is passed on as null.
     */
    private Intent withGame(Intent intent) {
        String gameId = getIntent().getStringExtra("game_id");
        return intent.putExtra("game_id", gameId)
                .putExtra("gameid", gameId)
                .putExtra("nameOfGame", getIntent().getStringExtra("nameOfGame"))
                .putExtra("state", getIntent().getStringExtra("state"))
                .putExtra("draws_amount", "15");
    }

    @Override
    public void onBackPressed() {
        backHome(mInterstitial);
    }
}
