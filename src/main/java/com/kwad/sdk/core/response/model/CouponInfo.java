package com.kwad.sdk.core.response.model;

import android.text.TextUtils;

public class CouponInfo {
    public String displayTitle;
    /** The discount, for example "5". */
    public String displayValue;
    /** The minimum spend, for example "20". */
    public String displayBase;
    public String displayActionWords;

    /**
     * The card's coupon line: "满20减5", or "减5" with no minimum spend, or "" with no value.
     */
    public static String jinniuFormatCoupon(CouponInfo info) {
        // Without a value there is nothing to show, whatever the base.
        if (TextUtils.isEmpty(info.displayValue)) return "";
        // Value "10" with base "50" gives "满50减10"; with an empty base it gives "减10".
        if (TextUtils.isEmpty(info.displayBase)) return "减" + info.displayValue;
        return "满" + info.displayBase + "减" + info.displayValue;
    }

    /** The label shown before the coupon line: the coupon's title. */
    public String getFormattedJinniuPrefix() {
        return displayTitle;
    }
}
