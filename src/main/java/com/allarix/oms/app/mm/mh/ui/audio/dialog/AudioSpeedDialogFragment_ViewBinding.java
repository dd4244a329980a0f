/*
 * Binds the speed dialog's views by id into the fragment's fields and routes clicks on the close
 * view to speedClick. The close view is kept so that unbind can detach its listener as well as
 * null the fields. Unbind may only be called once.
 */
package com.allarix.oms.app.mm.mh.ui.audio.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class AudioSpeedDialogFragment_ViewBinding implements Unbinder {
  private AudioSpeedDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener it sets.
   */
  private View closeView;

  @UiThread
  public AudioSpeedDialogFragment_ViewBinding(final AudioSpeedDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.speedLayout = Utils.findRequiredViewAsType(source, R.id.dialog_audio_speed_layout, "field 'speedLayout'", LinearLayout.class);
    target.speedTitle = Utils.findRequiredViewAsType(source, R.id.dialog_audio_speed_title, "field 'speedTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_audio_speed_rcy, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dialog_audio_speed_close, "method 'speedClick'");
    closeView = view;
    // The debouncing listener drops a click that arrives in quick succession after another, so
    // speedClick is not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speedClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioSpeedDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedLayout = null;
    target.speedTitle = null;
    target.recyclerView = null;

    // Removing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
