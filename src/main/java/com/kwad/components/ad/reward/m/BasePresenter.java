package com.kwad.components.ad.reward.m;

import android.view.ViewGroup;

/**
 * Base of the reward-page views. The page binds its data, then shows getRootView().
 */
public abstract class BasePresenter {

    /**
     * Subclasses call this first, then fill their views.
     */
    public void bind(PresenterContext presenterContext) {
    }

    /**
     * The view that the page adds and shows after bind.
     */
    public abstract ViewGroup getRootView();
}
