/*
 * Renders each row of a lottery results list from a list of LotteryResultsMainPojo items. getView
 * inflates a fresh row for every call and reads the item at that position. If the item's result
 * position string is empty, only the game name and jackpot are filled in. Otherwise that string
 * indexes MainActivity's shared arrLottertResult list, and the matching LottoResultsPojo supplies
 * ball views, secondary numbers, dates and a fallback jackpot. Six tappable areas are then wired
 * to start other activities and finish the hosting activity, so the context passed in must be an
 * Activity.
 */
package com.brisania.lotteryresults.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.activity.ActivityChoosePattern;
import com.brisania.lotteryresults.activity.ActivityLotteryStatsHC;
import com.brisania.lotteryresults.activity.ActivityMoreChoices;
import com.brisania.lotteryresults.activity.ActivityPastLotteryResults;
import com.brisania.lotteryresults.activity.ActivityTicketChecker;
import com.brisania.lotteryresults.activity.ActivityUserFavNumbers;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.LotteryResultsMainPojo;
import com.brisania.lotteryresults.models.LottoResultsPojo;

import java.util.ArrayList;

/**
 * The list handed to super is the same list kept in mArray, so getView reads from the adapter's
 * own backing data by position.
 */
public class AdapterUpdatedLotteryResults extends ArrayAdapter<LotteryResultsMainPojo> {

    /**
     * Used for inflation, resources, connectivity checks and starting activities; every click
     * handler casts it to Activity to call finish().
     */
    private Context mContext;
    /**
     * Layout inflated for every row; it must contain every view id that getView looks up, because
     * the lookups are not null-checked before use.
     */
    public int mResource;
    public ArrayList<LotteryResultsMainPojo> mArray;

    public AdapterUpdatedLotteryResults(Context context, int resource, ArrayList<LotteryResultsMainPojo> array) {
        super(context, resource, array);
        this.mContext = context;
        this.mResource = resource;
        this.mArray = array;
    }

