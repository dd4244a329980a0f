package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;

/**
 * Binds MessageActivity's single list view from the layout and clears it again on unbind.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // This throws if the layout has no message_group_recyclerView of type SCRecyclerView.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.message_group_recyclerView, "field 'recycleView'", SCRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
