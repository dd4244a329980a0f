package com.allarix.oms.app.mm.mh.ui.read.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.ui.read.activity.ReadActivity;
import com.allarix.oms.app.mm.mh.ui.read.animation.CoverPageAnim;
import com.allarix.oms.app.mm.mh.ui.read.animation.HorizonPageAnim;
import com.allarix.oms.app.mm.mh.ui.read.animation.NonePageAnim;
import com.allarix.oms.app.mm.mh.ui.read.animation.PageAnimation;
import com.allarix.oms.app.mm.mh.ui.read.animation.SimulationPageAnim;
import com.allarix.oms.app.mm.mh.ui.read.animation.SlidePageAnim;
import com.allarix.oms.app.mm.mh.ui.read.manager.ReadSettingManager;
import com.allarix.oms.app.mm.mh.ui.read.manager.TouchListener;
import com.allarix.oms.app.mm.mh.ui.read.util.AddPageViewUtils;
import com.allarix.oms.app.mm.mh.ui.read.util.SelectMoveTextUtils;

/**
 * The reading page for the page modes (simulation, cover, slide, none): shows the loader's
 * current page, turns pages by tap (left third back, right third forward, middle opens the menu)
 * or drag, taps the chapter end's buttons, and selects a line on a long press.
 */
public class PageView extends View {

    public AddPageViewUtils addPageViewUtils = new AddPageViewUtils(this);
    public PageAnimation mPageAnim;
    public SelectMoveTextUtils selectMoveTextUtils = new SelectMoveTextUtils();
    public LinearLayout ReadActivity_long_click_select_layout;
    private PageLoader mPageLoader;
    private ReadActivity activity;
    private TouchListener mTouchListener;
    private PageMode mPageMode;
    private int mViewWidth, mViewHeight;
    /**
     * True while a touch goes to the page animation (a drag), false for a tap.
     */
    private boolean isDrag;
    private boolean touchCancelled;
    private final GestureDetector gestureDetector;

    private final PageAnimation.OnPageChangeListener pageChangeListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev() {
            boolean has = mPageLoader != null && mPageLoader.hasPrePage(true);
            if (has && mTouchListener != null) {
                mTouchListener.prePage();
            }
            return has;
        }

        @Override
        public boolean hasNext() {
            boolean has = mPageLoader != null && mPageLoader.hasNextPage(true);
            // nextPage is also sent at the end of the book, with has false, so the listener hears
            // of the end even though no page turns.
            if (mTouchListener != null && (has || mPageLoader != null && mPageLoader.isBookEnd())) {
                mTouchListener.nextPage(has, false);
            }
            return has;
        }

