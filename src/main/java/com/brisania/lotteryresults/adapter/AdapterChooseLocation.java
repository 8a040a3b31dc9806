/*
 * Lists lottery location choices, each row showing the choice's type and an optional tick. The
 * tick appears only when the global Constant.Is_CHECKED_LOCATION flag is set and the item reports
 * itself as checked. Tapping a row's text saves the chosen value and its URL into the
 * "preferenceName" SharedPreferences file. It then opens MainActivity with the value as an extra
 * and finishes the hosting screen.
 */
package com.brisania.lotteryresults.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.models.LotterySelectionPojo;

import java.util.ArrayList;

public class AdapterChooseLocation extends ArrayAdapter<LotterySelectionPojo> {
    /**
     * The click handler and setPreference both use this name, so they read and write the same
     * preferences store.
     */
    private static final String PREFS_NAME = "preferenceName";
    public int mResource;
    public ArrayList<LotterySelectionPojo> arrChooseLocation;
    private Context mContext;

    public AdapterChooseLocation(Context context, int resource, ArrayList<LotterySelectionPojo> objects) {
        super(context, resource, objects);
        mContext = context;
        mResource = resource;
        this.arrChooseLocation = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row is inflated on every call, and a new holder and click listener are bound to it.
        convertView = inflater.inflate(mResource, parent, false);
        final ViewHolder viewHolder = new ViewHolder();
        final LotterySelectionPojo Contact = arrChooseLocation.get(position);
        viewHolder.mTvLocation = (TextView) convertView.findViewById(R.id.tvLocation);
        viewHolder.mIvSelected = (ImageView) convertView.findViewById(R.id.ivSelected);
        viewHolder.mTvLocation.setText(arrChooseLocation.get(position).getType());
        // While the global flag is false, every tick stays hidden whatever each item's checked
        // state is.
        if (Constant.Is_CHECKED_LOCATION) {
            if (Contact.ischecked()) {
                viewHolder.mIvSelected.setVisibility(View.VISIBLE);

            } else {
                viewHolder.mIvSelected.setVisibility(View.GONE);

            }
        } else {
            viewHolder.mIvSelected.setVisibility(View.GONE);
        }

        // The listener is set on the location text only, so taps elsewhere in the row do nothing.
        viewHolder.mTvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // The stored URL is the base URL joined directly to the value with no separator;
                // apply writes the edits in the background instead of blocking the tap.
                editor.putString(Constant.location, Constant.locatio_base_url + Contact.getValue());
                editor.putString(Constant.location_dynamic, Contact.getValue());
                editor.apply();
                viewHolder.mIvSelected.setVisibility(View.GONE);
                Log.e("location ", "url:: " + Constant.location);
                // Starts MainActivity and then finishes mContext, which the cast below requires to
                // be an Activity; any other Context throws ClassCastException there.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("location_name", Contact.getValue());
                mContext.startActivity(intent);
                ((Activity) mContext).finish();

            }
        });


        return convertView;
    }

    /**
     * Writes one string into the same preferences file; commit writes synchronously and returns
     * true only when the value was stored.
     */
    public static boolean setPreference(Context context, String key, String value) {
        SharedPreferences appSharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString(key, value);
        return prefsEditor.commit();
    }

    /**
     * Holds the tick icon and location label of one row.
     */
    static class ViewHolder {
        public ImageView mIvSelected;
        public TextView mTvLocation;
    }
}
