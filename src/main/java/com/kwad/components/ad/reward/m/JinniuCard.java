/*
 * Fills in and animates a product card at the end of a reward ad. The constructor finds the card's
 * views inside an existing parent, hooks up clicks on the card and the buy button, and widens the
 * card in landscape. bind builds a ProductViewData from the ad's product info, with a fallback
 * title and an optional coupon, and writes it into the views. It then schedules two animations on
 * the card. After 3 s the card expands to full height, the logo follows it in portrait and the buy
 * button fades in. After 5 s a light sweep crosses the button three times. Clicks go to the
 * RewardActionHandler, with different arguments for the card and the button.
 */
package com.kwad.components.ad.reward.m;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardActionHandler;
import com.kwad.components.ad.widget.KsPriceView;
import com.kwad.components.core.widget.KSCornerImageView;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.components.core.widget.KsStyledTextButton;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.ScreenUtils;
import com.lemon.utils.ResUtils;

public final class JinniuCard extends BasePresenter implements View.OnClickListener {

    private RewardActionHandler actionHandler;
    private ViewGroup rootView;
    private KsLogoView logoView;

    /**
     * The clickable card body. getRootView returns this view, not the parent passed to the
     * constructor.
     */
    private ViewGroup cardContainer;

    private KSCornerImageView iconView;
    private TextView titleView;
    private TextView descView;
    private KsPriceView priceView;
    private TextView rightLabel;
    private KsStyledTextButton buyButton;
    private ImageView lightSweep;

    private View couponLayout;
    private TextView couponView;

    private TextView couponPrefixView;


