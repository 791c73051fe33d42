/*
 * An ImageView that adds no behaviour; its two constructors let it be built in code or inflated
 * from layouts.
 */
package com.kwad.components.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class KSCornerImageView extends ImageView {
    public KSCornerImageView(Context context) {
        super(context);
    }

    public KSCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
