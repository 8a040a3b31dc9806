/*
 * Builds a blank entry grid shaped on the game's last draw, stores each fully filled grid as one
 * favourite string, and sends the favourites, comma-joined, to ActivityListUserFavNumber. The
 * public static instance lets another screen set isAddMore or isFinish, which onResume acts on
 * when this screen shows again: a cleared grid for one more favourite, or the favourites dropped
 * and a redirect home. arrTicketNumber is the list the grid adapter holds, so it is changed in
 * place and redrawn with notifyDataSetChanged.
 */
package com.brisania.lotteryresults.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.adapter.AdapterTicketNumberCheck;
import com.brisania.lotteryresults.helpermethods.DialogAlert;
import com.brisania.lotteryresults.helpermethods.Utils;

import java.util.ArrayList;

/**
 * Favourite numbers of a game, entered in the ticket checker's number grid, then listed with
 * their latest result by ActivityListUserFavNumber, which comes back here through the flags.
 */
public class ActivityUserFavNumbers extends GlobalActivity implements View.OnClickListener {

    @InjectView(R.id.ivBack)
    ImageView mIvBack;
    @InjectView(R.id.tvTitle)
    TextView mTvTitle;
    @InjectView(R.id.adView)
    LinearLayout mLlAdView;
    @InjectView(R.id.tvName_Favorite)
    TextView mTvName_Favorite;
    @InjectView(R.id.ticketNumbers)
    GridView mGvTicketNuber;
    @InjectView(R.id.addFavorite)
    Button mBtnAddFavorite;
    @InjectView(R.id.showFavorites)
    Button mBtnShowFavorites;
    @InjectView(R.id.favoriteNumbers)
    TextView mTvFavoriteNumbers;
    /** set by the favourites list: clear the grid for the next favourite */
    public boolean isAddMore = false;
    /** set when the favourites are done with: leave for home */
    public boolean isFinish = false;
    /**
     * Set by the constructor, so it points at the most recently constructed instance.
     */
    public static ActivityUserFavNumbers instance = null;
    private ArrayList<String> arrTicketNumber = new ArrayList<>();
    private ArrayList<String> arrFavorite = new ArrayList<>();
    private AdapterTicketNumberCheck adapterTicketNumber;
    private InterstitialAd mInterstitial;

    public ActivityUserFavNumbers() {
        instance = this;
    }

    /**
     * Returns that latest instance, and builds one with new only when none has been constructed.
     */
    public static synchronized ActivityUserFavNumbers getInstance() {
        if (instance == null) {
            instance = new ActivityUserFavNumbers();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_fav_numbers);
        ButterKnife.inject(this);
        mTvTitle.setText("Your Favorites");
        mTvName_Favorite.setText(getIntent().getStringExtra("gamename"));
        mIvBack.setOnClickListener(this);
        mBtnAddFavorite.setOnClickListener(this);
        mBtnShowFavorites.setOnClickListener(this);
        mLlAdView.addView(Utils.getAdView(this));
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

        // one empty field per number of the game's last draw, plus one for a bonus ball
        String number = getIntent().getStringExtra("number");
        // The splitter is chosen by whether the last draw's text contains a spaced dash; otherwise
        // it is split on spaces.
        arrTicketNumber = number.contains(" - ") ? Utils.getListFromStringSpacewithdash(number) : Utils.getListFromStringSpace(number);
        String strBall = "";
        // The ball extra must be present, since toLowerCase on null throws; any text containing
        // ball, in any case, adds one field and is passed lowercased to the adapter, else strBall
        // stays empty.
        if (getIntent().getStringExtra("ball").toLowerCase().contains("ball")) {
            arrTicketNumber.add("");
            strBall = getIntent().getStringExtra("ball").toLowerCase();
        }
        // Blanks the draw's numbers so only the field count is kept.
        clearGrid();
        // Below four fields the grid gets one column per field; from four up the layout's column
        // setting stays.
        if (arrTicketNumber.size() < 4)
            mGvTicketNuber.setNumColumns(arrTicketNumber.size());
        adapterTicketNumber = new AdapterTicketNumberCheck(this, R.layout.row_ticket_textview, arrTicketNumber, strBall);
        mGvTicketNuber.setAdapter(adapterTicketNumber);
        View mView = getLayoutInflater().inflate(R.layout.row_ticket_textview, null);
        ViewGroup.LayoutParams layoutParams = mGvTicketNuber.getLayoutParams();
        // Sized to at most four cells across and as many rows as needed: 6 fields give 4 cells
        // wide and ceil(6/4) = 2 rows, 3 fields give 3 by 1.
        layoutParams.width = Utils.getViewWidth(mView) * Math.min(arrTicketNumber.size(), 4);
        layoutParams.height = Utils.getViewHeight(mView) * (int) Math.ceil((double) arrTicketNumber.size() / 4);
        mGvTicketNuber.setLayoutParams(layoutParams);
    }

    private void clearGrid() {
        for (int i = 0; i < arrTicketNumber.size(); i++) {
            arrTicketNumber.set(i, "");
        }
    }

    /**
     * True only when no field is an empty string.
     */
    private boolean isGridFilled() {
        return !arrTicketNumber.contains("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.addFavorite:
                Utils.hideKeyboard(this);
                // A partly filled grid is refused with a dialog and nothing is stored.
                if (!isGridFilled()) {
                    DialogAlert.show_dailog(this, getResources().getString(R.string.please_enter_number));
                    return;
                }
                arrFavorite.add(Utils.getStringFromList(arrTicketNumber));
                // Clearing in place and notifying the adapter blanks the grid for the next
                // favourite.
                clearGrid();
                adapterTicketNumber.notifyDataSetChanged();
                mTvFavoriteNumbers.setText(TextUtils.join("\n", arrFavorite));
                break;
            case R.id.showFavorites:
                Utils.hideKeyboard(this);
                // A filled grid not yet added counts as one more favourite; the grid itself is not
                // cleared here.
                if (isGridFilled()) {
                    arrFavorite.add(Utils.getStringFromList(arrTicketNumber));
                }
                // Refuses when there is no favourite at all to show.
                if (arrFavorite.isEmpty()) {
                    DialogAlert.show_dailog(this, getResources().getString(R.string.please_enter_number));
                    return;
                }
                Intent intent = new Intent(this, ActivityListUserFavNumber.class);
                intent.putExtra("gameid", getIntent().getStringExtra("gameid"));
                intent.putExtra("gamename", getIntent().getStringExtra("gamename"));
                intent.putExtra("ball", getIntent().getStringExtra("ball"));
                // All favourites travel in one comma-joined string.
                intent.putExtra("favoriteNumber", TextUtils.join(",", arrFavorite));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFinish is checked first, and its return skips the grid and list refresh below.
        if (isFinish) {
            isFinish = false;
            arrFavorite.clear();
            Utils.redirectToHome(this);
            return;
        }
        // Keeps the favourites and only empties the grid for another entry.
        if (isAddMore) {
            isAddMore = false;
            clearGrid();
            adapterTicketNumber.notifyDataSetChanged();
        }
        // One favourite per line, refreshed each time the screen shows again.
        mTvFavoriteNumbers.setText(TextUtils.join("\n", arrFavorite));
    }

    @Override
    public void onBackPressed() {
        backHome(mInterstitial);
    }
}
