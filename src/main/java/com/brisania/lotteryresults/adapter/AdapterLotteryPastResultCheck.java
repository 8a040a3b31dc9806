/*
 * Renders each past draw as a row of number balls with its date, then fills the row's result text
 * by chaining two HTTP lookups that both return XML. getView splits the row's dash-joined numbers
 * into ball views, then requests the draws around the stored selected date from the RESULT_BY_DATE
 * link. For each draw element in that reply, it requests the DID_I_WIN link for the stored ticket
 * on that draw's date. Each DID_I_WIN reply is graded into SearchTicketResultPojo entries with a
 * message such as NO MATCH, PARTIAL MATCH or server-given text, and once the entry count equals
 * the number of draws listed, a message is written into the row. getResult and the helpers
 * handleResultXMLResponce, getDid_I_Win, handleXMLResponce and handleResult run the same chain for
 * a given TextView behind a progress dialog, and all paths share the fields day, month, year and
 * pastResultSize.
 */
package com.brisania.lotteryresults.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.InterstitialAd;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;
import com.brisania.lotteryresults.models.SearchTicketResultPojo;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Array adapter that shows past draw results and, for each row, looks up
 * whether the stored ticket number matched that draw.
 */

public class AdapterLotteryPastResultCheck extends ArrayAdapter<PastLotteryResultsPojo> {
    /**
     * Tag names read from the results-by-date XML: KEY_DRAWS and KEY_DRAW are searched under each
     * REQUEST_RESULTS_BY_DATE element, and KEY_DATE and KEY_RESULT are read from each draw element
     * through Utils.getValue.
     */
    private static final String KEY_DRAWS = "draws";
    private static final String KEY_DRAW = "draw";
    /**
     * The text under this tag is reparsed with the pattern EEE MM/dd/yy to build each DID_I_WIN
     * query, so a draw whose date text has another shape sends no request and adds no entry.
     */
    private static final String KEY_DATE = "draw_date";
    private static final String KEY_RESULT = "drawing_results";
    /**
     * Number of draw elements in the latest results-by-date reply; every grading step compares it
     * with the size of an entry list to decide when to write the result. It is shared by every row
     * and by getResult, so whichever reply is parsed last sets it.
     */
    int pastResultSize;
    /**
     * Progress dialog assigned only by getResult; on every other path it may still be null, which
     * is why each dismissal checks for null and isShowing before calling dismiss.
     */
    public ProgressDialog dialog;
    /**
     * The same list object is passed to super, so the items ArrayAdapter counts are the ones
     * getView reads by position.
     */
    public ArrayList<PastLotteryResultsPojo> mArray;
    /**
     * Row layout inflated on each getView call; it has to contain the tvLotteryResults, dateDraw,
     * results and roundBallLayout views that getView looks up, or those lookups return null.
     */
    public int mResource;
    /**
     * Preferences file named links, assigned on each getView call; it supplies the base URLs
     * stored under RESULT_BY_DATE and DID_I_WIN. getResult reads it without assigning it, so
     * getView has to have run before getResult is called.
     */
    public SharedPreferences prefsLinks;
    private InterstitialAd mInterstitial;
    /**
     * Context used for inflating ball views, opening preferences, reading strings, showing toasts
     * and starting HTTP requests.
     */
    private Context mContext;
    /**
     * strGameId fills the game parameter of both request types. day, month and year hold the last
     * formatted date parts and are rewritten right before each URL is assembled, so the URL must
     * be built immediately after they are set.
     */
    private String strGameId = "", day = "", month = "", year = "", ticketNumber = "";
    /**
     * Anchor date as yyyyMMdd text; it is parsed with that pattern before the results-by-date
     * request, and text of any other shape makes parse throw so no request is sent.
     */
    private String selectedDate = "";
    /**
     * strTicketNumber is appended unchanged as the set0 parameter of every DID_I_WIN request.
     */
    private String strBall = "", strTicketNumber = "", strUrl = "";
    /**
     * Entry list filled by handleXMLResponce and by the getResult chain, shared across every draw
     * they handle; getView's own callbacks collect into a local list instead.
     */
    private ArrayList<SearchTicketResultPojo> arrPastResult = new ArrayList<>();

