package com.quatatix.vivatb.widget;

import android.widget.ImageView;

/**
 * Lets a closed template's images go.
 */
public class ViewRecycler {

    public static void recycle(ImageView imageView) {
        // A null view is ignored; only the drawable reference is dropped.
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
