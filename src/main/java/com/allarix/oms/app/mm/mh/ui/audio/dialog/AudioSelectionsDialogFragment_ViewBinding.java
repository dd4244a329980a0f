/*
 * Finds the audio selections dialog's views by id in an inflated layout and stores them in the
 * fragment's fields. unbind later sets those fields to null. The constructor must run on a view
 * tree that already holds every listed id, because each lookup is required and fails on a missing
 * view. Unbind may only be called once per instance.
 */
package com.allarix.oms.app.mm.mh.ui.audio.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class AudioSelectionsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs, then becomes null so that a repeated unbind can be
   * detected.
   */
  private AudioSelectionsDialogFragment target;

  @UiThread
  public AudioSelectionsDialogFragment_ViewBinding(AudioSelectionsDialogFragment target,
      View source) {
    this.target = target;

    // The quoted name is used only in the error thrown when the id is missing or the view has a
    // different type.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.dialog_audio_selections_layout, "field 'linearLayout'", LinearLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.dialog_audio_selections_recyclerView_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_audio_selections_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.dialog_audio_selections_cancel, "field 'cancel'", RelativeLayout.class);
    // The list keeps the order title first, cancel text second. Required lookups never return
    // null, so both entries stay in the list.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dialog_audio_selections_title, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_audio_selections_cancel_tv, "field 'textViews'", TextView.class));
    target.lines = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.dialog_audio_selections_title_line, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.dialog_audio_selections_cancel_line, "field 'lines'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioSelectionsDialogFragment target = this.target;
    // A second call finds target already cleared by the first and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.relativeLayout = null;
    target.recyclerView = null;
    target.cancel = null;
    target.textViews = null;
    target.lines = null;
  }
}
