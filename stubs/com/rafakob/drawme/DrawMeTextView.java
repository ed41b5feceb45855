/*
 * Stand-in for com.rafakob:drawme (DrawMeTextView), which no registry here serves.
 * The app uses it only as a TextView (a badge and a button), so it is a plain text view.
 */
package com.rafakob.drawme;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawMeTextView extends AppCompatTextView {

    public DrawMeTextView(Context context) {
        super(context);
    }

    public DrawMeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
