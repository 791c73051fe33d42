package com.kwad.components.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The ad mark of the reward page, shown as text.
 */
public class KsLogoView extends TextView {
    public KsLogoView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here too, so every instance shows the mark text.
     */
    public KsLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("广告");
    }
}
