/*
 * Finds the dialog's three views by id in the inflated layout, stores them into the
 * AccessPermission fields, and clears those fields on unbind. findRequiredViewAsType fails when an
 * id is missing or names a view of another type, so the layout must contain all three views with
 * these types.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class AccessPermission_ViewBinding implements Unbinder {
  private AccessPermission target;

  @UiThread
  public AccessPermission_ViewBinding(AccessPermission target, View source) {
    this.target = target;

    target.mAccessPermissionRefuse = Utils.findRequiredViewAsType(source, R.id.access_permission_refuse, "field 'mAccessPermissionRefuse'", TextView.class);
    target.mAccessPermissionGoOn = Utils.findRequiredViewAsType(source, R.id.access_permission_go_on, "field 'mAccessPermissionGoOn'", TextView.class);
    target.access_permission_layout = Utils.findRequiredViewAsType(source, R.id.access_permission_layout, "field 'access_permission_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessPermission target = this.target;
    // The first unbind nulls target, so a second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccessPermissionRefuse = null;
    target.mAccessPermissionGoOn = null;
    target.access_permission_layout = null;
  }
}
