package com.allarix.oms.app.mm.mh.ui.view.comiclookview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The comic viewer's page list: a vertical RecyclerView of a chapter's images that reports a
 * single tap (which shows or hides the viewer's menus) while scrolling stays the list's own.
 */
public class SComicRecyclerView extends RecyclerView {

    public interface OnSingleTapListener {
        void onSingleTap(MotionEvent e);
    }

    private OnSingleTapListener onSingleTapListener;
    private final GestureDetector gestureDetector;

    public SComicRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SComicRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // onSingleTapConfirmed waits out the double-tap timeout, so a double tap does not also
        // report a single tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleTapListener != null) {
                    onSingleTapListener.onSingleTap(e);
                }
                return true;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, but its result is ignored, so scrolling and child clicks
        // still go through super.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
