/*
 * Shows a sums breakdown for one lottery game. It fetches past draw results by date, marks every
 * drawn number as high or low against a midpoint of 5, and lists the draws with the two counts and
 * their percentages. onCreate reads the game id, name, state, draw amount and origin from the
 * launching intent, sets up ads and analytics, and uses the draw amount to choose how many
 * date-based requests to send. For larger amounts it sends several requests whose end dates step
 * back over one shared Calendar. handleXMLResponce parses each response on its own, appending to
 * one shared list and adding to two instance counters. Picking a new draw amount relaunches the
 * activity; going back opens one of two screens, chosen by the origin extra, after an optional
 * interstitial ad.
 */
package com.brisania.lotteryresults.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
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
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.adapter.AdapterBreakdownSums;
import com.brisania.lotteryresults.helpermethods.Connections;
import com.brisania.lotteryresults.helpermethods.OnRequestComplete;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;

import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ActivityBreakdownSums extends GlobalActivity implements android.view.View.OnClickListener {

	/**
	 * Defaults to empty, so request URLs and relaunch extras carry "" rather than null when the
	 * intent has no "game_id" extra.
	 */
	private String strGameId = "";
	@InjectView(R.id.ivBack)
	ImageView ivBack;
	@InjectView(R.id.adView)
	LinearLayout mLlAdView;

	@InjectView(R.id.priorResultsListview)
	ListView mLvPastResult;
	@InjectView(R.id.tvTitle)
	TextView tvTitle;
	@InjectView(R.id.lottoGame)
	TextView lottoGameName;

	@InjectView(R.id.totalDraws)
	TextView totalDraws;

	@InjectView(R.id.oddResults)
	TextView oddResults;

	@InjectView(R.id.evenResults)
	TextView evenResults;

	@InjectView(R.id.updateDrawAmount)
	LinearLayout updateDrawAmount;
	/**
	 * Shared by every response handled in this instance: each parsed draw is appended here, so the
	 * list grows across all requests sent from onCreate.
	 */
	private ArrayList<PastLotteryResultsPojo> arrPastResult;
	/**
	 * Preferences file "links", read only for the "RESULT_BY_DATE" URL prefix; if that key is
	 * missing, getString returns null and string concatenation puts the text "null" at the start
	 * of every URL.
	 */
	public SharedPreferences prefsLinks;
	/**
	 * Assigned only when a connection is found in onCreate, so it stays null when offline;
	 * handleXMLResponce checks for null before dismissing it.
	 */
	ProgressDialog dialog;
	/**
	 * The selected draw amount as text, such as "7" or "90"; it picks the request branch in
	 * onCreate and is sent as the draws parameter by every helper below.
	 */
	public String drawsAmount;
	private String gameName, state;
	/**
	 * tag for draws
	 */
	static final String KEY_DRAW = "draw";
	/**
	 * tag for date
	 */
	static final String KEY_DATE = "draw_date";
	/**
	 * tag for result
	 */
	static final String KEY_RESULT = "drawing_results";
	/**
	 * tag for total draws number
	 */
	static final String KEY_DRAWS = "draws";
	/**
	 * block tag for draws
	 */
	static final String FOR_KEY_DRAWS = "draws";
	/**
	 * block tag for Single draw
	 */
	static final String FOR_KEY_DRAW = "draw";
	/**
	 * block tag for date
	 */
	static final String DATE_FOR_KEY = "draw_date";
	/**
	 * block tag for result
	 */
	static final String RESULT_FOR_KEY = "drawing_results";


	/**
	 * Origin extra; the value "options" sends back navigation to ActivityMoreChoices, and any
	 * other value sends it to ActivityChoosePattern.
	 */
	private String comingFrom;

	/**
	 * Static, so each onCreate of any instance replaces the manager held for the whole class.
	 */
	public static PinpointManager pinpointManager;

	/**
	 * Loaded during onCreate so that it may be ready by the time onBackPressed checks isLoaded.
	 */
	private InterstitialAd mInterstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sum_pattern_two);
		// Must come after setContentView, because injection looks up the @InjectView ids in the
		// layout that was just inflated.
		ButterKnife.inject(this);

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		tvTitle.setText("Sums Breakdown");
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});


		mLlAdView.addView(Utils.getAdView(this));

		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adISRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.build();
		mInterstitial.loadAd(adISRequest);


		// Starts an analytics session and records one "Sums Breakdown" event each time the screen
		// is created, then submits the queued events at once.
		PinpointConfiguration pinpointConfig = new PinpointConfiguration(
				this,
				AWSMobileClient.getInstance().getCredentialsProvider(),
				AWSMobileClient.getInstance().getConfiguration());

		pinpointManager = new PinpointManager(pinpointConfig);
		pinpointManager.getSessionClient().startSession();
		AnalyticsEvent event = pinpointManager.getAnalyticsClient().createEvent("Sums Breakdown");

		pinpointManager.getAnalyticsClient().recordEvent(event);
		pinpointManager.getAnalyticsClient().submitEvents(); //flush events


		PayloadBuilder builder4 = new PayloadBuilder();
		// The attribute value is the app's package name, attached to a "Past Results" event.
		builder4.putAttrString("Location", getPackageName());


		MoEHelper.getInstance(this).trackEvent("Past Results", builder4.build());


		// Loaded with fallbacks: "unknown" when no premium flag is stored and "backupPrice" for
		// either price.
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = sharedPref.edit();
		isPremiumUser = sharedPref.getString("premium_user", "unknown");
		priceOne = sharedPref.getString("price_one", "backupPrice");
		priceTwo = sharedPref.getString("price_two", "backupPrice");

		arrPastResult = new ArrayList<>();
		// Extras are read only when "game_id" is present; otherwise gameName, state, drawsAmount
		// and comingFrom keep their null defaults.
		if(getIntent().hasExtra("game_id"))
		{
			strGameId = getIntent().getStringExtra("game_id");
			gameName  = getIntent().getStringExtra("nameOfGame");
			state   = getIntent().getStringExtra("state");
			drawsAmount = getIntent().getStringExtra("draws_amount");
			comingFrom  = getIntent().getStringExtra("from");
		}

		lottoGameName.setText(getIntent().getStringExtra("nameOfGame"));

		// Shows the selected amount string itself, not a count of draws that were parsed.
		totalDraws.setText(drawsAmount);


		prefsLinks = getSharedPreferences("links", MODE_PRIVATE);

