/*
 * Lets the user check a lottery ticket for one game and draw date against a remote service, with
 * the numbers typed into a grid, scanned by camera or spoken. onCreate binds the views, reads the
 * game id and a sample number set from the launching intent to size an empty grid of entry cells,
 * and starts an analytics session. Each entry path ends in getDid_I_Win, which builds a URL with
 * query parameters from the chosen date and ticketNumber and posts it. handleXMLResponce then
 * reads the XML reply and either opens ActivityTicketCheckerResult or switches to the no-results
 * panel. Scanned and spoken numbers come back through the shared Constant.ScanNumber and
 * Constant.SpeakNumber fields, which onResume consumes and clears, while the static flags isBack
 * and isResultMatch carry state between the try-again button, the back arrow and onResume.
 */
package com.brisania.lotteryresults.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.adapter.AdapterTicketNumberCheck;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.CustomDatePickerDialog;
import com.brisania.lotteryresults.helpermethods.DialogAlert;
import com.brisania.lotteryresults.helpermethods.OnDateSelect;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.SearchTicketResultPojo;
import com.brisania.lotteryresults.ocr.CaptureActivity;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ActivityTicketChecker extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public and static, so it outlives this instance. onCreate replaces it with an empty list,
     * and a manual grid search clears it.
     */
    public static ArrayList<SearchTicketResultPojo> arrPastResult;
    /**
     * Static, so it holds whichever manager the most recent onCreate created and started a session
     * on.
     */
    public static PinpointManager pinpointManager;
    @InjectView(R.id.ivBack)
    ImageView mIvBack;
    @InjectView(R.id.tvTitle)
    TextView mTvTitle;
    @InjectView(R.id.ivOptionMenu)
    ImageView mIvOptionMenu;
    @InjectView(R.id.noResults)
    LinearLayout mLlNoResults;
    @InjectView(R.id.foundResults)
    LinearLayout mLlResults;
    @InjectView(R.id.tryAgainButton)
    Button mBtnTryAgain;
    @InjectView(R.id.dateSelect)
    TextView mTvSelectDate;
    @InjectView(R.id.imgArrow)
    ImageView mImgArrow;
    @InjectView(R.id.searchButton)
    Button mBtnSearch;
    @InjectView(R.id.btnOCR)
    Button mBtnOCR;
    @InjectView(R.id.btnSpeakNumber)
    Button mBtnSpeakNumber;
    @InjectView(R.id.mainRelLay)
    RelativeLayout mRlMain;
    @InjectView(R.id.adView)
    LinearLayout mLlAdView;
    @InjectView(R.id.ticketNumbers)
    GridView mGvTicketNuber;
    public SharedPreferences prefsLinks;
    /**
     * Set by the try-again button just before finish. If the screen that resumes next is also an
     * ActivityTicketChecker, its onResume clears the flag and finishes as well.
     */
    public static boolean isBack = false;
    /**
     * False while the no-results panel is showing. The back arrow uses it to return to the entry
     * panel instead of leaving the screen.
     */
    public static  boolean isResultMatch=true;
    /**
     * While empty, checkValidation demands a value in every grid cell. When it is not empty, the
     * search button sends it with spaces turned into dashes instead of the grid contents.
     */
    private String strOCRNumber = "";
    /**
     * The draw date in the form that getDid_I_Win parses as yyyyMMdd, converted from the date
     * picker's text. It stays empty until a date is picked, and in that case getDid_I_Win uses
     * today's date.
     */
    private String selectedDate = "";
    private String strGameId = "";
    private String day = "";
    private String month = "";
    private String year = "";
    /**
     * The dash-joined number set sent as the set0 query parameter and passed on to the result
     * screen.
     */
    private String ticketNumber = "";
    /**
     * The lowercased ball label from the intent, kept only when it contains "ball"; empty
     * otherwise.
     */
    private String strBall = "";
    private InterstitialAd mInterstitial;
    private ProgressDialog dialog;
    /**
     * Points at the most recently constructed ActivityTicketChecker, because the constructor
     * writes it.
     */
    public static ActivityTicketChecker instance = null;
    /**
     * Holds one entry per grid cell. Its size, not its starting content, drives the grid layout,
     * the validation loop and the count sent to the voice screen.
     */
    private ArrayList<String> arrTicketNumber;
    public ActivityTicketChecker() {
        instance = this;
    }
    /**
     * Returns the last constructed instance, and creates one with new only when no instance has
     * been constructed yet.
     */
    public static synchronized ActivityTicketChecker getInstance() {
        if (instance == null) {
            instance = new ActivityTicketChecker();
        }
        return instance;
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_checker);
        // Allows every operation, including disk and network access, on the calling thread from
        // here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Must follow setContentView so the ids can be found, and must come before the listener
        // setup below, which uses the injected fields.
        ButterKnife.inject(this);

        mTvTitle.setText("Check Your Ticket");
        mIvBack.setOnClickListener(this);
        mTvSelectDate.setOnClickListener(this);
        mImgArrow.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mBtnOCR.setOnClickListener(this);
        mBtnSpeakNumber.setOnClickListener(this);
        mIvOptionMenu.setOnClickListener(this);
        // Discards any spoken number left from an earlier visit, so onResume does not submit it
        // straight away.
        Constant.SpeakNumber = "";
        mRlMain.setVisibility(View.VISIBLE);
        arrPastResult = new ArrayList<>();
        arrTicketNumber = new ArrayList<>();
        mLlAdView.addView(Utils.getAdView(this));
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest2 = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitial.loadAd(adRequest2);
        // Holds the service endpoints; getDid_I_Win reads the DID_I_WIN base URL from it.
        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
        // The game id is sent as the game query parameter and stays empty when the intent carries
        // none.
        if(getIntent().hasExtra("gameid"))
            strGameId=getIntent().getStringExtra("gameid");
        PinpointConfiguration config = new PinpointConfiguration(this,
                AWSMobileClient.getInstance().getCredentialsProvider(),
                AWSMobileClient.getInstance().getConfiguration());
        pinpointManager=new PinpointManager(config);
        // Each creation of this screen starts a session and then records and submits one General
        // Ticket Search event.
        pinpointManager.getSessionClient().startSession();
        AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("General Ticket Search");
        pinpointManager.getAnalyticsClient().recordEvent(event);
        pinpointManager.getAnalyticsClient().submitEvents();

        // The number extra is only a sample set used to learn how many cells to show. Text
        // containing " - " goes through the dash-aware splitter, and anything else is split on
        // spaces.
        if(getIntent().hasExtra("number")) {
            String number=getIntent().getStringExtra("number");
           if( number.contains(" - ")){
               arrTicketNumber=Utils.getListFromStringSpacewithdash(number);
           }else
           {
               arrTicketNumber=Utils.getListFromStringSpace(number);
           }
            // A ball game gets one extra cell at the end for the ball number, and its lowercased
            // label is passed to the adapter.
            if(getIntent().getStringExtra("ball").toLowerCase().contains("ball"))
            {
                arrTicketNumber.add("");
                strBall=getIntent().getStringExtra("ball").toLowerCase();
            }
            // Only the count of numbers is kept; the user enters each value
            for(int i=0;i<arrTicketNumber.size();i++)
            {
                arrTicketNumber.set(i,"");
            }
            // With fewer than four numbers there is one column per number. Four or more keep the
            // column count set by the layout.
            if(arrTicketNumber.size()<4)
                mGvTicketNuber.setNumColumns(arrTicketNumber.size());
            AdapterTicketNumberCheck adapterTicketNumber=new AdapterTicketNumberCheck(this,R.layout.row_ticket_textview,arrTicketNumber,strBall);
            mGvTicketNuber.setAdapter(adapterTicketNumber);
            // count is the number of rows and countrow the number of cells per row. For example, 6
            // cells give count = ceil(6/4) = 2 and countrow = 4, 3 cells give count = 1 and
            // countrow = 3, and exactly 4 cells give count = 1 and countrow = 4.
            int count=1,countrow=4;
            if(arrTicketNumber.size()>4)
                count=(int) Math.ceil((double) arrTicketNumber.size() / 4);
            else
                countrow=arrTicketNumber.size();
            // The grid is sized from one inflated row cell measured by Utils: width is the cell
            // width times countrow and height is the cell height times count. With 6 cells the
            // grid is therefore 4 cells wide and 2 cells high.
            ViewGroup.LayoutParams layoutParams = mGvTicketNuber.getLayoutParams();
            LayoutInflater minflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = minflater.inflate(R.layout.row_ticket_textview, null);
            layoutParams.width =Utils.getViewWidth(mView)*countrow;
            layoutParams.height =Utils.getViewHeight(mView)*count;
            mGvTicketNuber.setLayoutParams(layoutParams);
        }
    }

    /**
     * Checks the grid cells only when no OCR number is set. Any empty cell shows the enter-number
     * alert and stops the search, and an empty list passes because the loop has nothing to reject.
     */
    public boolean checkValidation() {

        if (strOCRNumber.equals("")) {
            for(int i=0;i<arrTicketNumber.size();i++)
            {
                if(arrTicketNumber.get(i).equals(""))
                {
                    DialogAlert.show_dailog(this, getResources().getString(R.string.please_enter_number));
                    return false;
                }
            }
        }

        return true;
    }

    public void onClick(View v) {
        Intent intentTicket;

        switch (v.getId()) {
            // This button gets its listener only after a no-results reply. isBack is set before
            // finish so that a resuming ActivityTicketChecker underneath closes too.
            case R.id.tryAgainButton:
                isBack=true;
                finish();
                    break;
            case R.id.imgArrow:
            case R.id.dateSelect:
                Utils.hideKeyboard(this);
                // The picker writes the chosen date into mTvSelectDate itself, and the callback
                // converts that text into selectedDate.
                CustomDatePickerDialog.createDialogDateField(this, mTvSelectDate, new OnDateSelect() {
                    @Override
                    public void OnDateSelect() {
                        selectedDate = CustomDatePickerDialog.changeDateFormatTable(mTvSelectDate.getText().toString());
                    }
                });
                break;

            case R.id.searchButton:
                Utils.hideKeyboard(this);
                if (checkValidation()) {
                    // If the date field still shows its placeholder text, no date was picked and
                    // the search stops here. With no connection, nothing is sent from this branch.
                    if (mTvSelectDate.getText().toString().equals(getResources().getString(R.string.select_a_date))) {
                        DialogAlert.show_dailog(this, getResources().getString(R.string.please_select_date));
                        return;
                    }
                    if (Utils.isConnectingToInternet(this)) {

                        // For example, an OCR value of "4 12 33" becomes "4-12-33". Otherwise the
                        // grid cells are combined by Utils.getStringFromList, after the past
                        // results are cleared.
                        if (!strOCRNumber.equals("")) {
                            ticketNumber = strOCRNumber.replace(" ", "-");
                        } else {
                            arrPastResult.clear();
                            ticketNumber=Utils.getStringFromList(arrTicketNumber);
                        }
                        getDid_I_Win();
                    }
                }
                break;

            case R.id.btnOCR:
                if (mTvSelectDate.getText().toString().equals(getResources().getString(R.string.select_a_date))) {
                    DialogAlert.show_dailog(this, getResources().getString(R.string.please_select_date));
                    return;
                }
                // Cleared before the camera screen opens, so onResume only submits a number the
                // scanner writes during this visit.
                Constant.ScanNumber = "";
                try {
                    intentTicket = new Intent(ActivityTicketChecker.this, CaptureActivity.class);
                    startActivity(intentTicket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btnSpeakNumber:
                if (mTvSelectDate.getText().toString().equals(getResources().getString(R.string.select_a_date))) {
                    DialogAlert.show_dailog(this, getResources().getString(R.string.please_select_date));
                    return;
                }
                // The voice path gets the same reset. The voice screen receives the cell count as
                // a string extra named number.
                Constant.SpeakNumber = "";
                Intent i = new Intent(this, ActivityVoiceAdvice.class);
                i.putExtra("number",""+arrTicketNumber.size());
                startActivity(i);
                break;

            case R.id.ivBack:
                // While the no-results panel is up, the back arrow restores the entry panel and
                // its title instead of leaving.
                if(isResultMatch){
                onBackPressed();
                }
                else{
                    isResultMatch=true;
                    mLlNoResults.setVisibility(View.GONE);
                    mLlResults.setVisibility(View.VISIBLE);
                    mTvTitle.setText(getResources().getString(R.string.user_ticket_checker));
                }
                break;

            case R.id.ivOptionMenu:
                Utils.hideKeyboard(this);
                PopupMenu popup = new PopupMenu(ActivityTicketChecker.this, mIvOptionMenu);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.menurate:
                                Utils.appRating(ActivityTicketChecker.this);
                                break;
                            case R.id.menuhome:
                                Utils.redirectToHome(ActivityTicketChecker.this);
                                break;
                        }
                        // Returns true for every item, which reports the click as handled even for
                        // ids not listed above.
                        return true;
                    }
                });
                // Styles the first two popup items by position, so popup_menu needs at least two
                // items, rate first and home second. Each title is replaced, recolored with the
                // smartpick color and centered.
                MenuItem item1 = popup.getMenu().getItem(0);
                SpannableString s1 = new SpannableString(getResources().getString(R.string.menu_rate_app));
                s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0, s1.length(), 0);
                s1.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s1.length(), 0);
                item1.setTitle(s1);
                MenuItem item11 = popup.getMenu().getItem(1);
                SpannableString s11 = new SpannableString(getResources().getString(R.string.menu_home));
                s11.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0, s11.length(), 0);
                s11.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s11.length(), 0);
                item11.setTitle(s11);
                popup.show();
                break;
        }
    }

    /**
     * Fills day, month and year, shows a progress dialog and then sends the query. If selectedDate
     * fails to parse, the error is only logged and the request still goes out with whatever day,
     * month and year held before.
     */
    private void getDid_I_Win() {
        try {
            if (!selectedDate.equals("")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat sdf = new SimpleDateFormat("dd");
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");

                Date date = dateFormat.parse(selectedDate);
                day = sdf.format(date);
                month = sdf1.format(date);
                year = sdf2.format(date);
            } else {
                // With no picked date, today's date is used. Calendar.MONTH counts from zero,
                // hence the +1, and both parts are padded to two digits, so month 3 and day 7
                // become "03" and "07".
                Calendar c = Calendar.getInstance();
                day = "" + c.get(Calendar.DAY_OF_MONTH);
                month = String.valueOf(c.get(Calendar.MONTH) + 1);
                year = "" + c.get(Calendar.YEAR);
                if (month.length() == 1) {
                    month = "0" + month;
                }
                if (day.length() == 1) {
                    day = "0" + day;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            dialog = ProgressDialog.show(this, null, getResources().getString(R.string.wait));
            // game= is appended directly to the stored base URL, so that base has to end with its
            // own query separator.
            String requestUrl = prefsLinks.getString("DID_I_WIN", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year +
                    "&set0=" + ticketNumber;
            Log.v("request URL", "request URL: " + requestUrl);
            // The reply text goes straight to handleXMLResponce, which is also where the progress
            // dialog shown above is dismissed.
            Connections.SendHttpPostRequest(this, requestUrl, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception exp, String result) {
                    handleXMLResponce(result);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the reply as XML and reduces it to one user number and one match result.
     * Configuration and IO errors are only logged.
     */
    private void handleXMLResponce(String result) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(result));

            Document doc = db.parse(is);
            if (doc != null) {
                int J, K, i;
                NodeList nl, nldraw, nlMatchResult;
                Element edraw;
                NodeList nodeList = doc.getElementsByTagName("REQUEST_DID_I_WIN");
                String strUserNumber = "", strMatchResult = "";
                // Walks each REQUEST_DID_I_WIN element. For each match_results element, every
                // number_set in the request is read and the last one wins, so with several sets
                // only the final users_number and match_result decide the outcome.
                for (i = 0; i < nodeList.getLength(); i++) {
                    Element fstElmnt = (Element) nodeList.item(i);
                    nl = fstElmnt.getElementsByTagName("match_results");
                    for (J = 0; J < nl.getLength(); J++) {
                        nldraw = fstElmnt.getElementsByTagName("number_set");
                        nlMatchResult = fstElmnt.getElementsByTagName("match_result");
                        // A reply that has match_result elements but no number_set is treated as a
                        // match. The match_result text of the first match_results element becomes
                        // the user number, and the result is fixed to MATCH.
                        if (nldraw.getLength() == 0 && nlMatchResult.getLength() != 0) {
                            edraw = (Element) nl.item(0);
                            strUserNumber = Utils.getValue(edraw, "match_result");
                            strMatchResult = "MATCH";
                        }
                        for (K = 0; K < nldraw.getLength(); K++) {
                            edraw = (Element) nldraw.item(K);
                            strUserNumber = Utils.getValue(edraw, "users_number");
                            strMatchResult = Utils.getValue(edraw, "match_result");
                        }
                    }
                }

                // If either value is missing, the reply counts as no win. The no-results panel
                // replaces the entry panel, isResultMatch turns false for the back arrow, and only
                // now is the try-again button given its listener.
                if (strMatchResult.equals("") || strUserNumber.equals("")) {
                    isResultMatch=false;
                    mLlNoResults.setVisibility(View.VISIBLE);
                    mLlResults.setVisibility(View.GONE);
                    mTvTitle.setText(getResources().getString(R.string.number_checker));
                    mBtnTryAgain.setOnClickListener(this);
                } else {
                    isResultMatch=true;
                    // The same game id is sent under both gameid and game_id, together with the
                    // dash-joined ticketNumber, the ball label and selectedDate.
                    Intent intent = new Intent(ActivityTicketChecker.this, ActivityTicketCheckerResult.class);
                    intent.putExtra("ticketNumber",ticketNumber);
                    intent.putExtra("ball",strBall);
                    intent.putExtra("gameid", strGameId);
                    intent.putExtra("game_id", strGameId);
                    intent.putExtra("selectdate", selectedDate);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(ActivityTicketChecker.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
            }

            // Reached after either outcome and after a null document, so in each of those cases
            // the dialog closes.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (ParserConfigurationException e) {
            Log.e("Error: ", e.getMessage());
        } catch (SAXException e) {
            // A malformed reply is the only failure here that shows the user a message and closes
            // the dialog.
            Log.e("Error: ", e.getMessage());
            Toast.makeText(ActivityTicketChecker.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When the interstitial is ready it is shown, and closing it or a load failure sends the
        // user home. When it is not ready, home opens at once. The listener is attached after
        // show, before the user can close the ad.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
            mInterstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    Utils.redirectToHome(ActivityTicketChecker.this);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Utils.redirectToHome(ActivityTicketChecker.this);
                }
            });

        } else {
            Utils.redirectToHome(ActivityTicketChecker.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Picks up a number left by the voice screen and sends it unchanged. It is then cleared so
        // a later resume does not send it again.
        if (!Constant.SpeakNumber.equals("")) {
            ticketNumber = Constant.SpeakNumber;
            getDid_I_Win();
            Constant.SpeakNumber = "";
        }

        if (!Constant.ScanNumber.equals("")) {
            // Turns the scanned text into a dash-joined set. For example, "12 - 34 56" becomes
            // "12-34 56" and then "12-34-56". Newlines, letters and runs of . , ; _ are stripped
            // afterwards.
            ticketNumber = Constant.ScanNumber.replace(" - ", "-").trim().replace(" ", "-").trim();
            ticketNumber = ticketNumber.replace("\n", "").trim();
            ticketNumber = ticketNumber.replaceAll("[a-zA-Z]", "");
            ticketNumber = ticketNumber.replaceAll("[.,;_]+", "");
            getDid_I_Win();
            Constant.ScanNumber = "";
        }
        // Finishes this screen when a try-again on a screen above set the flag. The flag is
        // cleared here, so only one screen reacts to it.
        if (isBack) {
            isBack = false;
            finish();
        }
    }
}
