package com.drasavel.text.textdecor.spans;

import com.drasavel.text.textdecor.custom_decors.BackgroundSpannable;

public abstract class BackgroundStyle implements Decoration<BackgroundSpannable> {
    @Override
    public BackgroundSpannable newDecorInstance() {
        return null;
    }
}
