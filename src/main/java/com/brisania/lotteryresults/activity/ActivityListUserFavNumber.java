/*
 * Shows a user's favorite lottery numbers for one game, each paired with how it fared in the draw
 * dated today. onCreate splits the favorite-number extra into a list, and getResult then walks
 * that list one index at a time. For each number it adds a header row and fetches draws by date;
 * handlePastXMLResponce passes each draw to getDid_I_Win, whose match check is parsed in
 * handleXMLResponce. That method appends result rows and, once the current number has its rows,
 * advances the shared pos field and requests the next number, while handleResult redraws the whole
 * list from arrPastResult. Request URLs are built from base links kept in the "links" preferences,
 * and the day, month and year fields are scratch state rewritten by each step.
 */
package com.brisania.lotteryresults.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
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

/**
 * Acts as its own click listener for the back arrow, the add-more row and the options icon; the
 * rows shown in mLlDrawResult are rebuilt from arrPastResult on every handleResult call.
 */
public class ActivityListUserFavNumber extends AppCompatActivity implements View.OnClickListener {

    /**
     * XML tag names read from the results-by-date response; KEY_DRAW also decides whether that
     * response counts as having any draws at all.
     */
    private static final String KEY_DRAWS = "draws";
    private static final String KEY_DRAW = "draw";
    private static final String KEY_DATE = "draw_date";
    private static final String KEY_RESULT = "drawing_results";
    @InjectView(R.id.tvTitle)
    TextView mTvTitle;
    @InjectView(R.id.ivBack)
    ImageView mIvBack;
    @InjectView(R.id.ivOptionMenu)
    ImageView mIvOptionMenu;

    /**
     * Container that handleResult clears and refills with one inflated row per entry of
     * arrPastResult.
     */
    @InjectView(R.id.llDrawResult)
    LinearLayout mLlDrawResult;
    @InjectView(R.id.slParentScroll)
    ScrollView mSlParentScroll;
    @InjectView(R.id.tvName_Favorite)
    TextView mTvName_Favorite;
    @InjectView(R.id.llAddMoreFavorite)
    LinearLayout mLlAddMoreFavorite;

    @InjectView(R.id.foundResults)
    LinearLayout mLlResults;

    @InjectView(R.id.adView)
    LinearLayout mLlAdView;
    /**
     * Replaced by each getResult call and dismissed by handleResult, by the response handlers, or
     * on some failures.
     */
    ProgressDialog dialog;
    /**
     * Rows to display, built in pairs per favorite number: a header row for the number at an even
     * index, then its match result at the next odd index. That pairing drives both the chaining in
     * handleXMLResponce and the view-more buttons in handleResult.
     */
    private ArrayList<SearchTicketResultPojo> arrPastResult;
    private String strTicketNumber = "";
    private String strGameName = "";
    private String strUrl = "";
    private String strGameId = "";
    /**
     * Scratch date parts shared by getResult, getDid_I_Win and the view-more click; each writer
     * overwrites them, so they hold whichever date was set last.
     */
    private String day = "";
    private String month = "";
    private String year = "";
    private String favoriteNumber = "";
    private String selectedDate = "";
    /**
     * Favorite numbers parsed from the favoriteNumber extra, indexed by pos.
     */
    ArrayList<String> arrFavNumber;
    /**
     * Number of draw elements seen in the latest results-by-date response.
     */
    int pastResultSize;
    private InterstitialAd mInterstitial;

