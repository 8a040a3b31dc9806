/*
 * Copies the views that ActivityTicketChecker needs out of its layout into the activity's widget
 * fields, and clears them again on reset. inject looks up each resource id in source through the
 * ButterKnife finder, casts the found view to the field's declared type and stores it on target.
 * reset sets the same fourteen fields back to null. inject has to run before the activity touches
 * any of these fields, which is why ActivityTicketChecker calls ButterKnife.inject right after
 * setContentView.
 */
package com.brisania.lotteryresults.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

@SuppressWarnings("ALL")
public class ActivityTicketChecker$$ViewInjector<T extends ActivityTicketChecker> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: findRequiredView fails with the quoted field description when the id
   * is not found in source, so a layout lacking any of these ids stops the binding instead of
   * leaving a field null. The single view local is reused for every step.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
    // castView converts the found view to the field's type, so a view whose class does not fit the
    // field fails here and reports the same field description.
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    target.mIvOptionMenu = finder.castView(view, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    view = finder.findRequiredView(source, R.id.noResults, "field 'mLlNoResults'");
    target.mLlNoResults = finder.castView(view, R.id.noResults, "field 'mLlNoResults'");
    view = finder.findRequiredView(source, R.id.foundResults, "field 'mLlResults'");
    target.mLlResults = finder.castView(view, R.id.foundResults, "field 'mLlResults'");
    view = finder.findRequiredView(source, R.id.tryAgainButton, "field 'mBtnTryAgain'");
    target.mBtnTryAgain = finder.castView(view, R.id.tryAgainButton, "field 'mBtnTryAgain'");
    view = finder.findRequiredView(source, R.id.dateSelect, "field 'mTvSelectDate'");
    target.mTvSelectDate = finder.castView(view, R.id.dateSelect, "field 'mTvSelectDate'");
    view = finder.findRequiredView(source, R.id.imgArrow, "field 'mImgArrow'");
    target.mImgArrow = finder.castView(view, R.id.imgArrow, "field 'mImgArrow'");
    view = finder.findRequiredView(source, R.id.searchButton, "field 'mBtnSearch'");
    target.mBtnSearch = finder.castView(view, R.id.searchButton, "field 'mBtnSearch'");
    view = finder.findRequiredView(source, R.id.btnOCR, "field 'mBtnOCR'");
    target.mBtnOCR = finder.castView(view, R.id.btnOCR, "field 'mBtnOCR'");
    view = finder.findRequiredView(source, R.id.btnSpeakNumber, "field 'mBtnSpeakNumber'");
    target.mBtnSpeakNumber = finder.castView(view, R.id.btnSpeakNumber, "field 'mBtnSpeakNumber'");
    view = finder.findRequiredView(source, R.id.mainRelLay, "field 'mRlMain'");
    target.mRlMain = finder.castView(view, R.id.mainRelLay, "field 'mRlMain'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mLlAdView'");
    target.mLlAdView = finder.castView(view, R.id.adView, "field 'mLlAdView'");
    view = finder.findRequiredView(source, R.id.ticketNumbers, "field 'mGvTicketNuber'");
    target.mGvTicketNuber = finder.castView(view, R.id.ticketNumbers, "field 'mGvTicketNuber'");
  }

  /**
   * Nulls every field that inject set, in the same order, so the activity keeps no view references
   * once it is unbound. No other state of target is touched.
   */
  @Override public void reset(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvOptionMenu = null;
    target.mLlNoResults = null;
    target.mLlResults = null;
    target.mBtnTryAgain = null;
    target.mTvSelectDate = null;
    target.mImgArrow = null;
    target.mBtnSearch = null;
    target.mBtnOCR = null;
    target.mBtnSpeakNumber = null;
    target.mRlMain = null;
    target.mLlAdView = null;
    target.mGvTicketNuber = null;
  }
}
