/*
 * Shows a menu of three pattern breakdowns (even/odd, high/low and sums) for one lottery game,
 * which is identified by the game id, state and game name it receives as intent extras. Those
 * three values are passed unchanged to the breakdown screen the user picks. The even/odd and
 * high/low buttons first query the GameTotalBallNumbers class on the Parse backend for the game's
 * ball count, and they fall back to MainActivity when the query fails or finds no row; sums opens
 * at once. onCreate also records a Pinpoint analytics event, sets up the rating prompt, may ask
 * once for an email address and starts loading an interstitial ad that onBackPressed shows before
 * returning home.
 */
package com.brisania.lotteryresults.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.helpermethods.Utils;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.List;

/**
 * The activity is itself the click listener for the back and menu icons, while each of the three
 * pattern buttons gets its own anonymous listener in onCreate.
 */
public class ActivityChoosePattern extends AppCompatActivity implements View.OnClickListener
{
    /**
     * The fields below are filled by ButterKnife.inject in onCreate. They must not be private,
     * because the injector assigns them directly.
     */
    @InjectView(R.id.ivBack)
    ImageView mIvBack;
    @InjectView(R.id.ivOptionMenu)
    ImageView mIvOptionMenu;
    @InjectView(R.id.tvTitle)
    TextView mTvTitle;
    @InjectView(R.id.adView)
    LinearLayout mLlAdView;

    @InjectView(R.id.evenOddPatterns)
    Button evenOddPatterns;
    @InjectView(R.id.highLowPatterns)
    Button highLowPatterns;
    @InjectView(R.id.sumsPattern)
    Button sumsPattern;

    /**
     * Loading starts in onCreate, and onBackPressed shows the ad only if it has finished loading
     * by then.
     */
    private InterstitialAd mInterstitial;

