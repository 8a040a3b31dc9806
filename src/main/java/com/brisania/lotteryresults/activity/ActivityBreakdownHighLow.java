package com.brisania.lotteryresults.activity;

import android.support.design.widget.TabLayout;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.InjectView;

import com.brisania.lotteryresults.R;
import com.brisania.lotteryresults.adapter.AdapterBreakdownHighLow;
import com.brisania.lotteryresults.models.PastLotteryResultsPojo;

import java.util.ArrayList;

/**
 * The even/odd breakdown's counterpart: a number is H (high) when it is at least half the game's
 * count of numbers, else L (low); H stands where E does and L where O does.
 */
public class ActivityBreakdownHighLow extends ActivityBreakdownEvenOdd {

    @InjectView(R.id.moreInfo)
    TextView moreInfo;
    @InjectView(R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    int breakdownLayout() {
        return R.layout.activity_breakdown_high_low;
    }

    @Override
    String breakdownTitle() {
        return "High/Low Breakdown";
    }

    @Override
    String mark(int number) {
        // Twice the number is compared with the count, so no half is rounded. With 49 numbers, 25
        // (50 >= 49) is H and 24 (48) is L.
        return number * 2 >= totalNumbers ? "H" : "L";
    }

    @Override
    String[] letters() {
        // H comes first, so it fills E's places in the totals and the pattern views.
        return new String[]{"H", "L"};
    }

    @Override
    TextView[] letterTotals() {
        return new TextView[]{highResults, lowResults};
    }

    @Override
    TextView[] unusedTotals() {
        // The even/odd totals are the ones hidden on this screen.
        return new TextView[]{oddResults, evenResults};
    }

    @Override
    ArrayAdapter<PastLotteryResultsPojo> rowsAdapter(ArrayList<PastLotteryResultsPojo> rows) {
        return new AdapterBreakdownHighLow(this, R.layout.row_breakdown, rows);
    }
}
