/*
 * Renders each past draw as a row with its result text, a strip of coloured balls and a short draw
 * date. getView inflates a fresh row and takes the draw at the given position. It strips the
 * spaces from the result string and splits it on the em dash. Each "O" token becomes a blue ball
 * and each "E" token a default ball in the FlexboxLayout, and any other token draws nothing. The
 * draw day is reformatted through Utils only when it is present.
 */
package com.brisania.lotteryresults.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;

import java.util.ArrayList;

public class AdapterBreakdownEvenOdd extends ArrayAdapter<PastLotteryResultsPojo> {
    public int mResource;
    /**
     * Same list handed to the superclass; getView reads each row from it by position.
     */
    public ArrayList<PastLotteryResultsPojo> mArray;
    private Context mContext;

    public AdapterBreakdownEvenOdd(Context context, int resource, ArrayList<PastLotteryResultsPojo> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
        this.mArray = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call instead of reusing convertView, so balls added to an
        // earlier row's FlexboxLayout never carry over into this one.
        convertView = inflater.inflate(mResource, parent, false);
        ViewHolder ViewHolder = new ViewHolder();
        ViewHolder.pastLotteryNumbers = (TextView) convertView.findViewById(R.id.tvLotteryResults);
        ViewHolder.lottoResultsDrawDate = (TextView) convertView.findViewById(R.id.dateDraw);
        ViewHolder.roundBallLayout = (FlexboxLayout) convertView.findViewById(R.id.roundBallLayout);
        LayoutInflater inflat = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PastLotteryResultsPojo Contact = mArray.get(position);
        if (Contact != null) {
            // The shown text keeps the original spacing except that each " - " becomes " -", so "O
            // - E" displays as "O -E".
            ViewHolder.pastLotteryNumbers.setText(Contact.getLotteryNumber().replace(" - ", " -"));
            // Removing every space leaves tokens separated only by the em dash, for example "O — E
            // — O" becomes "O—E—O" and splits into "O", "E", "O".
            String StringValueFirst = Contact.getLotteryNumber().replace(" ", "");

            Log.e("Responce1b", StringValueFirst);
            Log.e("Responce1b0", Contact.getLotteryNumber());
            Log.e("Responce1b00", Contact.getLotteryNumber().replace("-- ", ","));
            Log.e("Responce1b4", Contact.getLotteryNumber().replace(" ", ""));
            Log.e("Responce1b5", StringValueFirst.replace("—", ","));
            String dateSeparated[] = StringValueFirst.split("—");
            String matrixFinal[] = new String[dateSeparated.length];
            for (String s : dateSeparated) {
                Log.e("Responce1b2", String.valueOf(s));
                Log.e("Responce1b3", String.valueOf(dateSeparated.length));

                // Matching is exact and case-sensitive. Each ball view is inflated without a
                // parent and then added, so the FlexboxLayout supplies its layout params.
                if (s.equals("O")) {
                    View linearLayout = inflat.inflate(R.layout.row_single_number_blue, null);
                    TextView textNumber = (TextView) linearLayout.findViewById(R.id.number);
                    textNumber.setText(s.trim());
                    ViewHolder.roundBallLayout.addView(linearLayout);
                } else if (s.equals("E")) {
                    View linearLayout = inflat.inflate(R.layout.row_single_number, null);
                    TextView textNumber = (TextView) linearLayout.findViewById(R.id.number);
                    textNumber.setText(s.trim());
                    ViewHolder.roundBallLayout.addView(linearLayout);
                }
            }

            // The day is converted from the pattern "EEE MM/dd/yy" to "M/d", which drops the
            // weekday and leading zeros; when Utils reports the day as missing, the date view
            // keeps its layout default.
            if (!Utils.isStringNull(Contact.getDay())) {
                String outputDateStr = Utils.convertDateFormat(Contact.getDay(), "EEE MM/dd/yy", "M/d");
                ViewHolder.lottoResultsDrawDate.setText(outputDateStr);
            }

        }
        return convertView;
    }

    /**
     * Holds the three views found in the row; it is built anew on each call and not kept on the
     * row.
     */
    static class ViewHolder {
        public TextView pastLotteryNumbers;
        public TextView lottoResultsDrawDate;
        public FlexboxLayout roundBallLayout;
    }
}
