package com.allarix.oms.app.mm.mh.ui.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A page turn on the PageView: follows the finger, then finishes or goes back on its own.
 */
public abstract class PageAnimation {

    /**
     * NONE means no turn is under way, or the turn asked for had no page that way.
     */
    public enum Direction {NONE, NEXT, PRE}

    /**
     * The pages a turn shows: asked as the turn starts (the page then already moved), told when
     * it is given up.
     */
    public interface OnPageChangeListener {
        /**
         * Asked once a drag or tap fixes the direction. False leaves the direction NONE and draws
         * nothing new.
         */
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();
    }

    protected final View mView;
    protected final Scroller mScroller;
    protected final OnPageChangeListener mListener;
    protected final int mViewWidth, mViewHeight;
    protected Direction mDirection = Direction.NONE;
    /**
     * True from the first drag frame or a started scroll until the turn finishes.
     */
    protected boolean isRunning;

    public PageAnimation(int width, int height, View view, OnPageChangeListener listener) {
        mViewWidth = width;
        mViewHeight = height;
        mView = view;
        mListener = listener;
        // The scroller drives the release and tap animations, not the finger-following part.
        mScroller = new Scroller(view.getContext());
    }

    public boolean isRunning() {
        return isRunning;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void draw(Canvas canvas);

    /**
     * One animation step, from the view's computeScroll.
     */
    public abstract void scrollAnim();

    /**
     * Ends a running turn at once.
     */
    public abstract void abortAnim();

    /**
     * The page on screen.
     */
    public abstract Bitmap getBgBitmap();

    /**
     * The page a turn leads to; the loader draws the new current page here.
     */
    public abstract Bitmap getNextBitmap();
}
