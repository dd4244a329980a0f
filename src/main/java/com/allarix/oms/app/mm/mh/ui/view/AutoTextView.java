package com.allarix.oms.app.mm.mh.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A description text folded to a few lines that opens to its full length and folds again.
 */
public class AutoTextView extends AppCompatTextView {
    private static final int FOLDED_LINES = 3;
    private boolean open;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This replaces any maxLines set in XML.
        setMaxLines(FOLDED_LINES);
    }

    public boolean isOpen() {
        return open;
    }

    /** Opens a folded text or folds an open one; returns whether it is open now. */
    public boolean toggle() {
        open = !open;
        // Integer.MAX_VALUE lifts the line limit.
        setMaxLines(open ? Integer.MAX_VALUE : FOLDED_LINES);
        return open;
    }
}
