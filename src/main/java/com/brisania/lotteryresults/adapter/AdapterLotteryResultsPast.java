/*
 * Shows each past draw as a row of blue number balls, a text copy of the numbers and a long draw
 * date. getView splits the result string on hyphens and adds one blue ball per piece to the
 * FlexboxLayout. It shows the text with each hyphen replaced by two spaces, and formats the day
 * with its weekday name when the day is present.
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

public class AdapterLotteryResultsPast extends ArrayAdapter<PastLotteryResultsPojo> {
    public int mResource;
    /**
     * Same list passed to the superclass; getView reads each draw from it by position.
     */
    public ArrayList<PastLotteryResultsPojo> mArray;
    private Context mContext;


    public AdapterLotteryResultsPast(Context context, int resource, ArrayList<PastLotteryResultsPojo> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
        this.mArray = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating a fresh row every time keeps balls from another draw out of this row's
        // FlexboxLayout.
        convertView = inflater.inflate(mResource, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.txtLotteryNumber = (TextView) convertView.findViewById(R.id.tvLotteryResults);
        viewHolder.txtday = (TextView) convertView.findViewById(R.id.dateDraw);
        viewHolder.roundBallLayout = (FlexboxLayout) convertView.findViewById(R.id.roundBallLayout);
        PastLotteryResultsPojo Contact = mArray.get(position);
        LayoutInflater inflat = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (Contact != null) {

            String StringValue = Contact.getLotteryNumber();

            Log.e("Responce1", StringValue);

            // Pieces are not trimmed, so "12-34-5" gives three balls 12, 34 and 5, while "12 - 34"
            // gives "12 " and " 34" with their spaces; an empty piece between two hyphens still
            // adds an empty ball.
            String dateSeparated[] = StringValue.split("-");
            String matrixFinal[] = new String[dateSeparated.length];
            for (String s : dateSeparated) {
                Log.e("Responce1", String.valueOf(s));
                Log.e("Responce1a", String.valueOf(dateSeparated.length));
                // Every piece uses the blue ball layout, unlike the even/odd and high/low rows,
                // which colour by token.
                View linearLayout = inflat.inflate(R.layout.row_single_number_blue, null);
                TextView textNumber = (TextView) linearLayout.findViewById(R.id.number);
                textNumber.setText(s);
                viewHolder.roundBallLayout.addView(linearLayout);
            }

            // Each hyphen becomes two spaces, so "12-34-5" reads "12  34  5".
            viewHolder.txtLotteryNumber.setText(Contact.getLotteryNumber().replace("-", "  "));
            if (!Utils.isStringNull(Contact.getDay())) {
                // The output pattern "EEEE, M/d" puts the full weekday name before month/day
                // without leading zeros.
                String outputDateStr = Utils.convertDateFormat(Contact.getDay(), "EEE MM/dd/yy", "EEEE, M/d");
                viewHolder.txtday.setText(outputDateStr);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView txtLotteryNumber;
        public TextView txtday;
        public FlexboxLayout roundBallLayout;

    }

}
