/*
 * Main screen. On first start it hands over to ActivityLocation; otherwise it shows the chosen
 * state, a web page for that state and the state's games from the listing feed. The feed URL comes
 * from the links preferences and the body is parsed as XML. Each game of the matching StateProv
 * becomes a LottoResultsPojo in arrLottertResult, plus a row in arrMainResult that points back to
 * it by index. Those rows feed AdapterUpdatedLotteryResults.
 */
package com.brisania.lotteryresults.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.adapter.AdapterUpdatedLotteryResults;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.LotteryResultsMainPojo;
import com.brisania.lotteryresults.models.LottoResultsPojo;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MainActivity extends GlobalActivity {

    /**
     * Same file name as Utils uses, so values stored through Utils.setPreference are read here.
     */
    private static final String PREFS_NAME = "preferenceName";
    @InjectView(R.id.lvLottryResult)
    ListView mLvLotteryResult;
    @InjectView(R.id.lvNoticiations)
    ListView lvNoticiations;
    @InjectView(R.id.ivBack)
    ImageView mIvBack;
    @InjectView(R.id.tvTitle)
    TextView mTvTitle;
    @InjectView(R.id.stateName)
    TextView stateName;
    @InjectView(R.id.updateState)
    TextView updateState;
    @InjectView(R.id.ivOptionMenu)
    ImageView mIvOptionMenu;
    @InjectView(R.id.webview)
    WebView webview;
    @InjectView(R.id.adView)
    LinearLayout mLlAdView;
    public ArrayList<LottoResultsPojo> arrLottertResult = new ArrayList<>();
    private ArrayList<LotteryResultsMainPojo> arrMainResult = new ArrayList<>();
    private String locationName;
    /**
     * Each construction overwrites it, so it refers to the most recently created MainActivity.
     * getInstance builds one with new only while it is still null.
     */
    public static MainActivity instance = null;

    public MainActivity() {
        instance = this;
    }

    public static synchronized MainActivity getInstance() {
        if (instance == null) {
            instance = new MainActivity();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Only the key's presence counts, so even an empty stored name skips the location screen.
        if (!settings.contains("locationName")) {
            // first start: the state is chosen before anything else
            startActivity(new Intent(this, ActivityLocation.class));
            // finish and return keep the layout and injection below from running for a screen that
            // is being replaced.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        // Lifts every thread policy check on this thread, so disk or network work here is neither
        // reported nor stopped.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        locationName = settings.getString("locationName", "");
        mTvTitle.setText(getResources().getString(R.string.app_name));
        mIvBack.setVisibility(View.GONE);
        lvNoticiations.setVisibility(View.GONE);
        stateName.setText(locationName);
        mLlAdView.addView(Utils.getAdView(this));
        updateState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ActivityLocation.class);
                intent.putExtra("location_name", locationName);
                startActivity(intent);
            }
        });

        webview.getSettings().setJavaScriptEnabled(true);
        // Returning true keeps the WebView from following links itself. Each link opens in
        // ActivityViewWeb with the address in the url extra.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(MainActivity.this, ActivityViewWeb.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
        });
        webview.loadUrl(settings.getString(Constant.location, ""));

        // With no stored feed URL or no connection, no request is made and the list stays empty
        // without any message.
        String listingUrl = getSharedPreferences("links", MODE_PRIVATE).getString("LISTING_XML", null);
        if (listingUrl != null && Utils.isConnectingToInternet(this)) {
            Connections.SendHttpPostRequest(this, listingUrl, new OnRequestComplete() {
                @Override
                public void onRequestComplete(Exception exp, String result) {
                    // A null body makes the StringReader constructor throw, so it ends in the
                    // catch of handleXMLResponce with the try_again_later toast.
                    handleXMLResponce(result);
                }
            });
        }
    }

    /**
     * Keeps the chosen state's games of the listing and shows them.
     */
    private void handleXMLResponce(String result) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(result)));
            NodeList states = doc.getElementsByTagName("StateProv");
            for (int i = 0; i < states.getLength(); i++) {
                Element state = (Element) states.item(i);
                // Case-insensitive match on the state's name. Several matching StateProv elements
                // would each add their games.
                if (!state.getAttribute("stateprov_name").equalsIgnoreCase(locationName)) {
                    continue;
                }
                // Searches all descendants of the state, not only its direct children.
                NodeList games = state.getElementsByTagName("game");
                for (int j = 0; j < games.getLength(); j++) {
                    Element game = (Element) games.item(j);
                    LottoResultsPojo pojo = new LottoResultsPojo();
                    pojo.setGame_id(game.getAttribute("game_id"));
                    pojo.setGame_name(game.getAttribute("game_name"));
                    pojo.setStateprov_name(state.getAttribute("stateprov_name"));
                    pojo.setDraw_date(Utils.getValue(game, "lastdraw_date"));
                    pojo.setDraw_results(Utils.getValue(game, "lastdraw_numbers"));
                    pojo.setNext_draw_date(Utils.getValue(game, "nextdraw_date"));
                    pojo.setNext_jackpot(Utils.getValue(game, "jackpot"));
                    arrLottertResult.add(pojo);

                    LotteryResultsMainPojo mainPojo = new LotteryResultsMainPojo();
                    mainPojo.setGameName(pojo.getGame_name());
                    // Index of the entry just added; the third game kept gets 2, which ties the
                    // row to its full result.
                    mainPojo.setArrLottertResultPosition(String.valueOf(arrLottertResult.size() - 1));
                    arrMainResult.add(mainPojo);
                }
            }
            // Set once after the loops, even when no state matched and the list is empty.
            mLvLotteryResult.setAdapter(new AdapterUpdatedLotteryResults(this, R.layout.row_lottery_results, arrMainResult));
        } catch (Exception e) {
            Log.e("Error: ", String.valueOf(e.getMessage()));
            Toast.makeText(this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
        }
    }
}
