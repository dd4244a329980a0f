/*
 * Binds the four views of a sign-in calendar cell into a SignCalendarAdapter.ViewHolder and clears
 * them again. Each required lookup throws if its id is missing or the view is of another type.
 * unbind nulls the target first, so a second call throws an IllegalStateException instead of
 * repeating.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class SignCalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignCalendarAdapter.ViewHolder target;

  @UiThread
  public SignCalendarAdapter$ViewHolder_ViewBinding(SignCalendarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names serve only the error messages of failed lookups.
    target.itemSignCalendarTv = Utils.findRequiredViewAsType(source, R.id.item_sign_calendar_tv, "field 'itemSignCalendarTv'", TextView.class);
    target.itemSignCalendarLayout = Utils.findRequiredViewAsType(source, R.id.item_sign_calendar_layout, "field 'itemSignCalendarLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_sign_calendar_image, "field 'imageView'", ImageView.class);
    target.itemSignCalendarDay = Utils.findRequiredViewAsType(source, R.id.item_sign_calendar_day, "field 'itemSignCalendarDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignCalendarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind is refused.
    this.target = null;

    target.itemSignCalendarTv = null;
    target.itemSignCalendarLayout = null;
    target.imageView = null;
    target.itemSignCalendarDay = null;
  }
}
