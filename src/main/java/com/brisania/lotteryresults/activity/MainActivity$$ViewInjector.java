/*
 * Binds the nine views of the MainActivity screen to that activity's fields on ButterKnife.inject,
 * and nulls them on reset. The set includes the title bar parts, the stateName and updateState
 * views, a WebView and the ad container. Each view is found by id in the source and cast to its
 * field's declared type, so the layout must contain all nine ids.
 */
package com.brisania.lotteryresults.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  /**
   * A missing id or mismatched type stops injection at that field; fields bound earlier in this
   * sequence keep their views while later ones stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLottryResult, "field 'mLvLotteryResult'");
    target.mLvLotteryResult = finder.castView(view, R.id.lvLottryResult, "field 'mLvLotteryResult'");
    view = finder.findRequiredView(source, R.id.lvNoticiations, "field 'lvNoticiations'");
    target.lvNoticiations = finder.castView(view, R.id.lvNoticiations, "field 'lvNoticiations'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.stateName, "field 'stateName'");
    target.stateName = finder.castView(view, R.id.stateName, "field 'stateName'");
    view = finder.findRequiredView(source, R.id.updateState, "field 'updateState'");
    target.updateState = finder.castView(view, R.id.updateState, "field 'updateState'");
    view = finder.findRequiredView(source, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    target.mIvOptionMenu = finder.castView(view, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mLlAdView'");
    target.mLlAdView = finder.castView(view, R.id.adView, "field 'mLlAdView'");
  }

  /**
   * Clears exactly the fields that inject assigns, so the activity drops its references to the old
   * view hierarchy; the fields must be injected again before use.
   */
  @Override public void reset(T target) {
    target.mLvLotteryResult = null;
    target.lvNoticiations = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.stateName = null;
    target.updateState = null;
    target.mIvOptionMenu = null;
    target.webview = null;
    target.mLlAdView = null;
  }
}
