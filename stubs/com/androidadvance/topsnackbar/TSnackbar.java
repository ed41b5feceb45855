/*
 * Stand-in for com.androidadvance:topsnackbar (TSnackbar), which no registry here serves.
 * Only the members the app calls: a bar with one text view (id R.id.snackbar_text) shown at the
 * top of the given view's window for the duration, then removed.
 */
package com.androidadvance.topsnackbar;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TSnackbar {

    public static final int LENGTH_LONG = 0;

    private static final long LONG_DURATION_MS = 2750;

    private final ViewGroup mParent;
    private final FrameLayout mView;
    private final long mDuration;

    private final Runnable mDismiss = new Runnable() {
        @Override
        public void run() {
            mParent.removeView(mView);
        }
    };

    private TSnackbar(ViewGroup parent, CharSequence text, long duration) {
        mParent = parent;
        mDuration = duration;
        mView = new FrameLayout(parent.getContext());
        mView.setBackgroundColor(Color.parseColor("#323232"));

        TextView textView = new TextView(parent.getContext());
        textView.setId(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                parent.getResources().getDisplayMetrics()));
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        mView.addView(textView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The bar goes into the nearest FrameLayout at or above the view (the window's content frame
     * for android.R.id.content), or the window's root.
     */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        View current = view;
        while (current != null && !(current instanceof FrameLayout)) {
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        ViewGroup parent = current != null ? (ViewGroup) current : (ViewGroup) view.getRootView();
        return new TSnackbar(parent, text, duration == LENGTH_LONG ? LONG_DURATION_MS : duration);
    }

    public View getView() {
        return mView;
    }

    public void show() {
        if (mView.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            mParent.addView(mView, params);
        }
        mView.removeCallbacks(mDismiss);
        mView.postDelayed(mDismiss, mDuration);
    }
}
