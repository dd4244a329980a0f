/*
 * Binds views from the inflated catalog layout into fields of AudioInfoCatalogFragment and sends
 * clicks on four of those views to its onCatalogClick handler. The constructor does all lookups
 * and listener wiring in one pass. unbind reverses it by nulling every bound field and detaching
 * each listener. The four private View fields exist only so unbind can reach the clicked views
 * again, and a second unbind call throws.
 */
package com.allarix.oms.app.mm.mh.ui.audio.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class AudioInfoCatalogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards, which is how unbind detects
     * that bindings were already cleared.
     */
    private AudioInfoCatalogFragment target;

    /**
     * Kept only for unbind; the sort, anthology and goto-player image views are not stored on the
     * fragment, so this is the only reference to them.
     */
    private View viewGotoPlayerLayout;
    private View viewSort;
    private View viewAnthology;
    private View viewGotoPlayerImage;

    @UiThread
    public AudioInfoCatalogFragment_ViewBinding(final AudioInfoCatalogFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, and the
        // quoted description is what that error message names.
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.fragment_audio_info_catalog_top_layout, "field 'topLayout'", RelativeLayout.class);
        target.gotoPlayerBgLayout = Utils.findRequiredViewAsType(source, R.id.fragment_audio_info_goto_player_bg_layout, "field 'gotoPlayerBgLayout'", FrameLayout.class);
        // Looked up once as a plain View and cast separately, so the same instance serves both as
        // the fragment field and as the click source.
        viewGotoPlayerLayout = Utils.findRequiredView(source, R.id.fragment_audio_info_goto_player_layout, "field 'gotoPlayerLayout' and method 'onCatalogClick'");
        target.gotoPlayerLayout = Utils.castView(viewGotoPlayerLayout, R.id.fragment_audio_info_goto_player_layout, "field 'gotoPlayerLayout'", LinearLayout.class);
        ((View)viewGotoPlayerLayout).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All four clickable views share this handler, which receives the clicked view so
                // it can tell them apart.
                target.onCatalogClick(view);
            }
        });
        target.gotoPlayerLayoutImage = Utils.findRequiredViewAsType(source, R.id.fragment_audio_info_goto_player_layout_image, "field 'gotoPlayerLayoutImage'", ImageView.class);
        // Bound as a plain View with no cast, since only View methods are needed for it.
        target.line = Utils.findRequiredView(source, R.id.fragment_audio_info_goto_player_line, "field 'line'");
        target.chapterText = Utils.findRequiredViewAsType(source, R.id.fragment_audio_info_goto_player_text, "field 'chapterText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_audio_info_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_audio_info_noResult, "field 'noResultLayout'", NestedScrollView.class);
        // Sort is bound for its click only and gets no fragment field.
        viewSort = Utils.findRequiredView(source, R.id.fragment_audio_info_sort, "method 'onCatalogClick'");
        ((View)viewSort).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCatalogClick(view);
            }
        });
        viewAnthology = Utils.findRequiredView(source, R.id.fragment_audio_info_anthology, "method 'onCatalogClick'");
        ((View)viewAnthology).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCatalogClick(view);
            }
        });
        viewGotoPlayerImage = Utils.findRequiredView(source, R.id.fragment_audio_info_goto_player_image, "method 'onCatalogClick'");
        ((View)viewGotoPlayerImage).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCatalogClick(view);
            }
        });
        // List order is chapter number, sort label, then anthology label, so index 0 is always the
        // chapter number. The null filter never removes anything here because the required lookups
        // throw before returning null.
        target.textViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.fragment_audio_info_chapter_num, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.fragment_audio_info_sort_tv, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.fragment_audio_info_anthology_tv, "field 'textViews'", TextView.class));
        // Two entries, sort image at index 0 and anthology image at index 1.
        target.imageViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.fragment_audio_info_sort_image, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.fragment_audio_info_anthology_img, "field 'imageViews'", ImageView.class));    }

    @Override
    @CallSuper
    public void unbind() {
        AudioInfoCatalogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first so the bindings count as released even if a later step throws.
        this.target = null;

        target.topLayout = null;
        target.gotoPlayerBgLayout = null;
        target.gotoPlayerLayout = null;
        target.gotoPlayerLayoutImage = null;
        target.line = null;
        target.chapterText = null;
        target.recyclerView = null;
        target.noResultLayout = null;
        target.textViews = null;
        target.imageViews = null;

        ((View)viewGotoPlayerLayout).setOnClickListener(null);
        viewGotoPlayerLayout = null;
        ((View)viewSort).setOnClickListener(null);
        viewSort = null;
        ((View)viewAnthology).setOnClickListener(null);
        viewAnthology = null;
        ((View)viewGotoPlayerImage).setOnClickListener(null);
        viewGotoPlayerImage = null;
    }
}
