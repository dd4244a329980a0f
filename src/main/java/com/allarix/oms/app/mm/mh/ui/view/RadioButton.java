package com.allarix.oms.app.mm.mh.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 主界面底部标签：没有单选圆点，图标在上、文字居中
 */
public class RadioButton extends AppCompatRadioButton {

    public RadioButton(Context context) {
        this(context, null);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // null removes the check circle, leaving the text and drawables centred.
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
    }
}
