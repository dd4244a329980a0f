/*
 * Fills the rows of a list of extra sign-in awards, one SignExtraAwardListBean per row.
 * onCreateHolder inflates the row layout, and the holder's constructor paints its two connector
 * segments once. onHolder then sets the tips banner, award text, day label and status icon. It
 * also hides the outer connector segment on the first and last rows, so the line joining the rows
 * starts at the first item and ends at the last.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.SignExtraAwardListBean;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;

import java.util.List;

public class SignExtraAwardAdapter extends BaseRecAdapter<SignExtraAwardListBean, SignExtraAwardAdapter.ViewHolder> {
    public SignExtraAwardAdapter(List<SignExtraAwardListBean> list, Activity activity) {
        super(list, activity);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_sign_extra_award));
    }

    @Override
    public void onHolder(ViewHolder holder, SignExtraAwardListBean item, int position) {
        // Each branch sets visibility explicitly, so a recycled holder never keeps the banner
        // state from the row it showed before.
        if (!TextUtils.isEmpty(item.sign_tips)) {
            holder.tipsLayout.setVisibility(View.VISIBLE);
            holder.itemConsecutiveSignDay.setText(item.sign_tips);
        } else {
            // INVISIBLE keeps the banner's space in the layout, so rows with and without tips stay
            // aligned.
            holder.tipsLayout.setVisibility(View.INVISIBLE);
        }

        holder.itemSignAwardTv.setText(item.award);
        holder.item_sign_extar_award_day.setText(item.days);
        // An icon_type of 1 selects the gift images and any other value the reward images. Within
        // each pair, a receive_status of 0 gives the plain image and any other value the success
        // image.
        if (item.icon_type == 1) {
            holder.signStatusImage.setImageResource(item.receive_status == 0 ? R.mipmap.img_sign_gift : R.mipmap.img_sign_gift_success);
        } else {
            holder.signStatusImage.setImageResource(item.receive_status == 0 ? R.mipmap.img_sign_reward : R.mipmap.img_sign_reward_success);
        }

        // Segment 0 joins a row to the one above and segment 1 to the one below. With three items,
        // row 0 hides segment 0, row 2 hides segment 1, and row 1 shows both. A single-item list
        // hides both. The else branches are needed because holders are reused across positions.
        if (position == 0) {
            holder.line.get(0).setVisibility(View.GONE);
        } else {
            holder.line.get(0).setVisibility(View.VISIBLE);
        }
        if (position == (list.size() - 1)) {
            holder.line.get(1).setVisibility(View.GONE);
        } else {
            holder.line.get(1).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-static inner class, so every holder keeps a reference to its adapter.
     */
    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_consecutive_sign_tips_layout)
        RelativeLayout tipsLayout;
        @BindView(R.id.item_sign_award_image)
        ImageView signStatusImage;
        @BindView(R.id.item_sign_extar_award_day)
        TextView item_sign_extar_award_day;
        @BindView(R.id.item_consecutive_sign_day)
        TextView itemConsecutiveSignDay;
        @BindView(R.id.item_sign_award_tv)
        TextView itemSignAwardTv;
        /**
         * The order of these ids sets the list indices that onHolder uses with get(0) and get(1).
         */
        @BindViews({R.id.item_sign_award_first_view, R.id.item_sign_award_second_view})
        List<View> line;

        public ViewHolder(View itemView) {
            super(itemView);
            // line is read right after super(itemView), so it must already be filled by the time
            // the superclass constructor returns. Both segments get the same gradient, since it
            // does not depend on the item.
            line.get(0).setBackground(MyShape.setGradient(Color.parseColor("#ff661b"), Color.parseColor("#ffc110"), 0, 270));
            line.get(1).setBackground(MyShape.setGradient(Color.parseColor("#ff661b"), Color.parseColor("#ffc110"), 0, 270));
        }
    }
}
