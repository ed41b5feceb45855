package au.com.velrevia.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A text view that shows the first few lines while collapsed and the whole text while expanded.
 * The linked ToggleButton's checked state means expanded; the button flips itself on click and its
 * click listener then calls toggle().
 */
public class SSExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    private boolean mExpanded;
    private ToggleButton mToggleButton;

    public SSExpandableTextView(Context context) {
        this(context, null);
    }

    public SSExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        applyState();
    }

    /**
     * The name is spelled as the callers call it.
     */
    public void setToogleButton(ToggleButton toggleButton) {
        mToggleButton = toggleButton;
        applyState();
    }

    public void toggle() {
        mExpanded = !mExpanded;
        applyState();
    }

    private void applyState() {
        setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        if (mToggleButton != null && mToggleButton.isChecked() != mExpanded) {
            mToggleButton.setChecked(mExpanded);
        }
    }
}
