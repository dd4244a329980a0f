package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.PayBeen;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

import java.util.List;

/**
 * VIP packages in a horizontal row of cards: duration, price, note, and a corner label when the
 * item has a tag.
 */
public class RechargeVipAdapter extends BaseRecAdapter<PayBeen.ItemsBean, RechargeVipAdapter.ViewHolder> {

    public RechargeVipAdapter(List<PayBeen.ItemsBean> list, Activity activity) {
        super(list, activity);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_recharge_vip));
    }

    @Override
    public void onHolder(ViewHolder holder, PayBeen.ItemsBean item, int position) {
        holder.payItemDate.setText(item.title);
        holder.payItemTitle.setText(item.getFat_price());
        holder.payItemDesc.setText(item.sub_title == null ? "" : item.sub_title);
        if (TextUtils.isEmpty(item.tag)) {
            holder.item_pay_head_layout.setVisibility(View.GONE);
        } else {
            holder.item_pay_head_layout.setVisibility(View.VISIBLE);
            holder.payItemTag.setText(item.tag);
        }

        // Same card size as the exchange cards: a third of the screen minus 20dp, 105:120.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.itemRechargeLayout.getLayoutParams();
        layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth() / 3 - ImageUtil.dp2px(activity, 20);
        layoutParams.height = 120 * layoutParams.width / 105;
        holder.itemRechargeLayout.setLayoutParams(layoutParams);

        if (currentPosition == position) {
            holder.itemRechargeLayout.setBackground(MyShape.setMyshapeStroke(activity, 4, 1, ColorsUtil.getPayChooseLineBgColor(activity), ColorsUtil.getPayBgColor(activity)));
            holder.payItemDate.setTextColor(ColorsUtil.getPayTitleColor(activity));
            holder.payItemTitle.setTextColor(ColorsUtil.getPayTitleColor(activity));
            holder.payItemDesc.setTextColor(ColorsUtil.getPayTextColor(activity));
        } else {
            holder.itemRechargeLayout.setBackground(MyShape.setMyshapeStroke(activity, 4, 1, ColorsUtil.getPayNoChooseLineBgColor(activity), 0));
            holder.payItemDate.setTextColor(SystemUtil.isAppDarkMode(activity) ? ContextCompat.getColor(activity, R.color.white) : ContextCompat.getColor(activity, R.color.gray_50));
            holder.payItemTitle.setTextColor(ContextCompat.getColor(activity, R.color.recharge_text));
            holder.payItemDesc.setTextColor(ContextCompat.getColor(activity, R.color.gray_a9));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRechargeClick.onRecharge(position);
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.pay_item_date)
        TextView payItemDate;
        @BindView(R.id.pay_item_title)
        TextView payItemTitle;
        @BindView(R.id.pay_item_desc)
        TextView payItemDesc;
        @BindView(R.id.item_recharge_layout)
        LinearLayout itemRechargeLayout;
        @BindView(R.id.item_pay_head_layout)
        LinearLayout item_pay_head_layout;
        @BindView(R.id.item_pay_head_tv)
        TextView payItemTag;

        ViewHolder(View view) {
            super(view);
        }
    }
}
