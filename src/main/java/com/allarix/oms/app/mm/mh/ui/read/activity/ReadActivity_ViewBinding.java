package com.allarix.oms.app.mm.mh.ui.read.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.audio.view.AudioProgressLayout;
import com.allarix.oms.app.mm.mh.ui.read.page.PageView;
import com.allarix.oms.app.mm.mh.ui.view.reward.RewardProgressLayout;
import com.allarix.oms.app.mm.mh.ui.view.seekBar.DragSeekBar;

/**
 * Binds ReadActivity's views and sends clicks on its menu, toolbar and selection views to
 * onClick(). unbind() undoes both.
 */
public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  private View[] clickViews;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // Looks the views up in the window's decor view, so every required id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The
    // description string names the field in that error.
    target.ReadActivity_long_click_select_layout = Utils.findRequiredViewAsType(source, R.id.ReadActivity_long_click_select_layout, "field 'ReadActivity_long_click_select_layout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.read_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rewardProgressLayout = Utils.findRequiredViewAsType(source, R.id.read_rewardProgressLayout, "field 'rewardProgressLayout'", RewardProgressLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.read_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_PageView, "field 'mPvPage'", PageView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.activity_read_buttom_ad_layout, "field 'adLayout'", FrameLayout.class);
    target.frameLayout_ad_cache = Utils.findRequiredViewAsType(source, R.id.frameLayout_ad_cache, "field 'frameLayout_ad_cache'", FrameLayout.class);
    target.skipSeekBar = Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_seekBar, "field 'skipSeekBar'", DragSeekBar.class);
    target.audioProgressLayout = Utils.findRequiredViewAsType(source, R.id.activity_read_audio_layout, "field 'audioProgressLayout'", AudioProgressLayout.class);
    target.activity_read_firstread = Utils.findRequiredViewAsType(source, R.id.activity_read_firstread, "field 'activity_read_firstread'", ImageView.class);
    target.activity_read_top_menu = Utils.findRequiredViewAsType(source, R.id.activity_read_top_menu, "field 'activity_read_top_menu'", View.class);
    target.activity_read_bottom_view = Utils.findRequiredViewAsType(source, R.id.activity_read_bottom_view, "field 'activity_read_bottom_view'", View.class);
    target.auto_read_progress_bar = Utils.findRequiredViewAsType(source, R.id.auto_read_progress_bar, "field 'auto_read_progress_bar'", ProgressBar.class);
    target.book_read_bottom_skip_layout = Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_layout, "field 'book_read_bottom_skip_layout'", View.class);
    target.bookReadLoad = Utils.findRequiredViewAsType(source, R.id.book_read_load_image, "field 'bookReadLoad'", ImageView.class);
    // Every view here is required, so listFilteringNull removes nothing. The list holds 9 image
    // views in exactly this order.
    target.readImageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activity_read_top_back_image, "field 'readImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_reward_image, "field 'readImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_audio_image, "field 'readImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_down_image, "field 'readImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_more_image, "field 'readImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_directory_image, "field 'readImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.activity_read_change_day_night, "field 'readImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_setting_image, "field 'readImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_comment_image, "field 'readImageViews'", ImageView.class));
    // Six text views, in this order.
    target.readTextViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_last, "field 'readTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_next, "field 'readTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_directory_tv, "field 'readTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.activity_read_change_day_night_tv, "field 'readTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_setting_tv, "field 'readTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_comment_tv, "field 'readTextViews'", TextView.class));
    // Three layouts, in this order.
    target.readBottomLayout = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_seekBar_layout, "field 'readBottomLayout'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_option_layout, "field 'readBottomLayout'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_comment, "field 'readBottomLayout'", LinearLayout.class));
    // Four toolbar layouts, in this order.
    target.readToolBarLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_reward, "field 'readToolBarLayouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_audio, "field 'readToolBarLayouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_down, "field 'readToolBarLayouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_more, "field 'readToolBarLayouts'", RelativeLayout.class));
    // Two entries each in seekBarTips, skipLoad, pageViewLayouts and scRecyclerViewLayouts, in the
    // order listed.
    target.seekBarTips = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_title, "field 'seekBarTips'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_progress, "field 'seekBarTips'", TextView.class));
    target.skipLoad = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_last_load, "field 'skipLoad'", AVLoadingIndicatorView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_next_load, "field 'skipLoad'", AVLoadingIndicatorView.class));
    target.pageViewLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.read_pageView_layout, "field 'pageViewLayouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.read_pageView_battery_layout, "field 'pageViewLayouts'", RelativeLayout.class));
    target.scRecyclerViewLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.read_SCRecyclerView_layout, "field 'scRecyclerViewLayouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.read_SCRecyclerView_top_Layout, "field 'scRecyclerViewLayouts'", RelativeLayout.class));
    // Each id here sends its clicks to target.onClick, and a missing id throws. Some of these
    // views are also bound to fields above, and they are found again here as the same objects.
    int[] clickIds = {
        R.id.ReadActivity_long_click_select_copy,
        R.id.ReadActivity_long_click_select_serach,
        R.id.ReadActivity_long_click_select_share,
        R.id.activity_read_bottom_view,
        R.id.activity_read_top_menu,
        R.id.activity_read_top_back_layout,
        R.id.book_read_bottom_comment,
        R.id.book_read_bottom_day_mode,
        R.id.book_read_bottom_directory,
        R.id.book_read_bottom_setting,
        R.id.book_read_bottom_skip_last,
        R.id.book_read_bottom_skip_layout,
        R.id.book_read_bottom_skip_next,
        R.id.book_read_bottom_skip_seekBar_layout,
        R.id.book_read_bottom_option_layout,
        R.id.toolbar_into_audio,
        R.id.toolbar_into_down,
        R.id.toolbar_into_more,
        R.id.toolbar_into_reward};
    // Kept so that unbind() can remove exactly these listeners.
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
      // DebouncingOnClickListener drops a click that follows another one before the main thread's
      // next posted task runs. A quick double tap therefore calls onClick only once, and this
      // holds across all of these views.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // A second unbind throws. target is cleared before anything else, so that check holds even if
    // a later line fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity sees null in every bound field. Any code that touches these
    // fields after unbind must allow for that.
    target.ReadActivity_long_click_select_layout = null;
    target.refreshLayout = null;
    target.rewardProgressLayout = null;
    target.recyclerView = null;
    target.mPvPage = null;
    target.adLayout = null;
    target.frameLayout_ad_cache = null;
    target.skipSeekBar = null;
    target.audioProgressLayout = null;
    target.activity_read_firstread = null;
    target.activity_read_top_menu = null;
    target.activity_read_bottom_view = null;
    target.auto_read_progress_bar = null;
    target.book_read_bottom_skip_layout = null;
    target.bookReadLoad = null;
    target.readImageViews = null;
    target.readTextViews = null;
    target.readBottomLayout = null;
    target.readToolBarLayouts = null;
    target.seekBarTips = null;
    target.skipLoad = null;
    target.pageViewLayouts = null;
    target.scRecyclerViewLayouts = null;

    // Each listener captures target, so removing the listeners stops the views from holding the
    // activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Cleared together with target, so the views can be collected.
    clickViews = null;
  }
}
