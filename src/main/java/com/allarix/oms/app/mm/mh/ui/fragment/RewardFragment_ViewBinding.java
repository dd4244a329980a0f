/*
 * Connects a RewardFragment to the views inside a given root view, and later releases them. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * fragment. It then sends clicks on the ticket button to the fragment's onClick through a
 * debouncing listener. unbind should run once after binding: it nulls every bound field, detaches
 * the listener, and throws if called again.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.view.View;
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

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.MarqueeTextView;

public class RewardFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields; it is set to null in unbind, which marks the
     * bindings as cleared.
     */
    private RewardFragment target;

    /**
     * Kept so unbind can remove the click listener attached in the constructor.
     */
    private View view7f0a0473;

    @UiThread
    public RewardFragment_ViewBinding(final RewardFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.dialogTotalMonthTicket = Utils.findRequiredViewAsType(source, R.id.dialog_total_month_ticket, "field 'dialogTotalMonthTicket'", TextView.class);
        target.dialogDirectionsImg = Utils.findRequiredViewAsType(source, R.id.dialog_directions_img, "field 'dialogDirectionsImg'", ImageView.class);
        target.dialogMonthTicketContent = Utils.findRequiredViewAsType(source, R.id.dialog_month_ticket_content, "field 'dialogMonthTicketContent'", TextView.class);
        target.fragmentRewardMqTV = Utils.findRequiredViewAsType(source, R.id.fragment_reward_mqTV, "field 'fragmentRewardMqTV'", MarqueeTextView.class);
        target.fragmentRewardIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_reward_Indicator, "field 'fragmentRewardIndicator'", LinearLayout.class);
        target.fragmentRewardViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_reward_viewpager, "field 'fragmentRewardViewpager'", ViewPager.class);
        target.dialog_month_foot_layout = Utils.findRequiredViewAsType(source, R.id.dialog_month_foot_layout, "field 'dialog_month_foot_layout'", LinearLayout.class);
        target.dialog_month_yue_money = Utils.findRequiredViewAsType(source, R.id.dialog_month_yue_money, "field 'dialog_month_yue_money'", TextView.class);
        target.dialog_month_yue_money_layout = Utils.findRequiredViewAsType(source, R.id.dialog_month_yue_money_layout, "field 'dialog_month_yue_money_layout'", LinearLayout.class);
        target.fragment_reward_mqlayout = Utils.findRequiredViewAsType(source, R.id.fragment_reward_mqlayout, "field 'fragment_reward_mqlayout'", RelativeLayout.class);
        // The view is looked up untyped first because the same view both fills the field and gets
        // the listener.
        view7f0a0473 = Utils.findRequiredView(source, R.id.dialog_month_ticket_btn, "field 'dialog_month_ticket_btn' and method 'onClick'");
        target.dialog_month_ticket_btn = Utils.castView(view7f0a0473, R.id.dialog_month_ticket_btn, "field 'dialog_month_ticket_btn'", TextView.class);
        // Clicks that arrive before the listener re-enables itself after a click are ignored, so
        // rapid taps reach onClick once.
        view7f0a0473.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardFragment target = this.target;
        // A second unbind fails here instead of clearing fields on a fragment that is already
        // unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTotalMonthTicket = null;
        target.dialogDirectionsImg = null;
        target.dialogMonthTicketContent = null;
        target.fragmentRewardMqTV = null;
        target.fragmentRewardIndicator = null;
        target.fragmentRewardViewpager = null;
        target.dialog_month_foot_layout = null;
        target.dialog_month_yue_money = null;
        target.dialog_month_yue_money_layout = null;
        target.fragment_reward_mqlayout = null;
        target.dialog_month_ticket_btn = null;

        // The anonymous listener captures target, so removing it stops the view from keeping the
        // fragment reachable.
        view7f0a0473.setOnClickListener(null);
        view7f0a0473 = null;
    }
}
