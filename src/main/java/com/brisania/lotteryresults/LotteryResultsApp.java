/*
 * Prepares the application process. It enables multidex first, then in onCreate it initialises
 * Firebase, Parse and MoEngage, and saves the Parse automatic user and installation in the
 * background. It sets MoEngage's existing-user flag from a private preferences file and registers
 * itself to receive push tokens.
 */
package com.brisania.lotteryresults;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.MoEngage;
import com.moengage.push.PushManager;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

public class LotteryResultsApp extends Application implements PushManager.OnTokenReceivedListener {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that secondary dex files can load before onCreate and
        // any class that onCreate touches.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        Parse.initialize(this);
        MoEngage moEngage = new MoEngage.Builder(this, "YOUR_MOENGAGE_APP_ID")
                .setNotificationSmallIcon(R.mipmap.ic_launcher)
                .setNotificationLargeIcon(R.mipmap.ic_launcher)
                .setSenderId("YOUR_SENDER_ID")
                .build();
        MoEngage.initialise(moEngage);

        // Automatic user has to be enabled before getCurrentUser, so that the call returns an
        // anonymous user to save.
        ParseUser.enableAutomaticUser();
        ParseUser currentUser = ParseUser.getCurrentUser();
        currentUser.saveInBackground();
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.saveInBackground();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MoTest", MODE_PRIVATE);
        // Only the presence of the "newInstall" key in the "MoTest" file decides the flag; its
        // stored value is never read.
        if (prefs.contains("newInstall")) {
            MoEHelper.getInstance(getApplicationContext()).setExistingUser(true);
        } else {
            MoEHelper.getInstance(getApplicationContext()).setExistingUser(false);
        }
        PushManager.getInstance().setTokenObserver(this);
    }

    @Override
    public void onTokenReceived(String token) {
        Log.d("Token ", "received");
    }
}
