package com.quatatix.vivacn.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading of the SDK, done with Glide.
 */
public class ImageManager {

    public interface BitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);

        default void onBitmapLoadFailed() {
        }
    }

    private final Context context;

    private ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager with(Context context) {
        // Every call makes a new instance holding the given context.
        return new ImageManager(context);
    }

    /**
     * A request for url; the caller adds placeholder/error images and the target view.
     */
    public RequestBuilder<Drawable> load(String url) {
        return Glide.with(context).load(url);
    }

    public void getBitmap(String url, final BitmapLoadedListener listener) {
        // CustomTarget with no size asks Glide for the image at its original size.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A null listener still runs the load; the result is dropped.
                if (listener != null) {
                    listener.onBitmapLoaded(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (listener != null) {
                    listener.onBitmapLoadFailed();
                }
            }

            // Nothing is held here, so there is nothing to release when Glide clears the load.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * Clears the disk cache; must run off the main thread.
     */
    public void clearCache() {
        Glide.get(context).clearDiskCache();
    }
}
