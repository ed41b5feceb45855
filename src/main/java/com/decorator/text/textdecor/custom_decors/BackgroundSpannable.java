package com.decorator.text.textdecor.custom_decors;

import android.text.style.BackgroundColorSpan;

/**
 * The decoration that BackgroundStyle stands for: paints a colour behind the text it covers.
 */
public class BackgroundSpannable extends BackgroundColorSpan {
    public BackgroundSpannable(int color) {
        super(color);
    }
}
