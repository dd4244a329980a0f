package com.allarix.oms.app.mm.mh.ui.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Builds styled text for one TextView: add spans, then setSpanner() puts the text in the view.
 */
public class TextStyleUtils {

    private final TextView textView;
    private final SpannableString spannableString;

    public TextStyleUtils(Context context, String text, TextView textView) {
        this.textView = textView;
        // Spans are gathered here until setSpanner puts the text in the view.
        this.spannableString = new SpannableString(text);
    }

    /**
     * Text size in dp for the characters start (inclusive) to end (exclusive).
     */
    public TextStyleUtils setSizeSpan(int sizeDp, int start, int end) {
        // true makes the size dp rather than pixels; text typed at either edge does not take the
        // size.
        spannableString.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void setSpanner() {
        textView.setText(spannableString);
    }
}
