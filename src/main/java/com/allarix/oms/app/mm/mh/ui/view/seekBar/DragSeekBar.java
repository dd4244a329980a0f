package com.allarix.oms.app.mm.mh.ui.view.seekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with a thumb the finger drags over 0..max; tells the listener as the drag starts, moves
 * and ends.
 */
public class DragSeekBar extends View {

    public interface DragProgressListener {
        void onProgressChanged(int progress);

        void onStart();

        void onStop();
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cachePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxProgress = 100;
    private int progress;
    private DragProgressListener listener;

    public DragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0x4D000000);
        cachePaint.setColor(0xFF333333);
        thumbPaint.setColor(0xFFFFFFFF);
    }

    public void setMaxProgress(int maxProgress) {
        // The maximum is kept at least 1, so the divisions in onDraw and onTouchEvent never divide
        // by zero.
        this.maxProgress = Math.max(maxProgress, 1);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public void setProgressBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setCacheProgressBarColor(int color) {
        cachePaint.setColor(color);
        invalidate();
    }

    public void setDragProgressListener(DragProgressListener listener) {
        this.listener = listener;
    }

    private float radius() {
        // The thumb radius is a third of the height: 30 px high gives r = 10 and a bar stroke of
        // 5.
        return getHeight() / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float cy = getHeight() / 2f;
        float left = r, right = getWidth() - r;
        // The track runs from r to width - r: at 200 x 30 px, progress 50 of 100 puts the thumb at
        // x = 100.
        float x = left + (right - left) * progress / maxProgress;
        barPaint.setStrokeWidth(r / 2);
        cachePaint.setStrokeWidth(r / 2);
        canvas.drawLine(left, cy, right, cy, barPaint);
        canvas.drawLine(left, cy, x, cy, cachePaint);
        canvas.drawCircle(x, cy, r, cachePaint);
        canvas.drawCircle(x, cy, r * 0.6f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        // The thumb radius is taken off both ends; the width stays at least 1 while the view has
        // no size.
        float width = Math.max(getWidth() - 2 * r, 1);
        // At 200 x 30 px a touch at x = 100 gives (90 / 180) * 100 = 50; points past either end
        // are clamped by setProgress.
        int p = Math.round((event.getX() - r) / width * maxProgress);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStart();
                // fall through: the finger's place is the progress at once
            case MotionEvent.ACTION_MOVE:
                setProgress(p);
                if (listener != null) listener.onProgressChanged(progress);
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled drag still ends with onStop, so the listener never stays in its started
            // state.
            case MotionEvent.ACTION_CANCEL:
                setProgress(p);
                if (listener != null) {
                    listener.onProgressChanged(progress);
                    listener.onStop();
                }
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming after a DOWN.
        return true;
    }
}
