/*
 * Binds a history fragment's list, its container and an empty-result panel into the fragment's
 * fields, and sends clicks on the panel's action text to the fragment's onClick. The constructor
 * resolves each id in the source view, and unbind reverses this once by clearing the fields and
 * the single listener.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;

public class ReadHistoryFragment_ViewBinding implements Unbinder {
    private ReadHistoryFragment target;

    /**
     * Retained so unbind can detach the listener from the action view.
     */
    private View view7f0a05ec;

    @UiThread
    public ReadHistoryFragment_ViewBinding(final ReadHistoryFragment target, View source) {
        this.target = target;

        View view;
        target.layout = Utils.findRequiredViewAsType(source, R.id.piblic_recycleview_layout, "field 'layout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'recyclerView'", SCRecyclerView.class);
        target.mFragmentReadhistoryPop = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'mFragmentReadhistoryPop'", LinearLayout.class);
        target.mFragmentHistoryText = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'mFragmentHistoryText'", TextView.class);
        // Looked up as a View, then cast to TextView; if the layout holds a different widget type
        // at this id, an exception naming the field is raised.
        view = Utils.findRequiredView(source, R.id.fragment_option_noresult_try, "field 'mFragmentHistoryGoLogin' and method 'onClick'");
        target.mFragmentHistoryGoLogin = Utils.castView(view, R.id.fragment_option_noresult_try, "field 'mFragmentHistoryGoLogin'", TextView.class);
        view7f0a05ec = view;
        // Debounced so that a quick double tap triggers onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadHistoryFragment target = this.target;
        // A repeated unbind throws here instead of failing on the already-nulled view reference
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.recyclerView = null;
        target.mFragmentReadhistoryPop = null;
        target.mFragmentHistoryText = null;
        target.mFragmentHistoryGoLogin = null;

        view7f0a05ec.setOnClickListener(null);
        view7f0a05ec = null;
    }
}
