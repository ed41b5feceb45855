/*
 * A character span whose drawing step leaves the paint unchanged.
 */
package com.decorator.text.textdecor.custom_decors;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class TestSpan extends CharacterStyle {
    @Override
    public void updateDrawState(TextPaint textPaint) {

    }
}
