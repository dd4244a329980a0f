package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.BookBottomTabRefresh;
import com.allarix.oms.app.mm.mh.model.Comment;
import com.allarix.oms.app.mm.mh.model.CommentItem;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.ui.dialog.BottomMenuDialog;
import com.allarix.oms.app.mm.mh.ui.dialog.CommentReportDialog;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.view.EditTextMaxLength;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCOnItemClickListener;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a book or comic or one of its chapters (extras current_id, chapter_id,
 * productType, 1 a comic):
 * the list (/comment/list), a new one (/comment/post), a long press reports one
 * (/comment/report).
 */
public class CommentActivity extends BaseActivity {

    @BindView(R.id.activity_comment_layout)
    RelativeLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout recyclerViewLayout;
    @BindView(R.id.public_recycleview)
    SCRecyclerView publicRecycleview;
    @BindView(R.id.fragment_option_noresult)
    LinearLayout noResultLayout;
    @BindView(R.id.fragment_option_noresult_text)
    TextView fragment_option_noresult_text;
    @BindView(R.id.activity_comment_list_add_comment_layout)
    RelativeLayout addCommentLayout;
    @BindView(R.id.activity_comment_list_add_comment)
    EditTextMaxLength editText;
    @BindView(R.id.activity_comment_fasong)
    TextView editTextFaSong;

    private long currentId;
    private long chapterId;
    private String idKey;
    private final List<Comment> comments = new ArrayList<>();
    private int total;

    /**
     * Rows are plain TextViews built in code, with no layout file, so every comment uses one view
     * type and shares the same padding and colour.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(activity);
            // Converts 14 dp to pixels for the current screen, for example 14 × 2.0 = 28 px at
            // density 2.0; the cast drops any fraction.
            int pad = (int) (14 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setTextColor(ContextCompat.getColor(activity, R.color.black_1b));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The comment read here is the one the long-press menu below acts on, so the menu
            // always refers to the row as it was last bound.
            Comment comment = comments.get(position);
            ((TextView) holder.itemView).setText(comment.nickname + "  " + comment.time + "\n" + comment.content);
            holder.itemView.setOnLongClickListener(v -> {
                // The order of the two labels fixes the meaning of the index below: item 0 reports
                // and item 1 copies.
                new BottomMenuDialog().showBottomMenuDialog(activity, new String[]{LanguageUtil.getString(activity, R.string.CommentActivity_report),
                        LanguageUtil.getString(activity, R.string.CommentActivity_copy)}, new SCOnItemClickListener() {
                    @Override
                    public void OnItemClickListener(int flag, int position, Object o) {
                        // This position is the index of the tapped menu item, not the adapter row;
                        // it hides the row position of the outer method.
                        if (position == 0) {
                            report(comment);
                        } else {
                            ScreenSizeUtils.getInstance(activity).copy(activity, comment.content, true);
                        }
                    }

                    @Override
                    public void OnItemLongClickListener(int flag, int position, Object o) {
                    }
                });
                // Returning true consumes the long press, so no plain click also fires on the row.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    };

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.CommentActivity_title;
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        // A missing extra becomes 0, and that 0 is sent to the server as the id.
        currentId = getIntent().getLongExtra("current_id", 0);
        chapterId = getIntent().getLongExtra("chapter_id", 0);
        // Only productType 1 sends the id as comic_id; any other value, including a missing one,
        // sends it as book_id.
        idKey = getIntent().getIntExtra("productType", 0) == 1 ? "comic_id" : "book_id";
        initRecyclerView(publicRecycleview, RecyclerView.VERTICAL, 0);
        publicRecycleview.setAdapter(adapter);
        fragment_option_noresult_text.setText(LanguageUtil.getString(activity, R.string.CommentActivity_empty));
    }

    @Override
    public void initData() {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams(idKey, currentId);
        params.putExtraParams("chapter_id", chapterId);
        // The reply arrives through the shared responseListener, which hands it to initInfo.
        httpUtils.sendRequestRequestParams(activity, "/comment/list", params.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        CommentItem item = gson.fromJson(json, CommentItem.class);
        // Clearing first makes each load replace the list rather than append to it. A reply with
        // no list leaves the list empty while total keeps its last value.
        comments.clear();
        if (item != null && item.list != null) {
            comments.addAll(item.list);
            total = item.total_count;
        }
        adapter.notifyDataSetChanged();
        noResultLayout.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.activity_comment_fasong)
    public void getEvent(View view) {
        if (view.getId() != R.id.activity_comment_fasong) {
            return;
        }
        // Text that is only whitespace trims to empty and is rejected like no text at all.
        String content = editText.getText() == null ? "" : editText.getText().toString().trim();
        if (content.isEmpty()) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.CommentActivity_content_empty));
            return;
        }
        // A false result stops the post, and the typed text stays in the field.
        if (!LoginUtils.goToLogin(activity)) {
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams(idKey, currentId);
        params.putExtraParams("chapter_id", chapterId);
        params.putExtraParams("content", content);
        httpUtils.sendRequestRequestParams(activity, "/comment/post", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                editText.setText("");
                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.CommentActivity_success));
                // The new count is the last loaded total plus one, worked out before the reload
                // below; if 10 were loaded, "11" is posted. The first argument, 3, is passed on
                // unchanged.
                EventBus.getDefault().post(new BookBottomTabRefresh(3, String.valueOf(total + 1), chapterId));
                // Reloads the list so the new comment shows and total is refreshed from the
                // server.
                initData();
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    private void report(Comment comment) {
        // The request is sent only after the dialog hands back the reason text.
        new CommentReportDialog(activity).show(LanguageUtil.getString(activity, R.string.CommentActivity_report_reason), detail -> {
            ReaderParams params = new ReaderParams(activity);
            // A report carries only the comment id and the reason, with no book or chapter id.
            params.putExtraParams("comment_id", comment.comment_id);
            params.putExtraParams("content", detail);
            httpUtils.sendRequestRequestParams(activity, "/comment/report", params.generateParamsJson(), new HttpUtils.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.CommentActivity_reported));
                }

                @Override
                public void onErrorResponse(String error) {
                }
            });
        });
    }

    @Override
    public void onThemeChanged() {
    }
}
