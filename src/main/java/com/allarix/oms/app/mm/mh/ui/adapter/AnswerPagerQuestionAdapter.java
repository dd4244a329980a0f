/*
 * Shows answer options as rows and styles each row from three values: the chosen index, whether
 * the choice is confirmed, and the fixed index of the correct option. A row tap reports its
 * position to the listener and records it as chosen. None of setChooseIndex, setConfirm or a tap
 * refreshes the list, so the styling changes only when rows are bound again.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;

import java.util.List;

public class AnswerPagerQuestionAdapter extends BaseRecAdapter<String, AnswerPagerQuestionAdapter.ViewHolder> {
    /**
     * -1 matches no row, so until a choice is made every row keeps the neutral style.
     */
    private int choosePosition = -1;
    private boolean isConfirm = false;
    /**
     * Fixed at construction and compared only with the chosen row, and only once isConfirm is
     * true.
     */
    private final int correctPosition;

    public AnswerPagerQuestionAdapter(List<String> list, Activity activity, int correctPosition) {
        super(list, activity);
        this.correctPosition = correctPosition;
    }

    public void setChooseIndex(int index) {
        this.choosePosition = index;
    }

    public void setConfirm(boolean isConfirm) {
        this.isConfirm = isConfirm;
    }

    private OnAnswerPagerQuestionListener questionListener;

    public void setQuestionListener(OnAnswerPagerQuestionListener questionListener) {
        this.questionListener = questionListener;
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_anser_pager_question));
    }

    @Override
    public void onHolder(ViewHolder holder, String bean, int position) {
        // Empty or null option text returns before any styling or listener setup, so the holder
        // keeps the text, colors and click listener it had before.
        if (TextUtils.isEmpty(bean)) return;
        // The neutral style is applied first so that a reused holder loses any highlight it kept
        // from another position.
        holder.imageView.setVisibility(View.GONE);
        holder.textView.setTextColor(ColorsUtil.getComfitTextBgColor(activity));
        holder.relativeLayout.setBackground(MyShape.setMyShape(activity, 25, ColorsUtil.getComfitBgColor(activity)));
        // Example: correctPosition 2 and choosePosition 1. Before confirming, row 1 gets the
        // correct-colored background and main text color but no icon. After setConfirm(true), row
        // 1 shows red text, the error background and answer_error, while row 2 stays neutral.
        if (position == choosePosition) {
            if (isConfirm) {
                holder.imageView.setVisibility(View.VISIBLE);
                if (position == correctPosition) {
                    holder.relativeLayout.setBackground(MyShape.setMyShape(activity, 25, ColorsUtil.getAppLineCorrectBgColor(activity)));
                    holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                    holder.imageView.setImageResource(R.mipmap.answer_correct);
                } else {
                    holder.relativeLayout.setBackground(MyShape.setMyShape(activity, 25, ColorsUtil.getAppLineErrorBgColor(activity)));
                    holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.red));
                    holder.imageView.setImageResource(R.mipmap.answer_error);
                }
            }else {
                holder.relativeLayout.setBackground(MyShape.setMyShape(activity, 25, ColorsUtil.getAppLineCorrectBgColor(activity)));
                holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            }
        }
        holder.textView.setText(bean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionListener != null) {
                    questionListener.onChoose(position);
                    // The choice is recorded only when a listener is set, and nothing here
                    // triggers a rebind, so the highlight moves on the next bind.
                    choosePosition = position;
                }
            }
        });
    }


    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_answer_pager_question_layout)
        RelativeLayout relativeLayout;
        @BindView(R.id.item_answer_pager_question_name)
        TextView textView;
        @BindView(R.id.item_answer_pager_question_status)
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * onChoose receives the position of the tapped row as passed to onHolder.
     */
    public interface OnAnswerPagerQuestionListener {
        void onChoose(int position);
    }
}
