package com.allarix.oms.app.mm.mh.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text whose numbers stand out: drawn in color and, for sizeStep above 0, that many tenths
 * larger than the rest.
 */
public class SizeAnmotionTextview extends AppCompatTextView {

    public SizeAnmotionTextview(Context context) {
        super(context);
    }

    public void setMyText(Activity activity, String text, int sizeStep, int color, int start) {
        if (text == null) {
            setText("");
            return;
        }
        SpannableString span = new SpannableString(text);
        // Digits before start stay plain; a negative start counts as 0.
        int i = Math.max(0, start);
        while (i < text.length()) {
            if (Character.isDigit(text.charAt(i))) {
                int j = i;
                // A number runs on through dots, so "12.5" is one span and a trailing dot in "3."
                // is included.
                while (j < text.length() && (Character.isDigit(text.charAt(j)) || text.charAt(j) == '.')) {
                    j++;
                }
                span.setSpan(new ForegroundColorSpan(color), i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (sizeStep > 0) {
                    // sizeStep 3 gives 1.3 times the size; 0 or less keeps the size.
                    span.setSpan(new RelativeSizeSpan(1 + sizeStep / 10f), i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i = j;
            } else {
                i++;
            }
        }
        setText(span);
    }
}
