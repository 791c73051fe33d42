package com.kwad.components.ad.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a price and, optionally, the struck-through origin price after it.
 */
public class KsPriceView extends TextView {
    /**
     * All fields start at 0, so set them before calling setPrice.
     */
    private final Config config = new Config();

    public KsPriceView(Context context) {
        super(context);
    }

    public KsPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The origin-price style; set it before setPrice. */
    public Config getConfig() {
        return config;
    }

    /**
     * Shows "¥" + price. With showOrigin and a non-empty originPrice, " ¥" + originPrice follows,
     * struck through, in the config's colour and sizes ("¥" in the prefix size).
     */
    public void setPrice(String price, String originPrice, boolean showOrigin) {
        SpannableStringBuilder text = new SpannableStringBuilder("¥" + price);
        // A null or empty originPrice shows the price alone, even when showOrigin is true.
        if (showOrigin && !TextUtils.isEmpty(originPrice)) {
            // +1 skips the space. With price "99" the text is "¥99 ¥199": start 4 is the second
            // "¥", and end is 8.
            int start = text.length() + 1;
            text.append(" ¥").append(originPrice);
            int end = text.length();
            // Only the "¥" takes the prefix size; the digits after it take originTextSize.
            text.setSpan(new AbsoluteSizeSpan(config.originPrefixTextSize), start, start + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new AbsoluteSizeSpan(config.originTextSize), start + 1, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colour and strike cover "¥199" but not the space, so the gap is not struck through.
            text.setSpan(new ForegroundColorSpan(config.originTextColor), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    public static class Config {
        /** Sizes in pixels. */
        public int originTextSize;
        public int originPrefixTextSize;
        public int originTextColor;
    }
}
