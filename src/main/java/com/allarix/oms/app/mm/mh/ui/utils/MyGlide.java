/*
 * Static helpers that load images into ImageViews through Glide, each building a RequestOptions
 * with placeholder and error drawables plus optional size, crop, rounding, blur or circle
 * transforms. Most entry points first return early when the Activity is null, finishing or
 * destroyed, pick a default drawable from SystemUtil.isAppDarkMode, and then hand off to setGlide.
 * The comic-image overloads instead ask FileManager for a local copy: if that file exists its
 * bytes are loaded with disk caching off, otherwise the image's remote URL is loaded. No state is
 * kept between calls, and each request is tied to the given Activity's lifecycle through
 * Glide.with.
 */
package com.allarix.oms.app.mm.mh.ui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.model.BaseComicImage;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyGlide {
    /**
     * Callback for the first GlideImage overload only; loadFail fires when Glide reports a failed
     * load, not when the method returns early.
     */
    public interface OnGlideLoadListener {
        void loadFail();
    }

    /**
     * 图片大小固定
     */
    public static void GlideImage(Activity activity, int width, int height, BaseComicImage image, final ImageView view, final OnGlideLoadListener loadListener) {
        // A null file makes the method return without loading anything or calling loadFail, so the
        // view keeps whatever it showed before.
        File file = FileManager.getLocalComicImageFile(image);
        if (file == null)
            return;
        if (file.exists()) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_comic_def)
                    .error(R.mipmap.icon_comic_def)
                    .skipMemoryCache(false)
                    .override(width, height)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // The whole file is read into memory on the calling thread and handed to Glide as a
            // byte array, so the downloaded copy takes priority over the remote URL.
            byte[] bb = FileManager.readFile(file.getAbsolutePath());
            Glide.with(activity)
                    .load(bb)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (loadListener != null)
                                loadListener.loadFail();
                            // Returning false lets Glide go on to set the error drawable after the
                            // listener has been told.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(view);
        } else {
            // A null or empty remote URL also returns silently, without calling loadFail.
            String url = image.image;
            if (url == null || url.length() == 0)
                return;
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_comic_def)
                    .error(R.mipmap.icon_comic_def)
                    .skipMemoryCache(false)
                    .override(width, height)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(activity)
                    .load(url)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (loadListener != null)
                                loadListener.loadFail();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(view);
        }
    }
    /**
     * 图片大小固定
     */
    public static void GlideImage(Activity activity, String url, ImageView view, int width,int height) {
        // Glide.with rejects a destroyed Activity, so this guard stops the request before it
        // reaches Glide.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // The default drawable matches the app theme: the black variant in dark mode, the white
        // one otherwise.
        int def_id = SystemUtil.isAppDarkMode(activity) ? R.mipmap.icon_def_black_image : R.mipmap.icon_def_white_image;
        // The image is decoded at exactly width by height and center-cropped to fill it, with both
        // source and transformed results kept in the disk cache.
        RequestOptions options = new RequestOptions()
                .placeholder(def_id)
                .error(def_id)
                .override(width,height)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        setGlide(activity,url,view,options);
    }
    public static void GlideImageNoSize(Activity activity, String url, ImageView view,int default_id) {
        // A null or empty URL leaves the view untouched, so the placeholder is never shown in that
        // case.
        if (url != null && !TextUtils.isEmpty(url)) {
            // The lifecycle check comes after the URL check, so an empty URL skips it entirely.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
            RequestOptions options = new RequestOptions()
                    .placeholder(default_id)
                    .error(default_id)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            setGlide(activity,url,view,options);
        }
    }
    public static void GlideImageNoSize(Activity activity, String url, ImageView view) {
        // Picks the theme-based default drawable and delegates to the four-argument overload,
        // which does the URL and lifecycle checks.
        int def_id = SystemUtil.isAppDarkMode(activity) ? R.mipmap.icon_def_black_image : R.mipmap.icon_def_white_image;
        GlideImageNoSize(activity,url,view,def_id);
    }

    /**
     * 图片裁剪为圆角
     */
    public static void GlideImageRoundedCorners(int rounded, final Activity activity, String url, ImageView view, int width, int height) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        int def_id = SystemUtil.isAppDarkMode(activity) ? R.mipmap.icon_def_black_image : R.mipmap.icon_def_white_image;
        // CenterCrop runs before RoundedCornersTransformation so the corners are cut on the final
        // cropped bounds. The radius is given in dp and converted by ImageUtil.dp2px, with a
        // margin of 0.
        RequestOptions options = new RequestOptions()
                .placeholder(def_id)
                .error(def_id)
                .override(width, height)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(),new RoundedCornersTransformation(ImageUtil.dp2px(activity,rounded), 0));
        setGlide(activity,url,view,options);
    }
    /**
     * 图片裁剪为圆角
     */
    public static void GlideImageRoundedCornersNoSize(int rounded, final Activity activity, String url, ImageView view) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        int def_id = SystemUtil.isAppDarkMode(activity) ? R.mipmap.icon_def_black_image : R.mipmap.icon_def_white_image;
        // Same transforms as GlideImageRoundedCorners but with no override, so Glide sizes the
        // result to the target view.
        RequestOptions options = new RequestOptions()
                .placeholder(def_id)
                .error(def_id)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(),new RoundedCornersTransformation(ImageUtil.dp2px(activity,rounded), 0));
        setGlide(activity,url,view,options);
    }
    /**
     *    图片模糊背景
     */
    @SuppressLint("CheckResult")
    public static void GlideImageRoundedGasoMohu(final Activity activity, String url, ImageView view) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        int def_id = SystemUtil.isAppDarkMode(activity) ? R.mipmap.icon_def_black_image : R.mipmap.icon_def_white_image;
        // BlurTransformation takes a radius of 7 and a sampling factor of 8. The result skips the
        // memory cache, and disk caching is left at Glide's default.
        RequestOptions options = new RequestOptions()
                .placeholder(def_id)
                .error(def_id)
                .transform(new BlurTransformation(7,8))
                .skipMemoryCache(true);
        setGlide(activity,url,view,options);
    }

    /**
     *   圆头像
     */
    public static void GlideCicleHead(Activity activity,String url, ImageView imageView) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // With no URL the default head icon is set directly on the view without going through
        // Glide.
        if (url==null||TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.icon_def_head);
        }else {
            int def_id = R.mipmap.icon_def_head;
            RequestOptions options = new RequestOptions()
                    .placeholder(def_id)
                    .error(def_id)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Starts from Glide's circle-crop options and merges in the placeholder, error and
            // cache settings, so the loaded image comes out circular.
            RequestOptions centerCrop = RequestOptions.circleCropTransform().apply(options);
            setGlide(activity,url,imageView,centerCrop);
        }
    }
    //头像加载
    public static void GlideImageHeadNoSize(Activity activity, String url, ImageView imageView) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        int default_icon = SystemUtil.isAppDarkMode(activity) ? R.mipmap.icon_def_black_image : R.mipmap.icon_def_white_image;
        // With no URL the default head resource is still loaded through Glide so it gets the same
        // CircleCrop. The placeholder drawable itself is not cropped.
        if (TextUtils.isEmpty(url)) {
            //站位图
            Glide.with(activity)
                    .load(R.mipmap.icon_def_head)
                    .placeholder(default_icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        } else {
            // Unlike GlideCicleHead, no error drawable is set here, so a failed load leaves the
            // theme placeholder in place.
            Glide.with(activity)
                    .load(url)
                    .placeholder(default_icon)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        }
    }

    // Load errors are deliberately ignored
    private static void setGlide(Activity activity, String url, ImageView imageView, RequestOptions options) {
        // Any Throwable raised while building or starting the request is dropped, leaving the
        // view's current drawable as it was.
        try {
            Glide.with(activity)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Throwable e) {
        }
    }

    /**
     * Loads a comic image at its original size in ARGB_8888 with the theme placeholder and no
     * failure callback. It prefers the local file in the same way as the first overload.
     */
    public static void GlideImage(Activity context, BaseComicImage image, ImageView imageView) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return;
        int def_id = SystemUtil.isAppDarkMode(context) ? R.mipmap.icon_def_black_image : R.mipmap.icon_def_white_image;
        RequestOptions options = new RequestOptions()
                .placeholder(def_id)
                .error(def_id)
                .skipMemoryCache(false)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_ARGB_8888);
        // The options are built before this check, but a null file still returns without touching
        // the view.
        File file = FileManager.getLocalComicImageFile(image);
        if (file==null) return;
        if (file.exists()) {
            byte[] bb = FileManager.readFile(file.getAbsolutePath());
            // DiskCacheStrategy.NONE is set after apply(options), so it adds to those options.
            // Bytes already on disk are not cached again.
            Glide.with(context)
                    .load(bb)
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            String img_url = image.image;
            if (img_url != null && !TextUtils.isEmpty(img_url)) {
                // The remote URL is parsed into a Uri here, whereas the first overload passes the
                // raw string. The disk cache is disabled for the download as well.
                Glide.with(context)
                        .load(Uri.parse(img_url))
                        .apply(options)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }
        }
    }
}
