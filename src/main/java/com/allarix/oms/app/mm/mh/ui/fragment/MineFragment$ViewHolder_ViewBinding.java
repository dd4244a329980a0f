/*
 * Binds the header views of MineFragment.ViewHolder by looking up each id in the source view and
 * casting it to the field's type, and wires five clickable areas to the holder's onClick. The
 * constructor fills every field before returning, so the holder's fields can be read as soon as
 * binding is done. unbind reverses this: it clears the target reference, nulls every bound field
 * and detaches the five listeners. Calling unbind a second time throws, because the cleared target
 * is how the class knows it has already been unbound.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.RoundImageView;

public class MineFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, and that null is the already-unbound marker
   * checked there.
   */
  private MineFragment.ViewHolder target;

  /**
   * Views that received click listeners are kept only so unbind can detach those listeners. The
   * message, VIP and VIP-exchange areas have no holder field, so these references are the only
   * ones this class keeps to them.
   */
  private View mineLoginLayoutClick;
  private View dayFreeLayoutClick;

  private View messageLayoutClick;

  private View vipLayoutClick;

  private View vipExchangeLayoutClick;

  @UiThread
  public MineFragment$ViewHolder_ViewBinding(final MineFragment.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another type. The quoted
    // text names the field in that failure message.
    target.mine_avatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mine_avatar'", RoundImageView.class);
    target.mine_login_register = Utils.findRequiredViewAsType(source, R.id.mine_login_register, "field 'mine_login_register'", TextView.class);
    target.mine_login = Utils.findRequiredViewAsType(source, R.id.mine_login, "field 'mine_login'", LinearLayout.class);
    target.mine_user_id = Utils.findRequiredViewAsType(source, R.id.mine_user_id, "field 'mine_user_id'", TextView.class);
    View view;
    // This view both fills a field and takes a click handler, so it is found once as a plain View
    // and then cast separately. The message names both uses for the failure case.
    view = Utils.findRequiredView(source, R.id.mine_login_LinearLayout, "field 'mine_login_LinearLayout' and method 'onClick'");
    target.mine_login_LinearLayout = Utils.castView(view, R.id.mine_login_LinearLayout, "field 'mine_login_LinearLayout'", RelativeLayout.class);
    this.mineLoginLayoutClick = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to target.onClick,
    // which applies its own 700 ms guard as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.fragment_mine_head_vip_layout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_head_vip_layout, "field 'fragment_mine_head_vip_layout'", LinearLayout.class);
    target.messageImg = Utils.findRequiredViewAsType(source, R.id.fragment_mine_message, "field 'messageImg'", ImageView.class);
    // The field is declared as a plain View, so no cast is needed here.
    target.fragment_mine_message_monitor = Utils.findRequiredView(source, R.id.fragment_mine_message_monitor, "field 'fragment_mine_message_monitor'");
    target.fragment_vip_bg = Utils.findRequiredViewAsType(source, R.id.fragment_vip_bg, "field 'fragment_vip_bg'", ImageView.class);
    target.mine_vip_icon = Utils.findRequiredViewAsType(source, R.id.mine_vip_icon, "field 'mine_vip_icon'", ImageView.class);
    target.fragment_mine_vip_tv = Utils.findRequiredViewAsType(source, R.id.fragment_mine_vip_tv, "field 'fragment_mine_vip_tv'", TextView.class);
    // The field name line differs from the layout id; the quoted text uses the field name.
    target.line = Utils.findRequiredView(source, R.id.fragment_mine_vip_layout_view, "field 'line'");
    target.fragment_mine_head_vip_exchange_layout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_head_vip_exchange_layout, "field 'fragment_mine_head_vip_exchange_layout'", LinearLayout.class);
    target.fragment_vip_exchange_bg = Utils.findRequiredViewAsType(source, R.id.fragment_vip_exchange_bg, "field 'fragment_vip_exchange_bg'", ImageView.class);
    target.fragment_mine_vip_exchange_title = Utils.findRequiredViewAsType(source, R.id.fragment_mine_vip_exchange_title, "field 'fragment_mine_vip_exchange_title'", TextView.class);
    target.fragment_mine_vip_exchange_icon = Utils.findRequiredViewAsType(source, R.id.fragment_mine_vip_exchange_icon, "field 'fragment_mine_vip_exchange_icon'", ImageView.class);
    target.fragment_mine_vip_exchange_tv = Utils.findRequiredViewAsType(source, R.id.fragment_mine_vip_exchange_tv, "field 'fragment_mine_vip_exchange_tv'", TextView.class);
    target.fragment_mine_head_day_free_layout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_head_day_free_layout, "field 'fragment_mine_head_day_free_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_mine_day_free_layout, "field 'fragment_mine_day_free_layout' and method 'onClick'");
    target.fragment_mine_day_free_layout = Utils.castView(view, R.id.fragment_mine_day_free_layout, "field 'fragment_mine_day_free_layout'", RelativeLayout.class);
    this.dayFreeLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.fragment_mine_day_free_title = Utils.findRequiredViewAsType(source, R.id.fragment_mine_day_free_title, "field 'fragment_mine_day_free_title'", TextView.class);
    target.fragment_mine_day_free_tv = Utils.findRequiredViewAsType(source, R.id.fragment_mine_day_free_tv, "field 'fragment_mine_day_free_tv'", TextView.class);
    target.headAssetLayout = Utils.findRequiredViewAsType(source, R.id.item_head_asset, "field 'headAssetLayout'", LinearLayout.class);
    // Only a click handler is attached here; no holder field refers to this view.
    view = Utils.findRequiredView(source, R.id.fragment_mine_message_layout, "method 'onClick'");
    this.messageLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.fragment_mine_vip_layout, "method 'onClick'");
    this.vipLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.fragment_mine_vip_exchange_layout, "method 'onClick'");
    this.vipExchangeLayoutClick = view;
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
    MineFragment.ViewHolder target = this.target;
    // A second unbind lands here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind fails fast.
    this.target = null;

    target.mine_avatar = null;
    target.mine_login_register = null;
    target.mine_login = null;
    target.mine_user_id = null;
    target.mine_login_LinearLayout = null;
    target.fragment_mine_head_vip_layout = null;
    target.messageImg = null;
    target.fragment_mine_message_monitor = null;
    target.fragment_vip_bg = null;
    target.mine_vip_icon = null;
    target.fragment_mine_vip_tv = null;
    target.line = null;
    target.fragment_mine_head_vip_exchange_layout = null;
    target.fragment_vip_exchange_bg = null;
    target.fragment_mine_vip_exchange_title = null;
    target.fragment_mine_vip_exchange_icon = null;
    target.fragment_mine_vip_exchange_tv = null;
    target.fragment_mine_head_day_free_layout = null;
    target.fragment_mine_day_free_layout = null;
    target.fragment_mine_day_free_title = null;
    target.fragment_mine_day_free_tv = null;
    target.headAssetLayout = null;

    // Removing each listener drops the anonymous class's captured target, so these views stop
    // holding the holder alive.
    mineLoginLayoutClick.setOnClickListener(null);
    mineLoginLayoutClick = null;
    dayFreeLayoutClick.setOnClickListener(null);
    dayFreeLayoutClick = null;
    messageLayoutClick.setOnClickListener(null);
    messageLayoutClick = null;
    vipLayoutClick.setOnClickListener(null);
    vipLayoutClick = null;
    vipExchangeLayoutClick.setOnClickListener(null);
    vipExchangeLayoutClick = null;
  }
}
