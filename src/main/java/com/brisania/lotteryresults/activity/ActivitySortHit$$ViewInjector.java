/*
 * Binds the five views of ActivitySortHit to its fields, among them the total draws and update
 * draw amount views. reset nulls the same five fields so the screen stops holding them.
 */
package com.brisania.lotteryresults.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

public class ActivitySortHit$$ViewInjector<T extends ActivitySortHit> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or a view of the wrong type fails the lookup, and the quoted field name
        // identifies which field was being bound.
        view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
        target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.totalDraws, "field 'totalDraws'");
        target.totalDraws = finder.castView(view, R.id.totalDraws, "field 'totalDraws'");
        view = finder.findRequiredView(source, R.id.updateDrawAmount, "field 'updateDrawAmount'");
        target.updateDrawAmount = finder.castView(view, R.id.updateDrawAmount, "field 'updateDrawAmount'");
        view = finder.findRequiredView(source, R.id.adView, "field 'mLlAdView'");
        target.mLlAdView = finder.castView(view, R.id.adView, "field 'mLlAdView'");
    }

    /**
     * Must mirror inject field for field, or a view would outlive the binding.
     */
    @Override public void reset(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.totalDraws = null;
        target.updateDrawAmount = null;
        target.mLlAdView = null;
    }
}
