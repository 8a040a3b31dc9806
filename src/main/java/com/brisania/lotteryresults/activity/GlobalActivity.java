/*
 * Gives each subclass three things: the header's option popup, a way home that may pass through an
 * interstitial, and a dialog that relaunches the current screen with another draw amount.
 * onPostCreate wires the popup only after the subclass has set its layout. Subclasses call
 * backHome and chooseDrawAmount themselves, the first from their back handling.
 */
package com.brisania.lotteryresults.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.helpermethods.Utils;

/**
 * Base of the screens that leave the shared header's option menu to it (rate the app, or go home),
 * with the going home on back and the draw amount choice that several screens share.
 */
public class GlobalActivity extends AppCompatActivity {

    /**
     * onPostCreate runs after the subclass's onCreate, so the layout holding ivOptionMenu exists
     * by now. Screens whose layout has none skip the popup entirely.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final View optionMenu = findViewById(R.id.ivOptionMenu);
        if (optionMenu == null) {
            return;
        }
        optionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(GlobalActivity.this, optionMenu);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menurate:
                                Utils.appRating(GlobalActivity.this);
                                break;
                            case R.id.menuhome:
                                Utils.redirectToHome(GlobalActivity.this);
                                break;
                        }
                        // True marks the click as handled for any item, including ids other than
                        // the two handled above.
                        return true;
                    }
                });
                // Titles are set by position, so popup_menu must hold the rate item first and the
                // home item second.
                setCentredTitle(popup.getMenu().getItem(0), R.string.menu_rate_app);
                setCentredTitle(popup.getMenu().getItem(1), R.string.menu_home);
                popup.show();
            }
        });
    }

    /**
     * Replaces the item's title with the string resource, coloured smartpick and centred, each
     * span covering the whole text.
     */
    private void setCentredTitle(MenuItem item, int title) {
        SpannableString span = new SpannableString(getResources().getString(title));
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.smartpick)), 0, span.length(), 0);
        span.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, span.length(), 0);
        item.setTitle(span);
    }

    /** Back goes home, after the interstitial when one has loaded. */
    protected void backHome(InterstitialAd interstitial) {
        // With no loaded ad the user goes home at once. Otherwise home comes when the ad closes or
        // reports a failure.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Utils.redirectToHome(GlobalActivity.this);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Utils.redirectToHome(GlobalActivity.this);
                }
            });
        } else {
            Utils.redirectToHome(this);
        }
    }

    /** Asks for another amount of draws from draw_amounts and reloads this screen with it. */
    protected void chooseDrawAmount() {
        // Index 0 starts checked and the list listener is null, so picking only moves the check.
        // The choice is read when OK is pressed.
        new AlertDialog.Builder(this)
                .setTitle("Select Draw Amounts")
                .setSingleChoiceItems(R.array.draw_amounts, 0, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        ListView lw = ((AlertDialog) dialog).getListView();
                        String checkedItem = String.valueOf(lw.getAdapter().getItem(lw.getCheckedItemPosition()));
                        // The copied intent keeps this screen's target and all its extras, with
                        // only draws_amount replaced by the chosen entry's text. finish removes
                        // the old instance, so the screen is reloaded rather than stacked.
                        startActivity(new Intent(getIntent()).putExtra("draws_amount", checkedItem));
                        finish();
                    }
                })
                .show();
    }
}
