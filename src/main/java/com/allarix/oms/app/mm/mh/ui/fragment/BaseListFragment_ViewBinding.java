/*
 * Finds the base list fragment's container, recycler view, empty-state layout and empty-state text
 * by id, assigns them to the fragment's fields, and nulls them again in unbind.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    @UiThread
    public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
        this.target = target;

        // Each lookup also casts the view to the given class; a missing id or a view of another
        // type raises an exception that names the field.
        target.layout = Utils.findRequiredViewAsType(source, R.id.fragment_base_list_layout, "field 'layout'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_base_list_recyclerView, "field 'recyclerView'", SCRecyclerView.class);
        target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_base_list_no_result_layout, "field 'noResultLayout'", LinearLayout.class);
        target.noResultText = Utils.findRequiredViewAsType(source, R.id.fragment_base_list_no_result_text, "field 'noResultText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseListFragment target = this.target;
        // Bindings can be cleared only once; a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.recyclerView = null;
        target.noResultLayout = null;
        target.noResultText = null;
    }
}
