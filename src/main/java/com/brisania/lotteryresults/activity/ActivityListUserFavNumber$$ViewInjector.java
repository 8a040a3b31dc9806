package com.brisania.lotteryresults.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

public class ActivityListUserFavNumber$$ViewInjector<T extends ActivityListUserFavNumber> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    target.mIvOptionMenu = (ImageView) finder.castView(view, R.id.ivOptionMenu, "field 'mIvOptionMenu'");
    view = finder.findRequiredView(source, R.id.foundResults, "field 'mLlResults'");
    target.mLlResults = (LinearLayout) finder.castView(view, R.id.foundResults, "field 'mLlResults'");
    view = finder.findRequiredView(source, R.id.llDrawResult, "field 'mLlDrawResult'");
    target.mLlDrawResult = (LinearLayout) finder.castView(view, R.id.llDrawResult, "field 'mLlDrawResult'");
    view = finder.findRequiredView(source, R.id.llAddMoreFavorite, "field 'mLlAddMoreFavorite'");
    target.mLlAddMoreFavorite = (LinearLayout) finder.castView(view, R.id.llAddMoreFavorite, "field 'mLlAddMoreFavorite'");
    view = finder.findRequiredView(source, R.id.slParentScroll, "field 'mSlParentScroll'");
    target.mSlParentScroll = (ScrollView) finder.castView(view, R.id.slParentScroll, "field 'mSlParentScroll'");
    view = finder.findRequiredView(source, R.id.tvName_Favorite, "field 'mTvName_Favorite'");
    target.mTvName_Favorite = (TextView) finder.castView(view, R.id.tvName_Favorite, "field 'mTvName_Favorite'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mLlAdView'");
    target.mLlAdView = (LinearLayout) finder.castView(view, R.id.adView, "field 'mLlAdView'");
  }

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
