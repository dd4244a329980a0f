/*
 * Binds an AnswerRedPacketsDialogFragment's views from an inflated layout into its fields and
 * routes its button's clicks to the fragment's onClick. The constructor looks up each view by id.
 * A missing view or one of the wrong type stops binding with an error that names the field. unbind
 * reverses all of this, nulling the fields and detaching the listener, and may run only once per
 * binding.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class AnswerRedPacketsDialogFragment_ViewBinding implements Unbinder {
  private AnswerRedPacketsDialogFragment target;

  /**
   * Keeps the button so unbind can still detach its listener after the fragment's field is
   * cleared.
   */
  private View view7f0a0435;

  @UiThread
  public AnswerRedPacketsDialogFragment_ViewBinding(final AnswerRedPacketsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_layout, "field 'dialogLayout'", FrameLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_num_layout, "field 'linearLayout'", LinearLayout.class);
    // One lookup serves both the button field and the click listener, so the error text names both
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.dialog_answer_red_packets_btn, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.dialog_answer_red_packets_btn, "field 'button'", Button.class);
    view7f0a0435 = view;
    // The debouncing listener drops rapid repeat clicks, so target.onClick gets one call per burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lists keep argument order: index 0 is the title, 1 the subtitle and 2 the description.
    // Required lookups fail on a missing view, so these lists hold three and two entries.
    target.textViews = Utils.listFilteringNull(
          Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_title, "field 'textViews'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_subTitle, "field 'textViews'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_desc, "field 'textViews'", TextView.class));
    target.packetsTexts = Utils.listFilteringNull(
          Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_num, "field 'packetsTexts'", TextView.class), 
          Utils.findRequiredViewAsType(source, R.id.dialog_answer_red_packets_unit, "field 'packetsTexts'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerRedPacketsDialogFragment target = this.target;
    // Clearing this.target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogLayout = null;
    target.linearLayout = null;
    target.button = null;
    target.textViews = null;
    target.packetsTexts = null;

    view7f0a0435.setOnClickListener(null);
    view7f0a0435 = null;
  }
}
