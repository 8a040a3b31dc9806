/*
 * Binds the back arrow, title, ad container and past results list of ActivityPastLotteryResults to
 * its fields, and reset nulls the same four fields.
 */
package com.brisania.lotteryresults.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

public class ActivityPastLotteryResults$$ViewInjector<T extends ActivityPastLotteryResults> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails, with the quoted field name in the error, when the id is missing from
        // source or the view cannot be cast to the field's type.
        view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
        target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.adView, "field 'mLlAdView'");
        target.mLlAdView = finder.castView(view, R.id.adView, "field 'mLlAdView'");
        view = finder.findRequiredView(source, R.id.priorResultsListview, "field 'mLvPastResult'");
        target.mLvPastResult = finder.castView(view, R.id.priorResultsListview, "field 'mLvPastResult'");
    }

    /**
     * Called when the binding is undone, so the activity no longer holds its views.
     */
    @Override public void reset(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mLlAdView = null;
        target.mLvPastResult = null;
    }
}
