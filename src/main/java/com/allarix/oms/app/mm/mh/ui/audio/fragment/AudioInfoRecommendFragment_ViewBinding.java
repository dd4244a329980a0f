/*
 * Binds the recycler container, the recycler view and the empty-result scroll view of
 * AudioInfoRecommendFragment, with no click handlers. unbind nulls those three fields and throws
 * if called a second time.
 */
package com.allarix.oms.app.mm.mh.ui.audio.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;

public class AudioInfoRecommendFragment_ViewBinding implements Unbinder {
    private AudioInfoRecommendFragment target;

    @UiThread
    public AudioInfoRecommendFragment_ViewBinding(AudioInfoRecommendFragment target, View source) {
        this.target = target;

        target.recyclerViewLayout = Utils.findRequiredViewAsType(source, R.id.piblic_recycleview_layout, "field 'recyclerViewLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'recyclerView'", SCRecyclerView.class);
        // Uses the same no-result id as the catalog binding, so both fragment layouts must define
        // a view with that id.
        target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_audio_info_noResult, "field 'noResultLayout'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioInfoRecommendFragment target = this.target;
        // A second unbind fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewLayout = null;
        target.recyclerView = null;
        target.noResultLayout = null;
    }
}
