/*
 * Builds a JinniuCard from the jinniu card layout and a logo view on a page, binds it to a
 * product, and checks what the card shows and what taps on it do. The test class is the card's
 * RewardActionHandler and records each action as actionType,subType. Each bind call builds a new
 * page and card, so every bind in showsProduct checks a fresh card. The landscape test checks
 * where taps go and that, after a wait, the card reaches its full height.
 */
package com.kwad.components.ad.reward.m;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrorix.adkit.R;
import com.kwad.components.ad.reward.RewardActionHandler;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.CouponInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class JinniuCardTest implements RewardActionHandler {
    private final List<String> actions = new ArrayList<>();
    private JinniuCard card;

    /** Puts the card and a logo on a page as the page does, and binds the product. */
    private void bind(String name, String volume, String rating, CouponInfo... coupons) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        ViewGroup parent = (ViewGroup) LayoutInflater.from(activity).inflate(
            R.layout.ksad_reward_jinniu_card, page, false);
        page.addView(parent);
        KsLogoView logo = new KsLogoView(activity);
        page.addView(logo, new FrameLayout.LayoutParams(-2, -2));
        // The card sends its taps to this handler and takes the layout root and the logo from the
        // page.
        card = new JinniuCard(this, parent, logo);
        AdInfo adInfo = new AdInfo();
        // The chained assignment puts the new product on adInfo and keeps a local reference to
        // fill it.
        AdProductInfo product = adInfo.adProductInfo = new AdProductInfo();
        product.name = name;
        product.price = "99";
        product.originPrice = "199";
        product.volume = volume;
        product.rating = rating;
        product.couponList = Arrays.asList(coupons);
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        // The base info's product name is the title used when the product name is empty.
        adInfo.adBaseInfo.productName = "基础名";
        PresenterContext context = new PresenterContext();
        context.mAdTemplate = new AdTemplate();
        context.mAdTemplate.adInfo = adInfo;
        card.bind(context);
    }

    @Override
    public void handleAction(Context context, int actionType, int subType) {
        actions.add(actionType + "," + subType);
    }

    private View view(int id) {
        return card.getRootView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void showsProduct() {
        CouponInfo coupon = new CouponInfo();
        coupon.displayValue = "5";
        coupon.displayBase = "20";
        bind("商品", "已售1万", "4.9分", coupon);
        assertEquals("商品", text(R.id.ksad_reward_jinniu_title));
        // Price and original price each get a ¥ prefix and are joined by a space.
        assertEquals("¥99 ¥199", text(R.id.ksad_reward_jinniu_price));
        assertEquals("已售1万", text(R.id.ksad_reward_jinniu_right_label));
        assertEquals(View.VISIBLE, view(R.id.ksad_reward_jinniu_coupon_layout).getVisibility());
        // The coupon text puts the base, 20, and the value, 5, into fixed wording.
        assertEquals("满20减5", text(R.id.ksad_reward_jinniu_coupon));

        // With an empty name the title falls back to the base info's product name, an empty volume
        // lets the rating fill the right label, and with no coupons the coupon layout is gone.
        bind("", "", "4.9分");
        assertEquals("基础名", text(R.id.ksad_reward_jinniu_title));
        assertEquals("4.9分", text(R.id.ksad_reward_jinniu_right_label));
        assertEquals(View.GONE, view(R.id.ksad_reward_jinniu_coupon_layout).getVisibility());

        bind("商品", "", "");
        // With both volume and rating empty, the right label is hidden.
        assertEquals(View.GONE, view(R.id.ksad_reward_jinniu_right_label).getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void tapsGoToHandlerAndCardExpands() {
        bind("商品", "", "");
        card.getRootView().performClick();
        view(R.id.ksad_reward_jinniu_btn_buy).performClick();
        // A tap on the card root reports action 118 with subtype 2, and the buy button reports 1
        // with subtype 1, in tap order.
        assertEquals("[118,2, 1,1]", actions.toString());

        // After 3800 ms the card has grown to the full-height dimension.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
        assertEquals(card.getRootView().getResources().getDimensionPixelSize(
            R.dimen.ksad_reward_jinniu_card_height_full), card.getRootView().getHeight());
    }
}
