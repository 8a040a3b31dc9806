/*
 * Checks one lottery ticket against the draws of a game and lists the outcome for each draw.
 * onCreate reads the ticket, game id and date from the launching Intent and draws the ticket as
 * balls. After a short delay getResult requests draws by date, and handleResultXMLResponce calls
 * getDid_I_Win for every draw element in that reply. handleXMLResponce turns each win-check reply
 * into SearchTicketResultPojo rows appended to arrPastResult, and handleResult then renders the
 * whole list. The progress dialog and the day, month and year fields are shared between these
 * steps.
 */
package com.brisania.lotteryresults.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.SearchTicketResultPojo;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Serves as its own click listener, so a single onClick handles the back icon, the video row and
 * the option-menu icon by switching on the view id.
 */
public class ActivityTicketCheckerResult extends AppCompatActivity implements View.OnClickListener {

    /**
     * These annotated fields stay null until ButterKnife.inject runs in onCreate, so none of them
     * may be touched before that call.
     */
    @InjectView(R.id.ivBack)
    ImageView mIvBack;
    @InjectView(R.id.tvTitle)
    TextView mTvTitle;
    @InjectView(R.id.ivOptionMenu)
    ImageView mIvOptionMenu;
    @InjectView(R.id.foundResults)
    LinearLayout mLlResults;
    @InjectView(R.id.llDrawResult)
    LinearLayout mLlDrawResult;
    @InjectView(R.id.llVideo)
    LinearLayout mLlVideo;
    @InjectView(R.id.slParentScroll)
    ScrollView mSlParentScroll;
    @InjectView(R.id.lotteryNumberResults)
    TextView mTvtLotteryNumber;
    @InjectView(R.id.adView)
    LinearLayout mLlAdView;
    @InjectView(R.id.roundBallLayout)
    LinearLayout roundBallLayout;
    /**
     * Tag names read from the results-by-date reply: draw elements sit under draws, and each draw
     * carries a draw_date and a drawing_results value.
     */
    private static final String KEY_RESULT = "drawing_results";
    private static final String KEY_DRAWS = "draws";
    private static final String KEY_DRAW = "draw";
    private static final String KEY_DATE = "draw_date";
    /**
     * Dash-separated ticket taken from the ticketNumber extra. It stays empty when that extra is
     * absent and is sent unchanged as set0 in every win-check request.
     */
    private String strTicketNumber = "";
    private String strUrl = "";
    /**
     * day, month and year are scratch fields. getResult fills them from the selected date, then
     * each getDid_I_Win call overwrites them with its own draw's date before building its URL.
     */
    private String strGameId = "", day = "", month = "", year = "", ticketNumber = "";
    private String selectedDate = "";
    private String strBall = "";
    /**
     * Public and static, so the manager created by the most recent onCreate replaces any earlier
     * one.
     */
    public static PinpointManager pinpointManager;
    /**
     * Collects one row per checked draw, or one row per number_set element, across all win-check
     * replies. handleResult renders the rows in insertion order.
     */
    private ArrayList<SearchTicketResultPojo> arrPastResult;
    /**
     * Holds the base request URLs under the keys RESULT_BY_DATE and DID_I_WIN; each request
     * appends its query parameters to one of them.
     */
    public SharedPreferences prefsLinks;
    private InterstitialAd mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_checker_result);
        ButterKnife.inject(this);
        // permitAll turns off StrictMode's thread checks, so disk or network work on the main
        // thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mTvTitle.setText("Checker Results");
        mIvBack.setOnClickListener(this);
        mLlVideo.setOnClickListener(this);
        mIvOptionMenu.setOnClickListener(this);

        // Created before any request is scheduled, so handleXMLResponce always has a list to
        // append to.
        arrPastResult = new ArrayList<>();

        // call Amazon Pinpoint
        PinpointConfiguration config = new PinpointConfiguration(this, AWSMobileClient.getInstance().getCredentialsProvider(), AWSMobileClient.getInstance().getConfiguration());
        pinpointManager = new PinpointManager(config);
        pinpointManager.getSessionClient().startSession();
        // Records one "Search Ticket Results" event each time the screen is created and submits it
        // right away.
        final AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("Search Ticket Results");
        pinpointManager.getAnalyticsClient().recordEvent(event);
        pinpointManager.getAnalyticsClient().submitEvents();

        prefsLinks = getSharedPreferences("links", Context.MODE_PRIVATE);
        // The banner comes from Utils.getAdView. The interstitial starts loading now so that
        // onBackPressed can show it once isLoaded is true.
        mLlAdView.addView(Utils.getAdView(this));
        mInterstitial = new InterstitialAd(ActivityTicketCheckerResult.this);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        if (getIntent().hasExtra("ticketNumber")) {
            strTicketNumber = getIntent().getStringExtra("ticketNumber");
            mTvtLotteryNumber.setText(strTicketNumber.replace("-", " - "));
        }
        // getStringExtra returns null for a missing extra. getResult parses selectedDate as
        // yyyyMMdd, and strGameId becomes the game parameter of both requests.
        selectedDate = getIntent().getStringExtra("selectdate");
        strGameId = getIntent().getStringExtra("gameid");
        strBall = getIntent().getStringExtra("ball");
        if (getIntent().hasExtra("ticketNumber")) {
            strTicketNumber = getIntent().getStringExtra("ticketNumber");
            mTvtLotteryNumber.setText(strTicketNumber.replace("-", " - "));
            LayoutInflater layoutInflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // pad the dashes with spaces, then split the ticket into single balls
            String CurrentString = strTicketNumber.replace("-", " - ");
            Log.e("Responce1",CurrentString);
            // Example: "4-17-22" is padded to "4 - 17 - 22", and splitting on "-" gives "4 ", " 17
            // " and " 22". Each ball therefore shows its number with the surrounding spaces, and
            // one row_single_number view is added per part.
            String[] separated = CurrentString.split("-");
            String[] result = new String[separated.length];
            for(String s:separated){
                Log.e("Responce1",String.valueOf(s));
                Log.e("Responce1a",String.valueOf(separated.length));
                View view = layoutInflater.inflate(R.layout.row_single_number, null);
                TextView textView = (TextView) view.findViewById(R.id.number);
                textView.setText(s);
                roundBallLayout.addView(view);
            }
        }
        // Handler is used to get delay

            final Handler handler = new Handler();
            // The request runs 200 ms after onCreate has returned. If Utils.isConnectingToInternet
            // reports no connection, nothing is requested, no dialog appears and no rows are
            // shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Utils.isConnectingToInternet(ActivityTicketCheckerResult.this))
                        getResult();
                }
            }, 200);
    }

    /**
     * Opened by getResult and closed by handleResult or by the failure branches, most of which
     * check isShowing before dismissing.
     */
    ProgressDialog dialog;

    /**
     * Builds the results-by-date request. selectedDate, in yyyyMMdd form, is split into a
     * two-digit day and month and a four-digit year, which are sent as ed, em and ey after game,
     * followed by draws=30. Any exception here, such as a date that doesn't parse, is only
     * printed.
     */
    private void getResult() {
        dialog = ProgressDialog.show(ActivityTicketCheckerResult.this, null, getResources().getString(R.string.wait));
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdfOne = new SimpleDateFormat("dd");
            SimpleDateFormat sdfTwo = new SimpleDateFormat("MM");
            SimpleDateFormat sdfThree = new SimpleDateFormat("yyyy");
            Date one = sdf1.parse(selectedDate);
            day = sdfOne.format(one);
            month = sdfTwo.format(one);
            year = sdfThree.format(one);
            String requestUrl = prefsLinks.getString("RESULT_BY_DATE", null)+"game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=30";
            Log.v("request URL", "request URL: " + requestUrl);
            // The reply text goes straight to handleResultXMLResponce; the exception argument of
            // the callback is not examined.
            Connections.SendHttpPostRequest(ActivityTicketCheckerResult.this, requestUrl, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception exp, String result) {
                    handleResultXMLResponce(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the results-by-date XML. For every draw element under each REQUEST_RESULTS_BY_DATE
     * element, it starts one win check with that draw's draw_date and drawing_results text, both
     * read through Utils.getValue. Once the loops finish, it calls handleResult.
     */
    private void handleResultXMLResponce(String result) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(result));
            Document doc = db.parse(is);
            if (doc != null) {
                NodeList nodeList = doc.getElementsByTagName("REQUEST_RESULTS_BY_DATE");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element fstElmnt = (Element) nodeList.item(i);
                    NodeList nl = fstElmnt.getElementsByTagName(KEY_DRAWS);
                    for (int J = 0; J < nl.getLength(); J++) {

                        NodeList nldraw = fstElmnt.getElementsByTagName(KEY_DRAW);
                        for (int K = 0; K < nldraw.getLength(); K++) {
                            Log.e("CAll Api", "count : " + K);

                            Element edraw = (Element) nldraw.item(K);
                            // draw_date must be text in the form "EEE MM/dd/yy": getDid_I_Win
                            // parses it in that form, and handleResult reformats it from that
                            // form.
                            String strDate = Utils.getValue(edraw, KEY_DATE);
                            String strResult = Utils.getValue(edraw, KEY_RESULT);
                            getDid_I_Win(strDate, strResult);
                        }
                    }
                }
                // every draw has been checked (the requests block): show what came back
                handleResult();
            } else {
                // Without a document no win checks run: the user sees a retry toast and the dialog
                // is closed.
                Toast.makeText(ActivityTicketCheckerResult.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        } catch (ParserConfigurationException e) {
            Log.e("Error: ", e.getMessage());
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
            Toast.makeText(ActivityTicketCheckerResult.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
        }

    }

    /**
     * Sends the win-check request for one draw. The draw date is reparsed from "EEE MM/dd/yy" into
     * day, month and year, and SimpleDateFormat widens the two-digit year to four digits with its
     * century rule. The ticket is sent as set0. strDate and strNumber pass through to
     * handleXMLResponce unchanged, so each row keeps its own draw's date and numbers. If building
     * the request fails, the dialog is closed and no row is added for this draw.
     */
    private void getDid_I_Win(final String strDate, final String strNumber) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("EEE MM/dd/yy");
            SimpleDateFormat sdfOne = new SimpleDateFormat("dd");
            SimpleDateFormat sdfTwo = new SimpleDateFormat("MM");
            SimpleDateFormat sdfThree = new SimpleDateFormat("yyyy");
            Date one = sdf1.parse(strDate);
            day = sdfOne.format(one);
            month = sdfTwo.format(one);
            year = sdfThree.format(one);
            String requestUrl = prefsLinks.getString("DID_I_WIN", null)+"game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&set0=" + strTicketNumber;
            Log.v("request URL", "request URL: " + requestUrl);
            Connections.SendHttpPostRequest(ActivityTicketCheckerResult.this, requestUrl, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception exp, String result) {
                    handleXMLResponce(result, strDate, strNumber);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Turns one win-check reply into result rows, one case per REQUEST_DID_I_WIN element. With no
     * match_results the row reads NO MATCH. When number_set elements exist, each one becomes a row
     * whose message is its match_result text. Otherwise the row is graded by how many numbers in
     * match_result are marked.
     */
    private void handleXMLResponce(String result, final String strDate, final String strNumber) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(result));
            Document doc = db.parse(is);
            if (doc != null) {
                NodeList nodeList = doc.getElementsByTagName("REQUEST_DID_I_WIN");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element fstElmnt = (Element) nodeList.item(i);
                    NodeList nl = fstElmnt.getElementsByTagName("match_results");
                    if (nl.getLength() == 0) {
                        SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                        pojo.setDrawDate(strDate);
                        pojo.setDrawResult(strNumber);
                        pojo.setDrawMsg("NO MATCH");
                        arrPastResult.add(pojo);
                    }
                    for (int J = 0; J < nl.getLength(); J++) {
                        NodeList nldraw = fstElmnt.getElementsByTagName("number_set");
                        NodeList nlMatchResult = fstElmnt.getElementsByTagName("match_result");
                        if (nldraw.getLength() == 0) {
                            if (nlMatchResult.getLength() != 0) {
                                Element edraw = (Element) nl.item(0);
                                String strUserNumber = Utils.getValue(edraw, "match_result");
                                // each matched number is marked with '['
                                int count = countOccurrences(strUserNumber, '[');
                                // Example: if match_result is "[05]-12-[33]" and
                                // Utils.getListFromStringDash gives three entries, the count of 2
                                // yields PARTIAL MATCH. "[05]-[12]-[33]" counts 3 and yields
                                // STRAIGHT (EXACT ORDER), and a string with no '[' yields NO
                                // MATCH.
                                if (count == 0) {
                                    SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                    pojo.setDrawDate(strDate);
                                    pojo.setDrawResult(strNumber);
                                    pojo.setDrawMsg("NO MATCH");
                                    arrPastResult.add(pojo);
                                } else if (count == Utils.getListFromStringDash(strUserNumber).size()) {
                                    SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                    pojo.setDrawDate(strDate);
                                    pojo.setDrawResult(strNumber);
                                    pojo.setDrawMsg("STRAIGHT (EXACT ORDER)");
                                    arrPastResult.add(pojo);
                                }else {
                                    SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                    pojo.setDrawDate(strDate);
                                    pojo.setDrawResult(strNumber);
                                    pojo.setDrawMsg("PARTIAL MATCH");
                                    arrPastResult.add(pojo);
                                }
                            } else {
                                SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                pojo.setDrawDate(strDate);
                                pojo.setDrawResult(strNumber);
                                pojo.setDrawMsg("NO MATCH");
                                arrPastResult.add(pojo);
                            }
                        } else {
                            for (int K = 0; K < nldraw.getLength(); K++) {

                                Element edraw = (Element) nldraw.item(K);
                                // The server's match_result text is used as the message verbatim,
                                // so its wording decides the colour handleResult gives the row.
                                String strMatchResult = Utils.getValue(edraw, "match_result");
                                SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                pojo.setDrawDate(strDate);
                                pojo.setDrawResult(strNumber);
                                pojo.setDrawMsg(strMatchResult);
                                arrPastResult.add(pojo);
                            }
                        }
                    }
                }
            } else {
                // A reply with no document gets a retry toast and closes the dialog, but the draw
                // gets no row.
                Toast.makeText(ActivityTicketCheckerResult.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (ParserConfigurationException e) {
            Log.e("Error: ", e.getMessage());
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
        }

    }

    /**
     * Closes the dialog, then rebuilds mLlDrawResult from empty with one row_past_search_result
     * view per list entry, so a second call redraws the list instead of stacking it on earlier
     * views.
     */
    private void handleResult() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        mLlDrawResult.removeAllViews();
        for (SearchTicketResultPojo data : arrPastResult) {
            Log.e("Responce", "arrPastResult: handleResult :"+data.getDrawResult());
            View row = getLayoutInflater().inflate(R.layout.row_past_search_result, null);
            TextView tvDate, tvLotteryNumber, tvResult;
            FlexboxLayout roundBall;
            LinearLayout viewAddMoreSep;
            tvDate = (TextView) row.findViewById(R.id.dateDraw);
            tvLotteryNumber = (TextView) row.findViewById(R.id.lotteryNumberResults);
            tvResult = (TextView) row.findViewById(R.id.results);
            //dynamically add data
            roundBall = (FlexboxLayout) row.findViewById(R.id.roundBallLayout);
            viewAddMoreSep = (LinearLayout) row.findViewById(R.id.viewAddMoreSep);
            // The separator inside each row is hidden for every entry shown on this screen.
            viewAddMoreSep.setVisibility(View.GONE);
            LayoutInflater layoutInflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            //replace spaces with -
            String CurrentString = data.getDrawResult().replace(" ", "-");
            Log.e("Responce1",CurrentString);
            // Example: "05 12 33" becomes "05-12-33" and splits into three blue balls "05", "12"
            // and "33"; a value that is already dash-separated splits the same way.
            String[] separated = CurrentString.split("-");
            String[] result = new String[separated.length];
            for(String s:separated){
                Log.e("Responce1",String.valueOf(s));
                Log.e("Responce1a",String.valueOf(separated.length));
                View view = layoutInflater.inflate(R.layout.row_single_number_blue, null);
                TextView textView = (TextView) view.findViewById(R.id.number);
                textView.setText(s);
                roundBall.addView(view);
            }

            // Utils.convertDateFormat rewrites the draw date from "EEE MM/dd/yy" to "MMM dd" for
            // the row label.
            String date = Utils.convertDateFormat(data.getDrawDate(), "EEE MM/dd/yy", "MMM dd");
            // Both space-separated and dash-separated numbers end up shown as "a - b - c".
            if (data.getDrawResult().contains(" ")) {
                tvLotteryNumber.setText(data.getDrawResult().replace(" ", " - "));
            } else {
                tvLotteryNumber.setText(data.getDrawResult().replace("-", " - "));
            }
            tvDate.setText(date);
            tvResult.setText(data.getDrawMsg());

            // The message is compared in upper case, so any casing of "no match" or "cant confirm
            // match" turns it red. Every other message, including PARTIAL MATCH and STRAIGHT
            // (EXACT ORDER), turns green.
            if (tvResult.getText().toString().toUpperCase().contains("NO MATCH")) {
                tvResult.setTextColor(ContextCompat.getColor(ActivityTicketCheckerResult.this, R.color.red_800));
            } else if (tvResult.getText().toString().toUpperCase().contains("CANT CONFIRM MATCH")) {
                tvResult.setTextColor(ContextCompat.getColor(ActivityTicketCheckerResult.this, R.color.red_800));
            } else {
                tvResult.setTextColor(ContextCompat.getColor(ActivityTicketCheckerResult.this, R.color.est_jack_green));
            }
            mLlDrawResult.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon goes through onBackPressed so that it gets the same interstitial
            // handling as the system back key.
            case R.id.ivBack:
                onBackPressed();
                break;
            // Builds the popup menu on every tap; clicks on ids with no case here, such as the
            // video row, do nothing.
            case R.id.ivOptionMenu:
                PopupMenu popup = new PopupMenu(ActivityTicketCheckerResult.this, mIvOptionMenu);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menurate:
                                Utils.appRating(ActivityTicketCheckerResult.this);
                                break;
                            case R.id.menuhome:
                                Utils.redirectToHome(ActivityTicketCheckerResult.this);
                                break;
                        }
                        return true;
                    }
                });
                // getItem(0) and getItem(1) require popup_menu to hold at least two items, rate
                // first and home second. Their titles are replaced with coloured, centred spans.
                MenuItem item1 = popup.getMenu().getItem(0);
                SpannableString s1 = new SpannableString(getResources().getString(R.string.menu_rate_app));
                s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActivityTicketCheckerResult.this, R.color.smartpick)), 0, s1.length(), 0);
                s1.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s1.length(), 0);
                item1.setTitle(s1);
                MenuItem item11 = popup.getMenu().getItem(1);
                SpannableString s11 = new SpannableString(getResources().getString(R.string.menu_home));
                s11.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActivityTicketCheckerResult.this, R.color.smartpick)), 0, s11.length(), 0);
                s11.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s11.length(), 0);
                item11.setTitle(s11);
                popup.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * If the interstitial has loaded, it is shown and the screen finishes when the ad closes or
     * reports a load failure; otherwise the screen finishes at once. Every path sets isFinish on
     * ActivityUserFavNumbers.getInstance() to true just before calling finish.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    ActivityUserFavNumbers.getInstance().isFinish = true;
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    ActivityUserFavNumbers.getInstance().isFinish = true;
                    finish();
                }
            });
        } else {
            ActivityUserFavNumbers.getInstance().isFinish = true;
            finish();
        }
    }

    /**
     * Counts each position whose character equals needle; an empty string gives 0. Example:
     * "[1]-[2]" with '[' gives 2.
     */
    public static int countOccurrences(String haystack, char needle) {
        int count = 0;
        for (int i = 0; i < haystack.length(); i++) {
            if (haystack.charAt(i) == needle) {

                count++;
            }
        }

        return count;
    }
}