    /**
     * Only stores its arguments; no request is made until getView runs for a row.
     */
    public AdapterLotteryPastResultCheck(Context context, int resource, ArrayList<PastLotteryResultsPojo> arrayList,
                                         String gameId, String ticketNumber, String selectedDate) {
        super(context, resource, arrayList);
        this.mContext = context;
        this.mResource = resource;
        this.mArray = arrayList;
        this.strGameId = gameId;
        this.strTicketNumber = ticketNumber;
        this.selectedDate = selectedDate;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so roundBallLayout
        // starts empty each time and the balls added below never join ones from an earlier call.
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //Override getView() to inflate the views the resource XML file.
        final View row = li.inflate(mResource, parent, false);
        // The holder is only a local bundle of this row's views and is never attached with setTag;
        // the nested reply callbacks reach tvResult through it.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.txtLotteryNumber = row.findViewById(R.id.tvLotteryResults);
        viewHolder.txtday = row.findViewById(R.id.dateDraw);
        viewHolder.tvResult = row.findViewById(R.id.results);
        viewHolder.roundBallLayout = row.findViewById(R.id.roundBallLayout);

        // Item for this row; because mArray is the list handed to super, position indexes the same
        // items the adapter reports.
        PastLotteryResultsPojo contact = mArray.get(position);
        // this row's checks alone
        final ArrayList<SearchTicketResultPojo> arrPastResult = new ArrayList<>();
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reassigned on every getView call; both URL builds below read their base addresses from
        // it.
        prefsLinks = mContext.getSharedPreferences("links",
                Context.MODE_PRIVATE);
        // A null item leaves the row with only its inflated layout: no balls, no date line and no
        // request.
        if (contact != null) {
            String CurrentString = contact.getLotteryNumber();
            Log.e("Responce1", CurrentString);
            // Splits the numbers on dashes and adds one ball per piece; text with four dashes
            // yields five pieces and five blue ball views, while text with no dash gives a single
            // ball holding the whole string.
            String[] separated = CurrentString.split("-");
            String separated1[] = new String[separated.length];
            for (String aSeparated1 : separated) {
                Log.e("Responce1", String.valueOf(aSeparated1));
                Log.e("Responce1a", String.valueOf(separated.length));
                // Each piece gets its own inflated ball whose number TextView shows the piece as
                // is, then the ball is appended to the row's flexbox in split order.
                View view = layoutInflater.inflate(R.layout.row_single_number_blue, null);
                TextView textView = view.findViewById(R.id.number);
                textView.setText(aSeparated1);
                viewHolder.roundBallLayout.addView(view);
            }
            // The plain-text line shows the same numbers with each dash replaced by two spaces.
            viewHolder.txtLotteryNumber.setText(contact.getLotteryNumber().replace("-", "  "));
            // The date line is set only when the day text is present; it is converted from the EEE
            // MM/dd/yy form to a full weekday with month/day and followed by the winning-numbers
            // string.
            if (!Utils.isStringNull(contact.getDay())) {
                String date = Utils.convertDateFormat(contact.getDay(), "EEE MM/dd/yy", "EEEE, M/d");
                viewHolder.txtday.setText(date + " " + mContext.getResources().getString(R.string.winning_numbers));

            }

            Log.v("request URL1", "start start");
            try {

                // Breaks selectedDate into two-digit day, two-digit month and four-digit year,
                // which become the ed, em and ey query values; a parse failure jumps to the outer
                // catch and the row gets no result text.
                SimpleDateFormat mdformat = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat Dateformat = new SimpleDateFormat("dd");
                SimpleDateFormat Monformat = new SimpleDateFormat("MM");
                SimpleDateFormat Yearformat = new SimpleDateFormat("yyyy");
                Date JoinDate = mdformat.parse(selectedDate);
                day = Dateformat.format(JoinDate);
                month = Monformat.format(JoinDate);
                year = Yearformat.format(JoinDate);

                Log.v("request URL1", "start second");

                // Asks for up to 30 draws for this game around the selected date; game= is
                // appended directly to the stored base with no separator added here.
                String requestUrl = prefsLinks.getString("RESULT_BY_DATE",
                        null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=30";

                Log.v("request URL", "request URL: " + requestUrl);
                // Everything that sets this row's result text happens inside this callback and the
                // nested one, driven by the reply string.
                Connections.SendHttpPostRequest(mContext, requestUrl, new OnRequestComplete() {
                    @Override
                    public void onRequestComplete(Exception exp, String result) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        Log.v("request URL1a", "inside");
                        try {
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            InputSource is = new InputSource();
                            // The reply text is parsed as XML through a StringReader; malformed
                            // text raises SAXException, which the outer catches below only log.
                            is.setCharacterStream(new StringReader(result));
                            Document doc = db.parse(is);
                            if (doc != null) {
                                // Each REQUEST_RESULTS_BY_DATE element is scanned; with no draws
                                // element under it the middle loop never runs and no draw is read.
                                NodeList nodeList = doc.getElementsByTagName("REQUEST_RESULTS_BY_DATE");

                                for (int i = 0; i < nodeList.getLength(); i++) {

                                    Element fstElmnt = (Element) nodeList.item(i);
                                    NodeList nl = fstElmnt.getElementsByTagName(KEY_DRAWS);
                                    for (int J = 0; J < nl.getLength(); J++) {
                                        NodeList nldraw = fstElmnt.getElementsByTagName(KEY_DRAW);
                                        // Records how many draw elements this reply lists; that
                                        // count is the target the grading callbacks wait for
                                        // before writing the row.
                                        pastResultSize = nldraw.getLength();
                                        for (int K = 0; K < nldraw.getLength(); K++) {
                                            Log.e("CAll Api", "count : " + K);
                                            Element edraw = (Element) nldraw.item(K);


                                            // The draw's date and winning result are kept in
                                            // finals so the DID_I_WIN callback can attach them to
                                            // every entry it creates for this draw.
                                            final String strDate = Utils.getValue(edraw, KEY_DATE);
                                            final String strResult = Utils.getValue(edraw, KEY_RESULT);
                                            try {

                                                // The draw date arrives as EEE MM/dd/yy text and is
                                                // split into the same dd, MM and yyyy parts,
                                                // overwriting the values used for the first request;
                                                // a draw whose date does not parse goes to the catch
                                                // below and adds no entry.
                                                SimpleDateFormat mdformat = new SimpleDateFormat("EEE MM/dd/yy");
                                                SimpleDateFormat Dateformat = new SimpleDateFormat("dd");
                                                SimpleDateFormat Monformat = new SimpleDateFormat("MM");
                                                SimpleDateFormat Yearformat = new SimpleDateFormat("yyyy");
                                                Date JoinDate = mdformat.parse(strDate);
                                                day = Dateformat.format(JoinDate);
                                                month = Monformat.format(JoinDate);
                                                year = Yearformat.format(JoinDate);
                                                // Asks whether the stored ticket, sent as set0,
                                                // matched on this draw's date.
                                                String requestUrl = prefsLinks.getString("DID_I_WIN",
                                                        null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&set0=" + strTicketNumber;

                                                Log.v("request URL", "request URL: " + requestUrl);
                                                Connections.SendHttpPostRequest(mContext, requestUrl, new OnRequestComplete() {
                                                    @Override
                                                    public void onRequestComplete(Exception exp, String result) {
                                                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                                                        try {
                                                            DocumentBuilder db = dbf.newDocumentBuilder();
                                                            InputSource is = new InputSource();
                                                            is.setCharacterStream(new StringReader(result));
                                                            Document doc = db.parse(is);
                                                            if (doc != null) {
                                                                // Grades one DID_I_WIN reply into entries in this
                                                                // row's local list, with the draw's date and result
                                                                // on each.
                                                                NodeList nodeList = doc.getElementsByTagName("REQUEST_DID_I_WIN");
                                                                Log.v("request URL1aa", "inside");

                                                                for (int i = 0; i < nodeList.getLength(); i++) {

                                                                    Element fstElmnt = (Element) nodeList.item(i);

                                                                    NodeList nl = fstElmnt.getElementsByTagName("match_results");
                                                                    Log.v("request URL1aaa", "inside");
                                                                    // No match_results element under a REQUEST_DID_I_WIN
                                                                    // element is recorded as NO MATCH for this draw.
                                                                    if (nl.getLength() == 0) {
                                                                        SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                                                        pojo.setDrawDate(strDate);
                                                                        pojo.setDrawResult(strResult);
                                                                        pojo.setDrawMsg("NO MATCH");
                                                                        arrPastResult.add(pojo);
                                                                    }

                                                                    // Runs once per match_results element; number_set
                                                                    // and match_result are searched across the whole
                                                                    // REQUEST_DID_I_WIN element, not just the current
                                                                    // match_results.
                                                                    for (int J = 0; J < nl.getLength(); J++) {
                                                                        NodeList nldraw = fstElmnt.getElementsByTagName("number_set");
                                                                        NodeList nlMatchResult = fstElmnt.getElementsByTagName("match_result");
                                                                        Log.v("request URL1aaaa", "inside");
                                                                        // Without number_set elements the match_result text
                                                                        // is graded by its brackets; with them, each
                                                                        // number_set contributes its own match_result text
                                                                        // as the message.
                                                                        if (nldraw.getLength() == 0) {
                                                                            if (nlMatchResult.getLength() != 0) {
                                                                                // Reads match_result from the first match_results
                                                                                // element, whichever iteration of the loop is
                                                                                // running.
                                                                                Element edraw = (Element) nl.item(0);
                                                                                String strUserNumber = Utils.getValue(edraw, "match_result");
                                                                                // Counts the '[' characters in the match_result
                                                                                // text; zero brackets grades as NO MATCH.
                                                                                int count = countOccurrences(strUserNumber, '[');
                                                                                if (count == 0) {
                                                                                    SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                                                                    pojo.setDrawDate(strDate);
                                                                                    pojo.setDrawResult(strResult);
                                                                                    pojo.setDrawMsg("NO MATCH");
                                                                                    arrPastResult.add(pojo);
                                                                                } else {
                                                                                    // Compares the bracket count with the size of the
                                                                                    // list Utils.getListFromStringDash builds from the
                                                                                    // same text: equal sizes grade as STRAIGHT (EXACT
                                                                                    // ORDER), anything else as PARTIAL MATCH. For
                                                                                    // example, three brackets against a three-entry list
                                                                                    // is straight, three against five is partial.
                                                                                    List<String> stringList = Utils.getListFromStringDash(strUserNumber);
                                                                                    if (count == stringList.size()) {
                                                                                        SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                                                                        pojo.setDrawDate(strDate);
                                                                                        pojo.setDrawResult(strResult);
                                                                                        pojo.setDrawMsg("STRAIGHT (EXACT ORDER)");
                                                                                        arrPastResult.add(pojo);
                                                                                    } else {
                                                                                        SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                                                                        pojo.setDrawDate(strDate);
                                                                                        pojo.setDrawResult(strResult);
                                                                                        pojo.setDrawMsg("PARTIAL MATCH");
                                                                                        arrPastResult.add(pojo);
                                                                                    }
                                                                                }

                                                                            } else {
                                                                                // match_results present but with no match_result
                                                                                // element anywhere in the reply also grades as NO
                                                                                // MATCH.
                                                                                SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                                                                pojo.setDrawDate(strDate);
                                                                                pojo.setDrawResult(strResult);
                                                                                pojo.setDrawMsg("NO MATCH");
                                                                                arrPastResult.add(pojo);
                                                                            }
                                                                        } else {
                                                                            // One entry per number_set, using that set's
                                                                            // match_result text unchanged as the message.
                                                                            for (int K = 0; K < nldraw.getLength(); K++) {
                                                                                Element edraw = (Element) nldraw.item(K);
                                                                                String strMatchResult = Utils.getValue(edraw, "match_result");
                                                                                SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                                                                pojo.setDrawDate(strDate);
                                                                                pojo.setDrawResult(strResult);
                                                                                pojo.setDrawMsg(strMatchResult);
                                                                                arrPastResult.add(pojo);
                                                                            }
                                                                        }
                                                                    }

                                                                }

                                                            } else {
                                                                // Without a document the retry toast is shown, and
                                                                // the dialog is dismissed if getResult had put one
                                                                // up; the completion check below still runs.
                                                                Toast.makeText(mContext,
                                                                        mContext.getString(R.string.try_again_later), Toast.LENGTH_SHORT)
                                                                        .show();
                                                                if (dialog != null && dialog.isShowing()) {
                                                                    dialog.dismiss();
                                                                }
                                                            }
                                                            // The row is written only when the entries gathered
                                                            // for it equal the draw count of the last
                                                            // results-by-date parse. The loop sets the text once
                                                            // per entry, so the row ends up showing the message
                                                            // of the last entry added.
                                                            if (pastResultSize == arrPastResult.size()) {
                                                                for (SearchTicketResultPojo data : arrPastResult) {
                                                                    Log.e("Responcessss", "arrPastResult: handleResult :"+ data.getDrawMsg());
                                                                    viewHolder.tvResult.setText(data.getDrawMsg());
                                                                }

                                                            }
                                                        } catch (ParserConfigurationException e) {
                                                            // Only the configuration failure is logged without a
                                                            // toast; a malformed reply below also shows the
                                                            // retry toast, and neither adds an entry for this
                                                            // draw.
                                                            Log.e("Error: ", e.getMessage());
                                                        } catch (SAXException e) {
                                                            Log.e("Error: ", e.getMessage());
                                                            Toast.makeText(mContext, mContext.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                                        } catch (IOException e) {
                                                            Log.e("Error: ", e.getMessage());
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {
                                                // Covers a draw date that fails to parse or a
                                                // request that cannot be built or started; the
                                                // dialog check matters only when getResult has shown
                                                // one.
                                                e.printStackTrace();
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }

                                        }
                                    }

                                }


                            } else {

                                // A missing first document only dismisses the dialog if one is
                                // showing; no message reaches the user.
                                if (dialog != null
                                        && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        } catch (ParserConfigurationException e) {
                            // Parse failures of the results-by-date reply are only logged, leaving
                            // the row's result text as inflated.
                            Log.e("Error: ", e.getMessage());
                        } catch (SAXException e) {
                            Log.e("Error: ", e.getMessage());
                        } catch (IOException e) {
                            Log.e("Error: ", e.getMessage());
                        }
                    }
                });
            } catch (Exception e) {
                // Reached when selectedDate does not parse as yyyyMMdd or the first request cannot
                // be started; the row keeps its balls and date but gets no result text.
                e.printStackTrace();

                Log.v("request URL1", e.toString());
            }

        }

        // The row's result text is set only inside the callbacks above, never directly on this
        // path.
        return row;
    }

    /**
     * Runs the same two-stage lookup as getView for a given TextView behind a progress dialog,
     * collecting entries in the field arrPastResult so all draws share one list. It reads
     * prefsLinks, which only getView assigns.
     */
    private void getResult(final TextView tvResult) {
        // The dialog is kept in the dialog field so the failure branches here and in the helper
        // methods can dismiss it.
        dialog = ProgressDialog.show(mContext, null, mContext.getResources().getString(R.string.wait));
        try {
            // Same split as in getView: the yyyyMMdd selectedDate becomes the ed, em and ey values
            // of the results-by-date request.
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat Dateformat = new SimpleDateFormat("dd");
            SimpleDateFormat Monformat = new SimpleDateFormat("MM");
            SimpleDateFormat Yearformat = new SimpleDateFormat("yyyy");
            Date JoinDate = mdformat.parse(selectedDate);
            day = Dateformat.format(JoinDate);
            month = Monformat.format(JoinDate);
            year = Yearformat.format(JoinDate);
            Log.v("request URL1", "start");
            // Same query as getView's first request: up to 30 draws for this game around the
            // selected date.
            String requestUrl = prefsLinks.getString("RESULT_BY_DATE",
                    null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&draws=30";
            Log.v("request URL", "request URL: " + requestUrl);
            Connections.SendHttpPostRequest(mContext, requestUrl, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception exp, String result) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    Log.v("request URL1a", "inside");
                    try {
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        InputSource is = new InputSource();
                        is.setCharacterStream(new StringReader(result));
                        Document doc = db.parse(is);
                        if (doc != null) {
                            // Reply parsing follows the same steps as handleResultXMLResponce, but
                            // the DID_I_WIN request for each draw is built inline.
                            NodeList nodeList = doc.getElementsByTagName("REQUEST_RESULTS_BY_DATE");

                            for (int i = 0; i < nodeList.getLength(); i++) {

                                Element fstElmnt = (Element) nodeList.item(i);
                                NodeList nl = fstElmnt.getElementsByTagName(KEY_DRAWS);
                                for (int J = 0; J < nl.getLength(); J++) {
                                    NodeList nldraw = fstElmnt.getElementsByTagName(KEY_DRAW);
                                    // Resets the shared target count from this reply, the same
                                    // field every row's pending callbacks compare against.
                                    pastResultSize = nldraw.getLength();
                                    for (int K = 0; K < nldraw.getLength(); K++) {
                                        Log.e("CAll Api", "count : " + K);
                                        Element edraw = (Element) nldraw.item(K);


                                        // Date and result are captured as finals for the nested
                                        // callback, as in getView.
                                        final String strDate = Utils.getValue(edraw, KEY_DATE);
                                        final String strResult = Utils.getValue(edraw, KEY_RESULT);
                                        try {

                                            // Each draw's EEE MM/dd/yy date is split again into
                                            // dd, MM and yyyy for its own DID_I_WIN query.
                                            SimpleDateFormat mdformat = new SimpleDateFormat("EEE MM/dd/yy");
                                            SimpleDateFormat Dateformat = new SimpleDateFormat("dd");
                                            SimpleDateFormat Monformat = new SimpleDateFormat("MM");
                                            SimpleDateFormat Yearformat = new SimpleDateFormat("yyyy");
                                            Date JoinDate = mdformat.parse(strDate);
                                            day = Dateformat.format(JoinDate);
                                            month = Monformat.format(JoinDate);
                                            year = Yearformat.format(JoinDate);
                                            String requestUrl = prefsLinks.getString("DID_I_WIN",
                                                    null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&set0=" + strTicketNumber;

                                            Log.v("request URL", "request URL: " + requestUrl);
                                            Connections.SendHttpPostRequest(mContext, requestUrl, new OnRequestComplete() {
                                                @Override
                                                public void onRequestComplete(Exception exp, String result) {
                                                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                                                    try {
                                                        DocumentBuilder db = dbf.newDocumentBuilder();
                                                        InputSource is = new InputSource();
                                                        is.setCharacterStream(new StringReader(result));
                                                        Document doc = db.parse(is);
                                                        if (doc != null) {
                                                            // Grading follows the same cases as
                                                            // handleXMLResponce: NO MATCH without match_results,
                                                            // bracket counting without number_set, and the
                                                            // server's text per number_set.
                                                            NodeList nodeList = doc.getElementsByTagName("REQUEST_DID_I_WIN");
                                                            Log.v("request URL1aa", "inside");

                                                            for (int i = 0; i < nodeList.getLength(); i++) {

                                                                Element fstElmnt = (Element) nodeList.item(i);
                                                                NodeList nl = fstElmnt.getElementsByTagName("match_results");
                                                                Log.v("request URL1aaa", "inside");
                                                                if (nl.getLength() == 0) {
                                                                    SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                                                    pojo.setDrawDate(strDate);
                                                                    pojo.setDrawResult(strResult);
                                                                    pojo.setDrawMsg("NO MATCH");
                                                                    arrPastResult.add(pojo);
                                                                }

                                                                for (int J = 0; J < nl.getLength(); J++) {
                                                                    NodeList nldraw = fstElmnt.getElementsByTagName("number_set");
                                                                    NodeList nlMatchResult = fstElmnt.getElementsByTagName("match_result");
                                                                    Log.v("request URL1aaaa", "inside");
                                                                    if (nldraw.getLength() == 0) {
                                                                        if (nlMatchResult.getLength() != 0) {
                                                                            // Reads match_result from the first match_results
                                                                            // element regardless of the loop index.
                                                                            Element edraw = (Element) nl.item(0);
                                                                            String strUserNumber = Utils.getValue(edraw, "match_result");
                                                                            int count = countOccurrences(strUserNumber, '[');
                                                                            if (count == 0) {
                                                                                SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                                                                pojo.setDrawDate(strDate);
                                                                                pojo.setDrawResult(strResult);
                                                                                pojo.setDrawMsg("NO MATCH");
                                                                                arrPastResult.add(pojo);
                                                                            } else {
                                                                                // Equal bracket count and list size grades as
                                                                                // STRAIGHT (EXACT ORDER); any other nonzero count
                                                                                // grades as PARTIAL MATCH.
                                                                                List<String> stringList = Utils.getListFromStringDash(strUserNumber);
                                                                                if (count == stringList.size()) {
                                                                                    SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                                                                    pojo.setDrawDate(strDate);
                                                                                    pojo.setDrawResult(strResult);
                                                                                    pojo.setDrawMsg("STRAIGHT (EXACT ORDER)");
                                                                                    arrPastResult.add(pojo);
                                                                                } else {
                                                                                    SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                                                                    pojo.setDrawDate(strDate);
                                                                                    pojo.setDrawResult(strResult);
                                                                                    pojo.setDrawMsg("PARTIAL MATCH");
                                                                                    arrPastResult.add(pojo);
                                                                                }
                                                                            }

                                                                        } else {
                                                                            SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                                                            pojo.setDrawDate(strDate);
                                                                            pojo.setDrawResult(strResult);
                                                                            pojo.setDrawMsg("NO MATCH");
                                                                            arrPastResult.add(pojo);
                                                                        }
                                                                    } else {
                                                                        // Each number_set adds one entry whose message is
                                                                        // its own match_result text.
                                                                        for (int K = 0; K < nldraw.getLength(); K++) {
                                                                            Element edraw = (Element) nldraw.item(K);
                                                                            String strMatchResult = Utils.getValue(edraw, "match_result");
                                                                            SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                                                            pojo.setDrawDate(strDate);
                                                                            pojo.setDrawResult(strResult);
                                                                            pojo.setDrawMsg(strMatchResult);
                                                                            arrPastResult.add(pojo);
                                                                        }
                                                                    }
                                                                }

                                                            }

                                                        } else {
                                                            // A missing document shows the retry toast and
                                                            // dismisses the dialog, then still reaches the
                                                            // completion check.
                                                            Toast.makeText(mContext,
                                                                    mContext.getString(R.string.try_again_later), Toast.LENGTH_SHORT)
                                                                    .show();
                                                            if (dialog != null && dialog.isShowing()) {
                                                                dialog.dismiss();
                                                            }
                                                        }
                                                        // Once the field list reaches exactly the draw
                                                        // count, tvResult is set with each entry's message
                                                        // in turn, so it keeps the last one.
                                                        if (pastResultSize == arrPastResult.size()) {
                                                            for (SearchTicketResultPojo data : arrPastResult) {
                                                                Log.e("Responcessss", "arrPastResult: handleResult :" + data.getDrawMsg());

                                                                tvResult.setText(data.getDrawMsg());
                                                            }

                                                        }
                                                    } catch (ParserConfigurationException e) {
                                                        // Parse failures of a DID_I_WIN reply are only
                                                        // logged here and add no entry for that draw.
                                                        Log.e("Error: ", e.getMessage());
                                                    } catch (SAXException e) {
                                                        Log.e("Error: ", e.getMessage());
                                                    } catch (IOException e) {
                                                        Log.e("Error: ", e.getMessage());
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            // A draw whose date does not parse or whose request
                                            // fails to start adds no entry and dismisses the
                                            // dialog.
                                            e.printStackTrace();
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }

                                    }
                                }

                            }


                        } else {
                            // A missing results-by-date document only dismisses the dialog.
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
            });
        } catch (Exception e) {
            // Failures before the first request is sent are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Parses a results-by-date reply, sets pastResultSize to the number of draw elements, then
     * hands each draw's date and result to getDid_I_Win with the target TextView so
     * handleXMLResponce can tell when every draw has answered.
     */
    private void handleResultXMLResponce(String result, TextView tvResult) {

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
                        // Set before any DID_I_WIN request is sent, so the completion check in
                        // handleXMLResponce compares against this reply's draw count.
                        pastResultSize = nldraw.getLength();
                        for (int K = 0; K < nldraw.getLength(); K++) {
                            Log.e("CAll Api", "count : " + K);
                            Element edraw = (Element) nldraw.item(K);


                            final String strDate = Utils.getValue(edraw, KEY_DATE);
                            final String strResult = Utils.getValue(edraw, KEY_RESULT);
                            // Sends one DID_I_WIN request per draw; each reply is graded
                            // separately in handleXMLResponce.
                            getDid_I_Win(strDate, strResult, tvResult);

                        }
                    }

                }


            } else {


                // With no document only the dialog is dismissed, with no message shown.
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
     * Builds the DID_I_WIN URL for one draw from its EEE MM/dd/yy date and the stored ticket, and
     * routes the reply to handleXMLResponce with that draw's date and result.
     */
    private void getDid_I_Win(final String strDate, final String strResult, TextView tvResult) {
        try {
            SimpleDateFormat mdformat = new SimpleDateFormat("EEE MM/dd/yy");
            SimpleDateFormat Dateformat = new SimpleDateFormat("dd");
            SimpleDateFormat Monformat = new SimpleDateFormat("MM");
            SimpleDateFormat Yearformat = new SimpleDateFormat("yyyy");
            // A date that does not parse throws here, so the draw gets no request and the dialog
            // is dismissed in the catch.
            Date JoinDate = mdformat.parse(strDate);
            day = Dateformat.format(JoinDate);
            month = Monformat.format(JoinDate);
            year = Yearformat.format(JoinDate);
            // The URL is assembled right after day, month and year are set, so it carries this
            // draw's date parts.
            String requestUrl = prefsLinks.getString("DID_I_WIN",
                    null) + "game=" + strGameId + "&em=" + month + "&ed=" + day + "&ey=" + year + "&set0=" + strTicketNumber;

            Log.v("request URL", "request URL: " + requestUrl);
            Connections.SendHttpPostRequest(mContext, requestUrl, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception exp, String result) {
                    // The reply is passed on with the draw's own date and result, held in the
                    // final parameters, plus the target TextView.
                    handleXMLResponce(result, strDate, strResult, tvResult);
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
     * Grades one DID_I_WIN reply into entries in the field arrPastResult, then calls handleResult
     * when the list size equals pastResultSize. The cases are: no match_results gives NO MATCH;
     * match_results without number_set grades the first match_result text by its '[' count;
     * number_set elements each add their own match_result text.
     */
    private void handleXMLResponce(String result, String strDate, String strResult, TextView tvResult) {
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
                    // A REQUEST_DID_I_WIN element with no match_results is recorded as NO MATCH.
                    if (nl.getLength() == 0) {
                        SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                        pojo.setDrawDate(strDate);
                        pojo.setDrawResult(strResult);
                        pojo.setDrawMsg("NO MATCH");
                        arrPastResult.add(pojo);
                    }

                    for (int J = 0; J < nl.getLength(); J++) {
                        // Both searches cover the whole REQUEST_DID_I_WIN element, so each pass of
                        // this loop sees the same number_set and match_result lists.
                        NodeList nldraw = fstElmnt.getElementsByTagName("number_set");
                        NodeList nlMatchResult = fstElmnt.getElementsByTagName("match_result");
                        if (nldraw.getLength() == 0) {
                            if (nlMatchResult.getLength() != 0) {
                                // The text is taken from the first match_results element
                                // regardless of J.
                                Element edraw = (Element) nl.item(0);
                                String strUserNumber = Utils.getValue(edraw, "match_result");
                                // Zero '[' characters grades as NO MATCH; for example,
                                // countOccurrences on a text with two '[' gives 2 and goes on to
                                // the list comparison.
                                int count = countOccurrences(strUserNumber, '[');
                                if (count == 0) {
                                    SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                    pojo.setDrawDate(strDate);
                                    pojo.setDrawResult(strResult);
                                    pojo.setDrawMsg("NO MATCH");
                                    arrPastResult.add(pojo);
                                } else {
                                    // Two brackets with a two-entry list grades as STRAIGHT (EXACT
                                    // ORDER); two brackets with a three-entry list grades as
                                    // PARTIAL MATCH.
                                    List<String> stringList = Utils.getListFromStringDash(strUserNumber);
                                    if (count == stringList.size()) {
                                        SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                        pojo.setDrawDate(strDate);
                                        pojo.setDrawResult(strResult);
                                        pojo.setDrawMsg("STRAIGHT (EXACT ORDER)");
                                        arrPastResult.add(pojo);
                                    } else {
                                        SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                        pojo.setDrawDate(strDate);
                                        pojo.setDrawResult(strResult);
                                        pojo.setDrawMsg("PARTIAL MATCH");
                                        arrPastResult.add(pojo);
                                    }
                                }

                            } else {
                                // match_results with no match_result element anywhere in the reply
                                // also grades as NO MATCH.
                                SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                pojo.setDrawDate(strDate);
                                pojo.setDrawResult(strResult);
                                pojo.setDrawMsg("NO MATCH");
                                arrPastResult.add(pojo);
                            }
                        } else {
                            // Each number_set adds one entry carrying its own match_result text as
                            // the message.
                            for (int K = 0; K < nldraw.getLength(); K++) {
                                Element edraw = (Element) nldraw.item(K);
                                String strMatchResult = Utils.getValue(edraw, "match_result");
                                SearchTicketResultPojo pojo = new SearchTicketResultPojo();
                                pojo.setDrawDate(strDate);
                                pojo.setDrawResult(strResult);
                                pojo.setDrawMsg(strMatchResult);
                                arrPastResult.add(pojo);
                            }
                        }
                    }

                }

            } else {
                // A missing document shows the retry toast and dismisses the dialog, then still
                // runs the completion check below.
                Toast.makeText(mContext,
                        mContext.getString(R.string.try_again_later), Toast.LENGTH_SHORT)
                        .show();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            // Equality, not at-least, triggers display, so handleResult runs on the reply that
            // brings the list to exactly the draw count.
            if (pastResultSize == arrPastResult.size()) {
                handleResult(tvResult);
            }
        } catch (ParserConfigurationException e) {
            // Parse failures are only logged; that reply adds no entry, and the dialog stays up
            // unless another path dismisses it.
            Log.e("Error: ", e.getMessage());
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
        }
    }

    /**
     * Dismisses the wait dialog, then writes each entry's message into tvResult in list order, so
     * the TextView keeps the message of the last entry; the log line prints each entry's draw
     * result.
     */
    private void handleResult(TextView tvResult) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        for (SearchTicketResultPojo data : arrPastResult) {
            Log.e("Responce", "arrPastResult: handleResult :" + data.getDrawResult());

            tvResult.setText(data.getDrawMsg());
        }
    }

    /**
     * Counts how often needle occurs in haystack by checking every char;
     * countOccurrences("[1]-[2]-3", '[') returns 2, an empty string returns 0, and a null haystack
     * throws when length() is called.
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

    /**
     * Holds the four views getView fills for one row; it is created fresh per call and lives only
     * as long as that call's callbacks reference it.
     */
    static class ViewHolder {
        public TextView txtday;
        public TextView tvResult;
        public TextView txtLotteryNumber;
        public FlexboxLayout roundBallLayout;

    }


}