    /**
     * Builds a new row view on every call instead of reusing convertView, so the ball layout
     * always starts empty before numbers are added to it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(mResource, parent, false);

        // The holder is not stored as a view tag; it only groups the lookups so the click
        // listeners below can read the row's text views when tapped.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mLlWatch = (LinearLayout) v.findViewById(R.id.pastResults);
        viewHolder.mLlSearch = (LinearLayout) v.findViewById(R.id.searchResults);
        viewHolder.mLlAdd = (LinearLayout) v.findViewById(R.id.moreChocies);
        viewHolder.mLlFavorite = (LinearLayout) v.findViewById(R.id.userFavorites);
        viewHolder.llPattern = (LinearLayout) v.findViewById(R.id.llPattern);
        viewHolder.llHotCold = (LinearLayout) v.findViewById(R.id.llHotCold);
        viewHolder.roundBallLayout = (FlexboxLayout) v.findViewById(R.id.roundBallLayout);
        viewHolder.txtLotteryName = (TextView) v.findViewById(R.id.tvLotteryGameName);
        viewHolder.txtLotteryNumber = (TextView) v.findViewById(R.id.tvLotteryResults);
        viewHolder.txtPowerballAndPowerPlay = (TextView) v.findViewById(R.id.tvSecondaryResults);
        viewHolder.txtNextDraw = (TextView) v.findViewById(R.id.tvNextDrawInfo);
        viewHolder.txtEstJackpot = (TextView) v.findViewById(R.id.tvJackpot);
        viewHolder.txtday = (TextView) v.findViewById(R.id.dateDraw);

        // A null item leaves the row exactly as inflated, and no listeners are attached.
        final LotteryResultsMainPojo contactParse = mArray.get(position);

        if (contactParse != null) {

            viewHolder.txtLotteryName.setText(contactParse.getGameName());

            // An empty position string means no detailed draw result is linked, so only the
            // jackpot is shown; equals is called on the value, so it must not be null.
            if (contactParse.getArrLottertResultPosition().equals("")) {

                if (!Utils.isStringNull(contactParse.getJackpot())) {
                    // The jackpot string is parsed as a float before Utils.truncateNumber formats
                    // it; a non-numeric value throws NumberFormatException.
                    float jackpot1 = Float.parseFloat(contactParse.getJackpot());
                    String jackpotNumber = "$" + Utils.truncateNumber(jackpot1);
                    viewHolder.txtEstJackpot.setText(jackpotNumber);
                } else {
                    viewHolder.txtEstJackpot.setText("$0");
                }

            } else {

                // The position string is parsed as an int index into MainActivity's shared list,
                // so "3" reads the fourth entry; a non-numeric or out-of-range value throws, and
                // MainActivity.getInstance() must already be set.
                final LottoResultsPojo contact = MainActivity.getInstance().arrLottertResult.get(Integer.parseInt(contactParse.getArrLottertResultPosition()));

                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (!Utils.isStringNull(contact.getDraw_results())) {

                    // A comma marks several groups: the first entry from Utils.getListFromString
                    // holds the main numbers joined by '-', and any later entries are secondary
                    // values. For example, the list ["01-02-03", "10", "2"] gives balls 01, 02 and
                    // 03, main text "01 - 02 - 03" and secondary text "10 , 2".
                    if (contact.getDraw_results().contains(",")) {
                        ArrayList<String> arrdrawdata = Utils.getListFromString(contact.getDraw_results());
                        if (arrdrawdata.size() != 0) {
                            String CurrentString = arrdrawdata.get(0);
                            Log.e("Responce1", CurrentString);
                            // Each dash-separated piece becomes one ball; an empty first entry
                            // still splits into a single empty piece and yields one blank ball.
                            String[] separated = CurrentString.split("-");
                            String[] ss = new String[separated.length];
                            for (String i : separated) {
                                Log.e("Responce1", String.valueOf(i));
                                Log.e("Responce1a", String.valueOf(separated.length));
                                // one ball view per drawn number
                                View mProgressView = layoutInflater.inflate(R.layout.row_single_number, null);
                                TextView numberGen = (TextView) mProgressView.findViewById(R.id.number);
                                numberGen.setText(i);
                                viewHolder.roundBallLayout.addView(mProgressView);
                            }

                            // An empty first group shows "-"; otherwise a space is added on each
                            // side of every dash to make the number line readable.
                            viewHolder.txtLotteryNumber.setText(arrdrawdata.get(0).length() == 0 ? "-" : arrdrawdata.get(0).replace("-", " - "));
                            // Every entry after the first is joined with " , " into the secondary
                            // text; the empty-string check only keeps a separator from appearing
                            // before the first value.
                            if (arrdrawdata.size() >= 2) {
                                String strpowerball = "";
                                for (int i = 1; i < arrdrawdata.size(); i++) {
                                    if (strpowerball.equals("")) {
                                        strpowerball = arrdrawdata.get(i);
                                    } else {
                                        strpowerball = strpowerball + " , " + arrdrawdata.get(i);
                                    }

                                }
                                viewHolder.txtPowerballAndPowerPlay.setText(strpowerball);
                            } else {
                                // With no secondary values, the secondary line is hidden and the
                                // ball layout gets margins. These values go straight to
                                // setMargins, so they are pixels, and they apply only if the
                                // layout already has margin-capable params.
                                viewHolder.txtPowerballAndPowerPlay.setVisibility(View.GONE);
                                setMargins(viewHolder.roundBallLayout, 10, 0, 10, 10);
                            }
                        }
                    } else {
                        // Without a comma, the whole string is treated as main numbers, so there
                        // is no secondary line.
                        viewHolder.txtPowerballAndPowerPlay.setVisibility(View.GONE);

                        int yourdpmeasure = 10;
                        Resources r = mContext.getResources();
                        // Converts 10dp to pixels for the screen density; at a density of 2.0 this
                        // gives 20px.
                        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yourdpmeasure, r.getDisplayMetrics());

                        int yourdpmeasureTop = 0;
                        int pxTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yourdpmeasureTop, r.getDisplayMetrics());
                        // New params replace whatever the ball layout had, with 10dp left, right
                        // and bottom margins and no top margin.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(px, pxTop, px, px);

                        viewHolder.roundBallLayout.setLayoutParams(params);
                        String CurrentString = contact.getDraw_results();
                        Log.e("Responce1", CurrentString);
                        String[] separated = CurrentString.split("-");
                        String[] ss = new String[separated.length];
                        for (String i : separated) {
                            Log.e("Responce1", String.valueOf(i));
                            Log.e("Responce1a", String.valueOf(separated.length));
                            // one ball view per drawn number
                            View mProgressView = layoutInflater.inflate(R.layout.row_single_number, null);
                            TextView numberGen = (TextView) mProgressView.findViewById(R.id.number);
                            numberGen.setText(i);
                            viewHolder.roundBallLayout.addView(mProgressView);
                        }
                        // Same display rule as the comma branch: "-" when empty, otherwise the
                        // whole string with spaced dashes.
                        viewHolder.txtLotteryNumber.setText(contact.getDraw_results().length() == 0 ? "-" : contact.getDraw_results().replace("-", " - "));
                    }
                }

                if (!Utils.isStringNull(contact.getNext_draw_date())) {
                    // Both date fields arrive as MM/dd/yyyy and are reformatted by
                    // Utils.convertDateFormat; when a field is empty, its text view keeps the
                    // layout's default text.
                    String UsersTime = Utils.convertDateFormat(contact.getNext_draw_date(), "MM/dd/yyyy", "EEE. M/d");
                    viewHolder.txtNextDraw.setText(UsersTime);
                }

                if (!Utils.isStringNull(contact.getDraw_date())) {
                    String UsersTime = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEE. MMM d");
                    viewHolder.txtday.setText(UsersTime);
                }

                //If draw amount available in mainpojo
                // to get the estimated jackpot from the result
                if (!Utils.isStringNull(contactParse.getJackpot())) {
                    // The main item's jackpot takes priority. The linked result's next_jackpot is
                    // the fallback, and "$0" is shown only when both are empty.
                    float jackpot1 = Float.parseFloat(contactParse.getJackpot());
                    String jackpotNumber = "$" + Utils.truncateNumber(jackpot1);
                    viewHolder.txtEstJackpot.setText(jackpotNumber);
                } else {
                    if (!Utils.isStringNull(contact.getNext_jackpot())) {
                        float jackpot1 = Float.parseFloat(contact.getNext_jackpot());
                        String jackpotNumber = "$" + Utils.truncateNumber(jackpot1);
                        viewHolder.txtEstJackpot.setText(jackpotNumber);
                    } else {
                        viewHolder.txtEstJackpot.setText("$0");
                    }
                }

                // Opens past results for this game only when a connection is detected; offline
                // taps do nothing. finish() closes the list screen after the new activity starts.
                viewHolder.mLlWatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isConnectingToInternet(mContext)) {
                            Intent intent = new Intent(mContext, ActivityPastLotteryResults.class);
                            intent.putExtra("game_id", contact.getGame_id());
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        }
                    }
                });

                // The listeners read the row's text views at tap time, so they pass the text as
                // rendered, such as "-" for an empty draw.
                final ViewHolder finalViewHolder = viewHolder;
                viewHolder.mLlFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isConnectingToInternet(mContext)) {
                            String msg = finalViewHolder.txtLotteryNumber.getText().toString();
                            Intent intent = new Intent(mContext, ActivityUserFavNumbers.class);
                            // The same game id is sent under both "gameid" and "game_id", and the
                            // receiving screens may read either key.
                            intent.putExtra("gameid", contact.getGame_id());
                            intent.putExtra("game_id", contact.getGame_id());
                            intent.putExtra("gamename", contact.getGame_name());
                            intent.putExtra("number", msg);
                            intent.putExtra("ball", finalViewHolder.txtPowerballAndPowerPlay.getText().toString());
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        }
                    }
                });

                viewHolder.mLlSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The ticket checker gets the displayed main numbers and secondary text,
                        // not the raw draw string.
                        if (Utils.isConnectingToInternet(mContext)) {
                            String msg = finalViewHolder.txtLotteryNumber.getText().toString();
                            Intent intentTicket = new Intent(mContext, ActivityTicketChecker.class);
                            intentTicket.putExtra("gameid", contact.getGame_id());
                            intentTicket.putExtra("game_id", contact.getGame_id());
                            intentTicket.putExtra("number", msg);
                            intentTicket.putExtra("ball", finalViewHolder.txtPowerballAndPowerPlay.getText().toString());
                            mContext.startActivity(intentTicket);
                            ((Activity) mContext).finish();
                        }
                    }
                });

                // Unlike the watch, favorite and search handlers, this one starts without a
                // connectivity check. It sends the draw date in a long weekday format and the raw
                // draw results string.
                viewHolder.mLlAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String UsersTime1 = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");
                        Intent intent = new Intent(mContext, ActivityMoreChoices.class);
                        intent.putExtra("game_id", contact.getGame_id());
                        intent.putExtra("gameid", contact.getGame_id());
                        intent.putExtra("nameOfGame", contact.getGame_name());
                        intent.putExtra("state", contact.getStateprov_name());
                        intent.putExtra("date", UsersTime1);
                        intent.putExtra("number", contact.getDraw_results());
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    }
                });

                viewHolder.llPattern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String UsersTime1 = Utils.convertDateFormat(contact.getDraw_date(), "MM/dd/yyyy", "EEEE, M/d");

                        Intent intent = new Intent(mContext, ActivityChoosePattern.class);
                        intent.putExtra("game_id", contact.getGame_id());
                        intent.putExtra("gameid", contact.getGame_id());
                        intent.putExtra("nameOfGame", contact.getGame_name());
                        intent.putExtra("state", contact.getStateprov_name());
                        intent.putExtra("date", UsersTime1);
                        intent.putExtra("number", contact.getDraw_results());
                        // NEW_TASK together with CLEAR_TASK clears the task's existing activities
                        // before ActivityChoosePattern starts; no other handler here sets flags.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    }
                });

                viewHolder.llHotCold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentTicket = new Intent(mContext, ActivityLotteryStatsHC.class);
                        intentTicket.putExtra("gameid", contact.getGame_id());
                        intentTicket.putExtra("game_id", contact.getGame_id());
                        // The draw count and origin marker are sent as the fixed strings "15" and
                        // "main".
                        intentTicket.putExtra("draws_amount", "15");
                        intentTicket.putExtra("from", "main");
                        intentTicket.putExtra("ball", finalViewHolder.txtPowerballAndPowerPlay.getText().toString());
                        mContext.startActivity(intentTicket);
                        ((Activity) mContext).finish();
                    }
                });

            }

        }

        return v;

    }

    /**
     * Changes margins only when the view's current layout params support them, and does nothing
     * otherwise; requestLayout makes the new margins take effect.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Holds the looked-up row views for one getView call; nothing outside this adapter fills or
     * reads it.
     */
    static class ViewHolder {

        public LinearLayout mLlWatch, mLlSearch, mLlAdd, mLlFavorite, llPattern, llHotCold;
        public FlexboxLayout roundBallLayout;
        public TextView txtLotteryName, txtLotteryNumber, txtPowerballAndPowerPlay, txtNextDraw, txtEstJackpot, txtday;
    }

}
