package com.kwad.components.ad.reward.kwai;

/**
 * Config items of the reward page.
 */
public final class RewardConfig {
    /** How long the coupon popup stays, in milliseconds. */
    public static final Item couponDialogShowTime = new Item(3000);

    /**
     * Holds only static items.
     */
    private RewardConfig() {
    }

    /**
     * Immutable: the value is set only by the package-private constructor.
     */
    public static final class Item {
        private final long value;

        Item(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }
}
