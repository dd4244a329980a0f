package com.allarix.oms.app.mm.mh.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of a store row's time-limited offer; the rows here keep it hidden.
 */
public class CountDownView extends AppCompatTextView {

    public CountDownView(Context context, AttributeSet attrs) {
        // Behaves as a plain AppCompatTextView; the type only names it in layouts.
        super(context, attrs);
    }
}
