// Stand-in for DanmakuFlameMaster's DanmakuView, which no registry serves: a transparent overlay
// that scrolls the comments added to it from right to left, one row after another.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuView extends View {
    /** Pixels a comment moves per second. */
    private static final float SPEED = 120f;
    private static final int ROWS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> items = new ArrayList<>();
    private boolean prepared;
    private int nextRow;

    private static final class Item {
        final BaseDanmaku danmaku;
        final long start;
        final int row;

        Item(BaseDanmaku danmaku, long start, int row) {
            this.danmaku = danmaku;
            this.start = start;
            this.row = row;
        }
    }

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the clock; comments added before are kept and start now. */
    public void prepare() {
        prepared = true;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            items.set(i, new Item(item.danmaku, now, item.row));
        }
        invalidate();
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Queues a comment at the right edge of the next row. */
    public void addDanmaku(BaseDanmaku danmaku) {
        items.add(new Item(danmaku, SystemClock.uptimeMillis(), nextRow));
        nextRow = (nextRow + 1) % ROWS;
        invalidate();
    }

    /** Comments on screen or still to come. */
    public int getDanmakuCount() {
        return items.size();
    }

    public void clearDanmakusOnScreen() {
        items.clear();
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void release() {
        prepared = false;
        items.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || items.isEmpty()) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        int width = getWidth();
        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            paint.setTextSize(item.danmaku.textSize);
            String text = String.valueOf(item.danmaku.text);
            float textWidth = paint.measureText(text);
            float x = width - (now - item.start) * SPEED / 1000f;
            if (x + textWidth < 0) {
                it.remove();
                continue;
            }
            float y = (item.row + 1) * item.danmaku.textSize * 1.5f;
            if (item.danmaku.borderColor != 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(item.danmaku.borderColor);
                canvas.drawRect(x - 4, y - item.danmaku.textSize, x + textWidth + 4, y + item.danmaku.textSize / 4, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(item.danmaku.textColor);
            canvas.drawText(text, x, y, paint);
        }
        if (!items.isEmpty() && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
