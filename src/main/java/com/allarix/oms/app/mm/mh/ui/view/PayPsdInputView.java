package com.allarix.oms.app.mm.mh.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 6位数字安全码输入框：输满6位时回调 inputFinished；设置了比较密码时改为报告两次输入是否一致
 */
public class PayPsdInputView extends AppCompatEditText {

    private static final int MAX_COUNT = 6;

    private String comparePassword;
    private onPasswordListener listener;

    public interface onPasswordListener {
        void onDifference(String oldPsd, String newPsd);

        void onEqual(String psd);

        void inputFinished(String psd);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Number keypad with masked digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Capped at six, so afterTextChanged never sees more than MAX_COUNT.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        setGravity(Gravity.CENTER);
        // One em between digits spreads the six across the centred field.
        setLetterSpacing(1f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports only at exactly six digits; deleting one and typing it again reports
                // again.
                if (listener == null || s.length() != MAX_COUNT) {
                    return;
                }
                String psd = s.toString();
                // With no compare password a full entry just reports itself; otherwise it is
                // matched against that password.
                if (comparePassword == null) {
                    listener.inputFinished(psd);
                } else if (comparePassword.equals(psd)) {
                    listener.onEqual(psd);
                } else {
                    listener.onDifference(comparePassword, psd);
                }
            }
        });
    }

    /**
     * Sets only the listener; any compare password set earlier stays.
     */
    public void setComparePassword(onPasswordListener listener) {
        this.listener = listener;
    }

    /**
     * The next complete entry is compared with psd.
     */
    public void setComparePassword(String psd, onPasswordListener listener) {
        // Passing null returns to plain inputFinished reports.
        this.comparePassword = psd;
        this.listener = listener;
    }

    /**
     * Clears the entry so the code can be typed again.
     */
    public void resertPsd(Context context) {
        // Clearing runs afterTextChanged with length 0, which reports nothing.
        setText("");
    }
}
