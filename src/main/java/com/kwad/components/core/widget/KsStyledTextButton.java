/*
 * A Button that adds no behaviour; its two constructors let it be built in code or inflated from
 * layouts.
 */
package com.kwad.components.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class KsStyledTextButton extends Button {
    public KsStyledTextButton(Context context) {
        super(context);
    }

    public KsStyledTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
