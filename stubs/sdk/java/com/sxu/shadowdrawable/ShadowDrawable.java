// Stand-in for ShadowDrawable (com.sxu.shadowdrawable), a view-background shadow helper; only the
// static call this app makes: a rounded background over a plain, offset shadow layer.
package com.sxu.shadowdrawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

public class ShadowDrawable {

    /**
     * The shadow fills the view moved by (offsetX, offsetY); the background sits shadowRadius px
     * inside it.
     */
    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor,
                                         int shadowRadius, int offsetX, int offsetY) {
        GradientDrawable shadow = new GradientDrawable();
        shadow.setColor(shadowColor);
        // No blur here; the library blurs the shadow by shadowRadius.
        shadow.setCornerRadius(shapeRadius + shadowRadius);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(shapeRadius);
        LayerDrawable layer = new LayerDrawable(new Drawable[]{shadow, bg});
        layer.setLayerInset(0, Math.max(0, offsetX), Math.max(0, offsetY), Math.max(0, -offsetX), Math.max(0, -offsetY));
        layer.setLayerInset(1, shadowRadius, shadowRadius, shadowRadius, shadowRadius);
        view.setBackground(layer);
    }
}
