/*
 * Binds eight views of ActivityUserFavNumbers to its fields: the shared header and ad container,
 * plus the favourite name, ticket numbers, favourite numbers and the add and show favourites
 * buttons. inject runs once the layout is in place, and reset later sets the same eight fields
 * back to null.
 */
package com.brisania.lotteryresults.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brisania.lotteryresults.R;

public class ActivityUserFavNumbers$$ViewInjector<T extends ActivityUserFavNumbers> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error labelled with the quoted field name when the id is not
        // in source. castView does so when the view does not fit the field's type.
        view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
        target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.adView, "field 'mLlAdView'");
        target.mLlAdView = finder.castView(view, R.id.adView, "field 'mLlAdView'");
        view = finder.findRequiredView(source, R.id.tvName_Favorite, "field 'mTvName_Favorite'");
        target.mTvName_Favorite = finder.castView(view, R.id.tvName_Favorite, "field 'mTvName_Favorite'");
        // The field keeps its own spelling, mGvTicketNuber, which the activity must declare under
        // that exact name.
        view = finder.findRequiredView(source, R.id.ticketNumbers, "field 'mGvTicketNuber'");
        target.mGvTicketNuber = finder.castView(view, R.id.ticketNumbers, "field 'mGvTicketNuber'");
        view = finder.findRequiredView(source, R.id.addFavorite, "field 'mBtnAddFavorite'");
        target.mBtnAddFavorite = finder.castView(view, R.id.addFavorite, "field 'mBtnAddFavorite'");
        view = finder.findRequiredView(source, R.id.showFavorites, "field 'mBtnShowFavorites'");
        target.mBtnShowFavorites = finder.castView(view, R.id.showFavorites, "field 'mBtnShowFavorites'");
        view = finder.findRequiredView(source, R.id.favoriteNumbers, "field 'mTvFavoriteNumbers'");
        target.mTvFavoriteNumbers = finder.castView(view, R.id.favoriteNumbers, "field 'mTvFavoriteNumbers'");
    }

    @Override public void reset(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mLlAdView = null;
        target.mTvName_Favorite = null;
        target.mGvTicketNuber = null;
        target.mBtnAddFavorite = null;
        target.mBtnShowFavorites = null;
        target.mTvFavoriteNumbers = null;
    }
}
