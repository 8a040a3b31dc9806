package com.brisania.lotteryresults.helpermethods;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP requests to the lottery feed; the callers relax StrictMode for them.
 */
public class Connections {

    /**
     * Posts to the url (its query carries the parameters) and hands the body to the callback,
     * or the failure and an empty body.
     */
    public static void SendHttpPostRequest(Context context, String url, OnRequestComplete onRequestComplete) {
        HttpURLConnection connection = null;
        String result;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // 15 s to connect, then up to 30 s waiting on each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // HttpURLConnection throws here on an error status, so such responses also reach the
            // catch.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8, whatever charset the response declares.
            result = body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("Connections", "request failed: " + url, e);
            // The callback runs exactly once: here with the exception and "", or below with the
            // body.
            onRequestComplete.onRequestComplete(e, "");
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        onRequestComplete.onRequestComplete(null, result);
    }
}
