/*
 * Binds the six views of ActivityMoreChoices' layout to its fields and clears them again. inject
 * looks each id up in source through the finder and casts the view to the field's type. reset sets
 * the same fields back to null, so the activity stops holding the views.
 */
package com.brisania.lotteryresults.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

public class ActivityMoreChoices$$ViewInjector<T extends ActivityMoreChoices> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field name
        // labels that error. castView does the same for a view of the wrong type.
        view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
        target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.adView, "field 'mLlAdView'");
        target.mLlAdView = finder.castView(view, R.id.adView, "field 'mLlAdView'");
        view = finder.findRequiredView(source, R.id.lottoGame, "field 'lottoGameName'");
        target.lottoGameName = finder.castView(view, R.id.lottoGame, "field 'lottoGameName'");
        view = finder.findRequiredView(source, R.id.hitSort, "field 'hitSort'");
        target.hitSort = finder.castView(view, R.id.hitSort, "field 'hitSort'");
        view = finder.findRequiredView(source, R.id.sumsBreakdown, "field 'sumsBreakdown'");
        target.sumsBreakdown = finder.castView(view, R.id.sumsBreakdown, "field 'sumsBreakdown'");
    }

    @Override public void reset(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mLlAdView = null;
        target.lottoGameName = null;
        target.hitSort = null;
        target.sumsBreakdown = null;
    }
}
