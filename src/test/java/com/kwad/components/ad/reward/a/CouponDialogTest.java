/*
 * Puts a CouponDialog on a page inside a Robolectric activity and binds it to an ad whose product
 * carries a coupon list. It checks the four texts, the size span on the currency sign, the timed
 * grow, show and shrink sequence, and the listener callbacks. The test class is the dialog's own
 * listener and counts clicks and closes in fields. show returns the texts read before bind, so a
 * test can compare them with the texts after bind.
 */
package com.kwad.components.ad.reward.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrorix.adkit.R;
import com.kwad.components.ad.reward.kwai.RewardConfig;
import com.kwad.components.ad.reward.m.PresenterContext;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.CouponInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponDialogTest implements CouponDialog.Listener {
    /**
     * The order of these ids is the order of every texts array: title, content, description,
     * action button.
     */
    private final int[] ids = {R.id.ksad_coupon_dialog_title, R.id.ksad_coupon_dialog_content,
        R.id.ksad_coupon_dialog_desc, R.id.ksad_coupon_dialog_btn_action};
    private int clicks;
    private int closes;
    private View root;

    /** Shows a popup on a page as the page does, with the texts before bind. */
    private String[] show(AdProductInfo product) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        CouponDialog dialog = new CouponDialog(activity, page, new int[] {0, 0});
        root = dialog.getRootView();
        // The dialog does not place its root itself, so the page adds it before bind.
        page.addView(root);
        dialog.setListener(this);
        // Captured before bind, these are the layout's own texts, the baseline for the empty-list
        // case.
        String[] before = texts();
        PresenterContext context = new PresenterContext();
        context.mAdTemplate = new AdTemplate();
        context.mAdTemplate.adInfo = new AdInfo();
        context.mAdTemplate.adInfo.adProductInfo = product;
        dialog.bind(context);
        return before;
    }

    @Override
    public void onCouponClick() {
        clicks++;
    }

    @Override
    public void onCouponClose() {
        closes++;
    }

    private String[] texts() {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) root.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    @Test
    public void showsFirstCouponClosesOnceAndReportsClick() {
        CouponInfo coupon = new CouponInfo();
        coupon.displayTitle = "店铺券";
        coupon.displayValue = "5";
        coupon.displayBase = "20";
        coupon.displayActionWords = "去使用";
        AdProductInfo product = new AdProductInfo();
        product.couponList = Arrays.asList(coupon);
        show(product);

        // The first coupon fills the dialog: the value gets a ¥ prefix and the base is set inside
        // fixed wording.
        assertEquals("[店铺券, ¥5, 满20可用, 去使用]", Arrays.toString(texts()));
        Spanned value = (Spanned) ((TextView) root.findViewById(ids[1])).getText();
        // Only the first character, the ¥, carries an AbsoluteSizeSpan, ending at index 1 and
        // sized by the prefix dimension.
        AbsoluteSizeSpan[] spans = value.getSpans(0, 2, AbsoluteSizeSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, value.getSpanEnd(spans[0]));
        assertEquals(root.getResources().getDimensionPixelSize(
            R.dimen.ksad_coupon_dialog_value_prefix_text_size), spans[0].getSize());

        // Grow 300 ms, show time, then the shrink (its fade steps take 500 ms each).
        shadowOf(Looper.getMainLooper()).idleFor(
            Duration.ofMillis(300 + RewardConfig.couponDialogShowTime.getValue() + 1500));
        // After the whole sequence the dialog reports one close, and the card's scale has reached
        // 0.
        assertEquals(1, closes);
        assertEquals(0f, root.findViewById(R.id.ksad_coupon_dialog_card).getScaleX(), 0f);

        // The action button still reports a click after the dialog has closed.
        root.findViewById(ids[3]).performClick();
        assertEquals(1, clicks);
    }

    @Test
    public void emptyCouponListLeavesLayoutTexts() {
        AdProductInfo product = new AdProductInfo();
        product.couponList = new ArrayList<>();
        // With no coupon, bind changes none of the four texts.
        assertEquals(Arrays.toString(show(product)), Arrays.toString(texts()));
    }
}
