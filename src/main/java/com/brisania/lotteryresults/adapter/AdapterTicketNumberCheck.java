/*
 * Edits a list of ticket numbers, one EditText per entry. Each edit is written straight back into
 * the list at that row's position, so the caller reads the entered numbers from the same list it
 * passed in. The divider after a row is hidden after every fourth entry and after the last entry.
 * The last entry's hint shows a shortened name of the extra ball given to the constructor.
 */
package com.brisania.lotteryresults.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.brisania.lotteryresults.R;

import java.util.ArrayList;

public class AdapterTicketNumberCheck extends ArrayAdapter<String> {
    /**
     * Name of the extra ball; when empty, the last row gets no hint.
     */
    String strBall = "";
    private Context mContext;
    public int mResource;
    /**
     * The caller's list, updated in place as the user types.
     */
    public ArrayList<String> mArray;

    public AdapterTicketNumberCheck(Context context, int resource, ArrayList<String> objects, String ball) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
        this.mArray = objects;
        this.strBall = ball;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each view is inflated fresh, so it carries exactly one text watcher and never a watcher
        // left from another position.
        convertView = inflater.inflate(mResource, parent, false);
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.etTicketNumber = convertView.findViewById(R.id.etTicketNumber);
        viewHolder.vDes = convertView.findViewById(R.id.vDes);
        viewHolder.etTicketNumber.setText(mArray.get(position));
        // Uses a 1-based count: positions 3, 7 and 11 give counts 4, 8 and 12, so the entries form
        // groups of four with no divider after each group.
        int count = position + 1;
        if (count % 4 == 0) {
            Log.v("count", "count : " + count + " pos : " + position);
            viewHolder.vDes.setVisibility(View.INVISIBLE);
        }
        // The last entry also loses its divider, and its hint becomes the shortened ball name, for
        // example "power ball" shows as "PB".
        if (mArray.size() == (position + 1)) {
            viewHolder.vDes.setVisibility(View.INVISIBLE);
            if (strBall.length() != 0) {
                viewHolder.etTicketNumber.setHint(replaceToShort(strBall));
            }
        }
        // The watcher is added after setText, so filling in the stored value does not trigger a
        // write-back.
        viewHolder.etTicketNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the whole current text at the position captured for this row, replacing
                // the earlier entry.
                String strValue = viewHolder.etTicketNumber.getText().toString();
                mArray.set(position, strValue);
            }
        });
        return convertView;
    }

    /**
     * The replacements run in order and are case-sensitive, so only lower-case spellings are
     * shortened. For example "power-up" becomes "PU" because the hyphenated form is swapped before
     * the hyphen could be stripped.
     */
    private String replaceToShort(String strpowerball) {
        strpowerball = strpowerball.replace("powerball", "PB");
        strpowerball = strpowerball.replace("power ball", "PB");
        strpowerball = strpowerball.replace("mega ball", "MB");
        strpowerball = strpowerball.replace("megaball", "MB");
        strpowerball = strpowerball.replace("power play", "PP");
        strpowerball = strpowerball.replace("powerplay", "PP");
        strpowerball = strpowerball.replace("megaplier", "MP");
        strpowerball = strpowerball.replace("mega plier", "MP");
        strpowerball = strpowerball.replace("lucky ball", "LB");
        strpowerball = strpowerball.replace("luckyball", "LB");
        strpowerball = strpowerball.replace("hot ball", "HB");
        strpowerball = strpowerball.replace("hotball", "HB");
        strpowerball = strpowerball.replace("cash ball", "CB");
        strpowerball = strpowerball.replace("cashball", "CB");
        strpowerball = strpowerball.replace("extra shot", "ES");
        strpowerball = strpowerball.replace("extrashot", "ES");
        strpowerball = strpowerball.replace("power-up", "PU");
        strpowerball = strpowerball.replace("power up", "PU");
        strpowerball = strpowerball.replace("thunderball", "TB");
        strpowerball = strpowerball.replace("thunder ball", "TB");
        // Removes every character that is not an ASCII letter or a space, so "powerball 5" becomes
        // "PB 5" and then "PB ".
        strpowerball = strpowerball.replaceAll("[^a-zA-Z ]", "");
        return strpowerball;
    }

    /**
     * Holds the number field and the divider of one row.
     */
    static class ViewHolder {
        public EditText etTicketNumber;
        public View vDes;
    }
}
