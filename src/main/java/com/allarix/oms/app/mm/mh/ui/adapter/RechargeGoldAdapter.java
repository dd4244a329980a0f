package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.PayBeen;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;

import java.util.List;

/**
 * Gold packages in a grid: the amount, its price and the bonus note (hidden when empty).
 */
public class RechargeGoldAdapter extends BaseRecAdapter<PayBeen.ItemsBean, RechargeGoldAdapter.ViewHolder> {

    public RechargeGoldAdapter(List<PayBeen.ItemsBean> list, Activity activity) {
        super(list, activity);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_recharge_gold, true));
    }

    @Override
    public void onHolder(ViewHolder holder, PayBeen.ItemsBean item, int position) {
        holder.payItemTitle.setText(item.title);
        holder.payItemPrice.setText(item.getFat_price());
        holder.payItemDesc.setText(item.sub_title);
        // A null or empty sub_title hides the note. Both states are set, so a recycled card shows
        // no stale note.
        holder.payItemDesc.setVisibility(TextUtils.isEmpty(item.sub_title) ? View.GONE : View.VISIBLE);
        // The chosen card gets the highlight stroke and colours; the others are reset, so a
        // recycled holder keeps no stale highlight.
        if (currentPosition == position) {
            holder.itemRechargeLayout.setBackground(MyShape.setMyshapeStroke(activity, 4, 1, ColorsUtil.getPayChooseLineBgColor(activity), ColorsUtil.getPayBgColor(activity)));
            holder.payItemTitle.setTextColor(ColorsUtil.getPayTitleColor(activity));
        } else {
            holder.itemRechargeLayout.setBackground(MyShape.setMyshapeStroke(activity, 4, 1, ColorsUtil.getPayNoChooseLineBgColor(activity), 0));
            holder.payItemTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        }
        // Price and note colours do not depend on the choice, so they are set outside the
        // highlight branch.
        holder.payItemPrice.setTextColor(ContextCompat.getColor(activity, R.color.recharge_text));
        holder.payItemDesc.setTextColor(ColorsUtil.getPayTextColor(activity));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported; the owner updates currentPosition and redraws.
                onRechargeClick.onRecharge(position);
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_recharge_layout)
        LinearLayout itemRechargeLayout;
        @BindView(R.id.pay_item_title)
        TextView payItemTitle;
        @BindView(R.id.pay_item_price)
        TextView payItemPrice;
        @BindView(R.id.pay_item_desc)
        TextView payItemDesc;

        /**
         * The four fields are assigned by RechargeGoldAdapter$ViewHolder_ViewBinding, not here.
         */
        ViewHolder(View view) {
            super(view);
        }
    }
}