    /**
     * gameName, state and strGameId are read from the launching intent and are passed unchanged to
     * every breakdown screen; the two queries also use gameName and state as filters.
     */
    public String gameName;
    public String state;
    public String strGameId;
    /**
     * This editor is taken from the "mail" preferences in onCreate, and only the email dialog's
     * buttons use it.
     */
    public SharedPreferences.Editor editor;
    /**
     * Because the field is static, each new instance of this activity replaces the manager that an
     * earlier instance created.
     */
    public static PinpointManager pinpointManager;
    /**
     * Holds the ball count from the most recent successful query. The even/odd or high/low
     * callback writes it just before sending it on as the "number" extra.
     */
    private int numberBall;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pattern);
        // Must run after setContentView so that the injected views exist; every field used below
        // depends on it.
        ButterKnife.inject(this);
        mTvTitle.setText(getResources().getString(R.string.more_information));
        mIvBack.setOnClickListener(this);
        mIvOptionMenu.setOnClickListener(this);
        // The banner that Utils.getAdView returns is placed inside the adView container.
        mLlAdView.addView(Utils.getAdView(this));

        // All three values are read with getStringExtra, so the caller has to put them as strings
        // under exactly these keys.
        strGameId = getIntent().getStringExtra("game_id");
        state = getIntent().getStringExtra("state");
        gameName = getIntent().getStringExtra("nameOfGame");

        Log.d("choosePattern", strGameId);
        Log.d("choosePattern1", state);
        Log.d("choosePattern2",gameName);

        // Intialize Amazon Analytics
        PinpointConfiguration config = new PinpointConfiguration(
                ActivityChoosePattern.this,
                AWSMobileClient.getInstance().getCredentialsProvider(),
                AWSMobileClient.getInstance().getConfiguration());

        // A session is started and one "Choose Patterns" event is recorded and submitted on every
        // onCreate, so a recreated activity counts again.
        pinpointManager = new PinpointManager(config);
        pinpointManager.getSessionClient().startSession();
        AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("Choose Patterns");
        pinpointManager.getAnalyticsClient().recordEvent(event);
        pinpointManager.getAnalyticsClient().submitEvents();

        evenOddPatterns.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Looks for the row whose nameOfGame and gameState match this screen's game. The
                // number of balls in play depends on both the game and the state.
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState",state);
                // The query runs in the background, and done receives either the matching rows or
                // an error in e.
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null)
                        {
                            // Only a non-empty result goes on to the breakdown screen. An empty
                            // list or a query error both open MainActivity, and neither of those
                            // paths finishes this screen.
                            if(scoreList.size() != 0)
                            {
                                Log.d("score", "size: " + scoreList.size() + " scores");

                                Gson gson = new Gson();
                                List<ParseObject> msg_score = scoreList;
                                String msg = gson.toJson(msg_score);

                                if (scoreList.size() == 0)
                                {
                                    Intent home = new Intent(
                                            ActivityChoosePattern.this,
                                            MainActivity.class);
                                    startActivity(home);
                                }

                                // Only the first matching row is read, so any further rows with
                                // the same name and state are ignored. The cast requires
                                // totalBallAmount to be stored as an integer. For example, a row
                                // holding 69 leads to a "number" extra of "69".
                                int total_numbers = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                numberBall = total_numbers;

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(total_numbers));

                                String numberString = String.valueOf(numberBall);

                                    // The game id goes under both "gameid" and "game_id".
                                    // draws_amount and number are sent as strings, so the
                                    // receiving screen has to read them with getStringExtra. This
                                    // path does not finish the activity, so the back key returns
                                    // here.
                                    Intent intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownEvenOdd.class);
                                    intent.putExtra("gameid", strGameId);
                                    intent.putExtra("game_id", strGameId);
                                    intent.putExtra("state", state);
                                    intent.putExtra("nameOfGame", gameName);
                                    intent.putExtra("from", "patterns");
                                    intent.putExtra("number", String.valueOf(numberBall));
                                    intent.putExtra("draws_amount", "15");
                                    startActivity(intent);
                            }

                            else
                            {
                                Log.d("choosePattern3","failed");
                                Intent home = new Intent(
                                        ActivityChoosePattern.this,
                                        MainActivity.class);
                                startActivity(home);
                            }
                        }
                        else
                        {
                            Log.d("choosePattern3","failed");
                            Intent home = new Intent(
                                    ActivityChoosePattern.this,
                                    MainActivity.class);
                            startActivity(home);
                        }

                    }
                });
            }
        });

        // Uses the same query and the same fallbacks as the even/odd button. Only the target
        // activity and the order of the extras differ.
        highLowPatterns.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameTotalBallNumbers");
                query.whereEqualTo("nameOfGame", gameName);
                query.whereEqualTo("gameState",state);
                query.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> scoreList, ParseException e) {
                        if (e == null)
                        {
                            if(scoreList.size() != 0)
                            {
                                Log.d("score", "size: " + scoreList.size() + " scores");

                                Gson gson = new Gson();
                                List<ParseObject> msg_score = scoreList;
                                String msg = gson.toJson(msg_score);

                                if (scoreList.size() == 0)
                                {
                                    Intent home = new Intent(
                                            ActivityChoosePattern.this,
                                            MainActivity.class);
                                    startActivity(home);
                                }

                                int total_numbers = (Integer) scoreList.get(0).getNumber("totalBallAmount");

                                numberBall = total_numbers;

                                Log.d("numberstuff", String.valueOf(numberBall));
                                Log.d("numberstuff1", String.valueOf(total_numbers));

                                String numberString = String.valueOf(numberBall);

                                Intent intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownHighLow.class);
                                intent.putExtra("gameid", strGameId);
                                intent.putExtra("game_id", strGameId);
                                intent.putExtra("state", state);
                                intent.putExtra("from", "patterns");
                                intent.putExtra("nameOfGame", gameName);
                                intent.putExtra("number", String.valueOf(numberBall));
                                intent.putExtra("draws_amount", "15");
                                startActivity(intent);
                            }

                            else
                            {
                                Log.d("choosePattern3","failed");
                                Intent home = new Intent(
                                        ActivityChoosePattern.this,
                                        MainActivity.class);
                                startActivity(home);
                            }
                        }
                        else
                        {
                            Log.d("choosePattern3","failed");
                            Intent home = new Intent(
                                    ActivityChoosePattern.this,
                                    MainActivity.class);
                            startActivity(home);
                        }

                    }
                });
            }
        });

        // Sums needs no ball count, so this button opens ActivityBreakdownSums without a query and
        // without a "number" extra. Unlike the other two buttons it finishes this activity, so the
        // back key on the sums screen does not return here.
        sumsPattern.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(ActivityChoosePattern.this, ActivityBreakdownSums.class);
                intent.putExtra("gameid", strGameId);
                intent.putExtra("game_id", strGameId);
                intent.putExtra("state", state);
                intent.putExtra("from", "patterns");
                intent.putExtra("nameOfGame", gameName);
                intent.putExtra("draws_amount", "15");
                startActivity(intent);
                finish();
            }
        });

        // STARTS - CODE TO SHOW APP RATING POP UP
        AppRate.with(this)
                .setInstallDays(7)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    // Only logs which button of the rating dialog was pressed, using
                    // ActivityMoreChoices' class name as the tag.
                    @Override
                    public void onClickButton(int which) {
                        Log.d(ActivityMoreChoices.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
        // ENDS - CODE TO SHOW APP RATING POP UP

        // Find the Shared Preferences and getBoolean
        prefs = getSharedPreferences("mail", MODE_PRIVATE);
        // Both flags are read from the private "mail" preferences file, the same file that editor
        // writes to.
        boolean email = prefs.getBoolean("email_submit_shown", Boolean.parseBoolean(""));

        boolean no_email = prefs.getBoolean("email_submit_given",Boolean.parseBoolean(""));

        // The email dialog is skipped once either flag is true. "No Thanks" and a non-empty submit
        // both set the shown flag, and only a submit sets the given flag.
        if(email || no_email)
        {

        }
        else
        {
            // This call comes before editor is assigned below. That order works because the
            // dialog's button callbacks can only run after onCreate has returned, and by then
            // editor has been set.
            registerUserEmail();
        }

        editor = prefs.edit();

        // ADD INTERSTITIAL AD ON BACK PRESS
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest1 = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        // The ad starts loading here so that it may be ready by the time the user leaves.
        // onBackPressed only checks isLoaded and never waits for the load.
        mInterstitial.loadAd(adRequest1);
    }

    @Override
    public void onClick(View v) {
        // Only the two toolbar icons are routed to this method; clicks on any other view fall
        // through to default.
        switch (v.getId()) {
            case R.id.ivBack:
                // The toolbar back icon takes the same path as the system back key, interstitial
                // ad included.
                onBackPressed();
                break;


            case R.id.ivOptionMenu:
                // The popup is anchored to the option icon and built from popup_menu.
                PopupMenu popup = new PopupMenu(this, mIvOptionMenu);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menurate:
                                Utils.appRating(ActivityChoosePattern.this);
                                break;

                            case R.id.menuhome:
                                Utils.redirectToHome(ActivityChoosePattern.this);
                                break;

                            default:
                                break;
                        }
                        // Returning true marks every item click as handled, including ids that
                        // match neither case.
                        return true;
                    }
                });
                // Items are fetched by position, so popup_menu must list the rate item first and
                // the home item second. The rate title is coloured and centred across its whole
                // length, while the home title is only centred.
                MenuItem itemRate = popup.getMenu().getItem(0);
                SpannableString spanString = new SpannableString(getResources().getString(R.string.menu_rate_app));
                spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0, spanString.length(), 0);
                spanString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spanString.length(), 0);
                itemRate.setTitle(spanString);

                MenuItem itemHome = popup.getMenu().getItem(1);
                SpannableString stringHome = new SpannableString(getResources().getString(R.string.menu_home));
                stringHome.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, stringHome.length(), 0);
                itemHome.setTitle(stringHome);
                popup.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // If the ad has loaded, it is shown and the move to MainActivity waits for the listener;
        // otherwise the move happens at once. Every path starts MainActivity with NEW_TASK and
        // CLEAR_TASK, which empties the task so that the back key on the home screen cannot return
        // here, and then finishes this activity.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
            // The listener is attached right after show(), and onAdClosed does the move to the
            // home screen once the user dismisses the ad.
            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                    Intent intent = new Intent(ActivityChoosePattern.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            });
        } else
        {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
    /**
     * After onCreate this holds the "mail" preferences. The email dialog's buttons reassign it to
     * the default preferences, but their writes still go through editor, which belongs to the
     * "mail" file.
     */
    public SharedPreferences prefs;

    // REGISTER USER EMAIL
    private void registerUserEmail()
    {
        // Builds and shows the email dialog. The text field comes from the register_user_email
        // layout and is read only when a button is pressed.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.register_user_email, null);
        alertDialog.setCancelable(true);
        alertDialog.setView(dialogView);
        final EditText email = (EditText) dialogView.findViewById(R.id.usersEmail);

        // This overrides the setCancelable(true) above, so the back key and outside touches do not
        // close the dialog and only its two buttons leave it.
        alertDialog.setCancelable(false);

        alertDialog.setTitle("Email Registration");
        alertDialog.setMessage("Submit your email to make sure you get the most important updates & giveaways!");

        alertDialog.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                String val = email.getText().toString();

                // An empty entry is refused. The shown flag is written as false and a fresh dialog
                // is built, so the prompt repeats until the user submits an address or presses "No
                // Thanks".
                if (val.compareTo("") == 0)
                {
                    Toast.makeText(ActivityChoosePattern.this, "Email Address Cannot Be Blank!", Toast.LENGTH_LONG).show();
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    editor.putBoolean("email_submit_shown", false);
                    editor.apply();
                    registerUserEmail();
                }
                else
                {
                    // A non-empty entry is saved in the background to the SubmittedInfo class
                    // under main_info, with no callback for the result. Both flags are then set to
                    // true, so the check in onCreate skips the dialog from then on.
                    ParseObject gameScore = new ParseObject("SubmittedInfo");
                    gameScore.put("main_info", val);
                    gameScore.saveInBackground();

                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    editor.putBoolean("email_submit_shown", true);
                    editor.putBoolean("email_submit_given",true);
                    editor.apply();
                    Toast.makeText(getApplicationContext(), "You will now get important lottery information!",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialog.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                String buttonNO = email.getText().toString();

                // Declining sets shown to true and given to false. The shown flag alone is enough
                // for onCreate to skip the dialog on later launches.
                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                editor.putBoolean("email_submit_shown", true);
                editor.putBoolean("email_submit_given",false);
                editor.apply();
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Keeps every link inside the WebView it came from: the URL is loaded there, and returning
     * true stops the system from handling it elsewhere.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
