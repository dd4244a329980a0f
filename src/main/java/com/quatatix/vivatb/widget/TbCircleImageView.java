package com.quatatix.vivatb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image clipped to a circle (the ad's icon), or with rounded corners for shape type 1.
 */
public class TbCircleImageView extends ImageView {

    private final Path clip = new Path();
    private int shapeType;

    public TbCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw, so a new size or shape type applies on the next frame.
        clip.reset();
        if (shapeType == 1) {
            // An 8 dp corner radius, e.g. 24 px at density 3.
            float radius = 8 * getResources().getDisplayMetrics().density;
            clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        } else {
            // Shape type 0 (the default) and any value other than 1 get a circle. Its radius is
            // half the shorter side, so a non-square view still shows a centered circle.
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // The clip is set before super.onDraw, so the image is drawn only inside the shape.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