// Setting up new draw amount

		updateDrawAmount.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// Item 0 is preselected, so a position is checked even if the user taps OK without
				// choosing one.
				new AlertDialog.Builder(ActivityBreakdownSums.this)
						.setTitle("Select Draw Amounts")
						.setSingleChoiceItems(R.array.draw_amounts, 0, null)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								ListView lw = ((AlertDialog)dialog).getListView();
								// Reads the checked entry's text from the dialog's adapter; this
								// string becomes the new draws_amount extra.
								String checkedItem = String.valueOf(lw.getAdapter().getItem(lw.getCheckedItemPosition()));
								// Relaunches this activity with the same extras plus the new
								// amount and finishes this one; the new instance starts with an
								// empty list and zeroed counters because they are instance fields.
								Intent intent = new Intent(ActivityBreakdownSums.this, ActivityBreakdownSums.class);
								intent.putExtra("gameid",strGameId);
								intent.putExtra("game_id",strGameId);
								intent.putExtra("nameOfGame", gameName);
								intent.putExtra("from",comingFrom);
								intent.putExtra("state",state);
								intent.putExtra("draws_amount",checkedItem);

								startActivity(intent);
								finish();

							}
						})
						.show();


			}


		});


		// When offline, no dialog is shown and no request is sent.
		if (Utils.isConnectingToInternet(this)) {
			dialog= ProgressDialog.show(this, null,"Please Wait");
			dialog.setCancelable(true);

			try{

				Calendar c = Calendar.getInstance();

				int day = c.get(Calendar.DAY_OF_MONTH);
				// Calendar.MONTH is zero-based, so one is added: a MONTH of 0 gives em=1.
				int month = c.get(Calendar.MONTH)+1;
				int year = c.get(Calendar.YEAR);


				// This is the single Calendar passed to every stepping helper below; each helper
				// moves it further back, so their offsets add up in the order they are called.
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat df=new SimpleDateFormat("dd/MM/yyyy");
				df.format(calendar.getTime());
				System.out.println("Today: "+ df.format(calendar.getTime()));

				// Matches exact strings only; a value that matches no branch sends no request.
				if (drawsAmount.equals("7")) {

					if (Utils.isConnectingToInternet(this)) {


						// The URL is the stored prefix followed by query parameters, e.g.
						// "game=<id>&em=3&ed=5&ey=<year>&draws=7", ending at today with a fixed
						// draw count.
						String requestUrl = prefsLinks.getString("RESULT_BY_DATE", null) +"game="+ strGameId +"&em="+ month + "&ed=" + day + "&ey=" + year + "&draws=" + 7;

				    Log.v("request URL",	"request URL: " + requestUrl);

					Connections.SendHttpPostRequest(ActivityBreakdownSums.this,
							requestUrl, new OnRequestComplete() {

								@Override
								public void onRequestComplete(Exception exp,
															  String result) {
									handleXMLResponce(result);
								}
							});
				    }
				} else if (drawsAmount.equals("15")){

					if (Utils.isConnectingToInternet(this)) {

						String requestUrl = prefsLinks.getString("RESULT_BY_DATE", null) +"game="+ strGameId +"&em="+ month + "&ed=" + day + "&ey=" + year + "&draws=" + 15;

						Log.v("request URL",	"request URL: " + requestUrl);

					Connections.SendHttpPostRequest(ActivityBreakdownSums.this,
							requestUrl, new OnRequestComplete() {

								@Override
								public void onRequestComplete(Exception exp,
															  String result) {
									handleXMLResponce(result);
								}
							});
					}
				}

				else if (drawsAmount.equals("30")) {

					if (Utils.isConnectingToInternet(this)) {
						// Sends one request ending today, with draws=30.
						pastThirtyDays();
					}

				}

				else if (drawsAmount.equals("45")){


					// For 45, two requests: one ending today and one ending 16 days before today.
					pastThirtyDays();
					fifteenDaysPrior(calendar);

				} else if (drawsAmount.equals("60")){

					// For 60, two requests: one ending today and one ending 31 days back.
					pastThirtyDays();
					thirtyDaysPrior(calendar);
				} else if (drawsAmount.equals("75")){


					// The 75 branch makes the same three calls as the 90 branch: end dates today,
					// 31 days back and 92 days back (31 + 61).
					pastThirtyDays();
					thirtyDaysPrior(calendar);
					pastNinetyDays(calendar);

				}

				else if (drawsAmount.equals("90")) {

					pastThirtyDays();
					thirtyDaysPrior(calendar);
					pastNinetyDays(calendar);

				} else if (drawsAmount.equals("120")){

					// For 120, a fourth request ends 183 days back (92 + 91).
					pastThirtyDays();
					thirtyDaysPrior(calendar);
					pastNinetyDays(calendar);
					pastOneTwentyDays(calendar);
				} else if (drawsAmount.equals("150")){

					// The 150 branch sends the same four requests as the 120 branch.
					pastThirtyDays();
					thirtyDaysPrior(calendar);
					pastNinetyDays(calendar);
					pastOneTwentyDays(calendar);


				} else if (drawsAmount.equals("180")) {

					// For 180, the fifth request ends 304 days back (183 + 121).
					pastThirtyDays();
					thirtyDaysPrior(calendar);
					pastNinetyDays(calendar);
					pastOneTwentyDays(calendar);
					pastOneFiftyDays(calendar);
				} else if (drawsAmount.equals("210")) {

					// For 210, the sixth request ends 455 days back (304 + 151).
					pastThirtyDays();
					thirtyDaysPrior(calendar);
					pastNinetyDays(calendar);
					pastOneTwentyDays(calendar);
					pastOneFiftyDays(calendar);
					pastOneEightyDays(calendar);
				} else if (drawsAmount.equals("240")) {

					// For 240, the seventh request ends 636 days back (455 + 181).
					pastThirtyDays();
					thirtyDaysPrior(calendar);
					pastNinetyDays(calendar);
					pastOneTwentyDays(calendar);
					pastOneFiftyDays(calendar);
					pastOneEightyDays(calendar);
					pastTwoTenDays(calendar);
				} else if (drawsAmount.equals("270")) {

					// For 270, the eighth request ends 847 days back (636 + 211).
					pastThirtyDays();
					thirtyDaysPrior(calendar);
					pastNinetyDays(calendar);
					pastOneTwentyDays(calendar);
					pastOneFiftyDays(calendar);
					pastOneEightyDays(calendar);
					pastTwoTenDays(calendar);
					pastTwoFourtyDays(calendar);
				}



			}
			catch (Exception e) {
				// Any exception from branch selection or URL building is only printed here;
				// nothing is shown to the user.
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}


	// Request the draws up to today

	private void pastThirtyDays() {

// Today's date
		Calendar c = Calendar.getInstance();
		// Uses its own fresh Calendar rather than the shared one, so its window always ends today
		// and it does not move the shared calendar's date.
		int day = c.get(Calendar.DAY_OF_MONTH);
		int month = c.get(Calendar.MONTH)+1;
		int year = c.get(Calendar.YEAR);
		// The draws parameter is the selected amount, not 30, even though the method is named for
		// thirty days.
		String requestUrl = prefsLinks.getString("RESULT_BY_DATE", null) +"game="+ strGameId +"&em="+ month + "&ed=" + day + "&ey=" + year + "&draws=" + drawsAmount;

		Log.v("request URL",	"request URL: " + requestUrl);

		Connections.SendHttpPostRequest(ActivityBreakdownSums.this,
				requestUrl, new OnRequestComplete() {

					@Override
					public void onRequestComplete(Exception exp,
												  String result) {
						handleXMLResponce(result);
					}
				});

		// Only logs today's date; it has no effect on the request.
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat df=new SimpleDateFormat("dd/MM/yyyy");
		df.format(calendar.getTime());
		System.out.println("Today: "+ df.format(calendar.getTime()));

	}

	// Moves the shared calendar back 61 days and requests draws up to that date

	private void pastNinetyDays(Calendar calendar) {
		// The shift adds to earlier ones on the same Calendar: in every branch that calls this
		// method, thirtyDaysPrior runs first, so the end date lands 92 days before today.
		calendar.add(Calendar.DATE, -61);
		calendar.getTime();
		int day2 = calendar.get(Calendar.DAY_OF_MONTH);
		int month2 = calendar.get(Calendar.MONTH)+1;
		int year2 = calendar.get(Calendar.YEAR);
		Log.d("requesttt", String.valueOf(day2+" "+month2+" "+year2));
		// Every stepped request sends the same draws count, the selected amount; only the end date
		// changes.
		String requestUrl1 = prefsLinks.getString("RESULT_BY_DATE", null) +"game="+ strGameId +"&em="+ month2 + "&ed=" + day2 + "&ey=" + year2 + "&draws=" + drawsAmount;

		Log.v("request URL",	"request URL: " + requestUrl1);

		Connections.SendHttpPostRequest(ActivityBreakdownSums.this,
				requestUrl1, new OnRequestComplete() {

					@Override
					public void onRequestComplete(Exception exp,
												  String result) {
						handleXMLResponce(result);
					}
				});

	}

	// Moves the shared calendar back 91 days and requests draws up to that date

	private void pastOneTwentyDays(Calendar calendar) {
		// Called after pastNinetyDays, so the end date moves from 92 to 183 days before today.
		calendar.add(Calendar.DATE, -91);
		calendar.getTime();
		int day2 = calendar.get(Calendar.DAY_OF_MONTH);
		int month2 = calendar.get(Calendar.MONTH)+1;
		int year2 = calendar.get(Calendar.YEAR);
		Log.d("requesttt", String.valueOf(day2+" "+month2+" "+year2));
		String requestUrl1 = prefsLinks.getString("RESULT_BY_DATE", null) +"game="+ strGameId +"&em="+ month2 + "&ed=" + day2 + "&ey=" + year2 + "&draws=" + drawsAmount;

		Log.v("request URL",	"request URL: " + requestUrl1);

		Connections.SendHttpPostRequest(ActivityBreakdownSums.this,
				requestUrl1, new OnRequestComplete() {

					@Override
					public void onRequestComplete(Exception exp,
												  String result) {
						handleXMLResponce(result);
					}
				});

	}

// Moves the shared calendar back 121 days and requests draws up to that date

	private void pastOneFiftyDays(Calendar calendar) {
		// Called after pastOneTwentyDays, so the end date moves from 183 to 304 days before today.
		calendar.add(Calendar.DATE, -121);
		calendar.getTime();
		int day2 = calendar.get(Calendar.DAY_OF_MONTH);
		int month2 = calendar.get(Calendar.MONTH)+1;
		int year2 = calendar.get(Calendar.YEAR);
		Log.d("requesttt", String.valueOf(day2+" "+month2+" "+year2));
		String requestUrl1 = prefsLinks.getString("RESULT_BY_DATE", null) +"game="+ strGameId +"&em="+ month2 + "&ed=" + day2 + "&ey=" + year2 + "&draws=" + drawsAmount;

		Log.v("request URL",	"request URL: " + requestUrl1);

		Connections.SendHttpPostRequest(ActivityBreakdownSums.this,
				requestUrl1, new OnRequestComplete() {

					@Override
					public void onRequestComplete(Exception exp,
												  String result) {
						handleXMLResponce(result);
					}
				});

	}

	// Moves the shared calendar back 151 days and requests draws up to that date

	private void pastOneEightyDays(Calendar calendar) {
		// Called after pastOneFiftyDays, so the end date moves from 304 to 455 days before today.
		calendar.add(Calendar.DATE, -151);
		calendar.getTime();
		int day2 = calendar.get(Calendar.DAY_OF_MONTH);
		int month2 = calendar.get(Calendar.MONTH)+1;
		int year2 = calendar.get(Calendar.YEAR);
		Log.d("requesttt", String.valueOf(day2+" "+month2+" "+year2));
		String requestUrl1 = prefsLinks.getString("RESULT_BY_DATE", null) +"game="+ strGameId +"&em="+ month2 + "&ed=" + day2 + "&ey=" + year2 + "&draws=" + drawsAmount;

		Log.v("request URL",	"request URL: " + requestUrl1);

		Connections.SendHttpPostRequest(ActivityBreakdownSums.this,
				requestUrl1, new OnRequestComplete() {

					@Override
					public void onRequestComplete(Exception exp,
												  String result) {
						handleXMLResponce(result);
					}
				});

	}

	// Moves the shared calendar back 181 days and requests draws up to that date

	private void pastTwoTenDays(Calendar calendar) {
		// Called after pastOneEightyDays, so the end date moves from 455 to 636 days before today.
		calendar.add(Calendar.DATE, -181);
		calendar.getTime();
		int day2 = calendar.get(Calendar.DAY_OF_MONTH);
		int month2 = calendar.get(Calendar.MONTH)+1;
		int year2 = calendar.get(Calendar.YEAR);
		Log.d("requesttt", String.valueOf(day2+" "+month2+" "+year2));
		String requestUrl1 = prefsLinks.getString("RESULT_BY_DATE", null) +"game="+ strGameId +"&em="+ month2 + "&ed=" + day2 + "&ey=" + year2 + "&draws=" + drawsAmount;

		Log.v("request URL",	"request URL: " + requestUrl1);

		Connections.SendHttpPostRequest(ActivityBreakdownSums.this,
				requestUrl1, new OnRequestComplete() {

					@Override
					public void onRequestComplete(Exception exp,
												  String result) {
						handleXMLResponce(result);
					}
				});

	}

	// Moves the shared calendar back 211 days and requests draws up to that date

	private void pastTwoFourtyDays(Calendar calendar) {
		// Called last in the 270 branch, moving the end date from 636 to 847 days before today.
		calendar.add(Calendar.DATE, -211);
		calendar.getTime();
		int day2 = calendar.get(Calendar.DAY_OF_MONTH);
		int month2 = calendar.get(Calendar.MONTH)+1;
		int year2 = calendar.get(Calendar.YEAR);
		Log.d("requesttt", String.valueOf(day2+" "+month2+" "+year2));
		String requestUrl1 = prefsLinks.getString("RESULT_BY_DATE", null) +"game="+ strGameId +"&em="+ month2 + "&ed=" + day2 + "&ey=" + year2 + "&draws=" + drawsAmount;

		Log.v("request URL",	"request URL: " + requestUrl1);

		Connections.SendHttpPostRequest(ActivityBreakdownSums.this,
				requestUrl1, new OnRequestComplete() {

					@Override
					public void onRequestComplete(Exception exp,
												  String result) {
						handleXMLResponce(result);
					}
				});

	}

	// Moves the shared calendar back 16 days and requests draws up to that date

	private void fifteenDaysPrior(Calendar calendar) {
		// Called only in the 45 branch, straight after pastThirtyDays, so the shared calendar goes
		// from today to 16 days back.
		calendar.add(Calendar.DATE, -16);
		calendar.getTime();
		int day2 = calendar.get(Calendar.DAY_OF_MONTH);
		int month2 = calendar.get(Calendar.MONTH)+1;
		int year2 = calendar.get(Calendar.YEAR);
		Log.d("requesttt", String.valueOf(day2+" "+month2+" "+year2));
		String requestUrl1 = prefsLinks.getString("RESULT_BY_DATE", null) +"game="+ strGameId +"&em="+ month2 + "&ed=" + day2 + "&ey=" + year2 + "&draws=" + drawsAmount;

		Log.v("request URL",	"request URL: " + requestUrl1);

		Connections.SendHttpPostRequest(ActivityBreakdownSums.this,
				requestUrl1, new OnRequestComplete() {

					@Override
					public void onRequestComplete(Exception exp,
												  String result) {
						handleXMLResponce(result);
					}
				});

	}


	/**
	 * Moves the shared calendar back 31 days and requests draws ending on that date; it is the
	 * first stepping call in every branch from 60 up, so later offsets start from 31 days back.
	 */
	private void thirtyDaysPrior(Calendar calendar) {
		calendar.add(Calendar.DATE, -31);
		calendar.getTime();
		int day2 = calendar.get(Calendar.DAY_OF_MONTH);
		int month2 = calendar.get(Calendar.MONTH)+1;
		int year2 = calendar.get(Calendar.YEAR);
		Log.d("requesttt", String.valueOf(day2+" "+month2+" "+year2));
		String requestUrl1 = prefsLinks.getString("RESULT_BY_DATE", null) +"game="+ strGameId +"&em="+ month2 + "&ed=" + day2 + "&ey=" + year2 + "&draws=" + drawsAmount;

		Log.v("request URL",	"request URL: " + requestUrl1);

		Connections.SendHttpPostRequest(ActivityBreakdownSums.this,
				requestUrl1, new OnRequestComplete() {

					@Override
					public void onRequestComplete(Exception exp,
												  String result) {
						handleXMLResponce(result);
					}
				});

	}

	/**
	 * Counters that are never reset within an instance: even counts numbers at or above the
	 * midpoint 5, odd counts those below it, summed over all responses handled so far.
	 */
	int odd;
	int even;


	/**
	 * Parses the results XML, counts high and low numbers and fills the list.
	 *
	 * @param result
	 */
	private void handleXMLResponce(String result) {

		String CurrentString;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();


			// The raw response text is parsed from memory through a StringReader; no stream or
			// file is involved.
			is.setCharacterStream(new StringReader(result));
			Document doc = db.parse(is);

			if (doc != null) {
				// Each REQUEST_RESULTS_BY_DATE element is one result block; all of them in the
				// response are processed.
				NodeList nodeList = doc.getElementsByTagName("REQUEST_RESULTS_BY_DATE");
				for (int i = 0; i < nodeList.getLength(); i++) {

					Element fstElmnt = (Element) nodeList.item(i);
					NodeList nl = fstElmnt.getElementsByTagName(FOR_KEY_DRAWS);

					for (int J = 0; J < nl.getLength(); J++) {

						// The draws are looked up under the outer block element, not under the
						// current "draws" element, so this inner loop runs once for each "draws"
						// element found.
						NodeList nldraw = fstElmnt.getElementsByTagName(KEY_DRAW);

						for (int K = 0; K < nldraw.getLength(); K++) {
							Log.e("Responce", "nldraw: " + nldraw.getLength());

							Element edraw = (Element) nldraw.item(K);

							String strDate = Utils.getValue(edraw,DATE_FOR_KEY);

							String strResult = Utils.getValue(edraw,RESULT_FOR_KEY);

							Log.e("Responce", strResult);
							CurrentString = strResult;
							// The result string is split on hyphens, e.g. "3-7-12" gives "3", "7"
							// and "12"; each part must parse as an int, and a
							// NumberFormatException is not among the exceptions caught below.
							String[] separated = CurrentString.split("-");
							String[] newArray=new String[separated.length];
							ArrayList<String> ar = new ArrayList<>();

							for (String s : separated) {
								Log.e("Responce1", String.valueOf(s));
								Log.e("Responce1a", String.valueOf(separated.length));


								int highNum = 10;
								// The midpoint is fixed at 10 / 2 = 5 for every game.
								int middle = highNum/2;

								Log.d("Responce2222", String.valueOf(middle));

								// Worked example for "3-7-12": 3 < 5 adds "L" and odd++, 7 and 12
								// add "H" and even++, giving ar = [L, H, H].
								if(Integer.parseInt(s)>=middle)
								{
									Log.d("Responce2", "even");
									ar.add("H");
									even++;



								}
								else
								{
									ar.add("L");
									odd++;
								}
							}


							Log.d("Responce33", String.valueOf(newArray));
							Log.d("Responce3a", String.valueOf(ar.toString()));
							StringBuilder sb = new StringBuilder();
							for (String s : ar){
								sb.append(s);
								sb.append("\t");
							}

							String finalstring = ar.toString();
							Log.d("Responce3aa", String.valueOf(ar.toString()));

							String finaltotalString = finalstring;

							// Replacing []

							finaltotalString = finaltotalString.replace("[", "").replace("]", "");
							// For [L, H, H] the text becomes "L —  H —  H"; this string is only
							// logged and does not reach the list row.
							finaltotalString = finaltotalString.replace(",", " — ");

							Log.d("Responce3aac", finaltotalString);
							// The row keeps the raw date and the raw hyphenated result; the H/L
							// marks are not stored in it.
							PastLotteryResultsPojo pojo = new PastLotteryResultsPojo();

							pojo.setDay(strDate);
							pojo.setLotteryNumber(strResult);

							arrPastResult.add(pojo);

						}

						DecimalFormat decimalFormat = new DecimalFormat("#");

						// Uses the running totals, so with odd = 1 and even = 2 it gives 33.33 and
						// 66.67.
						double percentageOdd = (((double) odd / (double) (odd+even)) * 100);
						double percentageEven = (((double) even / (double) (odd+even)) * 100);

						Log.d("Responce4", String.valueOf(percentageOdd));
						Log.d("Responce4a", String.valueOf(percentageEven)+"heyyy");


						// The "#" pattern drops decimals with rounding, so the example shows
						// "1(33%)" and "2(67%)".
						oddResults.setText(odd+"("+decimalFormat.format(percentageOdd)+"%)");

						evenResults.setText(even+"("+decimalFormat.format(percentageEven)+"%)");

					}
				}
			} else {
				// A null document shows a retry toast; the dialog is still dismissed and the list
				// is still rebuilt below.
				Toast.makeText(ActivityBreakdownSums.this,
						getResources().getString(R.string.try_again_please),
						Toast.LENGTH_SHORT).show();
			}
			// Guarded because the dialog may already be gone after an earlier response, or may
			// never have been created.
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			// A new adapter over the whole accumulated list is set after each response, so the
			// list view shows every draw parsed so far.
			AdapterBreakdownSums adapter = new AdapterBreakdownSums(
					ActivityBreakdownSums.this,
					R.layout.row_sums_two,
					arrPastResult);
			mLvPastResult.setAdapter(adapter);
		} catch (ParserConfigurationException e) {
			// This path only logs; it leaves the dialog as it is and shows no toast.
			Log.e("Error: ", e.getMessage());

		} catch (SAXException e) {

			// Malformed XML dismisses the dialog and shows the retry toast; the list is not
			// rebuilt.
			Log.e("Error: ", e.getMessage());
			dialog.dismiss();
			Toast.makeText(ActivityBreakdownSums.this, getResources().getString(R.string.try_again_please), Toast.LENGTH_SHORT).show();

		}
		catch (IOException e) {

			// A read failure gets the same handling as a parse failure: dismiss and retry toast.
			Log.e("Error: ", e.getMessage());
			dialog.dismiss();
			Toast.makeText(ActivityBreakdownSums.this, getResources().getString(R.string.try_again_please), Toast.LENGTH_SHORT).show();

		}
	}



	@Override
	public void onBackPressed() {
// Show the interstitial, if loaded, before going back

		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
			mInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					// The isEmpty check comes before equals, so an empty comingFrom goes to
					// ActivityChoosePattern.
					if(!comingFrom.isEmpty() && comingFrom.equals("options"))
					{
						Intent it = new Intent(ActivityBreakdownSums.this, ActivityMoreChoices.class);

						it.putExtra("game_id",strGameId);
						it.putExtra("gameid",strGameId);
						it.putExtra("nameOfGame", gameName);
						it.putExtra("state",state);

						// NEW_TASK together with CLEAR_TASK clears the current task, which removes
						// this activity even in branches that do not call finish.
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(it);
					}
					else
					{
						Intent it = new Intent(ActivityBreakdownSums.this, ActivityChoosePattern.class);

						it.putExtra("game_id",strGameId);
						it.putExtra("gameid",strGameId);
						it.putExtra("nameOfGame", gameName);
						it.putExtra("state",state);

						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(it);
						finish();
					}

				}

				// Routes the same way as onAdClosed, so navigation still happens when this
				// callback fires.
				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);
					if(!comingFrom.isEmpty() && comingFrom.equals("options"))
					{
						Intent it = new Intent(ActivityBreakdownSums.this, ActivityMoreChoices.class);

						it.putExtra("game_id",strGameId);
						it.putExtra("gameid",strGameId);
						it.putExtra("nameOfGame", gameName);
						it.putExtra("state",state);

						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(it);
					}
					else
					{
						Intent it = new Intent(ActivityBreakdownSums.this, ActivityChoosePattern.class);

						it.putExtra("game_id",strGameId);
						it.putExtra("gameid",strGameId);
						it.putExtra("nameOfGame", gameName);
						it.putExtra("state",state);

						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(it);
						finish();
					}
				}
			});
		} else {

			// Same routing as the ad callbacks, used when no interstitial is ready.
			if(!comingFrom.isEmpty() && comingFrom.equals("options"))
			{
				Intent it = new Intent(ActivityBreakdownSums.this, ActivityMoreChoices.class);

				it.putExtra("game_id",strGameId);
				it.putExtra("gameid",strGameId);
				it.putExtra("nameOfGame", gameName);
				it.putExtra("state",state);

				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(it);
			}
			else
			{
				Intent it = new Intent(ActivityBreakdownSums.this, ActivityChoosePattern.class);

				it.putExtra("game_id",strGameId);
				it.putExtra("gameid",strGameId);
				it.putExtra("nameOfGame", gameName);
				it.putExtra("state",state);

				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(it);
				finish();
			}

		}

	}



	/**
	 * The default preferences, read in onCreate for the premium flag and the two prices.
	 */
	private SharedPreferences sharedPref;
	private SharedPreferences.Editor editor;
	/**
	 * Holds "unknown" unless a "premium_user" value has been stored.
	 */
	public String isPremiumUser;

	private ArrayList<String> skuList;
	private String priceOne;
	private String priceTwo;
	private Bundle skuDetails;


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
