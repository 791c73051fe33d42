/*
 * Shows a coupon pop-up over a reward ad and animates it away toward a given screen point. The
 * constructor inflates the layout without attaching it and wires up the action button, and the
 * caller adds the view returned by getRootView. bind fills the texts from the first coupon in the
 * ad's product info and then chains several animations. The card scales up and an event is
 * reported. The background then fades while a timer waits out the configured show time. Finally
 * the card shrinks, fades out and, when a target point is known, slides toward that point. The
 * Listener hears button taps and, once the exit animation ends, the close.
 */
package com.kwad.components.ad.reward.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.kwai.RewardConfig;
import com.kwad.components.ad.reward.m.BasePresenter;
import com.kwad.components.ad.reward.m.PresenterContext;
import com.kwad.sdk.core.report.AdReportManager;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.ThreadUtils;
import com.kwad.sdk.view.kwai.ViewUtils;
import com.lemon.utils.ResUtils;

public final class CouponDialog extends BasePresenter
    implements View.OnClickListener {

    private ViewGroup rootView;
    private View cardView;
    private ImageView bgImage;

    private TextView titleView;
    private TextView contentView;
    private TextView descView;

    private Button actionButton;

    /**
     * Target screen point, with x at index 0 and y at index 1. The exit slide is built only when
     * this is non-null and has at least two entries.
     */
    private int[] position;
    /**
     * Receives the click and close callbacks. While it is null, both events are dropped.
     */
    Listener listener;


    public CouponDialog(Context context, ViewGroup parent, int[] pos) {

        position = pos;

        // Inflated with attachToRoot false, so parent only supplies layout params and the caller
        // must add rootView to the hierarchy itself.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(
            ResUtils.getResourceId("ksad_reward_coupon_dialog|layout"), parent, false);

        cardView = rootView.findViewById(
            ResUtils.getResourceId("ksad_coupon_dialog_card|id"));
        bgImage = rootView.findViewById(
            ResUtils.getResourceId("ksad_coupon_dialog_bg|id"));

        titleView = rootView.findViewById(
            ResUtils.getResourceId("ksad_coupon_dialog_title|id"));
        contentView = rootView.findViewById(
            ResUtils.getResourceId("ksad_coupon_dialog_content|id"));
        descView = rootView.findViewById(
            ResUtils.getResourceId("ksad_coupon_dialog_desc|id"));

        actionButton = rootView.findViewById(
            ResUtils.getResourceId("ksad_coupon_dialog_btn_action|id"));
        // This is the only view this class registers, so onClick only ever sees this button from
        // here.
        actionButton.setOnClickListener(this);

    }

    @Override
    public void bind(PresenterContext presenterContext) {
        super.bind(presenterContext);

        AdProductInfo productInfo =
            AdTemplateHelper.getAdInfo(presenterContext.mAdTemplate).adProductInfo;
        CouponText couponText = null;
        // Only the first coupon is used. A missing product info, list or first entry leaves
        // couponText null, and no text view is written.
        if (productInfo != null && productInfo.couponList != null && productInfo.couponList.size() > 0) {
            CouponInfo couponInfo = productInfo.couponList.get(0);
            if (couponInfo != null) {
                couponText = new CouponText(couponInfo);
            }
        }

        if (couponText != null) {
            if (titleView != null) titleView.setText(couponText.title);
            if (contentView != null) {
                Context context = rootView.getContext();
                int textSize = context.getResources().getDimensionPixelSize(
                    ResUtils.getResourceId("ksad_coupon_dialog_value_prefix_text_size|dimen"));
                String rmb = "¥";
                AbsoluteSizeSpan prefixSizeSpan = new AbsoluteSizeSpan(textSize);
                // The currency sign is prepended, and only the span from 0 to 1 (the sign) gets
                // the prefix size. A value of 20 becomes ¥20, with only ¥ resized.
                SpannableString spannableString = new SpannableString(rmb + couponText.value);
                spannableString.setSpan(prefixSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentView.setText(spannableString);

            }
            if (descView != null) descView.setText(couponText.baseText);

            if (actionButton != null) actionButton.setText(couponText.actionWords);
        }

        // Read once and used twice: as the duration of the background fade and as the delay before
        // the exit animation, so the two finish together.
        final long dismissDelay = RewardConfig.couponDialogShowTime.getValue();

        // Posting to the view's queue starts the animations after bind returns instead of during
        // the call.
        rootView.post(new Runnable() {
            @Override
            public void run() {

                // The card grows from scale 0 to 1 on both axes over 300 ms, starting from the
                // card's centre pivot unless the layout sets another.
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(cardView, "scaleX", 0, 1);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(cardView, "scaleY", 0, 1);
                AnimatorSet toBigAnimator = new AnimatorSet();
                toBigAnimator.setDuration(300);
                toBigAnimator.playTogether(animatorX, animatorY);
                toBigAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // The listener removes itself first, so the report and the delayed exit
                        // are scheduled once even if this set runs again.
                        toBigAnimator.removeListener(this);
                        AdReportManager.reportAdEvent(presenterContext.mAdTemplate, 169, null);

                        // The background fades from its current alpha to 0 over the show time,
                        // running during the wait below.
                        ObjectAnimator
                            bgAnimator = ObjectAnimator.ofFloat(bgImage, "alpha", bgImage.getAlpha(), 0);
                        bgAnimator.setDuration(dismissDelay);
                        bgAnimator.start();

                        // Runs after the same show time, so the exit begins as the background fade
                        // completes.
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Interpolator overInterpolator =
                                    PathInterpolatorCompat.create(0.89f, 0.02f, 0.72f, 1f);
                                ObjectAnimator toTinyX = ObjectAnimator.ofFloat(cardView, "scaleX", 1, 0);
                                ObjectAnimator toTinyY = ObjectAnimator.ofFloat(cardView, "scaleY", 1, 0);
                                toTinyX.setInterpolator(overInterpolator);
                                toTinyY.setInterpolator(overInterpolator);

                                ObjectAnimator toPosX = null;
                                ObjectAnimator toPosY = null;

                                // The slide is built only when both the target point and the
                                // card's own location are available. Otherwise the card shrinks
                                // and fades in place.
                                if (position != null && position.length >= 2) {
                                    int[] beginPosition = ViewUtils.getLocation(cardView);

                                    if (beginPosition != null) {
                                        Interpolator moveInterpolator =
                                            PathInterpolatorCompat.create(0.33f, 0f, 0.83f, 1f);
                                        // A single-value animator moves from the current
                                        // translation to the difference between the target and the
                                        // card location. For example, a target x of 900 and a card
                                        // x of 300 give a translationX of 600.
                                        toPosX = ObjectAnimator.ofFloat(cardView, "translationX",
                                            position[0] - beginPosition[0]);
                                        toPosY = ObjectAnimator.ofFloat(cardView, "translationY",
                                            position[1] - beginPosition[1]);
                                        toPosX.setInterpolator(moveInterpolator);
                                        toPosY.setInterpolator(moveInterpolator);

                                    }
                                }

                                // Holding alpha at 1 before the fade to 0 keeps the card opaque
                                // through the first part of the exit.
                                ObjectAnimator showAnimator = ObjectAnimator.ofFloat(cardView, "alpha", 1, 1);
                                showAnimator.setDuration(200);
                                ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(cardView, "alpha", 1, 0);
                                hideAnimator.setDuration(200);
                                AnimatorSet fadeAnimator = new AnimatorSet();
                                fadeAnimator.playSequentially(showAnimator, hideAnimator);

                                AnimatorSet dismissAnimator = new AnimatorSet();
                                // AnimatorSet.setDuration applies 500 ms to each child animation,
                                // replacing any duration already set on them.
                                dismissAnimator.setDuration(500);

                                // toPosX and toPosY are always created together, so checking one
                                // decides whether both slide animators join the set.
                                if (toPosX != null) {
                                    dismissAnimator.playTogether(toTinyX, toTinyY, fadeAnimator, toPosX, toPosY);
                                } else {
                                    dismissAnimator.playTogether(toTinyX, toTinyY, fadeAnimator);
                                }
                                dismissAnimator.addListener(new DismissListener(dismissAnimator));
                                dismissAnimator.start();

                            }
                        }, dismissDelay);
                    }

                });
                toBigAnimator.start();
            }
        });
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(actionButton)) {
            if (listener != null) listener.onCouponClick();
        }
    }

    /**
     * Dialog callbacks: onCouponClick fires on each tap of the action button, and onCouponClose
     * fires when the exit animation ends.
     */
    public interface Listener {
        void onCouponClick();

        void onCouponClose();
    }

    /**
     * Finishes the exit. It pins the card at scale 0 and the background at alpha 0 so the dialog
     * stays invisible once the animators stop, detaches itself, and then tells the listener the
     * coupon closed.
     */
    private class DismissListener implements Animator.AnimatorListener {
        private Animator dismissAnimator;

        DismissListener(Animator anim) {
            dismissAnimator = anim;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            //动画结束后保持隐藏状态，并移除监听
            cardView.setScaleX(0);
            cardView.setScaleY(0);
            bgImage.setAlpha(0f);

            dismissAnimator.removeListener(this);

            if (listener != null) listener.onCouponClose();

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Display strings taken from one CouponInfo. baseText wraps displayBase in a fixed template
     * and is empty when displayBase is empty.
     */
    static final class CouponText {
        CharSequence title;
        CharSequence value;
        CharSequence baseText;
        CharSequence actionWords;


        public CouponText(CouponInfo info) {
            title = info.displayTitle;
            value = info.displayValue;

            baseText = !TextUtils.isEmpty(info.displayBase) ?
                String.format("满%s可用", info.displayBase) : "";
            actionWords = info.displayActionWords;
        }
    }
}
