/*
 * Attaches BlackListFragment's annotated fields to views found under the given root view, and
 * routes clicks on the login view to the fragment's onClick. The fields are filled in the
 * constructor, so they can be used only after it runs. unbind nulls them again and removes the
 * click listener; it may be called only once.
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

public class BlackListFragment_ViewBinding implements Unbinder {
    private BlackListFragment target;

    /**
     * Kept so that unbind can detach the click listener set on this view.
     */
    private View goLoginView;

    @UiThread
    public BlackListFragment_ViewBinding(final BlackListFragment target, View source) {
        this.target = target;

        View view;
        target.layout = Utils.findRequiredViewAsType(source, R.id.piblic_recycleview_layout, "field 'layout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'recyclerView'", SCRecyclerView.class);
        target.mFragmentBlackListPop = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'mFragmentBlackListPop'", LinearLayout.class);
        target.mFragmentShelfOnlineText = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'mFragmentShelfOnlineText'", TextView.class);
        // The login view is both a field and a click source, so it is looked up once as a plain
        // View and then cast to a TextView.
        view = Utils.findRequiredView(source, R.id.fragment_option_noresult_try, "field 'mFragmentBlackListGoLogin' and method 'onClick'");
        target.mFragmentBlackListGoLogin = Utils.castView(view, R.id.fragment_option_noresult_try, "field 'mFragmentBlackListGoLogin'", TextView.class);
        goLoginView = view;
        // The debouncing listener filters out rapid repeat clicks before forwarding a click to the
        // fragment.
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
        BlackListFragment target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.recyclerView = null;
        target.mFragmentBlackListPop = null;
        target.mFragmentShelfOnlineText = null;
        target.mFragmentBlackListGoLogin = null;

        // Removing the listener releases the anonymous listener's reference to the fragment.
        goLoginView.setOnClickListener(null);
        goLoginView = null;
    }
}