    /**
     * No layout is inflated here: every view is looked up inside parent, which must already
     * contain the card layout.
     */
    public JinniuCard(RewardActionHandler actionHandler, ViewGroup parent
        , KsLogoView logoView) {
        this.actionHandler = actionHandler;
        this.logoView = logoView;
        this.rootView = parent;

        cardContainer = rootView.findViewById(
            ResUtils.getResourceId("ksad_reward_jinniu_root|id"));
        iconView = rootView.findViewById(
            ResUtils.getResourceId("ksad_reward_jinniu_icon|id"));
        titleView = rootView.findViewById(
            ResUtils.getResourceId("ksad_reward_jinniu_title|id"));
        descView = rootView.findViewById(
            ResUtils.getResourceId("ksad_reward_jinniu_desc|id"));
        priceView = rootView.findViewById(
            ResUtils.getResourceId("ksad_reward_jinniu_price|id"));
        rightLabel = rootView.findViewById(
            ResUtils.getResourceId("ksad_reward_jinniu_right_label|id"));
        buyButton = rootView.findViewById(
            ResUtils.getResourceId("ksad_reward_jinniu_btn_buy|id"));
        lightSweep = rootView.findViewById(
            ResUtils.getResourceId("ksad_reward_jinniu_light_sweep|id"));

        couponLayout = rootView.findViewById(
            ResUtils.getResourceId("ksad_reward_jinniu_coupon_layout|id"));
        couponView = rootView.findViewById(
            ResUtils.getResourceId("ksad_reward_jinniu_coupon|id"));
        couponPrefixView = rootView.findViewById(
            ResUtils.getResourceId("ksad_reward_jinniu_coupon_prefix|id"));

        // The card's listener is set without a check, so cardContainer must be present in parent.
        // The other views are null-checked where they are used.
        cardContainer.setOnClickListener(this);
        if (buyButton != null) buyButton.setOnClickListener(this);

        Context context = cardContainer.getContext();
        // In landscape the width is replaced with a dimension, but only when the card sits in a
        // FrameLayout. Other layout params are left unchanged.
        if (!ScreenUtils.isPortrait(context)) {
            ViewGroup.LayoutParams params = cardContainer.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.width = context.getResources().getDimensionPixelSize(
                    ResUtils.getResourceId("ksad_reward_follow_card_width_horizontal|dimen"));
                cardContainer.setLayoutParams(frameParams);
            }
        }
    }

    @Override
    public void bind(PresenterContext presenterContext) {
        super.bind(presenterContext);

        // A null context stops here, after super.bind has already received it.
        if (presenterContext == null) return;

        AdInfo adInfo = AdTemplateHelper.getAdInfo(presenterContext.mAdTemplate);
        AdProductInfo adProductInfo = adInfo.adProductInfo;

        ProductViewData viewData = new ProductViewData();
        viewData.title = adProductInfo.getName();
        // The product info's name takes priority, and the base info's productName is used only
        // when that name is empty.
        if (TextUtils.isEmpty(viewData.title)) {
            viewData.title = adInfo.adBaseInfo.productName;
        }
        viewData.buttonText = AdInfoHelper.getActionText(adInfo);
        viewData.iconUrl = adProductInfo.getIcon();
        viewData.description = adInfo.adBaseInfo.adDescription;
        viewData.price = adProductInfo.getPrice();
        viewData.originPrice = adProductInfo.getOriginPrice();
        viewData.volume = adProductInfo.getVolume();
        viewData.rating = adProductInfo.getRating();

        // Coupon texts come only from the first coupon. Without one, coupon stays null, and the
        // check further down hides the coupon layout.
        if (!adProductInfo.isCouponListEmpty()) {
            CouponInfo couponInfo = adProductInfo.getFirstCouponList();
            if (couponInfo != null) {
                viewData.coupon = CouponInfo.jinniuFormatCoupon(couponInfo);
                viewData.couponPrefix = couponInfo.getFormattedJinniuPrefix();
            }
        }

        AdTemplate adTemplate = presenterContext.mAdTemplate;
        KSImageLoader.loadAppIcon(iconView, viewData.iconUrl, adTemplate, 4);

        if (titleView != null) titleView.setText(viewData.title);
        if (descView != null) descView.setText(viewData.description);

        // The origin price styling goes into the config before setPrice, so the origin text and
        // its prefix share one size and take the given color.
        if (priceView != null) {
            Resources priceRes = priceView.getResources();
            int originTextSize = priceRes.getDimensionPixelSize(
                ResUtils.getResourceId("ksad_reward_jinniu_end_origin_text_size|dimen"));
            int originTextColor = priceRes.getColor(
                ResUtils.getResourceId("ksad_jinniu_end_origin_color|color"));
            KsPriceView.Config priceViewConfig = priceView.getConfig();
            priceViewConfig.originTextSize = originTextSize;
            priceViewConfig.originPrefixTextSize = originTextSize;
            priceViewConfig.originTextColor = originTextColor;

            priceView.setPrice(viewData.price, viewData.originPrice, true);
        }


        if (rightLabel != null) {

            // Sales volume wins over rating. When both are empty the label is hidden instead of
            // keeping its layout text.
            if (!TextUtils.isEmpty(viewData.volume)) {
                rightLabel.setText(viewData.volume);
            } else if (!TextUtils.isEmpty(viewData.rating)) {
                rightLabel.setText(viewData.rating);
            } else {
                rightLabel.setVisibility(View.GONE);
            }
        }

        if (couponView != null && !TextUtils.isEmpty(viewData.coupon)) {
            couponView.setText(viewData.coupon);
        }

        if (buyButton != null && !TextUtils.isEmpty(viewData.buttonText))
            buyButton.setText(viewData.buttonText);

        boolean hasCoupon = !TextUtils.isEmpty(viewData.coupon);
        // Visibility depends only on the coupon text, not on the prefix.
        int couponVis = hasCoupon ? View.VISIBLE : View.GONE;
        if (couponLayout != null) couponLayout.setVisibility(couponVis);

        if (couponPrefixView != null && !TextUtils.isEmpty(viewData.couponPrefix)) {
            couponPrefixView.setText(viewData.couponPrefix);
        }

        if (cardContainer != null) {

            // Three seconds after bind the card grows. Its height is read at that moment, so the
            // expansion is skipped if the card has zero height or no layout params.
            cardContainer.postDelayed(new Runnable() {
                @Override
                public void run() {

                    AnimatorSet animatorSet = null;

                    int beginH = cardContainer.getHeight();
                    if (beginH > 0 && cardContainer.getLayoutParams() != null) {

                        //卡片展开为完整高度
                        Resources res = cardContainer.getResources();
                        int endH = res.getDimensionPixelSize(
                            ResUtils.getResourceId("ksad_reward_jinniu_card_height_full|dimen"));

                        Interpolator overInterpolator = PathInterpolatorCompat
                            .create(0.51f, 0f, 0.67f, 1f);

                        // The height is interpolated as an int from the current height to the
                        // full-height dimension over 500 ms and written to the layout params on
                        // every frame.
                        ValueAnimator animator = ValueAnimator.ofInt(beginH, endH).setDuration(500);
                        animator.setInterpolator(overInterpolator);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                ViewGroup.LayoutParams cardParams = cardContainer.getLayoutParams();
                                cardParams.height = (Integer) animation.getAnimatedValue();
                                cardContainer.setLayoutParams(cardParams);
                            }
                        });

                        // The logo follows the card only in portrait, and only when its layout
                        // params carry margins.
                        if (ScreenUtils.isPortrait(cardContainer.getContext()) && logoView != null) {
                            ViewGroup.LayoutParams params = logoView.getLayoutParams();
                            if (params instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams marginParams =
                                    (ViewGroup.MarginLayoutParams) params;
                                // Captured once, so each frame adds the total growth to the
                                // starting margin instead of accumulating it frame by frame.
                                final int beginMarginBottom = marginParams.bottomMargin;

                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        // The logo moves up by the same amount the card has grown, so
                                        // a start height of 200, a current height of 260 and a
                                        // margin of 16 give a margin of 76.
                                        int currentH = (Integer) animation.getAnimatedValue();

                                        //logo随卡片高度同步上移
                                        marginParams.bottomMargin = beginMarginBottom + (currentH - beginH);
                                        logoView.setLayoutParams(marginParams);
                                    }
                                });
                            }

                        }

                        //按钮出现，一淡一显
                        AnimatorSet buttonAnimator = new AnimatorSet();
                        // A 200 ms hold at alpha 0 is followed by a 300 ms fade to 1. The button
                        // stays hidden for the first part of the 500 ms expansion and reaches full
                        // opacity as the expansion ends.
                        Animator buttonDisappear = ObjectAnimator.ofFloat(buyButton, "alpha", 0f, 0f)
                            .setDuration(200);
                        Interpolator fadeInterpolator = PathInterpolatorCompat.create(0.86f, 0f, 0.83f, 1f);
                        Animator buttonAppear = ObjectAnimator.ofFloat(buyButton, "alpha", 0f, 1f)
                            .setDuration(300);
                        buttonAppear.setInterpolator(fadeInterpolator);
                        buttonAnimator.playSequentially(buttonDisappear, buttonAppear);

                        animatorSet = new AnimatorSet();
                        // The expansion and the button fade start together. When the height check
                        // fails, animatorSet stays null and nothing starts.
                        animatorSet.playTogether(animator, buttonAnimator);

                    }

                    if (animatorSet != null) animatorSet.start();
                }
            }, 3000);

            //按钮扫光，共播放三次
            cardContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs five seconds after bind, two seconds after the expansion starts. A
                    // missing or unmeasured button skips the sweep entirely.
                    if (buyButton == null || buyButton.getWidth() == 0) return;

                    int endX = buyButton.getWidth();
                    AnimatorSet repeatAnimator = null;
                    if (lightSweep != null && lightSweep.getWidth() > 0) {
                        float offsetWidth =
                            lightSweep.getResources().getDimension(
                                ResUtils.getResourceId("ksad_jinniu_light_sweep_width|dimen"));

                        // The sweep moves from its current translation to the button width plus
                        // the sweep width. For example, a 300 px button and a 40 px sweep width
                        // give a translationX of 340, so the image travels its own width past the
                        // button's width.
                        Animator sweepAnimator =
                            ObjectAnimator.ofFloat(lightSweep, "translationX", endX + offsetWidth)
                                .setDuration(1000);
                        Interpolator sweepInterpolator = PathInterpolatorCompat.create(0.42f, 0f, 1f, 1f);
                        sweepAnimator.setInterpolator(sweepInterpolator);
                        // A constant alpha of 1 for 1000 ms changes nothing on screen and only
                        // adds a pause after each sweep.
                        Animator pauseAnimator =
                                ObjectAnimator.ofFloat(lightSweep, "alpha", 1f, 1f).setDuration(1000);
                        repeatAnimator = new AnimatorSet();
                        repeatAnimator.playSequentially(sweepAnimator, pauseAnimator);
                    }

                    if (repeatAnimator != null) {
                        final AnimatorSet finalRepeatAnimator = repeatAnimator;
                        finalRepeatAnimator.addListener(new AnimatorListenerAdapter() {
                            // Counts the plays. The first end sees 1 and restarts, the second sees
                            // 2 and restarts, and the third sees 3 and returns, giving three plays
                            // in all.
                            private int repeat = 1;

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (repeat >= 3) return;

                                finalRepeatAnimator.start();
                                repeat++;
                            }
                        });

                        finalRepeatAnimator.start();
                    }
                }
            }, 5000);

        }

    }

    @Override
    public ViewGroup getRootView() {
        return cardContainer;
    }

    @Override
    public void onClick(View v) {
        // Card taps and button taps pass different argument pairs to handleAction, and any other
        // view is ignored.
        if (v.equals(cardContainer)) {
            actionHandler.handleAction(v.getContext(), 118, 2);
        } else if (v.equals(buyButton)) {
            actionHandler.handleAction(v.getContext(), 1, 1);
        }
    }

    /**
     * Plain holder that bind fills from the ad before writing any view. coupon and couponPrefix
     * stay null when the product has no usable first coupon.
     */
    static final class ProductViewData {
        String title;
        String buttonText;
        String iconUrl;
        String description;

        //价格
        String price;
        String originPrice;

        String volume;

        //评分
        String rating;

        //优惠券文字
        String coupon;
        String couponPrefix;
    }


}
