/*
 * Binds the comment-section views of ComicInfoCommentFragment into its fields and routes taps on
 * four views to the fragment's single onCommentClick handler. The constructor looks up each
 * required view by id, casting where a type is given. It keeps a separate reference to each
 * clickable view so unbind can detach its listener. unbind then clears every field, and a second
 * call throws.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.AutoTextView;

public class ComicInfoCommentFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private ComicInfoCommentFragment target;

  /**
   * Held apart from target.desLayout so unbind can still detach the listener after the fragment
   * fields are nulled.
   */
  private View desLayoutClickView;

  private View descBtnClickView;

  private View moreTextClickView;

  /**
   * The add-comment view has no fragment field, so this reference is the only way unbind reaches
   * its listener.
   */
  private View addCommentClickView;

  @UiThread
  public ComicInfoCommentFragment_ViewBinding(final ComicInfoCommentFragment target, View source) {
    this.target = target;

    target.fragment_comment_rcy = Utils.findRequiredViewAsType(source, R.id.activity_book_info_content_comment_container, "field 'fragment_comment_rcy'", RecyclerView.class);
    target.descBtnTitle = Utils.findRequiredViewAsType(source, R.id.fragment_comic_info_title, "field 'descBtnTitle'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.fragment_comic_info_des_layout, "field 'desLayout' and method 'onCommentClick'");
    target.desLayout = view;
    desLayoutClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick; all four
    // clickable views share onCommentClick and pass the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
    target.descTv = Utils.findRequiredViewAsType(source, R.id.fragment_comic_info_des_tv, "field 'descTv'", AutoTextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_comic_info_des_img, "field 'descBtn' and method 'onCommentClick'");
    // castView checks that the view found above is an ImageView, and a mismatch raises an error
    // naming descBtn.
    target.descBtn = Utils.castView(view, R.id.fragment_comic_info_des_img, "field 'descBtn'", ImageView.class);
    descBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
    target.space = Utils.findRequiredView(source, R.id.fragment_comic_comment_space, "field 'space'");
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.fragment_comic_info_comment_title, "field 'commentTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_Book_info_content_comment_more_text, "field 'activity_Book_info_content_comment_more_text' and method 'onCommentClick'");
    target.activity_Book_info_content_comment_more_text = Utils.castView(view, R.id.activity_Book_info_content_comment_more_text, "field 'activity_Book_info_content_comment_more_text'", TextView.class);
    moreTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
    target.commentLine = Utils.findRequiredView(source, R.id.public_list_line_id, "field 'commentLine'");
    target.likeLine = Utils.findRequiredView(source, R.id.fragment_comic_info_content_label_line, "field 'likeLine'");
    target.fragment_like_rcy = Utils.findRequiredViewAsType(source, R.id.activity_book_info_content_label_container, "field 'fragment_like_rcy'", RecyclerView.class);
    target.list_ad_view_layout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout, "field 'list_ad_view_layout'", FrameLayout.class);
    // Only a listener is attached here, since this view is bound to the method alone and not to a
    // field.
    view = Utils.findRequiredView(source, R.id.fragment_comic_info_add_comment, "method 'onCommentClick'");
    addCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicInfoCommentFragment target = this.target;
    // Checked before anything is touched, so a repeated unbind fails without clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_comment_rcy = null;
    target.descBtnTitle = null;
    target.desLayout = null;
    target.descTv = null;
    target.descBtn = null;
    target.space = null;
    target.commentTitle = null;
    target.activity_Book_info_content_comment_more_text = null;
    target.commentLine = null;
    target.likeLine = null;
    target.fragment_like_rcy = null;
    target.list_ad_view_layout = null;

    // Removing the listeners stops the anonymous classes from keeping the fragment reachable
    // through these views after unbind.
    desLayoutClickView.setOnClickListener(null);
    desLayoutClickView = null;
    descBtnClickView.setOnClickListener(null);
    descBtnClickView = null;
    moreTextClickView.setOnClickListener(null);
    moreTextClickView = null;
    addCommentClickView.setOnClickListener(null);
    addCommentClickView = null;
  }
}
