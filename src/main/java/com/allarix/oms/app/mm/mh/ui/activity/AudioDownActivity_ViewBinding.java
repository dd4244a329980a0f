/*
 * Binds the audio download screen's views into AudioDownActivity and sends clicks from three views
 * to onCatalogDownClick through debouncing listeners. The two-argument constructor does the
 * lookups, and the three header labels are gathered into one list field. unbind clears the
 * activity's fields, detaches the three listeners and throws IllegalStateException if called a
 * second time.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class AudioDownActivity_ViewBinding implements Unbinder {
  private AudioDownActivity target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners; two of them
   * have no matching activity field at all.
   */
  private View anthologyView;

  private View checkBoxLayoutView;

  private View catalogTextView;

  @UiThread
  public AudioDownActivity_ViewBinding(AudioDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.recyclerView = null;
    target.checkBox = null;
    target.anthologyLayout = null;
    target.audio_catalog_down_allChoose = null;
    target.audio_catalog_down_yetall_down = null;
    target.audio_catalog_down_noall_down = null;
    target.headText = null;

    anthologyView.setOnClickListener(null);
    anthologyView = null;
    checkBoxLayoutView.setOnClickListener(null);
    checkBoxLayoutView = null;
    catalogTextView.setOnClickListener(null);
    catalogTextView = null;
  }

  @UiThread
  public AudioDownActivity_ViewBinding(final AudioDownActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_audio_catalog_down_layout, "field 'layout'", RelativeLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.audio_catalog_down_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.audio_catalog_down_checkBox, "field 'checkBox'", CheckBox.class);
    // The anthology layout is both stored in a field and given a listener, so the description
    // string names the field and the method.
    view = Utils.findRequiredView(source, R.id.audio_catalog_down_anthology, "field 'anthologyLayout' and method 'onCatalogDownClick'");
    target.anthologyLayout = Utils.castView(view, R.id.audio_catalog_down_anthology, "field 'anthologyLayout'", LinearLayout.class);
    anthologyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCatalogDownClick(p0);
      }
    });
    target.audio_catalog_down_allChoose = Utils.findRequiredViewAsType(source, R.id.audio_catalog_down_allChoose, "field 'audio_catalog_down_allChoose'", TextView.class);
    // Both download-state views are found as plain View, with no type check.
    target.audio_catalog_down_yetall_down = Utils.findRequiredView(source, R.id.audio_catalog_down_yetall_down, "field 'audio_catalog_down_yetall_down'");
    target.audio_catalog_down_noall_down = Utils.findRequiredView(source, R.id.audio_catalog_down_noall_down, "field 'audio_catalog_down_noall_down'");
    // The checkbox's surrounding layout only gets a listener, so checkBoxLayoutView is its one
    // reference.
    view = Utils.findRequiredView(source, R.id.audio_catalog_down_checkBox_layout, "method 'onCatalogDownClick'");
    checkBoxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCatalogDownClick(p0);
      }
    });
    // This view is looked up a second time below as the middle headText entry, so one TextView is
    // both clickable and part of the header list.
    view = Utils.findRequiredView(source, R.id.audio_catalog_down_text, "method 'onCatalogDownClick'");
    catalogTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCatalogDownClick(p0);
      }
    });
    // listFilteringNull drops null entries, but each lookup throws on a missing id, so the list
    // always holds num, text and yetsize in that order, and the activity can rely on those
    // indexes.
    target.headText = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.audio_catalog_down_num, "field 'headText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.audio_catalog_down_text, "field 'headText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.audio_catalog_down_yetsize, "field 'headText'", TextView.class));
  }
}
