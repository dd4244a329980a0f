/*
 * Binds the three views of an answer-option row onto an AnswerPagerQuestionAdapter.ViewHolder by
 * resource id, and clears them again on unbind. The constructor must run before unbind, and unbind
 * works only once.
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

public class AnswerPagerQuestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnswerPagerQuestionAdapter.ViewHolder target;

  @UiThread
  public AnswerPagerQuestionAdapter$ViewHolder_ViewBinding(AnswerPagerQuestionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the view to the given class.
    // If the view is absent or of another type, it fails and names the quoted field.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.item_answer_pager_question_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.item_answer_pager_question_name, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_answer_pager_question_status, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerPagerQuestionAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.textView = null;
    target.imageView = null;
  }
}
