/*
 * Binds the nine views an ActivityBreakdownSums uses and clears them again: inject looks up each
 * view by id in source and casts it to the field's type, and reset nulls the same nine fields.
 */
package com.brisania.lotteryresults.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

public class ActivityBreakdownSums$$ViewInjector<T extends ActivityBreakdownSums> implements ButterKnife.Injector<T> {
    /**
     * Has to run after the layout is in place; a missing id or a wrong view type throws at that
     * lookup, with the field named in the message. This screen binds no low/high or triple-pattern
     * views, so its layout needs only these ids.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.priorResultsListview, "field 'mLvPastResult'");
        target.mLvPastResult = finder.castView(view, R.id.priorResultsListview, "field 'mLvPastResult'");
        view = finder.findRequiredView(source, R.id.lottoGame, "field 'lottoGameName'");
        target.lottoGameName = finder.castView(view, R.id.lottoGame, "field 'lottoGameName'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.totalDraws, "field 'totalDraws'");
        target.totalDraws = finder.castView(view, R.id.totalDraws, "field 'totalDraws'");
        view = finder.findRequiredView(source, R.id.oddResults, "field 'oddResults'");
        target.oddResults = finder.castView(view, R.id.oddResults, "field 'oddResults'");
        view = finder.findRequiredView(source, R.id.evenResults, "field 'evenResults'");
        target.evenResults = finder.castView(view, R.id.evenResults, "field 'evenResults'");
        view = finder.findRequiredView(source, R.id.updateDrawAmount, "field 'updateDrawAmount'");
        target.updateDrawAmount = finder.castView(view, R.id.updateDrawAmount, "field 'updateDrawAmount'");
        // mLlAdView is filled from the adView id, as in the other breakdown binders.
        view = finder.findRequiredView(source, R.id.adView, "field 'mLlAdView'");
        target.mLlAdView = finder.castView(view, R.id.adView, "field 'mLlAdView'");
    }

    /**
     * Must clear exactly the fields that inject sets; a field left out would keep its view after
     * unbinding.
     */
    @Override public void reset(T target) {
        target.mLvPastResult = null;
        target.lottoGameName = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.totalDraws = null;
        target.oddResults = null;
        target.evenResults = null;
        target.updateDrawAmount = null;
        target.mLlAdView = null;
    }
}
