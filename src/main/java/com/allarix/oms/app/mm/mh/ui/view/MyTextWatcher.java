package com.allarix.oms.app.mm.mh.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty methods, so a subclass overrides only the callback it needs.
 */
public class MyTextWatcher implements TextWatcher {

    /**
     * Empty bodies make calling super from a subclass harmless.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
