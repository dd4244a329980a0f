package com.allarix.oms.app.mm.mh.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

/**
 * 主界面可拖动的悬浮红包：未登录时显示，点击去登录；登录后隐藏
 */
@SuppressLint("ViewConstructor")
public class FloatDragView extends AppCompatImageView {

    private final Activity activity;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public FloatDragView(Activity activity) {
        super(activity);
        this.activity = activity;
        setImageResource(R.drawable.float_red_envelope);
    }

    /**
     * Adds the view to the bottom-right of parent the first time, then shows or hides it for the
     * current login state. Hidden in check/teen mode.
     */
    public static void showFloatDragView(Activity activity, RelativeLayout parent, FloatDragView floatDragView) {
        if (floatDragView == null) return;
        // Added only the first time; later calls only update visibility.
        if (floatDragView.getParent() == null) {
            // A 56dp square, 15dp from the right and 100dp from the bottom.
            int size = ImageUtil.dp2px(activity, 56);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.rightMargin = ImageUtil.dp2px(activity, 15);
            params.bottomMargin = ImageUtil.dp2px(activity, 100);
            parent.addView(floatDragView, params);
        }
        // Shown only when not logged in and not in check status.
        boolean show = !UserUtils.isLogin(activity) && !Constant.isCheck_status(activity);
        floatDragView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                // Returning true on down is what brings the rest of the gesture here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx/dy since the last event move the view; the distance from the down point
                // decides whether it is a drag.
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                // More than 10 px from the down point on either axis makes it a drag, and it stays
                // one until up.
                if (Math.abs(event.getRawX() - downX) > 10 || Math.abs(event.getRawY() - downY) > 10) {
                    moved = true;
                }
                // The parent must be a ViewGroup. For example, with a parent 1080 px wide and a
                // view 168 px wide, x stays within 0..912.
                ViewGroup parent = (ViewGroup) getParent();
                // Stays inside the parent while dragged.
                setX(Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth())));
                setY(Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight())));
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // A touch that never left the 10 px box counts as a tap.
                if (!moved) {
                    performClick();
                }
                return true;
        }
        // Other actions, such as cancel, get the default handling.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // super runs any click listener and the accessibility event before login opens.
        super.performClick();
        // Opens the login screen; nothing else to do once logged in.
        LoginUtils.goToLogin(activity);
        return true;
    }
}
