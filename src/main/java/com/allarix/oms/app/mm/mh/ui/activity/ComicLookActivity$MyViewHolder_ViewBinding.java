/*
 * Binds a ComicLookActivity.MyViewHolder to the views under its item root. The constructor looks
 * up each required child of source and stores it on the holder. Clicks on three of those views go
 * to the holder's getEvent. Those three views are also kept in this binding so unbind can later
 * detach their listeners and drop the references. unbind may run only once per binding.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class ComicLookActivity$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind, so a second unbind finds null and throws.
     */
    private ComicLookActivity.MyViewHolder target;
    /**
     * Each of these holds a view that was given a click listener, so unbind can reach it again.
     */
    private View view7f0a0c5a;
    private View view7f0a00df;
    private View view7f0a00e0;
    
    @UiThread
    public ComicLookActivity$MyViewHolder_ViewBinding(final ComicLookActivity.MyViewHolder target, View source) {
        super();
        this.target = target;
        // The lookup throws if the id is absent under source or the view has the wrong class; the
        // quoted text names the field in that error.
        target.footLayout = Utils.findRequiredViewAsType(source, R.id.comic_look_foot_layout, "field \'footLayout\'", LinearLayout.class);
        // One lookup feeds both the field and the click handler, so the ad container itself
        // reports clicks to getEvent.
        View view = Utils.findRequiredView(source, R.id.list_ad_view_layout, "field \'list_ad_view_layout\' and method \'getEvent\'");
        target.list_ad_view_layout = Utils.castView(view, R.id.list_ad_view_layout, "field \'list_ad_view_layout\'", FrameLayout.class);
        this.view7f0a0c5a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        this.view7f0a00df = Utils.findRequiredView(source, R.id.activity_comic_look_foot_shangyihua, "method \'getEvent\'");
        this.view7f0a00df.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        this.view7f0a00e0 = Utils.findRequiredView(source, R.id.activity_comic_look_foot_xiayihua, "method \'getEvent\'");
        this.view7f0a00e0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getEvent(clicked);
            }
        });
        // Array order fixes the list indices: index 0 is the shangyihua foot image and index 1 the
        // xiayihua one. No entry is dropped, because each lookup throws instead of returning null.
        target.imageViews = Utils.listFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.activity_comiclook_shangyihua_foot, "field \'imageViews\'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_xiayihua_foot, "field \'imageViews\'", ImageView.class)});
        // Three entries, at indices 0 to 2 in the order written here.
        target.textViews = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.activity_comiclook_shangyihua_foot_tv, "field \'textViews\'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_comic_look_foot_xiayihua_foot_tv, "field \'textViews\'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_xiayihua_foot_move, "field \'textViews\'", TextView.class)});
    }
    
    @Override
    @CallSuper
    public void unbind() {
        ComicLookActivity.MyViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.footLayout = null;
        target.list_ad_view_layout = null;
        target.imageViews = null;
        target.textViews = null;
        // The stored views are non-null once construction succeeds, so their listeners are removed
        // without checks.
        this.view7f0a0c5a.setOnClickListener(null);
        this.view7f0a0c5a = null;
        this.view7f0a00df.setOnClickListener(null);
        this.view7f0a00df = null;
        this.view7f0a00e0.setOnClickListener(null);
        this.view7f0a00e0 = null;
    }
}
