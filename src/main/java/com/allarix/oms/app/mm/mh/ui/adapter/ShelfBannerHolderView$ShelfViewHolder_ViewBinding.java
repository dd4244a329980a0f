/*
 * Binds the five view fields of a ShelfBannerHolderView.ShelfViewHolder to views found under a
 * source view, and clears them again. The constructor looks up each view by resource id and casts
 * it, throwing if an id is absent or the view has another type. unbind nulls the same fields and
 * may run only once per binding.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

// ButterKnife finds this binding by name: "<holder class>_ViewBinding".
public class ShelfBannerHolderView$ShelfViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and held until unbind, where null marks the binding as cleared.
     */
    private ShelfBannerHolderView.ShelfViewHolder target;

    @UiThread
    public ShelfBannerHolderView$ShelfViewHolder_ViewBinding(ShelfBannerHolderView.ShelfViewHolder target, View source) {
        this.target = target;

        // The quoted field description appears in the exception message when the id is not found
        // under source.
        target.shelfBannerLayout = Utils.findRequiredViewAsType(source, R.id.shelf_banner_layout, "field 'shelfBannerLayout'", LinearLayout.class);
        target.shelfBannerCover = Utils.findRequiredViewAsType(source, R.id.item_BookShelfBannerHolderView_img, "field 'shelfBannerCover'", ImageView.class);
        target.shelfBannerAudioMark = Utils.findRequiredViewAsType(source, R.id.item_BookShelfBannerHolderView_audio_img, "field 'shelfBannerAudioMark'", ImageView.class);
        target.shelfBannerTitle = Utils.findRequiredViewAsType(source, R.id.item_BookShelfBannerHolderView_title, "field 'shelfBannerTitle'", TextView.class);
        target.shelfBannerDes = Utils.findRequiredViewAsType(source, R.id.item_BookShelfBannerHolderView_des, "field 'shelfBannerDes'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShelfBannerHolderView.ShelfViewHolder target = this.target;
        // A second unbind call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so a later unbind on this binding fails at the null
        // check above.
        this.target = null;

        target.shelfBannerLayout = null;
        target.shelfBannerCover = null;
        target.shelfBannerAudioMark = null;
        target.shelfBannerTitle = null;
        target.shelfBannerDes = null;
    }
}
