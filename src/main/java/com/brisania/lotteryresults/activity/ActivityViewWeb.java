/*
 * Shows the web page named by the intent's "url" extra in a WebView, under a title bar with back
 * and option-menu icons and a banner ad. onCreate binds the views and starts loading both an
 * interstitial ad and the page. The back icon and the hardware back or page-down keys first step
 * back through web history, and leave only when there is none. Leaving goes through onBackPressed,
 * which shows the interstitial if it has loaded. After each page finishes, MyWebClient fetches
 * selectors from the Parse class LoadJUrl and hides the first element that matches each one.
 */
package com.brisania.lotteryresults.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.helpermethods.Utils;

import java.util.List;

public class ActivityViewWeb extends AppCompatActivity implements View.OnClickListener {

	@InjectView(R.id.ivBack)
	ImageView mIvBack;

	@InjectView(R.id.tvTitle)
	TextView mTvTitle;

	@InjectView(R.id.ivOptionMenu)
	ImageView mIvOptionMenu;
	@InjectView(R.id.webview)
	WebView webview;
	@InjectView(R.id.adView)
	LinearLayout mLlAdView;
	/**
	 * Requested once in onCreate and checked in onBackPressed; if it has not loaded by then, the
	 * activity finishes without showing it.
	 */
	private InterstitialAd mInterstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_web);
		// Must follow setContentView, since the injector looks the annotated views up in the
		// inflated layout.
		ButterKnife.inject(this);
		mTvTitle.setText("More Information");
		mIvBack.setOnClickListener(this);
		mIvOptionMenu.setOnClickListener(this);
		mLlAdView.addView(Utils.getAdView(ActivityViewWeb.this));

		mInterstitial = new InterstitialAd(ActivityViewWeb.this);
		mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				"YOUR_TEST_DEVICE_ID").build();
		mInterstitial.loadAd(adRequest);

		// JavaScript is enabled before loading so the element-hiding scripts run from
		// onPageFinished can execute.
		webview.getSettings().setJavaScriptEnabled(true);
		MyWebClient myWebClient = new MyWebClient();
		webview.setWebViewClient(myWebClient);
		webview.loadUrl(getIntent().getStringExtra("url"));

		// Replaces the listener set on mIvBack above, so a tap on the back icon steps back in web
		// history first and the ivBack case in onClick is not reached from it.
		mIvBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					onBackPressed();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				onBackPressed();
				break;
			case R.id.ivOptionMenu:

				final PopupMenu popup = new PopupMenu(ActivityViewWeb.this,
						mIvOptionMenu);
				popup.getMenuInflater().inflate(R.menu.popup_menu,
						popup.getMenu());

				popup.setOnMenuItemClickListener(new PopupMenu
						.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
							case R.id.menurate:
								Utils.appRating(ActivityViewWeb.this);
								break;
							case R.id.menuhome:
								Utils.redirectToHome(ActivityViewWeb.this);
								break;
						}
						return true;
					}
				});

				// Titles are recoloured and centred by position, so the menu resource must list
				// the rate item first and the home item second.
				MenuItem item = popup.getMenu().getItem(0);

				SpannableString mSpanableString = new SpannableString
						(getResources().getString(R.string.menu_rate_app));
				mSpanableString.setSpan(new ForegroundColorSpan(ContextCompat
						.getColor(ActivityViewWeb.this, R.color.smartpick)),
						0, mSpanableString.length(), 0);
				mSpanableString.setSpan(new AlignmentSpan.Standard(Layout
						.Alignment.ALIGN_CENTER), 0, mSpanableString.length
						(), 0);
				item.setTitle(mSpanableString);

				MenuItem item1 = popup.getMenu().getItem(1);

				SpannableString mItem1Title = new SpannableString
						(getResources().getString(R.string.menu_home));
				mItem1Title.setSpan(new ForegroundColorSpan(ContextCompat
						.getColor(ActivityViewWeb.this, R.color.smartpick)), 0,
						mItem1Title.length(), 0);
				mItem1Title.setSpan(new AlignmentSpan.Standard(Layout
						.Alignment.ALIGN_CENTER), 0, mItem1Title.length(), 0);
				item1.setTitle(mItem1Title);

				popup.show();

				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
			// The listener is attached after show(); closing the ad finishes the activity, so the
			// back press takes effect only once the ad is dismissed.
			mInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					ActivityViewWeb.this.finish();
				}

				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);
					ActivityViewWeb.this.finish();
				}
			});
		} else {
			ActivityViewWeb.this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and page-down both step back in web history, and returning true stops the system's
		// own back handling from also running.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent
				.ACTION_DOWN) {
			//Handle hardware back button
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				onBackPressed();
			}
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_PAGE_DOWN) && event
				.getAction() ==
				KeyEvent.ACTION_DOWN) {
			//handle page down button
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				onBackPressed();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Keeps clicked links inside this WebView by loading them here and returning true.
	 */
	public class MyWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(final WebView view, String url) {
			view.getSettings().setBuiltInZoomControls(true);
			// Runs on each finished page, including pages reached by going back: the newest
			// LoadJUrl rows for "secondary page" are fetched in the background.
			ParseQuery<ParseObject> query = ParseQuery.getQuery("LoadJUrl");
			query.orderByDescending("createdAt");

			query.whereEqualTo("page", "secondary page");
			query.findInBackground(new FindCallback<ParseObject>() {
				@Override
				public void done(List<ParseObject> objects, ParseException e) {
					// On a query error nothing is hidden and nothing is logged.
					if (e == null) {


						Log.d("stuffyy", String.valueOf(objects.size()));

						for (int i = 0; i < objects.size(); i++) {
							Log.d("stuff1", String.valueOf(objects.size()));
							Log.d("stuff1", objects.get(i).getString("jscript"));
							// Each row's jscript value is pasted verbatim as the argument of
							// querySelectorAll, so it must be a JavaScript string literal with its
							// quotes; for example '.banner' yields
							// document.querySelectorAll('.banner')[0].style.display = 'none',
							// which hides only the first match.
							view.loadUrl("javascript:(function() { document.querySelectorAll("

									+ objects.get(i).getString("jscript")
									+
									")[0].style.display = 'none'; })()");

						}
					}

				}
			});

		}
	}

	/**
	 * Same in-WebView link handling as MyWebClient, without the element-hiding step.
	 */
	private class MyBrowser extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
