package com.allarix.oms.app.mm.mh.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 主界面的 Fragment 容器：不响应滑动，只由底部标签切换页面
 */
public class CustomScrollViewPager extends ViewPager {

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches go on to the page's own children.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes no touch, so a swipe never turns the page.
        return false;
    }

    /**
     * Tab switches jump straight to the page, without the scroll animation.
     */
    @Override
    public void setCurrentItem(int item) {
        // Only this overload is changed; the two-argument setCurrentItem still animates if asked.
        super.setCurrentItem(item, false);
    }
}
