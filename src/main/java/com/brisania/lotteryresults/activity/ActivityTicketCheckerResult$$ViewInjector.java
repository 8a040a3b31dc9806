/*
 * Binds the views of the ticket-checker result screen to the fields of an
 * ActivityTicketCheckerResult through ButterKnife. inject fills each field from its layout id, and
 * reset sets the same fields back to null.
 */
package com.brisania.lotteryresults.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

public class ActivityTicketCheckerResult$$ViewInjector<T extends ActivityTicketCheckerResult> implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up by id in source and cast to the field's type with castView. The quoted
   * field name is the description ButterKnife reports when a required view is missing. Some ids
   * differ from the field names: foundResults fills mLlResults and lotteryNumberResults fills
   * mTvtLotteryNumber.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    target.mIvOptionMenu = finder.castView(view, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    view = finder.findRequiredView(source, R.id.foundResults, "field 'mLlResults'");
    target.mLlResults = finder.castView(view, R.id.foundResults, "field 'mLlResults'");
    view = finder.findRequiredView(source, R.id.llDrawResult, "field 'mLlDrawResult'");
    target.mLlDrawResult = finder.castView(view, R.id.llDrawResult, "field 'mLlDrawResult'");
    view = finder.findRequiredView(source, R.id.llVideo, "field 'mLlVideo'");
    target.mLlVideo = finder.castView(view, R.id.llVideo, "field 'mLlVideo'");
    view = finder.findRequiredView(source, R.id.slParentScroll, "field 'mSlParentScroll'");
    target.mSlParentScroll = finder.castView(view, R.id.slParentScroll, "field 'mSlParentScroll'");
    view = finder.findRequiredView(source, R.id.lotteryNumberResults, "field 'mTvtLotteryNumber'");
    target.mTvtLotteryNumber = finder.castView(view, R.id.lotteryNumberResults, "field 'mTvtLotteryNumber'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mLlAdView'");
    target.mLlAdView = finder.castView(view, R.id.adView, "field 'mLlAdView'");
    view = finder.findRequiredView(source, R.id.roundBallLayout, "field 'roundBallLayout'");
    target.roundBallLayout = finder.castView(view, R.id.roundBallLayout, "field 'roundBallLayout'");
  }

  /**
   * Sets to null exactly the ten fields that inject assigns, so the target holds no views after
   * this call.
   */
  @Override public void reset(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvOptionMenu = null;
    target.mLlResults = null;
    target.mLlDrawResult = null;
    target.mLlVideo = null;
    target.mSlParentScroll = null;
    target.mTvtLotteryNumber = null;
    target.mLlAdView = null;
    target.roundBallLayout = null;
  }
}
