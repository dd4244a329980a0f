/*
 * Binds the views of a fragment's layout into the fragment's fields and routes clicks on three of
 * them to the fragment's onClick. The constructor looks up each view in the source hierarchy by
 * id, stores it on the target, and for the three clickable views also keeps its own reference so
 * unbind can remove their listeners later. unbind may run only once per binding: it nulls every
 * bound field on the target and detaches the three listeners, and a second call throws
 * IllegalStateException because the target reference is already cleared.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.allarix.oms.app.mm.mh.R;

public class Public_main_fragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the binding has already been
     * released.
     */
    private Public_main_fragment target;

    /**
     * Kept only so unbind can remove this view's click listener, even after the fragment's own
     * field has been nulled.
     */
    private View view7f0a0611;
    private View view7f0a0615;
    private View view7f0a0610;

    /**
     * Each lookup throws an exception carrying the quoted field description if the layout lacks
     * that id or the view has the wrong type, so the layout must contain all ten ids.
     */
    @UiThread
    public Public_main_fragment_ViewBinding(final Public_main_fragment target, View source) {
        this.target = target;

        View view;
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_pubic_main_layout, "field 'frameLayout'", FrameLayout.class);
        target.publicSelectionXTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_store_XTabLayout, "field 'publicSelectionXTabLayout'", SmartTabLayout.class);
        target.fragmentPubicMainViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_pubic_main_ViewPager, "field 'fragmentPubicMainViewPager'", ViewPager.class);
        target.mHeadFragmentBookStoreLayout = Utils.findRequiredViewAsType(source, R.id.fragment_top_search_bar_layout, "field 'mHeadFragmentBookStoreLayout'", LinearLayout.class);
        target.mFragmentStoreSearchBookname = Utils.findRequiredViewAsType(source, R.id.fragment_store_search_Bookname, "field 'mFragmentStoreSearchBookname'", TextView.class);
        target.mFragmentStoreSearchImg = Utils.findRequiredViewAsType(source, R.id.fragment_store_search_img, "field 'mFragmentStoreSearchImg'", ImageView.class);
        // Fetched as a plain View first because the same instance serves both as the field value
        // and as the click source saved below.
        view = Utils.findRequiredView(source, R.id.fragment_store_search, "field 'mFragmentStoreSearch' and method 'onClick'");
        target.mFragmentStoreSearch = Utils.castView(view, R.id.fragment_store_search, "field 'mFragmentStoreSearch'", RelativeLayout.class);
        view7f0a0611 = view;
        // The debouncing listener drops rapid repeat taps, so onClick fires once per burst;
        // onClick receives the tapped view, which lets it tell the three sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mFragmentStoreSex = Utils.findRequiredViewAsType(source, R.id.fragment_store_sex, "field 'mFragmentStoreSex'", ImageView.class);
        // Stored uncast, because this field is typed as View.
        view = Utils.findRequiredView(source, R.id.fragment_store_top, "field 'fragment_store_top' and method 'onClick'");
        target.fragment_store_top = view;
        view7f0a0615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_store_manorwoman, "field 'fragment_store_manorwoman' and method 'onClick'");
        target.fragment_store_manorwoman = view;
        view7f0a0610 = view;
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
        Public_main_fragment target = this.target;
        // Stops a second unbind here, before it would reach the listener views that were already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.publicSelectionXTabLayout = null;
        target.fragmentPubicMainViewPager = null;
        target.mHeadFragmentBookStoreLayout = null;
        target.mFragmentStoreSearchBookname = null;
        target.mFragmentStoreSearchImg = null;
        target.mFragmentStoreSearch = null;
        target.mFragmentStoreSex = null;
        target.fragment_store_top = null;
        target.fragment_store_manorwoman = null;

        // Removing the listeners means the views no longer hold the anonymous listeners, which
        // capture the fragment.
        view7f0a0611.setOnClickListener(null);
        view7f0a0611 = null;
        view7f0a0615.setOnClickListener(null);
        view7f0a0615 = null;
        view7f0a0610.setOnClickListener(null);
        view7f0a0610 = null;
    }
}
