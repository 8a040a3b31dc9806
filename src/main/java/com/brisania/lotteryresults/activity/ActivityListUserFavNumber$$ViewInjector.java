/*
 * Ties the views of the favorite-numbers screen to fields of an ActivityListUserFavNumber. inject
 * finds each required view by resource id in the source, casts it to the field's type and assigns
 * it; reset sets those same nine fields back to null. inject has to run after the layout is in
 * place, and reset afterward drops the view references.
 */
package com.brisania.lotteryresults.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

public class ActivityListUserFavNumber$$ViewInjector<T extends ActivityListUserFavNumber> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the id is absent, and castView fails on a type mismatch; each puts
   * the quoted field description in its message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    target.mIvOptionMenu = finder.castView(view, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    // Field names don't always echo the id: mLlResults comes from foundResults and mLlAdView from
    // adView.
    view = finder.findRequiredView(source, R.id.foundResults, "field 'mLlResults'");
    target.mLlResults = finder.castView(view, R.id.foundResults, "field 'mLlResults'");
    view = finder.findRequiredView(source, R.id.llDrawResult, "field 'mLlDrawResult'");
    target.mLlDrawResult = finder.castView(view, R.id.llDrawResult, "field 'mLlDrawResult'");
    view = finder.findRequiredView(source, R.id.llAddMoreFavorite, "field 'mLlAddMoreFavorite'");
    target.mLlAddMoreFavorite = finder.castView(view, R.id.llAddMoreFavorite, "field 'mLlAddMoreFavorite'");
    view = finder.findRequiredView(source, R.id.slParentScroll, "field 'mSlParentScroll'");
    target.mSlParentScroll = finder.castView(view, R.id.slParentScroll, "field 'mSlParentScroll'");
    view = finder.findRequiredView(source, R.id.tvName_Favorite, "field 'mTvName_Favorite'");
    target.mTvName_Favorite = finder.castView(view, R.id.tvName_Favorite, "field 'mTvName_Favorite'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mLlAdView'");
    target.mLlAdView = finder.castView(view, R.id.adView, "field 'mLlAdView'");
  }

  /**
   * Must clear exactly the fields inject set, so a field added there needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvOptionMenu = null;
    target.mLlResults = null;
    target.mLlDrawResult = null;
    target.mLlAddMoreFavorite = null;
    target.mSlParentScroll = null;
    target.mTvName_Favorite = null;
    target.mLlAdView = null;
  }
}
