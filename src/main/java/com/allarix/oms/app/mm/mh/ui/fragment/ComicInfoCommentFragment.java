package com.allarix.oms.app.mm.mh.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.BaseBookComic;
import com.allarix.oms.app.mm.mh.model.BaseLabelBean;
import com.allarix.oms.app.mm.mh.model.ComicInfo;
import com.allarix.oms.app.mm.mh.model.Comment;
import com.allarix.oms.app.mm.mh.ui.activity.ComicInfoActivity;
import com.allarix.oms.app.mm.mh.ui.activity.CommentActivity;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.view.AutoTextView;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The info page's detail tab: the description (folded, opened by a tap), the comments and the
 * similar comics, which open their own info page.
 */
public class ComicInfoCommentFragment extends BaseFragment {
    RecyclerView fragment_comment_rcy;
    TextView descBtnTitle;
    View desLayout;
    AutoTextView descTv;
    ImageView descBtn;
    View space;
    TextView commentTitle;
    TextView activity_Book_info_content_comment_more_text;
    View commentLine;
    View likeLine;
    RecyclerView fragment_like_rcy;
    FrameLayout list_ad_view_layout;

    private ComicInfo info;
    private final List<Comment> comments = new ArrayList<>();
    private final List<BaseBookComic> likes = new ArrayList<>();

    @Override
    public int initContentView() {
        return R.layout.fragment_comic_info_comment;
    }

    /**
     * setInfo may have run before the views existed, so the kept reply is applied here.
     */
    @Override
    public void initView() {
        fragment_comment_rcy.setLayoutManager(new LinearLayoutManager(activity));
        fragment_comment_rcy.setAdapter(new CommentAdapter());
        fragment_like_rcy.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        fragment_like_rcy.setAdapter(new LikeAdapter());
        if (info != null) {
            setInfo(info);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }

    /** Shows the info page's reply; before the view exists it is kept for initView. */
    public void setInfo(ComicInfo info) {
        this.info = info;
        // A null descTv means the views are not bound yet; the reply is kept and shown from
        // initView.
        if (descTv == null) {
            return;
        }
        // A reply without comic shows an empty description.
        descTv.setText(info.comic == null ? "" : info.comic.description);
        comments.clear();
        if (info.comment != null) {
            comments.addAll(info.comment);
        }
        // The title carries the count, so with three comments it ends in " (3)".
        commentTitle.setText(LanguageUtil.getString(activity, R.string.ComicInfoActivity_comment) + " (" + comments.size() + ")");
        activity_Book_info_content_comment_more_text.setText(LanguageUtil.getString(activity,
                comments.isEmpty() ? R.string.ComicInfoActivity_nocomment : R.string.ComicInfoActivity_more_comment));
        likes.clear();
        if (info.label != null) {
            // Similar comics from every label group are joined into one horizontal row; groups
            // without a list are skipped.
            for (BaseLabelBean label : info.label) {
                if (label.list != null) {
                    likes.addAll(label.list);
                }
            }
        }
        // The divider for similar comics is hidden when there are none.
        likeLine.setVisibility(likes.isEmpty() ? View.GONE : View.VISIBLE);
        fragment_comment_rcy.getAdapter().notifyDataSetChanged();
        fragment_like_rcy.getAdapter().notifyDataSetChanged();
    }

    public void onCommentClick(View view) {
        int id = view.getId();
        if (id == R.id.fragment_comic_info_des_layout || id == R.id.fragment_comic_info_des_img) {
            // The arrow turns 180 degrees when toggle returns true and goes back to 0 when it
            // returns false.
            descBtn.setRotation(descTv.toggle() ? 180 : 0);
        } else if (info != null && (id == R.id.fragment_comic_info_add_comment || id == R.id.activity_Book_info_content_comment_more_text)) {
            startActivity(new Intent(activity, CommentActivity.class).putExtra("current_id", info.comic.comic_id).putExtra("productType", 1));
        }
    }

    /**
     * Both adapters wrap the fragment's own lists, so setInfo refills those lists and notifies.
     */
    private class CommentAdapter extends BaseRecAdapter<Comment, BaseRecViewHolder> {
        CommentAdapter() {
            super(comments, ComicInfoCommentFragment.this.activity);
        }

        @Override
        public BaseRecViewHolder onCreateHolder() {
            return new BaseRecViewHolder(getViewByRes(R.layout.item_comic_comment));
        }

        @Override
        public void onHolder(BaseRecViewHolder holder, Comment comment, int position) {
            ((TextView) holder.itemView.findViewById(R.id.item_comic_comment_name)).setText(comment.nickname);
            ((TextView) holder.itemView.findViewById(R.id.item_comic_comment_content)).setText(comment.content);
            ((TextView) holder.itemView.findViewById(R.id.item_comic_comment_time)).setText(comment.time);
        }
    }

    private class LikeAdapter extends BaseRecAdapter<BaseBookComic, BaseRecViewHolder> {
        LikeAdapter() {
            super(likes, ComicInfoCommentFragment.this.activity);
        }

        @Override
        public BaseRecViewHolder onCreateHolder() {
            return new BaseRecViewHolder(getViewByRes(R.layout.item_comic_label, true));
        }

        @Override
        public void onHolder(BaseRecViewHolder holder, BaseBookComic comic, int position) {
            ((TextView) holder.itemView.findViewById(R.id.item_comic_label_name)).setText(comic.getName());
            MyGlide.GlideImageNoSize(activity, comic.getCover(), holder.itemView.findViewById(R.id.item_comic_label_cover));
            // A similar comic opens its own info page.
            holder.itemView.setOnClickListener(v -> ComicInfoActivity.open(activity, comic.comic_id));
        }
    }
}
