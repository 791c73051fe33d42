package com.kwad.sdk.core.response.model;

import java.util.List;

/**
 * The product an ad sells. Prices, volume and rating are display strings.
 */
public class AdProductInfo {
    public List<CouponInfo> couponList;
    public String name;
    public String icon;
    public String price;
    public String originPrice;
    public String volume;
    public String rating;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getVolume() {
        return volume;
    }

    public String getRating() {
        return rating;
    }

    /**
     * A null list counts as empty, so callers need no null check.
     */
    public boolean isCouponListEmpty() {
        return couponList == null || couponList.isEmpty();
    }

    /** The first coupon, or null when there is none. */
    public CouponInfo getFirstCouponList() {
        // Only the first entry is used; the example's list of two gives its 满20减5 coupon.
        return isCouponListEmpty() ? null : couponList.get(0);
    }
}
