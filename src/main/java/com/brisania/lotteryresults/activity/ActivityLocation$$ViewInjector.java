/*
 * Binds the five views of the location screen (the state list, back and menu icons, title and
 * location label) to the matching fields of an ActivityLocation, and reset nulls them again.
 * ActivityLocation calls ButterKnife.inject right after setContentView, so every id must exist in
 * the layout it sets.
 */
package com.brisania.lotteryresults.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

public class ActivityLocation$$ViewInjector<T extends ActivityLocation> implements ButterKnife.Injector<T> {
  /**
   * Each lookup throws if the id is missing from the source, naming the field in the error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLottryType, "field 'mLvLottryType'");
    target.mLvLottryType = finder.castView(view, R.id.lvLottryType, "field 'mLvLottryType'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    target.mIvOptionMenu = finder.castView(view, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    view = finder.findRequiredView(source, R.id.location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.location, "field 'mTvLocation'");
  }

  /**
   * Clears the same five fields inject assigned, in any order.
   */
  @Override public void reset(T target) {
    target.mLvLottryType = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvOptionMenu = null;
    target.mTvLocation = null;
  }
}