        @Override
        public void pageCancel() {
            if (mPageLoader != null) {
                mPageLoader.pageCancel();
            }
            if (mTouchListener != null) {
                mTouchListener.cancel(true);
            }
        }
    };

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                selectLine(e.getY());
            }
        });
        gestureDetector.setIsLongpressEnabled(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // An animation keeps the size it was built with, so any real size change rebuilds it from
        // the saved page mode. A zero size keeps the old one.
        if (w > 0 && h > 0) {
            mPageAnim = null;
            setPageMode(ReadSettingManager.getInstance().getPageMode());
            if (mPageLoader != null) {
                mPageLoader.prepareDisplay(w, h);
            }
        }
    }

    /**
     * The turn animation for mode; SCROLL is the reader's list, not this view.
     */
    public void setPageMode(PageMode mode) {
        mPageMode = mode;
        // Before the first layout only the mode is stored; onSizeChanged builds the animation
        // later.
        if (mViewWidth == 0 || mViewHeight == 0) {
            return;
        }
        switch (mode) {
            case SIMULATION:
                mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight, this, pageChangeListener);
                break;
            case SLIDE:
                mPageAnim = new SlidePageAnim(mViewWidth, mViewHeight, this, pageChangeListener);
                break;
            case NONE:
                mPageAnim = new NonePageAnim(mViewWidth, mViewHeight, this, pageChangeListener);
                break;
            // COVER and every other mode, SCROLL included, fall back to the cover animation.
            default:
                mPageAnim = new CoverPageAnim(mViewWidth, mViewHeight, this, pageChangeListener);
        }
        drawCurPage(false);
    }

    public PageMode getPageMode() {
        return mPageMode;
    }

    /**
     * A new loader for book, opening at bookmark markId (0 for none).
     */
    public PageLoader getPageLoader(ReadActivity activity, Book book, long markId) {
        this.activity = activity;
        // The previous loader is closed before it is replaced.
        if (mPageLoader != null) {
            mPageLoader.closeBook();
        }
        mPageLoader = new NetPageLoader(activity, this, book);
        mPageLoader.markId = markId;
        // If the view is already laid out, the loader is sized now; otherwise onSizeChanged sizes
        // it.
        if (mViewWidth > 0 && mViewHeight > 0) {
            mPageLoader.prepareDisplay(mViewWidth, mViewHeight);
        }
        return mPageLoader;
    }

    public PageLoader getPageLoader() {
        return mPageLoader;
    }

    /**
     * The page area after the screen changed (a bottom ad came or went).
     */
    public void initScreenSize(int width, int height, boolean isRefresh) {
        // width and height are not used here. requestLayout leads to onSizeChanged, which picks up
        // the new size.
        if (isRefresh) {
            requestLayout();
        }
    }

    public void setTouchListener(ReadActivity activity, TouchListener touchListener) {
        this.activity = activity;
        mTouchListener = touchListener;
    }

    /**
     * Shows the loader's current page again (after a load or a setting change).
     */
    public void drawCurPage(boolean isUpdate) {
        if (mPageAnim == null || mPageLoader == null) {
            return;
        }
        // Any running turn is stopped first, so the redrawn page is not overwritten by a turn in
        // progress.
        mPageAnim.abortAnim();
        mPageLoader.drawPage(mPageAnim.getBgBitmap());
        invalidate();
    }

    /**
     * Draws the loader's (already moved) current page where the turn leads.
     */
    public void drawNextPage() {
        if (mPageAnim != null && mPageLoader != null) {
            mPageLoader.drawPage(mPageAnim.getNextBitmap());
        }
    }

    public void RefreshVipStatus() {
        drawCurPage(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageAnim != null) {
            mPageAnim.draw(canvas);
            TxtPage page = mPageLoader == null ? null : mPageLoader.mCurPage;
            // Runs on every draw: the ad shows only on an ad page, and is hidden while a turn is
            // running.
            addPageViewUtils.showAd(page != null && page.pageStyle == Constant.PAGE_STYLE_AD_PAGE && !mPageAnim.isRunning());
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mPageAnim != null) {
            mPageAnim.scrollAnim();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, even with no animation or loader, so the gesture never falls
        // through to parent views.
        if (mPageAnim == null || mPageLoader == null) {
            return true;
        }
        // The detector sees every event, including ones this method then drops, so a long press
        // can still fire. selectLine then sets touchCancelled so the rest of that gesture is
        // ignored.
        gestureDetector.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                touchCancelled = false;
                // While a line selection is shown, a touch only hides and clears it.
                // touchCancelled makes the move and up of the same gesture be ignored.
                if (ReadActivity_long_click_select_layout != null && ReadActivity_long_click_select_layout.getVisibility() == VISIBLE) {
                    ReadActivity_long_click_select_layout.setVisibility(GONE);
                    selectMoveTextUtils.clear();
                    touchCancelled = true;
                    return true;
                }
                // If the listener refuses the touch, the whole gesture is dropped, not just the
                // down.
                if (mTouchListener != null && !mTouchListener.onTouch()) {
                    touchCancelled = true;
                    return true;
                }
                mPageAnim.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchCancelled) {
                    return true;
                }
                mPageAnim.onTouchEvent(event);
                // Latches true once the animation has picked a direction or started running. From
                // then on the lift goes to the animation, not to tap().
                isDrag = isDrag || mPageAnim.getDirection() != PageAnimation.Direction.NONE || mPageAnim.isRunning();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchCancelled) {
                    return true;
                }
                if (isDrag) {
                    mPageAnim.onTouchEvent(event);
                } else if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - event.getDownTime() < 500) {
                    tap(x, y);
                }
                break;
        }
        return true;
    }

    /**
     * A tap: the chapter end's buttons, else the middle opens the menu, the sides turn.
     */
    private void tap(float x, float y) {
        BookChapter chapter = mPageLoader.bookChapter;
        if (mTouchListener != null && chapter != null) {
            // endButtons needs at least three entries: 0 comment, 1 reward, 2 ticket.
            // purchaseButtons needs at least two. They are checked before the thirds, so a button
            // lying in a side third wins over the page turn.
            for (int i = 0; i < 3; i++) {
                if (mPageLoader.endButtons[i].contains(x, y)) {
                    if (i == 0) {
                        mTouchListener.onComment(chapter);
                    } else if (i == 1) {
                        mTouchListener.onReward(chapter);
                    } else {
                        mTouchListener.onTicket(chapter);
                    }
                    return;
                }
            }
            if (mPageLoader.purchaseButtons[0].contains(x, y)) {
                mTouchListener.purchase(2, chapter);
                return;
            }
            if (mPageLoader.purchaseButtons[1].contains(x, y)) {
                mTouchListener.lookVideo();
                return;
            }
        }
        // The middle third is exclusive. With a width of 1080 it is 360 < x < 720; x = 360 turns
        // back and x = 720 turns forward.
        if (x > mViewWidth / 3f && x < mViewWidth * 2 / 3f) {
            if (mTouchListener != null) {
                mTouchListener.center(true);
            }
        } else if (mPageAnim instanceof HorizonPageAnim) {
            if (x >= mViewWidth * 2 / 3f) {
                ((HorizonPageAnim) mPageAnim).nextPage(false);
            } else {
                ((HorizonPageAnim) mPageAnim).prePage(false);
            }
        }
    }

    private void selectLine(float y) {
        String line = mPageLoader == null ? null : mPageLoader.lineAt(y);
        if (line == null || line.isEmpty() || ReadActivity_long_click_select_layout == null) {
            return;
        }
        // Marks the gesture as used, so the lift after the long press neither taps nor turns.
        touchCancelled = true;
        selectMoveTextUtils.select(line);
        ReadActivity_long_click_select_layout.setVisibility(VISIBLE);
    }
}
