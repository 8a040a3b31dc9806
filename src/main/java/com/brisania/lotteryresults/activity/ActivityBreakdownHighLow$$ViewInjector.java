/*
 * Binds the views of an ActivityBreakdownHighLow to its fields and clears them again. inject
 * resolves each field from a layout id in source and casts the view to the field's type, and reset
 * nulls the same fields. It covers the even/odd binder's fields plus moreInfo and tabLayout, so
 * the high/low layout must contain every id listed here.
 */
package com.brisania.lotteryresults.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

public class ActivityBreakdownHighLow$$ViewInjector<T extends ActivityBreakdownHighLow> implements ButterKnife.Injector<T> {
    /**
     * Runs only once source holds the inflated layout. A missing id or a wrong view type throws an
     * exception whose text names the field, for example field 'tabLayout', at the first failing
     * lookup, and the fields after it stay unassigned.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // mLvPastResult is bound to priorResultsListview, the same id the even/odd and sums
        // binders use, so all three layouts share that name.
        view = finder.findRequiredView(source, R.id.priorResultsListview, "field 'mLvPastResult'");
        target.mLvPastResult = finder.castView(view, R.id.priorResultsListview, "field 'mLvPastResult'");
        view = finder.findRequiredView(source, R.id.lottoGame, "field 'lottoGameName'");
        target.lottoGameName = finder.castView(view, R.id.lottoGame, "field 'lottoGameName'");
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.totalDraws, "field 'totalDraws'");
        target.totalDraws = finder.castView(view, R.id.totalDraws, "field 'totalDraws'");
        view = finder.findRequiredView(source, R.id.hideBreakdown, "field 'hideBreakdown'");
        target.hideBreakdown = finder.castView(view, R.id.hideBreakdown, "field 'hideBreakdown'");
        // moreInfo and tabLayout, further down, are bound only here among the three breakdown
        // binders.
        view = finder.findRequiredView(source, R.id.moreInfo, "field 'moreInfo'");
        target.moreInfo = finder.castView(view, R.id.moreInfo, "field 'moreInfo'");
        view = finder.findRequiredView(source, R.id.oddResults, "field 'oddResults'");
        target.oddResults = finder.castView(view, R.id.oddResults, "field 'oddResults'");
        view = finder.findRequiredView(source, R.id.evenResults, "field 'evenResults'");
        target.evenResults = finder.castView(view, R.id.evenResults, "field 'evenResults'");
        view = finder.findRequiredView(source, R.id.lowResults, "field 'lowResults'");
        target.lowResults = finder.castView(view, R.id.lowResults, "field 'lowResults'");
        view = finder.findRequiredView(source, R.id.highResults, "field 'highResults'");
        target.highResults = finder.castView(view, R.id.highResults, "field 'highResults'");
        // eeeResult is lower-case while its siblings are upper-case; the R.id names used here must
        // stay identical to the ids declared in the layout.
        view = finder.findRequiredView(source, R.id.eeeResult, "field 'EEEResult'");
        target.EEEResult = finder.castView(view, R.id.eeeResult, "field 'EEEResult'");
        view = finder.findRequiredView(source, R.id.EEOResult, "field 'EEOResult'");
        target.EEOResult = finder.castView(view, R.id.EEOResult, "field 'EEOResult'");
        view = finder.findRequiredView(source, R.id.EOOResult, "field 'EOOResult'");
        target.EOOResult = finder.castView(view, R.id.EOOResult, "field 'EOOResult'");
        view = finder.findRequiredView(source, R.id.EOEResult, "field 'EOEResult'");
        target.EOEResult = finder.castView(view, R.id.EOEResult, "field 'EOEResult'");
        view = finder.findRequiredView(source, R.id.OOOResult, "field 'OOOResult'");
        target.OOOResult = finder.castView(view, R.id.OOOResult, "field 'OOOResult'");
        view = finder.findRequiredView(source, R.id.OOEResult, "field 'OOEResult'");
        target.OOEResult = finder.castView(view, R.id.OOEResult, "field 'OOEResult'");
        view = finder.findRequiredView(source, R.id.OEEResult, "field 'OEEResult'");
        target.OEEResult = finder.castView(view, R.id.OEEResult, "field 'OEEResult'");
        view = finder.findRequiredView(source, R.id.OEOResult, "field 'OEOResult'");
        target.OEOResult = finder.castView(view, R.id.OEOResult, "field 'OEOResult'");
        // These ids are detailLayout1 and detailLayout2, not the detailedLayout ids of the
        // even/odd binder, so renaming one layout's id does not carry over to the other.
        view = finder.findRequiredView(source, R.id.detailLayout1, "field 'detailLayout1'");
        target.detailLayout1 = finder.castView(view, R.id.detailLayout1, "field 'detailLayout1'");
        view = finder.findRequiredView(source, R.id.detailLayout2, "field 'detailLayout2'");
        target.detailLayout2 = finder.castView(view, R.id.detailLayout2, "field 'detailLayout2'");
        view = finder.findRequiredView(source, R.id.updateDrawAmount, "field 'updateDrawAmount'");
        target.updateDrawAmount = finder.castView(view, R.id.updateDrawAmount, "field 'updateDrawAmount'");
        view = finder.findRequiredView(source, R.id.adView, "field 'mLlAdView'");
        target.mLlAdView = finder.castView(view, R.id.adView, "field 'mLlAdView'");
        // tabLayout is bound last; adding a view means adding both a lookup here and a matching
        // null assignment in reset.
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    }

    /**
     * Clears all twenty-four fields that inject assigns, so the activity keeps no views after
     * unbinding; the order mirrors inject, but nothing depends on it.
     */
    @Override public void reset(T target) {
        target.mLvPastResult = null;
        target.lottoGameName = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.totalDraws = null;
        target.hideBreakdown = null;
        target.moreInfo = null;
        target.oddResults = null;
        target.evenResults = null;
        target.lowResults = null;
        target.highResults = null;
        target.EEEResult = null;
        target.EEOResult = null;
        target.EOOResult = null;
        target.EOEResult = null;
        target.OOOResult = null;
        target.OOEResult = null;
        target.OEEResult = null;
        target.OEOResult = null;
        target.detailLayout1 = null;
        target.detailLayout2 = null;
        target.updateDrawAmount = null;
        target.mLlAdView = null;
        target.tabLayout = null;
    }
}
