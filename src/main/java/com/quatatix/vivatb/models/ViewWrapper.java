package com.quatatix.vivatb.models;

import android.view.View;

/**
 * 给属性动画用的 width 属性
 */
public class ViewWrapper {

    private final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    /**
     * This is the layout width, not the measured one, so it can be MATCH_PARENT (-1).
     */
    public int getWidth() {
        return view.getLayoutParams().width;
    }

    /**
     * Without requestLayout the new width would not show on the animation frame.
     */
    public void setWidth(int width) {
        view.getLayoutParams().width = width;
        view.requestLayout();
    }
}