    /**
     * Index into arrFavNumber of the favorite being processed; getDid_I_Win reads it to pick the
     * number sent as set0, and handleXMLResponce increments it to move on.
     */
    int pos = 0;
    /**
     * Holds base URLs under the keys RESULT_BY_DATE and DID_I_WIN; query strings are appended
     * directly to the stored values.
     */
    public SharedPreferences prefsLinks;
    /**
     * Static, so each onCreate replaces the manager held for the whole class.
     */
    public static PinpointManager pinpointManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_user_fav_number);
        // Binds the @InjectView fields; every view access below needs this to have run first.
        ButterKnife.inject(this);

        // A permitAll policy turns off StrictMode's thread checks, so disk or network access on
        // this thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mTvTitle.setText("Your Favorites");
        mIvBack.setOnClickListener(this);
        mLlAddMoreFavorite.setOnClickListener(this);
        mIvOptionMenu.setOnClickListener(this);
        mLlAdView.addView(Utils.getAdView(this));

        arrPastResult = new ArrayList<>();
        arrFavNumber = new ArrayList<>();
        // The interstitial starts loading here so onBackPressed can show it if loading has
        // finished by then.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitial.loadAd(adRequest1);

        // ticketNumber is optional and keeps its empty default when absent; the other extras are
        // read unconditionally and may be null.
        if (getIntent().hasExtra("ticketNumber")) {
            strTicketNumber = getIntent().getStringExtra("ticketNumber");
        }

        strGameId = getIntent().getStringExtra("gameid");
        favoriteNumber = getIntent().getStringExtra("favoriteNumber");
        strGameName = getIntent().getStringExtra("gamename");
        Log.e("data", "Favorite Number: " + favoriteNumber);
        // Produces the list walked by pos; Utils.getListFromString decides how the string is
        // split.
        arrFavNumber = Utils.getListFromString(favoriteNumber);

        // The Handler is created on the main thread, so this runnable runs only after onCreate
        // returns, when prefsLinks, assigned at the end of onCreate, is set for getResult's URL
        // lookups. With no connection nothing is fetched and the list stays empty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utils.isConnectingToInternet(ActivityListUserFavNumber.this)) {
                    getResult(pos);
                }
            }
        }, 200);


        // Starts an analytics session and records and submits one "Favorite List" event each time
        // the screen is created, using the AWSMobileClient instance's credentials and
        // configuration.
        PinpointConfiguration config = new PinpointConfiguration(
                this,
                AWSMobileClient.getInstance().getCredentialsProvider(),
                AWSMobileClient.getInstance().getConfiguration());
        pinpointManager = new PinpointManager(config);
        pinpointManager.getSessionClient().startSession();
        AnalyticsEvent event = pinpointManager
                .getAnalyticsClient()
                .createEvent("Favorite List");
        pinpointManager.getAnalyticsClient().recordEvent(event);
        pinpointManager.getAnalyticsClient().submitEvents();
        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);
    }

    /**
     * Handles the favorite at index pos: adds its header row, renders the list so far, shows the
     * wait dialog and requests draws dated today. The response arrives in handlePastXMLResponce,
     * which continues the chain.
     */
    private void getResult(int pos) {

        Log.e("data", "Favorite Number: pos :" + pos);
        try {
            Calendar c = Calendar.getInstance();
            // Day and month are zero-padded to two digits so the query carries, for example, em=03
            // and ed=07 rather than 3 and 7; the year stays four digits.
            day = c.get(Calendar.DAY_OF_MONTH) + "";
            month = (c.get(Calendar.MONTH) + 1) + "";
            year = c.get(Calendar.YEAR) + "";

            if (month.length() == 1) {
                month = "0" + month;
            }

            if (day.length() == 1) {
                day = "0" + day;
            }

            int draws = pos + 1;

            SearchTicketResultPojo pojo = new SearchTicketResultPojo();
            // handleResult checks for "Number" in this date text to render the row as a header,
            // with no date conversion and no result message.
            pojo.setDrawDate("Your Favorite Number");
            // get throws for an index past the end of the list; the catch below only prints the
            // trace, so no row and no request follow.
            pojo.setDrawResult(arrFavNumber.get(pos));
            pojo.setDrawMsg("");
            arrPastResult.add(pojo);
            // Rendering before the request makes the header visible before the answer arrives;
            // handleResult also dismisses any earlier dialog before the new one is shown.
            handleResult();


            dialog = ProgressDialog.show(this, null, getResources().getString(R.string.wait));

            // draws=1 asks for only one draw, using today's date parts set above.
            String requestURL = prefsLinks.getString("RESULT_BY_DATE", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=1";

            Log.v("request URL", "request URL: " + requestURL);

            // The callback hands only the response body on; the exception argument is not
            // consulted.
            Connections.SendHttpPostRequest(ActivityListUserFavNumber.this, requestURL, new OnRequestComplete() {

                @Override
                public void onRequestComplete(Exception exp, String result) {
                    handlePastXMLResponce(result);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the results-by-date XML and starts one did-I-win request per draw element found. When
     * the document has no draw element it shows the retry toast and drops the dialog, and no later
     * favorites are requested.
     */
    private void handlePastXMLResponce(String result) {

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(result));
            Document doc = db.parse(is);
            // The check for any draw tag covers the whole document; the loops below look only
            // inside REQUEST_RESULTS_BY_DATE elements.
            if (doc != null && doc.getElementsByTagName(KEY_DRAW).getLength() > 0) {
                NodeList nodeList = doc.getElementsByTagName("REQUEST_RESULTS_BY_DATE");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element fstElmnt = (Element) nodeList.item(i);
                    NodeList nl = fstElmnt.getElementsByTagName(KEY_DRAWS);
                    for (int J = 0; J < nl.getLength(); J++) {
                        // The lookup is made on the outer element, so it returns every draw
                        // beneath it, whichever draws container holds it.
                        NodeList nldraw = fstElmnt.getElementsByTagName(KEY_DRAW);
                        pastResultSize = nldraw.getLength();
                        for (int K = 0; K < nldraw.getLength(); K++) {
                            Element edraw = (Element) nldraw.item(K);
                            String strDate = Utils.getValue(edraw, KEY_DATE);
                            String strResult = Utils.getValue(edraw, KEY_RESULT);
                            // Each draw's date and result string travel with the follow-up
                            // request, so the result row can show them without re-reading this
                            // document.
                            getDid_I_Win(strDate, strResult);
                        }
                    }
                }
            } else {
                Toast.makeText(ActivityListUserFavNumber.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (ParserConfigurationException e) {
            // Only logged: the dialog stays up and no row is added.
            Log.e("Error: ", e.getMessage());
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
            // A malformed document gets the same retry toast as one without draws.
            Toast.makeText(ActivityListUserFavNumber.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
        }

    }

    /**
     * Turns one draw into a did-I-win query for the current favorite. strDate must match "EEE
     * MM/dd/yy"; the parsed date is written back as two-digit day and month and a four-digit year.
     * A parse or request error lands in the catch, which only dismisses the dialog, so no row is
     * added for that draw.
     */
    private void getDid_I_Win(final String strDate, final String strNumber) {

        try {
            // SimpleDateFormat without a Locale uses the device default, so the weekday
            // abbreviation must be in that locale for parse to succeed; the two-digit year is
            // expanded by SimpleDateFormat's century rule.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MM/dd/yy");
            SimpleDateFormat dd = new SimpleDateFormat("dd");
            SimpleDateFormat mm = new SimpleDateFormat("MM");
            SimpleDateFormat yyyy = new SimpleDateFormat("yyyy");

            Date date = dateFormat.parse(strDate);
            day = dd.format(date);
            month = mm.format(date);
            year = yyyy.format(date);

            // The field pos still points at the favorite whose header getResult just added, so
            // set0 carries that number.
            String requestURL = prefsLinks.getString("DID_I_WIN", null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&set0=" + arrFavNumber.get(pos);

            Log.v("request URL", "request URL: " + requestURL);

            Connections.SendHttpPostRequest(ActivityListUserFavNumber.this, requestURL, new OnRequestComplete() {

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
     * Turns a did-I-win response into result rows for one draw, then either renders the finished
     * list or fetches the next favorite.
     */
    private void handleXMLResponce(String result, String strDate, String strNumber) {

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
                    // A REQUEST_DID_I_WIN element with no match_results child yields a single NO
                    // MATCH row.
                    if (nl.getLength() == 0) {
                        SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                        pojo.setDrawDate(strDate);
                        pojo.setDrawResult(strNumber);
                        pojo.setDrawMsg("NO MATCH");
                        arrPastResult.add(pojo);
                    }
                    for (int J = 0; J < nl.getLength(); J++) {
                        // Both lookups are on the outer element, so they see every number_set and
                        // match_result under it, whichever match_results element is current.
                        NodeList nldraw = fstElmnt.getElementsByTagName("number_set");
                        NodeList nlMatchResult = fstElmnt.getElementsByTagName("match_result");

                        // Without number_set entries, the verdict comes from bracket counting on
                        // the first match_results' match_result text. For "[4]-7-[9]", if
                        // Utils.getListFromStringDash yields three parts, two brackets give
                        // PARTIAL MATCH, three brackets give STRAIGHT, and none give NO MATCH.
                        if (nldraw.getLength() == 0) {
                            if (nlMatchResult.getLength() == 0) {
                                SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                pojo.setDrawDate(strDate);
                                pojo.setDrawResult(strNumber);
                                pojo.setDrawMsg("NO MATCH");
                                arrPastResult.add(pojo);
                            } else {
                                Element edraw = (Element) nl.item(0);
                                String strUserNumber = Utils.getValue(edraw, "match_result");
                                // each matched number is marked with a '['
                                int count = countOccurrences(strUserNumber, '[');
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
                                } else {
                                    SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                    pojo.setDrawDate(strDate);
                                    pojo.setDrawResult(strNumber);
                                    pojo.setDrawMsg("PARTIAL MATCH");
                                    arrPastResult.add(pojo);
                                }
                            }


                        } else {
                            // With number_set entries, each one becomes a row whose message is the
                            // server's own match_result text, so a single draw can add several
                            // rows.
                            for (int K = 0; K < nldraw.getLength(); K++) {
                                Element edraw = (Element) nldraw.item(K);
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
                Toast.makeText(ActivityListUserFavNumber.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
            }

            // each favorite number yields two rows: the number itself and its latest result
            if ((arrFavNumber.size() * 2) == arrPastResult.size()) {
                // With three favorites, the list holds 2, 4, then 6 rows after each answer; at 6 =
                // 3 * 2 the full list is drawn here.
                handleResult();
            } else if ((pos + 1) * 2 == arrPastResult.size()) {
                // When the current favorite has exactly two rows, for example pos 1 with four
                // rows, pos advances and the next favorite is fetched. Any other count, such as a
                // draw that added several number_set rows, matches neither branch, and no further
                // favorites are requested.
                if (pos <= arrFavNumber.size()) {
                    pos++;
                    getResult(pos);
                }
            }

            // dialog holds whichever dialog was shown last, including one opened by the getResult
            // call just above.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        } catch (ParserConfigurationException e) {
            // Parse failures here are only logged; no row is added and the chain does not advance.
            Log.e("Error: ", e.getMessage());
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
        }

    }

    /**
     * Clears the container and inflates one row per entry, so repeated calls redraw the list
     * rather than append to it.
     */
    private void handleResult() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        mLlDrawResult.removeAllViews();

        for (SearchTicketResultPojo data : arrPastResult) {
            Log.e("Responce", "arrPastResult: handleResult :" + data.getDrawResult());
            // indexOf gives the position of the first entry equal to data; parity of that position
            // separates header rows from result rows.
            final int pos = arrPastResult.indexOf(data);
            View row = getLayoutInflater().inflate(R.layout.row_fav_result_user, null);
            TextView tvDate = (TextView) row.findViewById(R.id.dateDraw);
            TextView tvLotteryNumber = (TextView) row.findViewById(R.id.lotteryNumberResults);
            TextView tvResult = (TextView) row.findViewById(R.id.results);
            LinearLayout mLlViewMore = row.findViewById(R.id.viewMoreResults);
            LinearLayout viewAddMoreSep = row.findViewById(R.id.viewAddMoreSep);


            FlexboxLayout roundBallLayout = (FlexboxLayout) row.findViewById(R.id.roundBallLayout);
            View lastSep = row.findViewById(R.id.viewAddMoreSep);
            viewAddMoreSep.setVisibility(View.GONE);
            lastSep.setVisibility(View.GONE);


            // Odd positions are result rows; their view-more button opens the ticket checker for
            // the favorite in the header row just before, so the button on row 3 sends the number
            // stored at row 2.
            if (pos % 2 == 1) {
                View rowButton = getLayoutInflater().inflate(R.layout.row_viewmorebutton, null);
                Button btnViewMore = rowButton.findViewById(R.id.btnViewMore);
                btnViewMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Today's padded date is recomputed at click time, so selectdate is year +
                        // month + day for the day of the click, such as year + "03" + "07".
                        Calendar c = Calendar.getInstance();
                        day = c.get(Calendar.DAY_OF_MONTH) + "";
                        month = (c.get(Calendar.MONTH) + 1) + "";
                        year = c.get(Calendar.YEAR) + "";

                        if (month.length() == 1) {
                            month = "0" + month;
                        }

                        if (day.length() == 1) {
                            day = "0" + day;
                        }
                        Intent intent = new Intent(ActivityListUserFavNumber.this, ActivityTicketCheckerResult.class);
                        intent.putExtra("ticketNumber", arrPastResult.get(pos - 1).getDrawResult());
                        intent.putExtra("ball", getIntent().getStringExtra("ball"));
                        intent.putExtra("gameid", strGameId);
                        intent.putExtra("selectdate", year + month + day);
                        startActivity(intent);
                    }
                });
                mLlViewMore.addView(rowButton);

                // Separators show after every result row except the last one in the list.
                if (pos != arrPastResult.size() - 1) {
                    viewAddMoreSep.setVisibility(View.VISIBLE);
                    lastSep.setVisibility(View.VISIBLE);
                }
            }

            LayoutInflater layoutInflater = (LayoutInflater) this.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Spaces are added around dashes before splitting, so "4-7-9" becomes the pieces "4 ",
            // " 7 " and " 9", each in its own blue ball with that padding kept; a string without
            // dashes gives a single ball.
            String Currentstring = data.getDrawResult().replace("-", " - ");
            Log.e("Responce1", Currentstring);
            String[] separated = Currentstring.split("-");
            String[] ss = new String[separated.length];
            for (String s : separated) {
                Log.e("Responce1", String.valueOf(s));
                Log.e("Responce1a", String.valueOf(separated.length));
                View view = layoutInflater.inflate(R.layout.row_single_number_blue, null);
                TextView textView = (TextView) view.findViewById(R.id.number);
                textView.setText(s);
                roundBallLayout.addView(view);
            }

            // Header rows are recognized by "Number" in their date text; result rows carry a real
            // draw date, which is reformatted to month and day.
            if (!data.getDrawDate().contains("Number")) {
                String date = Utils.convertDateFormat(data.getDrawDate(), "EEE MM/dd/yy", "MMM dd");
                tvDate.setText(date);
                tvResult.setText(data.getDrawMsg());
                // The message is red for NO MATCH and CANT CONFIRM MATCH, compared after
                // upper-casing, and green for anything else, including STRAIGHT, PARTIAL MATCH and
                // server texts.
                if (tvResult.getText().toString().toUpperCase().contains("NO MATCH")) {
                    tvResult.setTextColor(ContextCompat.getColor(ActivityListUserFavNumber.this, R.color.red_700));
                } else if (tvResult.getText().toString().toUpperCase().contains("CANT CONFIRM MATCH")) {
                    tvResult.setTextColor(ContextCompat.getColor(ActivityListUserFavNumber.this, R.color.red_700));
                } else {
                    tvResult.setTextColor(ContextCompat.getColor(ActivityListUserFavNumber.this, R.color.est_jack_green));
                }
                // Draw results may be separated by spaces or by dashes; either separator is
                // widened to " - " for display.
                if (data.getDrawResult().contains(" ")) {
                    tvLotteryNumber.setText(data.getDrawResult().replace(" ", " - "));
                } else {
                    tvLotteryNumber.setText(data.getDrawResult().replace("-", " - "));
                }
            } else {
                tvLotteryNumber.setText(data.getDrawResult().replace("-", " - "));
                tvDate.setText(data.getDrawDate());
                tvDate.setTextColor(ContextCompat.getColor(ActivityListUserFavNumber.this, R.color.black));
                tvResult.setVisibility(View.GONE);
            }
            mLlDrawResult.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddMoreFavorite:
                if (Utils.isConnectingToInternet(this)) {
                    // Leaves isAddMore true and isFinish false on the ActivityUserFavNumbers
                    // instance before finishing; when offline, the tap does nothing.
                    ActivityUserFavNumbers.getInstance().isAddMore = true;
                    ActivityUserFavNumbers.getInstance().isFinish = false;
                    finish();
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivOptionMenu:
                // The popup anchors to the options icon, and its click handler consumes every
                // item, including unknown ones.
                PopupMenu popup = new PopupMenu(ActivityListUserFavNumber.this, mIvOptionMenu);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menurate:
                                Utils.appRating(ActivityListUserFavNumber.this);
                                break;
                            case R.id.menuhome:
                                Utils.redirectToHome(ActivityListUserFavNumber.this);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });

                // Restyles the first two menu items in place, so popup_menu must hold at least two
                // items, rate then home; getItem throws otherwise.
                MenuItem item = popup.getMenu().getItem(0);
                SpannableString s = new SpannableString(getResources().getString(R.string.menu_rate_app));

                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActivityListUserFavNumber.this, R.color.smartpick)), 0, s.length(), 0);
                s.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s.length(), 0);
                item.setTitle(s);

                MenuItem item11 = popup.getMenu().getItem(1);
                SpannableString s1 = new SpannableString(getResources().getString(R.string.menu_home));
                s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ActivityListUserFavNumber.this, R.color.smartpick)), 0, s1.length(), 0);
                s1.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s1.length(), 0);
                item11.setTitle(s1);


                popup.show();
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Every exit path sets isFinish true before finishing, unlike the add-more path. If the
     * interstitial is loaded, finishing waits until the ad is closed; otherwise it happens at
     * once.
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
     * Counts needle characters in one pass: "[4]-7-[9]" with '[' gives 2, an empty string gives 0,
     * and a null haystack throws NullPointerException.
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
