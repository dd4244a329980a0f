package com.allarix.oms.app.mm.mh.ui.dialog;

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

/**
 * Binds DescriptionDialogFragment's views and sends taps on its close row to movieTicketClick().
 */
public class DescriptionDialogFragment_ViewBinding implements Unbinder {
  private DescriptionDialogFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View linView;

  @UiThread
  public DescriptionDialogFragment_ViewBinding(final DescriptionDialogFragment target, View source) {
    this.target = target;

    target.dialogText = Utils.findRequiredViewAsType(source, R.id.dialog_movie_ticket_title, "field 'dialogText'", TextView.class);
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_movie_ticket_layout, "field 'dialogLayout'", RelativeLayout.class);
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_movie_ticket_content, "field 'dialogContent'", LinearLayout.class);
    linView = Utils.findRequiredView(source, R.id.dialog_movie_ticket_lin, "method 'movieTicketClick'");
    // DebouncingOnClickListener ignores a tap that comes too close after another, so a double tap
    // calls movieTicketClick once.
    linView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.movieTicketClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogText = null;
    target.dialogLayout = null;
    target.dialogContent = null;

    // The listener holds target, so it is removed to keep a view that outlives the binding from
    // holding the fragment.
    linView.setOnClickListener(null);
    linView = null;
  }
}
