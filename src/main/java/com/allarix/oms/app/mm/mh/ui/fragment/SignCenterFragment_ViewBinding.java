/*
 * Binds seven views of a SignCenterFragment by id into its fields and clears them again on unbind.
 * No listeners are attached here, so unbind only has to null the fields; the calendar tap handler
 * is set by the fragment itself in initView.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.GridViewForScrollView;
import com.allarix.oms.app.mm.mh.ui.view.MyTextView;

public class SignCenterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; its null state marks the binding as
     * released.
     */
    private SignCenterFragment target;

    @UiThread
    public SignCenterFragment_ViewBinding(SignCenterFragment signCenterFragment, View source) {
        this.target = signCenterFragment;
        // Each lookup throws if the layout lacks the id or the view is not the expected type, so a
        // mismatched layout fails during binding.
        signCenterFragment.fragmentSignDayTitle = Utils.findRequiredViewAsType(source, R.id.fragment_sign_day_title, "field 'fragmentSignDayTitle'", MyTextView.class);
        signCenterFragment.fragmentSignRewardTv = Utils.findRequiredViewAsType(source, R.id.fragment_sign_reward_tv, "field 'fragmentSignRewardTv'", MyTextView.class);
        signCenterFragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.sign_extra_recyclerView, "field 'recyclerView'", RecyclerView.class);
        signCenterFragment.fragmentSignGift = Utils.findRequiredViewAsType(source, R.id.fragment_sign_gift, "field 'fragmentSignGift'", MyTextView.class);
        signCenterFragment.fragmentSignLayou = Utils.findRequiredViewAsType(source, R.id.fragment_sign_layou, "field 'fragmentSignLayou'", LinearLayout.class);
        signCenterFragment.fragmentSignCaleanGridview = Utils.findRequiredViewAsType(source, R.id.fragment_sign_calean_gridview, "field 'fragmentSignCaleanGridview'", GridViewForScrollView.class);
        signCenterFragment.fragmentSignCaleanLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sign_calean_layout, "field 'fragmentSignCaleanLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and nulling the field first means a second unbind finds null
        // and throws instead of clearing twice.
        SignCenterFragment signCenterFragment = this.target;
        if (signCenterFragment != null) {
            this.target = null;
            // Once these fields are null, the fragment no longer holds its old views, and any
            // later use of them hits null.
            signCenterFragment.fragmentSignDayTitle = null;
            signCenterFragment.fragmentSignRewardTv = null;
            signCenterFragment.recyclerView = null;
            signCenterFragment.fragmentSignGift = null;
            signCenterFragment.fragmentSignLayou = null;
            signCenterFragment.fragmentSignCaleanGridview = null;
            signCenterFragment.fragmentSignCaleanLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
