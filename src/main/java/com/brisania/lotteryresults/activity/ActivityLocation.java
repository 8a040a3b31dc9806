/*
 * Shows a list of states for the user to pick from, loaded from the "States" class on Parse in
 * ascending order of its "state" column into an AdapterLocation. When the "links" preferences have
 * no LISTING_XML entry yet, it also fetches Parse config and saves five link strings there. The
 * activity keeps a static reference to its latest instance and finishes itself as soon as it is
 * paused or stopped, so leaving it by any route closes it.
 */
package com.brisania.lotteryresults.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.adapter.AdapterLocation;
import com.brisania.lotteryresults.models.LotterySelectionPojo;

import java.util.ArrayList;
import java.util.List;

public class ActivityLocation extends AppCompatActivity {
    @InjectView(R.id.lvLottryType)
    ListView mLvLottryType;
    @InjectView(R.id.location)
    public TextView mTvLocation;
    @InjectView(R.id.ivBack)
    ImageView mIvBack;
    @InjectView(R.id.ivOptionMenu)
    ImageView mIvOptionMenu;
    @InjectView(R.id.tvTitle)
    TextView mTvTitle;
    AdapterLocation adapterChooseLocation;
    ArrayList<LotterySelectionPojo> arrSelectLocation;
    /**
     * Preferences file "links" holding the link strings copied from Parse config; editorLinks
     * writes to it.
     */
    public SharedPreferences prefsLinks;
    public SharedPreferences.Editor editorLinks;
    /**
     * Set by the constructor, so it holds whichever ActivityLocation was created last and is not
     * cleared when that one finishes.
     */
    public static ActivityLocation instance = null;

    public SharedPreferences settings;
    private static final String PREFS_NAME = "preferenceName";

    /**
     * Registers the newest instance as the shared one.
     */
    public ActivityLocation() {
        instance = this;
    }

    /**
     * @return activityLocation
     */
    public static synchronized ActivityLocation getInstance() {
        if (instance == null) {
            instance = new ActivityLocation();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // Must follow setContentView, because injection looks up the views in the layout just set.
        ButterKnife.inject(this);
        mTvTitle.setText("Select Your State:");
        mIvOptionMenu.setVisibility(View.GONE);
        arrSelectLocation = new ArrayList<LotterySelectionPojo>();
        // A caller that passes "location_name" gets the back arrow and sees that name; without it
        // the arrow is hidden and the label left empty.
        if (getIntent().hasExtra("location_name")) {
            mIvBack.setVisibility(View.VISIBLE);
            mTvLocation.setText(getIntent().getStringExtra("location_name"));
        } else {
            mIvBack.setVisibility(View.GONE);
            mTvLocation.setText("");
        }
        prefsLinks = getSharedPreferences("links",
                Context.MODE_PRIVATE);
        editorLinks = prefsLinks.edit();
        // The adapter starts empty; rows arrive later from the query callback.
        adapterChooseLocation = new AdapterLocation(this, new ArrayList<ParseObject>());
        // LISTING_XML serves as the marker that the links were saved; once present, later launches
        // skip the config fetch entirely.
        if (prefsLinks.getString("LISTING_XML", null) == null) {
            Log.d("prefsnullLocation", "prefs_isnull");
            ParseConfig.getInBackground(new ConfigCallback() {

                @Override
                public void done(ParseConfig config, ParseException e) {
                    // Only a fetch without error writes the links, and apply() stores all five in
                    // one asynchronous commit.
                    if (e == null) {

                        String xml_link = config.getString("LISTING_XML");
                        String results_by_date = config.getString("RESULT_BY_DATE");
                        String RESULT_PICK_SMART = config.getString("RESULT_PICK_SMART");
                        String DID_I_WIN = config.getString("DID_I_WIN");
                        String GRAPH_BREAKDOWN = config.getString("GRAPH_BREAKDOWN");
                        editorLinks.putString("LISTING_XML", xml_link);
                        editorLinks.putString("RESULT_BY_DATE", results_by_date);
                        editorLinks.putString("RESULT_PICK_SMART", RESULT_PICK_SMART);
                        editorLinks.putString("DID_I_WIN", DID_I_WIN);
                        editorLinks.putString("GRAPH_BREAKDOWN", GRAPH_BREAKDOWN);
                        editorLinks.apply();
                    }
                    // Checked apart from e, so the welcome message is logged whenever a config
                    // object came back, falling back to "Welcome!" when the key is absent.
                    if (config != null) {
                        String welcomeMessage = config.getString("welcomeMessage", "Welcome!");
                        Log.d("TAG",
                                String.format("Welcome Messsage From Config = %s", welcomeMessage));
                    }
                }
            });
        } else {
            Log.d("prefsnull", "prefs Not null");
        }
        mLvLottryType.setAdapter(adapterChooseLocation);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("States");
        query.addAscendingOrder("state");
        // Runs on every onCreate, whether or not the links were cached; rows are added one by one
        // in the order the query sorted them.
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (scoreList != null) {
                    Log.d("helloyou", String.valueOf(scoreList.size()));
                }
                if (e == null) {
                    for (int i = 0; i < scoreList.size(); i++) {
                        adapterChooseLocation.add(scoreList.get(i));
                    }
                } else {
                    // On failure no rows are added and the user sees a short toast.
                    Log.d("score", "Error: " + e.getMessage());
                    Toast.makeText(ActivityLocation.this, getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves exactly like the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * Finishing here means any pause, such as another activity coming to the front, ends this
     * screen; onStop and onDestroy repeat the same call.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();
    }
}
