/*
 * Shows lottery ball statistics for one game as charts. On creation it reads the game id, name,
 * state and draw count from the launching intent, builds one breakdown URL from the stored
 * GRAPH_BREAKDOWN link, and starts two background downloads of that same XML.
 * DownloadPrimaryChartData reads the sort_by_numbers section into hit and rank line charts on
 * graph1 to graph3, while DownloadSortByRank reads sort_by_rank into bar and line charts on
 * graph4, graph5 and hitAndRankBarGraph. Both tasks write the shared doc and nodesSort fields from
 * their background threads, and both append ball numbers to numbersListForGraph. Choosing a new
 * draw amount restarts the activity with that amount; going back opens ActivityMoreChoices, after
 * an interstitial ad when one has loaded.
 */
package com.brisania.lotteryresults.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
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
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.helpermethods.Utils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ActivitySortHit extends GlobalActivity implements View.OnClickListener {

    public TextView gameText;
    /**
     * list holds the hit values and secondList the rank values read from sort_by_numbers, in row
     * order; ballHitListforGraph and rankListForGraph hold the same fields from sort_by_rank;
     * numbersListForGraph receives the ball number of every row parsed by either task, so index i
     * in a value list is paired with index i here when points are built.
     */
    public List<String> list, rankListForGraph, numbersListForGraph, ballHitListforGraph;
    public List<String> secondList;
    /**
     * state, nameOfGame and gameId come from the intent and are copied into every intent this
     * screen starts, so the next screen, or this one when restarted, shows the same game.
     */
    public String state;
    public String nameOfGame;
    public String gameId;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Calendar c;
    public int month, day, year;
    /**
     * Number of past draws to analyse, taken as text from the draws_amount extra; it is shown in
     * totalDraws and appended as the draws query parameter.
     */
    public String draws;
    public TabLayout mBottomTab;
    public LineGraphSeries<DataPoint> series;
    public GraphView graph1, graph2, graph3, graph4, graph5, hitAndRankBarGraph;
    public Activity activity;
    public SharedPreferences prefsLinks;
    /**
     * Parsed response of the most recent download; each task overwrites it on its own background
     * thread.
     */
    public Document doc;
    @InjectView(R.id.ivBack)
    ImageView mIvBack;
    @InjectView(R.id.tvTitle)
    TextView mTvTitle;
    @InjectView(R.id.totalDraws)
    TextView totalDraws;
    @InjectView(R.id.updateDrawAmount)
    LinearLayout updateDrawAmount;
    @InjectView(R.id.adView)
    LinearLayout mLlAdView;
    ListView list1;
    /**
     * One progress dialog shared by the tasks that show one; onPreExecute creates a new instance
     * and onPostExecute dismisses whatever instance the field holds at that moment.
     */
    ProgressDialog pDialog;
    private InterstitialAd mInterstitial;
    NodeList nl;
    /**
     * Child nodes of the XML root element; it stays null until a download parses without error,
     * and onPostExecute uses that null to detect failure.
     */
    private NodeList nodesSort;
    /**
     * Static, so every onCreate replaces the manager held by any earlier instance of this screen.
     */
    public static PinpointManager pinpointManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_hit);
        ButterKnife.inject(this);

        // Utils.getAdView builds the banner; the interstitial loaded below is shown only when the
        // user goes back.
        mLlAdView.addView(Utils.getAdView(this));
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitial.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

        mTvTitle.setText("Hit Sort");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Get links from prefs
        prefsLinks = getSharedPreferences("links", MODE_PRIVATE);

        final PinpointConfiguration config = new PinpointConfiguration(
                this,
                AWSMobileClient.getInstance().getCredentialsProvider(),
                AWSMobileClient.getInstance().getConfiguration());
        pinpointManager = new PinpointManager(config);

        // A session is started and one Chart - Hit Sort event is recorded and submitted on every
        // creation, including each restart caused by changing the draw amount.
        pinpointManager.getSessionClient().startSession();
        final AnalyticsEvent evt = pinpointManager.getAnalyticsClient().createEvent("Chart - Hit Sort");
        pinpointManager.getAnalyticsClient().recordEvent(evt);
        pinpointManager.getAnalyticsClient().submitEvents();

        Intent intent = getIntent();
        gameId = intent.getStringExtra("game_id");
        mBottomTab = (TabLayout) findViewById(R.id.bottomTabs);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();

        list = new ArrayList<String>();
        rankListForGraph = new ArrayList<String>();
        ballHitListforGraph = new ArrayList<String>();
        numbersListForGraph = new ArrayList<String>();
        secondList = new ArrayList<String>();


        graph1 = (GraphView) findViewById(R.id.graph);
        graph2 = (GraphView) findViewById(R.id.graph2);
        graph3 = (GraphView) findViewById(R.id.graph3);
        graph4 = (GraphView) findViewById(R.id.graph4);
        graph5 = (GraphView) findViewById(R.id.graph5);

        hitAndRankBarGraph = (GraphView) findViewById(R.id.hitAndRankBarGraph);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        gameId = intent.getStringExtra("game_id");


        nameOfGame = intent.getStringExtra("nameOfGame");
        state = intent.getStringExtra("state");

        // If the extra is missing, draws is null, totalDraws is cleared, and the query ends in
        // draws=null.
        draws = getIntent().getStringExtra("draws_amount");

        totalDraws.setText(draws);



        // Changing the draw amount restarts the screen instead of refreshing the charts, because
        // the charts and lists are only built once per activity instance.
        updateDrawAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(ActivitySortHit.this)
                        .setTitle("Select Draw Amounts")
                        .setSingleChoiceItems(R.array.draw_amounts, 0, null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                ListView lw = ((AlertDialog) dialog).getListView();
                                // getCheckedItemPosition gives the chosen index and the adapter
                                // item at that index is the label text, which becomes the new
                                // draws_amount extra as it stands.
                                Object checkedItem = lw.getAdapter().getItem(lw.getCheckedItemPosition());
                                String selectedText = String.valueOf(checkedItem);

                                Intent intent = new Intent(ActivitySortHit.this, ActivitySortHit.class);
                                intent.putExtra("game_id", gameId);
                                intent.putExtra("gameid", gameId);
                                intent.putExtra("nameOfGame", nameOfGame);
                                intent.putExtra("state", state);
                                intent.putExtra("draws_amount", selectedText);
                                // The new instance is started before finish, so the current one is
                                // closed and the back stack keeps only the restarted screen.
                                startActivity(intent);
                                finish();
                            }
                        }).show();
            }
        });


        // Both tasks request the same URL and parse it separately. If GRAPH_BREAKDOWN is not
        // stored, the string starts with the text null, new URL throws, and nodesSort stays null,
        // so the first task shows the try-again toast and the second returns quietly.
        new DownloadPrimaryChartData().execute(prefsLinks.getString("GRAPH_BREAKDOWN", null) + "&game=" + gameId + "&src=1" + "&draws=" + draws);
        new DownloadSortByRank().execute(prefsLinks.getString("GRAPH_BREAKDOWN", null) + "&game=" + gameId + "&src=1" + "&draws=" + draws);
    }

    /**
     * Does not call super, so going back never closes this screen by itself; it always launches
     * ActivityMoreChoices with the same game extras, directly when no interstitial is ready, or
     * from the ad listener once the ad closes or fails.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
            // The listener is attached after show; both callbacks start the same intent, so the
            // user reaches ActivityMoreChoices whether the ad is closed or fails to load.
            mInterstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent= new Intent(ActivitySortHit.this,ActivityMoreChoices.class);
                    intent.putExtra("game_id",gameId);
                    intent.putExtra("gameid",gameId);
                    intent.putExtra("nameOfGame",nameOfGame);
                    intent.putExtra("state",state);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Intent intent= new Intent(ActivitySortHit.this,ActivityMoreChoices.class);
                    intent.putExtra("game_id",gameId);
                    intent.putExtra("gameid",gameId);
                    intent.putExtra("nameOfGame",nameOfGame);
                    intent.putExtra("state",state);
                    startActivity(intent);
                }
            });
        } else {
            Intent intent = new Intent(this, ActivityMoreChoices.class);
            intent.putExtra("game_id", gameId);
            intent.putExtra("gameid", gameId);
            intent.putExtra("nameOfGame", nameOfGame);
            intent.putExtra("state", state);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Downloads the breakdown XML behind a progress dialog and plots the sort_by_numbers rows:
     * hits on graph1, ranks on graph2, and both on graph3.
     */
    private class DownloadPrimaryChartData extends
            AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            pDialog = new ProgressDialog(ActivitySortHit.this);
            // Set progressdialog title
            pDialog.setTitle("Fetching your Lottery Information");
            // Set progressdialog message
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            // Show progressdialog
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... Url) {
            try {
                URL url = new URL(Url[0]);

                DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                // Do not expand entity references from the downloaded document
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();

                // try-with-resources closes the network stream after parsing, whether parse
                // succeeds or throws.
                try (InputStream in = url.openStream()) {
                    doc = db.parse(new InputSource(in));
                }
                doc.getDocumentElement().normalize();
                NodeList rootElement = doc.getChildNodes();

                // The first child of the document is taken as the root element, and its children
                // are searched for the section named sort_by_numbers.
                nodesSort = rootElement.item(0).getChildNodes();

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // On download or parse failure the dialog is closed and a toast shown, and no graph
            // gets a series.
            if (nodesSort == null) {
                pDialog.dismiss();
                Toast.makeText(ActivitySortHit.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                return;
            }

            for (int k = 0; k < nodesSort.getLength(); k++) {

                Node match = nodesSort.item(k);

                if (match.getNodeName().equals("sort_by_numbers")) {
                    System.out.println("SORT BY: " + match.getNodeName());
                    NodeList letterRows = match.getChildNodes();

                    // The count includes whitespace text nodes between rows, not only row
                    // elements; for example five rows separated by line breaks give 11 children,
                    // which selects the 5 wide window. graph1 shows up to 8 either way.
                    if (letterRows.getLength() > 10) {

                        graph1.getViewport().setMaxX(8);
                        graph2.getViewport().setMaxX(5);
                        graph3.getViewport().setMaxX(5);
                    } else {

                        graph1.getViewport().setMaxX(8);
                        graph2.getViewport().setMaxX(10);
                        graph3.getViewport().setMaxX(10);
                    }

                    for (int j = 0; j < letterRows.getLength(); j++) {
                        Node row = letterRows.item(j);
                        NodeList letterRowDetails = row.getChildNodes();
                        // Whitespace text nodes have no children, so this check skips them and
                        // only element rows are read.
                        if (letterRowDetails.getLength() > 0) {
                            String letter = null;
                            String guess = null;
                            String rank = null;
                            for (int i = 0; i < letterRowDetails.getLength(); i++) {
                                Node hero = letterRowDetails.item(i);
                                // Each row is scanned by child name, so the order of number, hit
                                // and rank inside a row does not matter; a row missing one of them
                                // adds nothing to that list, and the lists then grow to different
                                // lengths.
                                if (hero.getNodeName().equals("number")) {
                                    letter = hero.getTextContent();
                                    numbersListForGraph.add(letter);
                                } else if (hero.getNodeName().equals("hit")) {
                                    guess = hero.getTextContent();
                                    list.add(guess);
                                } else if (hero.getNodeName().equals("rank")) {
                                    rank = hero.getTextContent();
                                    secondList.add(rank);
                                }
                            }
                            System.out.println("Letter=" + letter + ", guess="
                                    + guess + ", rank=" + rank);
                        }
                    }
                }
            }

            // Points are built by index: point i is numbersListForGraph[i] on x and list[i] on y,
            // so row 1 with number 7 and hit 12 becomes (7, 12). parseDouble throws
            // NumberFormatException for non-numeric text and nothing here catches it.
            DataPoint[] dataPoints2 = new DataPoint[list.size()];
            for (int i=0;i<list.size();i++){
                dataPoints2[i] = new DataPoint(Double.parseDouble(numbersListForGraph.get(i)), Double.parseDouble(list.get(i)));
            }
            LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(dataPoints2);
            series.setAnimated(true);
            series.setTitle("Random Curve 1");
            series.setDrawDataPoints(true);
            series.setDataPointsRadius(20f);
            series.setThickness(8);

            // The rank series uses list.size() as its length and reads secondList by the same
            // index, pairing each ball number with its rank.
            DataPoint[] dataPoints3 = new DataPoint[list.size()];
            for (int i=0;i<list.size();i++){
                dataPoints3[i] = new DataPoint(Double.parseDouble(numbersListForGraph.get(i)), Double.parseDouble(secondList.get(i)));
            }
            LineGraphSeries<DataPoint> series2 = new LineGraphSeries<DataPoint>(dataPoints3);
            series2.setAnimated(true);
            series2.setDrawDataPoints(true);
            series2.setColor(getResources().getColor(R.color.green_800));
            series2.setDataPointsRadius(20f);
            series2.setThickness(8);

            // Manual x bounds fix the window to start at 1 with the width set earlier from the row
            // count; scrolling and pinch-zoom let the user reach the other balls.
            graph1.getViewport().setXAxisBoundsManual(true);

            graph1.getViewport().setMinX(1);
            graph1.getViewport().setScrollable(true);
            graph1.getViewport().setScalable(true);
            graph1.addSeries(series);

            graph2.getViewport().setXAxisBoundsManual(true);

            graph2.getViewport().setMinX(1);
            graph2.getViewport().setScrollable(true);
            graph2.getViewport().setScalable(true);
            graph2.addSeries(series2);

            graph3.getViewport().setXAxisBoundsManual(true);

            graph3.getViewport().setMinX(1);
            graph3.getViewport().setScrollable(true);
            graph3.getViewport().setScalable(true);

            // The same series objects are added to two graphs, so graph3 overlays the hits line of
            // graph1 and the rank line of graph2.
            graph3.addSeries(series);
            graph3.addSeries(series2);

            // Titles are set after the series are attached; these, not the earlier Random Curve 1,
            // are the names passed to the legends.
            series.setTitle("Hits");
            series2.setTitle("Rank");

            graph1.getLegendRenderer().setVisible(true);
            graph1.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

            graph2.getLegendRenderer().setVisible(true);
            graph2.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

            graph3.getLegendRenderer().setVisible(true);
            graph3.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);


            // graph5 gets no series from this task; its legend is turned on here and
            // DownloadSortByRank fills it.
            graph5.getLegendRenderer().setVisible(true);
            graph5.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

            // Dismisses the dialog created in onPreExecute of whichever task assigned pDialog
            // last.
            pDialog.dismiss();
        }


    }

    /**
     * Follows the same download and parse steps as DownloadPrimaryChartData and plots
     * sort_by_numbers on graph1 to graph3, but sets a 5 or 10 wide window on all three graphs,
     * prints no row log, and leaves graph5's legend alone.
     */
    private class DownloadXML extends
            AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            pDialog = new ProgressDialog(ActivitySortHit.this);
            // Set progressdialog title
            pDialog.setTitle("Fetching your Lottery Information");
            // Set progressdialog message
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            // Show progressdialog
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... Url) {
            try {
                URL url = new URL(Url[0]);

                DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                // Do not expand entity references from the downloaded document
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();

                try (InputStream in = url.openStream()) {
                    doc = db.parse(new InputSource(in));
                }
                doc.getDocumentElement().normalize();
                NodeList rootElement = doc.getChildNodes();

                nodesSort = rootElement.item(0).getChildNodes();

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (nodesSort == null) {
                pDialog.dismiss();
                Toast.makeText(ActivitySortHit.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                return;
            }

            for (int k = 0; k < nodesSort.getLength(); k++) {

                Node match = nodesSort.item(k);

                if (match.getNodeName().equals("sort_by_numbers")) {
                    System.out.println("SORT BY: " + match.getNodeName());
                    NodeList letterRows = match.getChildNodes();

                    // As in the primary task, the child count includes whitespace text nodes, so
                    // more than ten children selects a window of 5 on each graph.
                    if (letterRows.getLength() > 10) {

                        graph1.getViewport().setMaxX(5);
                        graph2.getViewport().setMaxX(5);
                        graph3.getViewport().setMaxX(5);
                    } else {
                        graph1.getViewport().setMaxX(10);
                        graph2.getViewport().setMaxX(10);
                        graph3.getViewport().setMaxX(10);
                    }

                    for (int j = 0; j < letterRows.getLength(); j++) {
                        Node row = letterRows.item(j);
                        NodeList letterRowDetails = row.getChildNodes();
                        if (letterRowDetails.getLength() > 0) {
                            String letter = null;
                            String guess = null;
                            String rank = null;
                            for (int i = 0; i < letterRowDetails.getLength(); i++) {
                                Node hero = letterRowDetails.item(i);
                                if (hero.getNodeName().equals("number")) {
                                    letter = hero.getTextContent();
                                    numbersListForGraph.add(letter);
                                } else if (hero.getNodeName().equals("hit")) {
                                    guess = hero.getTextContent();
                                    list.add(guess);
                                } else if (hero.getNodeName().equals("rank")) {
                                    rank = hero.getTextContent();
                                    secondList.add(rank);
                                }
                            }


                        }
                    }
                }
            }

            // Pairs ball number i with hit i, then with rank i below, exactly as the primary task
            // does; non-numeric text throws from parseDouble.
            DataPoint[] dataPoints2 = new DataPoint[list.size()];
            for (int i=0;i<list.size();i++){
                dataPoints2[i] = new DataPoint(Double.parseDouble(numbersListForGraph.get(i)), Double.parseDouble(list.get(i)));
            }
            LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(dataPoints2);
            series.setAnimated(true);
            series.setTitle("Random Curve 1");
            series.setDrawDataPoints(true);
            series.setDataPointsRadius(20f);
            series.setThickness(8);


            DataPoint[] dataPoints3 = new DataPoint[list.size()];
            for (int i=0;i<list.size();i++){
                dataPoints3[i] = new DataPoint(Double.parseDouble(numbersListForGraph.get(i)), Double.parseDouble(secondList.get(i)));
            }
            LineGraphSeries<DataPoint> series2 = new LineGraphSeries<DataPoint>(dataPoints3);
            series2.setAnimated(true);
            series2.setDrawDataPoints(true);
            series2.setColor(getResources().getColor(R.color.green_800));
            series2.setDataPointsRadius(20f);
            series2.setThickness(8);

            graph1.getViewport().setXAxisBoundsManual(true);

            graph1.getViewport().setMinX(1);
            graph1.getViewport().setScrollable(true);
            graph1.getViewport().setScalable(true);
            graph1.addSeries(series);

            graph2.getViewport().setXAxisBoundsManual(true);

            graph2.getViewport().setMinX(1);
            graph2.getViewport().setScrollable(true);
            graph2.getViewport().setScalable(true);
            graph2.addSeries(series2);
            graph3.getViewport().setXAxisBoundsManual(true);

            graph3.getViewport().setMinX(1);
            graph3.getViewport().setScrollable(true);
            graph3.getViewport().setScalable(true);
            graph3.addSeries(series);
            graph3.addSeries(series2);


            series.setTitle("Hits");
            series2.setTitle("Rank");

            graph1.getLegendRenderer().setVisible(true);
            graph1.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);


            graph2.getLegendRenderer().setVisible(true);
            graph2.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);


            graph3.getLegendRenderer().setVisible(true);
            graph3.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);



            pDialog.dismiss();
        }


    }

    /**
     * Downloads the breakdown XML without any dialog and plots the sort_by_rank rows on graph4,
     * graph5 and hitAndRankBarGraph; it runs alongside DownloadPrimaryChartData.
     */
    private class DownloadSortByRank extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... Url) {
            try {
                URL url = new URL(Url[0]);

                DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                // Do not expand entity references from the downloaded document
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();

                try (InputStream in = url.openStream()) {
                    doc = db.parse(new InputSource(in));
                }
                doc.getDocumentElement().normalize();
                NodeList rootElement = doc.getChildNodes();

                // Writes the same nodesSort and doc fields as the other task; each onPostExecute
                // reads whatever value the field holds when it runs.
                nodesSort = rootElement.item(0).getChildNodes();

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Fails silently, since the primary task already reports a failed download with a
            // toast.
            if (nodesSort == null) {
                return;
            }

            for (int k = 0; k < nodesSort.getLength(); k++) {

                Node match = nodesSort.item(k);

                // Only the sort_by_rank section is read here; its rows fill ballHitListforGraph
                // and rankListForGraph, while ball numbers go into the shared numbersListForGraph.
                if (match.getNodeName().equals("sort_by_rank")) {
                    System.out.println("SORT BY: " + match.getNodeName());
                    NodeList letterRows = match.getChildNodes();

                    // Again counts every child node, whitespace text included, to choose a 5 or 10
                    // wide window for all three graphs of this section.
                    if (letterRows.getLength() > 10) {

                        graph4.getViewport().setMaxX(5);
                        graph5.getViewport().setMaxX(5);
                        hitAndRankBarGraph.getViewport().setMaxX(5);
                    } else {

                        graph4.getViewport().setMaxX(10);
                        graph5.getViewport().setMaxX(10);
                        hitAndRankBarGraph.getViewport().setMaxX(10);
                    }

                    for (int j = 0; j < letterRows.getLength(); j++) {
                        Node row = letterRows.item(j);
                        NodeList letterRowDetails = row.getChildNodes();
                        if (letterRowDetails.getLength() > 0) {
                            String letter = null;
                            String guess = null;
                            String rank = null;
                            for (int i = 0; i < letterRowDetails.getLength(); i++) {
                                Node hero = letterRowDetails.item(i);
                                if (hero.getNodeName().equals("number")) {
                                    letter = hero.getTextContent();
                                    numbersListForGraph.add(letter);
                                    Log.d("AAAAAA", letter);
                                } else if (hero.getNodeName().equals("hit")) {
                                    guess = hero.getTextContent();
                                    ballHitListforGraph.add(guess);
                                } else if (hero.getNodeName().equals("rank")) {
                                    rank = hero.getTextContent();
                                    rankListForGraph.add(rank);
                                }
                            }
                            System.out.println("Letter=" + letter + ", guess="
                                    + guess + ", rank=" + rank);
                        }
                    }
                }
            }

            // Hits become bars: bar i sits at numbersListForGraph[i] with height
            // ballHitListforGraph[i], and setDrawValuesOnTop prints each hit count above its bar
            // in black.
            DataPoint[] dataPoints2 = new DataPoint[ballHitListforGraph.size()];
            for (int i=0;i<ballHitListforGraph.size();i++){
                dataPoints2[i] = new DataPoint(Double.parseDouble(numbersListForGraph.get(i)), Double.parseDouble(ballHitListforGraph.get(i)));
            }
            BarGraphSeries<DataPoint> series = new BarGraphSeries<>(dataPoints2);
            series.setAnimated(true);
            series.setSpacing(20);
            series.setDrawValuesOnTop(true);

            series.setDrawValuesOnTop(true);
            series.setValuesOnTopColor(Color.BLACK);

            // Ranks become a line series by the same index pairing, drawn on graph4 and graph5 on
            // top of the hit bars.
            DataPoint[] dataPoints3 = new DataPoint[rankListForGraph.size()];
            for (int i=0;i<rankListForGraph.size();i++){
                dataPoints3[i] = new DataPoint(Double.parseDouble(numbersListForGraph.get(i)), Double.parseDouble(rankListForGraph.get(i)));
            }
            LineGraphSeries<DataPoint> series2 = new LineGraphSeries<DataPoint>(dataPoints3);


            // A second hit bar series and a rank bar series are built from the same lists, because
            // hitAndRankBarGraph shows both as bars in its own colours: rank values in black, hit
            // bars in green with red values.
            DataPoint[] dataPoints23 = new DataPoint[ballHitListforGraph.size()];
            for (int i=0;i<ballHitListforGraph.size();i++){
                dataPoints23[i] = new DataPoint(Double.parseDouble(numbersListForGraph.get(i)), Double.parseDouble(ballHitListforGraph.get(i)));
            }
            BarGraphSeries<DataPoint> series23 = new BarGraphSeries<>(dataPoints23);

            DataPoint[] dataPoints3Series3 = new DataPoint[rankListForGraph.size()];
            for (int i=0;i<rankListForGraph.size();i++){
                dataPoints3Series3[i] = new DataPoint(Double.parseDouble(numbersListForGraph.get(i)), Double.parseDouble(rankListForGraph.get(i)));
            }
            BarGraphSeries<DataPoint> series3 = new BarGraphSeries<>(dataPoints3Series3);
            series3.setAnimated(true);
            series3.setSpacing(20);
            series3.setDrawValuesOnTop(true);

            series3.setDrawValuesOnTop(true);
            series3.setValuesOnTopColor(Color.BLACK);

            series23.setAnimated(true);
            series23.setColor(getResources().getColor(R.color.green_700));
            series23.setSpacing(20);
            series23.setDrawValuesOnTop(true);

            series23.setDrawValuesOnTop(true);
            series23.setValuesOnTopColor(Color.RED);

            series2.setAnimated(true);
            series2.setDrawDataPoints(true);
            series2.setColor(getResources().getColor(R.color.blue_800));
            series2.setDataPointsRadius(20f);
            series2.setThickness(8);


            // graph4 starts its window at 1 and can scroll but not zoom; graph5 and
            // hitAndRankBarGraph set no minimum x and can scroll and zoom.
            graph4.getViewport().setXAxisBoundsManual(true);

            graph4.getViewport().setMinX(1);
            graph4.getViewport().setScrollable(true);
            graph4.addSeries(series);


            graph4.addSeries(series2);

            series.setTitle("Hits");
            series2.setTitle("Rank");

            graph4.getLegendRenderer().setVisible(true);
            graph4.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);


            graph5.getViewport().setXAxisBoundsManual(true);

            graph5.getViewport().setScrollable(true);
            graph5.getViewport().setScalable(true);
            // series and series2 are the same objects already on graph4, so graph5 draws the
            // identical hits bars and rank line.
            graph5.addSeries(series);

            graph5.getViewport().setXAxisBoundsManual(true);

            graph5.getViewport().setScrollable(true);
            graph5.getViewport().setScalable(true);
            graph5.addSeries(series2);

            hitAndRankBarGraph.getViewport().setXAxisBoundsManual(true);

            hitAndRankBarGraph.getViewport().setScrollable(true);
            hitAndRankBarGraph.getViewport().setScalable(true);
            hitAndRankBarGraph.addSeries(series3);
            hitAndRankBarGraph.addSeries(series23);


            // Titles for the bar-only graph are set after the series are added;
            // hitAndRankBarGraph's legend is not switched on.
            series23.setTitle("Hits");
            series3.setTitle("Rank");

        }
    }
}
