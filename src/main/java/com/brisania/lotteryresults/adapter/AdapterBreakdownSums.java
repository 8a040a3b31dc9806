/*
 * Shows, for each past draw, the result numbers joined by em dashes plus four derived figures.
 * These are the total of the numbers, the total's last digit, the repeated digit sum of the total,
 * and the last digit of month plus day. getView recomputes these into instance fields, resets them
 * at the start of every call, and then copies them into the row's text views. Every number token
 * and date part goes through Integer.parseInt, so a piece that is not a plain integer throws
 * NumberFormatException.
 */
package com.brisania.lotteryresults.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.helpermethods.Utils;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;

import java.util.ArrayList;
import java.util.Arrays;

public class AdapterBreakdownSums extends ArrayAdapter<PastLotteryResultsPojo> {
    public int mResource;
    /**
     * Working values shared by all getView calls; between calls they only hold the figures of the
     * row most recently built.
     */
    public int sumTotal, dateSumTotal, rootSum, rootSumTwoDigits;
    public ArrayList<PastLotteryResultsPojo> mArray;
    private Context mContext;
    private char[] rootAdd;
    private char[] doubleDigitRootSum;
    private String convertDateSum, rootSumTotal, baseSumTotal;

    public AdapterBreakdownSums(Context context, int resource, ArrayList<PastLotteryResultsPojo> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
        this.mArray = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, so no text from another draw can remain in its
        // views.
        convertView = inflater.inflate(mResource, parent, false);
        ViewHolder ViewHolder = new ViewHolder();
        ViewHolder.dateSum = (TextView) convertView.findViewById(R.id.dateSum);
        ViewHolder.baseSum = (TextView) convertView.findViewById(R.id.baseSum);
        ViewHolder.totalSum = (TextView) convertView.findViewById(R.id.totalSum);
        ViewHolder.rootSumTV = (TextView) convertView.findViewById(R.id.rootSum);
        ViewHolder.lottoResultsDrawDate = (TextView) convertView.findViewById(R.id.dateDraw);
        ViewHolder.tvLotteryNumer = (TextView) convertView.findViewById(R.id.tvLotteryResults);
        PastLotteryResultsPojo Contact = mArray.get(position);
        // Reset before summing; without this, each row's totals would pile on top of the previous
        // row's.
        sumTotal = 0;
        dateSumTotal = 0;
        rootSum = 0;
        if (Contact != null) {
            String digits = Contact.getLotteryNumber().replace(" ", "");
            // Spaces are removed and the rest split on hyphens: "12 - 34 - 5" becomes "12-34-5"
            // and then the tokens 12, 34 and 5.
            String[] stringContentNumber = digits.split("-");
            String dateSeparated = Utils.convertDateFormat(Contact.getDay(), "EEE MM/dd/yy", "M/d");
            // The "M/d" date splits on "/" into a month part and a day part, which are then added
            // together.
            String[] partsValue = dateSeparated.split("/");
            Log.e("ResponceK", Arrays.toString(stringContentNumber));
            for (String x : partsValue) {
                dateSumTotal = dateSumTotal + Integer.parseInt(x);
            }
            convertDateSum = String.valueOf(dateSumTotal);
            // Month plus day is at most 12 + 31 = 43, so dropping the first character keeps only
            // the last digit: parts 3 and 14 give 17 and show "7", while a one-digit sum such as 6
            // is kept as it is.
            if (convertDateSum.length() > 1) {
                convertDateSum = convertDateSum.substring(1);
            }

            for (String i : stringContentNumber) {
                sumTotal = sumTotal + Integer.parseInt(i);
            }
            // With tokens 12, 34 and 5 the total is 51, and the base sum keeps only its last
            // character, "1".
            baseSumTotal = String.valueOf(sumTotal);

            if (baseSumTotal.length() > 1) {
                baseSumTotal = baseSumTotal.substring(baseSumTotal.length() - 1);
            }

            // Adds the decimal digits of the total one by one: 51 gives 5 + 1 = 6.
            rootAdd = String.valueOf(sumTotal).toCharArray();
            Log.e("ResponceKK", Arrays.toString(rootAdd));
            for (char y : rootAdd) {
                rootSum = rootSum + Integer.parseInt(String.valueOf(y));
            }
            // Repeats the digit sum until one digit remains: a total of 99 gives 18, which the
            // loop reduces to 9.
            while (String.valueOf(rootSum).length() > 1) {
                Log.e("ResponceRootSum", String.valueOf(rootSum));
                // Keep the digits of the two-digit sum before resetting it
                String rootSumDigits = String.valueOf(rootSum);
                rootSum = 0;
                Log.e("ResponceRootSum1", String.valueOf(rootSum));
                for (char t : rootSumDigits.toCharArray()) {
                    rootSum = rootSum + Integer.parseInt(String.valueOf(t));
                }
                Log.e("ResponceRootSum2", String.valueOf(rootSum));
            }
            Log.e("ResponceKKa", Arrays.toString(rootAdd));
            Log.e("ResponceKKaa", String.valueOf(rootSum));
            // The display swaps each space for an em dash, so "12 - 34 - 5" is shown as
            // "12—-—34—-—5".
            String StringValueFirst = Contact.getLotteryNumber().replace(" ", "—");
            ViewHolder.tvLotteryNumer.setText(StringValueFirst);
            ViewHolder.totalSum.setText(String.valueOf(sumTotal));
            ViewHolder.dateSum.setText(convertDateSum);
            ViewHolder.baseSum.setText(baseSumTotal);
            ViewHolder.rootSumTV.setText(String.valueOf(rootSum));
            // The draw date view is filled only when Utils reports the day as present, and it uses
            // the same "M/d" form as the date sum.
            if (!Utils.isStringNull(Contact.getDay())) {
                String outputDateStr = Utils.convertDateFormat(Contact.getDay(), "EEE MM/dd/yy", "M/d");
                ViewHolder.lottoResultsDrawDate.setText(outputDateStr);
            }
        }

        return convertView;
    }

    /**
     * Holds the six text views of the row; it is built fresh on each call.
     */
    static class ViewHolder {
        public TextView totalSum;
        public TextView rootSumTV;
        public TextView dateSum;
        public TextView baseSum;
        public TextView lottoResultsDrawDate;
        public TextView tvLotteryNumer;

    }
}
