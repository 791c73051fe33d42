package com.kwad.components.ad.reward;

import android.content.Context;

/**
 * Implemented by the reward page to act on a tap in one of its views. JinniuCard passes 118, 2
 * for a card tap and 1, 1 for its buy button.
 */
public interface RewardActionHandler {
    /**
     * The example handler only prints the two codes it receives.
     */
    void handleAction(Context context, int actionType, int subType);
}
