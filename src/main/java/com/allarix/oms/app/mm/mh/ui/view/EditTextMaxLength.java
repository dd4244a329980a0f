package com.allarix.oms.app.mm.mh.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field that takes at most MAX_LENGTH characters.
 */
public class EditTextMaxLength extends AppCompatEditText {

    public static final int MAX_LENGTH = 300;

    public EditTextMaxLength(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces any filters from XML, including maxLength; longer pasted text is cut to 300.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }
}
