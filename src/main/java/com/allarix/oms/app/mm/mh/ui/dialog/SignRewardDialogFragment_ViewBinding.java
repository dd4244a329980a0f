/*
 * Connects a SignRewardDialogFragment to its inflated layout. The constructor looks up each view
 * by id, casts it into the fragment's fields, and routes clicks on the watch and close views to
 * signRewardClick through debouncing listeners. unbind reverses this by clearing the fields and
 * listeners, and it can succeed only once.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class SignRewardDialogFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which lets a second unbind be detected.
     */
    private SignRewardDialogFragment target;

    /**
     * Kept so that unbind can remove the click listeners it set.
     */
    private View watchTvView;
    private View dismissView;

    @UiThread
    public SignRewardDialogFragment_ViewBinding(final SignRewardDialogFragment target, View source) {
        this.target = target;

        target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_reward_dialog_layout, "field 'signLayout'", LinearLayout.class);
        target.signTitle = Utils.findRequiredViewAsType(source, R.id.sign_reward_dialog_layout_title, "field 'signTitle'", TextView.class);
        target.signGold = Utils.findRequiredViewAsType(source, R.id.sign_reward_dialog_layout_gold, "field 'signGold'", TextView.class);
        // One lookup serves both the signWatchTv field and its click listener, and the description
        // string names both for the error raised if the view is missing.
        View view = Utils.findRequiredView(source, R.id.sign_reward_dialog_watchTv, "field 'signWatchTv' and method 'signRewardClick'");
        target.signWatchTv = Utils.castView(view, R.id.sign_reward_dialog_watchTv, "field 'signWatchTv'", TextView.class);
        this.watchTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signRewardClick(p0);
            }
        });
        target.signBtnLayout = Utils.findRequiredViewAsType(source, R.id.sign_reward_dialog_btn_layout, "field 'signBtnLayout'", LinearLayout.class);
        // The close view has no field and is kept here only for its listener.
        view = Utils.findRequiredView(source, R.id.sign_reward_dialog_dismiss, "method 'signRewardClick'");
        this.dismissView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signRewardClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignRewardDialogFragment target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so that any later call fails the check above.
        this.target = null;

        target.signLayout = null;
        target.signTitle = null;
        target.signGold = null;
        target.signWatchTv = null;
        target.signBtnLayout = null;

        // Removing the listeners drops the anonymous listeners' hold on the fragment.
        this.watchTvView.setOnClickListener(null);
        this.watchTvView = null;
        this.dismissView.setOnClickListener(null);
        this.dismissView = null;
    }
}
