/*
 * Copies seven views from the activity_choose_pattern layout into ActivityChoosePattern's fields:
 * the back and menu icons, the title, the ad container and the three pattern buttons.
 * ButterKnife.inject(this) in the activity's onCreate reaches inject here, and reset clears the
 * same fields again.
 */
package com.brisania.lotteryresults.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

public class ActivityChoosePattern$$ViewInjector<T extends ActivityChoosePattern> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id with findRequiredView and then cast to the field's type. The
    // quoted text names the field for the error message when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    target.mIvOptionMenu = finder.castView(view, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mLlAdView'");
    target.mLlAdView = finder.castView(view, R.id.adView, "field 'mLlAdView'");
    view = finder.findRequiredView(source, R.id.evenOddPatterns, "field 'evenOddPatterns'");
    target.evenOddPatterns = finder.castView(view, R.id.evenOddPatterns, "field 'evenOddPatterns'");
    view = finder.findRequiredView(source, R.id.highLowPatterns, "field 'highLowPatterns'");
    target.highLowPatterns = finder.castView(view, R.id.highLowPatterns, "field 'highLowPatterns'");
    view = finder.findRequiredView(source, R.id.sumsPattern, "field 'sumsPattern'");
    target.sumsPattern = finder.castView(view, R.id.sumsPattern, "field 'sumsPattern'");
  }

  /**
   * Sets every field that inject filled back to null, so the activity no longer holds those views.
   */
  @Override public void reset(T target) {
    target.mIvBack = null;
    target.mIvOptionMenu = null;
    target.mTvTitle = null;
    target.mLlAdView = null;
    target.evenOddPatterns = null;
    target.highLowPatterns = null;
    target.sumsPattern = null;
  }
}
