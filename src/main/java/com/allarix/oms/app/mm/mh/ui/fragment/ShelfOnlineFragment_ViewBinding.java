/*
 * Binds a ShelfOnlineFragment's views from an inflated layout and later releases them. The
 * constructor writes five views found by id into the fragment's fields and routes clicks on one of
 * them to the fragment's onClick; unbind undoes both and works only once per binding.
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

public class ShelfOnlineFragment_ViewBinding implements Unbinder {
    private ShelfOnlineFragment target;
    /**
     * Kept so unbind can detach the listener from the same view the constructor attached it to.
     */
    private View goLoginView;

    @UiThread
    public ShelfOnlineFragment_ViewBinding(final ShelfOnlineFragment fragment, View source) {
        this.target = fragment;
        // Each required lookup throws if the id is missing or the view has another type, so a
        // layout without these ids fails during binding rather than later.
        fragment.layout = Utils.findRequiredViewAsType(source, R.id.piblic_recycleview_layout, "field 'layout'", RelativeLayout.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'recyclerView'", SCRecyclerView.class);
        fragment.mFragmentShelfOnlinePop = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'mFragmentShelfOnlinePop'", LinearLayout.class);
        fragment.mFragmentShelfOnlineText = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'mFragmentShelfOnlineText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.fragment_option_noresult_try, "field 'mFragmentShelfOnlineGoLogin' and method 'onClick'");
        fragment.mFragmentShelfOnlineGoLogin = Utils.castView(view, R.id.fragment_option_noresult_try, "field 'mFragmentShelfOnlineGoLogin'", TextView.class);
        this.goLoginView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes a second call fall through to the exception; the listener is
        // removed before the view reference is dropped so the view stops holding the fragment.
        ShelfOnlineFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.layout = null;
            target.recyclerView = null;
            target.mFragmentShelfOnlinePop = null;
            target.mFragmentShelfOnlineText = null;
            target.mFragmentShelfOnlineGoLogin = null;
            this.goLoginView.setOnClickListener(null);
            this.goLoginView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
