/*
 * Binds the six views of the voice-input screen to the ActivityVoiceAdvice fields on
 * ButterKnife.inject, and nulls them on reset. Every lookup is required, so the layout the
 * activity inflates must contain each id, and each view must match its field's type.
 */
package com.brisania.lotteryresults.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

public class ActivityVoiceAdvice$$ViewInjector<T extends ActivityVoiceAdvice> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in declaration order; the first missing id stops injection and leaves the later
   * fields unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    target.mIvOptionMenu = finder.castView(view, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    view = finder.findRequiredView(source, R.id.txtHintOne, "field 'mTxtHintOne'");
    target.mTxtHintOne = finder.castView(view, R.id.txtHintOne, "field 'mTxtHintOne'");
    view = finder.findRequiredView(source, R.id.llSpeakNumber, "field 'mLlSpeakNumber'");
    target.mLlSpeakNumber = finder.castView(view, R.id.llSpeakNumber, "field 'mLlSpeakNumber'");
    view = finder.findRequiredView(source, R.id.speakButton, "field 'speakButton'");
    target.speakButton = finder.castView(view, R.id.speakButton, "field 'speakButton'");
  }

  /**
   * Nulls the same six fields that inject assigns, so the activity no longer holds its views.
   */
  @Override public void reset(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvOptionMenu = null;
    target.mTxtHintOne = null;
    target.mLlSpeakNumber = null;
    target.speakButton = null;
  }
}
