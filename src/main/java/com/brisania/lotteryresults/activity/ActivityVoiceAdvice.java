/*
 * Lets the user speak a number through the platform speech recognizer, rewrites the text into a
 * hyphen-separated form and hands it back through the shared Constant.SpeakNumber field. onCreate
 * binds the views, fills the hint with the intent's "number" extra and records a "Voice Search"
 * analytics event through AWS Pinpoint. Tapping the mic layout or the button calls
 * promptSpeechInput, and the reply arrives in onActivityResult. A dialog then offers to retry or
 * accept; accepting stores the text and finishes, while the back icon clears Constant.SpeakNumber
 * before leaving.
 */
package com.brisania.lotteryresults.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.helpermethods.Constant;

import java.util.ArrayList;
import java.util.Locale;

public class ActivityVoiceAdvice extends AppCompatActivity implements View
        .OnClickListener {
	/**
	 * Static, so each new instance's onCreate replaces it, and it outlives the activity.
	 */
	public static PinpointManager pinpointManager;
	/**
	 * Matches the speech request in onActivityResult to its reply.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	@InjectView(R.id.ivBack)
	ImageView mIvBack;
	@InjectView(R.id.tvTitle)
	TextView mTvTitle;
	@InjectView(R.id.ivOptionMenu)
	ImageView mIvOptionMenu;
	@InjectView(R.id.txtHintOne)
	TextView mTxtHintOne;
	@InjectView(R.id.llSpeakNumber)
	LinearLayout mLlSpeakNumber;
	@InjectView(R.id.speakButton)
	Button speakButton;
	/**
	 * Holds the rewritten recognizer text between onActivityResult and the dialog's buttons; retry
	 * resets it to empty.
	 */
	private String strNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_hint);
		ButterKnife.inject(this);
		mTvTitle.setText("Back");
		mIvBack.setOnClickListener(this);
		mIvOptionMenu.setVisibility(View.GONE);
		mLlSpeakNumber.setOnClickListener(this);
		speakButton.setOnClickListener(this);

		// Without the extra, the hint keeps the text from the layout.
		if (getIntent().hasExtra("number")) {
			mTxtHintOne.setText(String.format(getResources()
					.getString(R
					.string.tap_the_mic), getIntent().getStringExtra
					("number")));
		}

		PinpointConfiguration pinpointConfig =
				new PinpointConfiguration(
						ActivityVoiceAdvice.this,
						AWSMobileClient.getInstance()
								.getCredentialsProvider(),
						AWSMobileClient.getInstance()
								.getConfiguration());

		pinpointManager =
				new PinpointManager(pinpointConfig);
		// One Voice Search event is queued and submitted each time this screen is created.
		pinpointManager.getSessionClient().startSession();
		AnalyticsEvent event =
				pinpointManager.getAnalyticsClient()
						.createEvent("Voice Search");
		pinpointManager.getAnalyticsClient().recordEvent(event);
		pinpointManager.getAnalyticsClient().submitEvents();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				// Clearing here means a back exit leaves no spoken number in Constant.SpeakNumber.
				Constant.SpeakNumber = "";
				onBackPressed();
				break;
			case R.id.llSpeakNumber://Tap the mic and speak the
				// numbers out
				promptSpeechInput();
				break;
			case R.id.speakButton://Tap the mic and speak the numbers
				// out
				promptSpeechInput();
				break;
		}
	}

	/**
	 * Showing google speech input dialog
	 */
	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent
				.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault()
		);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speak_number));
		try {
			// The catch covers devices with no activity that handles ACTION_RECOGNIZE_SPEECH; the
			// user then sees only a toast.
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(),
					"Sorry! Your device doesn't support speech " +
							"input",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				if (resultCode == RESULT_OK && null != data) {
					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent
									.EXTRA_RESULTS);
					// Only the top recognizer candidate is used.
					strNumber = result.get(0);
					strNumber = strNumber.toLowerCase();

					// The spaced "dash" and "days" are replaced before plain spaces, so "12 dash
					// 34 56" becomes "12-34 56" and then "12-34-56"; replacing spaces first would
					// give "12-dash-34-56" and then "12---34-56".
					strNumber = strNumber.replace(" dash ", "-");
					strNumber = strNumber.replace(" days ", "-");
					strNumber = strNumber.replace(" ", "-");
					// Catches dash or days joined to digits with no spaces, so "12dash34" becomes
					// "12-34".
					strNumber = strNumber.replace("dash", "-");
					strNumber = strNumber.replace("days", "-");
					AlertDialogWrapper.Builder alerDialog = new
							AlertDialogWrapper.Builder(this)
							.setMessage(strNumber)
							.setPositiveButton(getResources()
									.getString(R
									.string.retry_scan), new
									DialogInterface
									.OnClickListener() {
								@Override
								public void onClick(DialogInterface
								                            dialogInterface,
								                    int i) {
									dialogInterface.dismiss();
									strNumber = "";
									promptSpeechInput();
								}
							}).setNegativeButton(android.R.string
									.ok, new DialogInterface
									.OnClickListener() {
								@Override
								public void onClick(DialogInterface
								                            dialog, int
								                            which) {
									// Only the OK button publishes the number; the retry button
									// empties strNumber and reopens the recognizer.
									Constant.SpeakNumber = strNumber;
									dialog.dismiss();
									finish();
								}
							});
					alerDialog.show();
				}
				break;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
