/*
 * Lists Parse objects by their "state" field, reusing recycled rows. Tapping a row stores the
 * chosen state twice: once as a location URL and once as a display name. It also sets the global
 * location flag and restarts MainActivity as the only screen of a new task.
 */
package com.brisania.lotteryresults.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.parse.ParseObject;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.activity.MainActivity;
import com.brisania.lotteryresults.helpermethods.Constant;
import com.brisania.lotteryresults.helpermethods.Utils;

import java.util.List;

public class AdapterLocation extends ArrayAdapter<ParseObject> {

    private final Context mContext;
    /**
     * A single field overwritten on each getView call, so it refers to the last row bound; the
     * click handler does not read it.
     */
    private TextView tvLocation;
    private List<ParseObject> notifications;

    public AdapterLocation(Context context, List<ParseObject> notifications) {
        super(context, R.layout.row_select_location, notifications);
        mContext = context;
        this.notifications = notifications;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled view is reused and a row is inflated only when none is given; the click
        // listener is set again on every bind, so a reused row always acts on its current object.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_select_location, null);
        }
        tvLocation = convertView.findViewById(R.id.tvLocation);
        final ParseObject notification = notifications.get(position);
        tvLocation.setText(notification.getString("state"));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is the base URL plus the state lower-cased with spaces removed, so "New
                // York" yields "newyork", while "locationName" keeps the original spelling.
                Utils.setPreference(mContext, Constant.location, Constant.locatio_base_url + notification.get("state").toString().toLowerCase().replace(" ", ""));
                Utils.setPreference(mContext, "locationName", notification.get("state").toString());

                // Setting this global flag is what lets AdapterChooseLocation show its ticks.
                Constant.Is_CHECKED_LOCATION = true;
                Log.e("location ", "url:: " + Constant.location);
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("location_name", Constant.locatio_base_url + notification.get("state").toString().toLowerCase().replace(" ", ""));
                intent.putExtra("locationName", notification.get("state").toString());
                // CLEAR_TASK with NEW_TASK removes the existing task so MainActivity becomes its
                // sole screen; NEW_TASK also allows the start from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            }
        });

        return convertView;

    }


}
