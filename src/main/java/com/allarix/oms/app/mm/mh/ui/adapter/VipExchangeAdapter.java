/*
 * Shows the VIP recharge options as cards, one PayBeen.ItemsBean per card. Each card is sized from
 * one third of the screen width. The card at the base adapter's currentPosition gets the stroked,
 * coloured "selected" style. A tap on any card passes its position to onRechargeClick, which is
 * left to decide what selection means.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class VipExchangeAdapter extends BaseRecAdapter<PayBeen.ItemsBean, VipExchangeAdapter.ViewHolder> {

    public VipExchangeAdapter(List<PayBeen.ItemsBean> list, Activity activity) {
        super(list, activity);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_recharge_vip));
    }

    @Override
    public void onHolder(ViewHolder holder, PayBeen.ItemsBean item, int position) {
        // The item's title goes into payItemDate, and getFat_price() into payItemTitle.
        holder.payItemDate.setText(item.title);
        holder.payItemTitle.setText(item.getFat_price());
        holder.payItemDesc.setText(item.sub_title == null? "":item.sub_title);
        // The header strip is hidden for every card in this adapter.
        holder.item_pay_head_layout.setVisibility(View.GONE);

        // The cast holds only while the card's parent in item_recharge_layout is a FrameLayout;
        // any other parent makes this throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.itemRechargeLayout.getLayoutParams();
        int dimen = ScreenSizeUtils.getInstance(activity).getScreenWidth() / 3;
        // Worked example: a 1080 px wide screen gives 360. At a density of 3, 20 dp is 60 px, so
        // the width is 300. The height is then 120 * 300 / 105 = 342 after integer division.
        // Multiplying before dividing keeps the 120:105 ratio from truncating to 1.
        layoutParams.width = dimen - ImageUtil.dp2px(activity, 20);
        layoutParams.height = 120 * layoutParams.width / 105;
        holder.itemRechargeLayout.setLayoutParams(layoutParams);

        // Both branches set the background and all three text colours, so a recycled card never
        // keeps the look of a card that was selected earlier.
        if (currentPosition == position) {
            holder.itemRechargeLayout.setBackground(MyShape.setMyshapeStroke(activity, 4, 1, ColorsUtil.getPayChooseLineBgColor(activity), ColorsUtil.getPayBgColor(activity)));
            holder.payItemDate.setTextColor(ColorsUtil.getPayTitleColor(activity));
            holder.payItemTitle.setTextColor(ColorsUtil.getPayTitleColor(activity));
            holder.payItemDesc.setTextColor(ColorsUtil.getPayTextColor(activity));
        } else {
            // Unselected cards use the unselected stroke colour and pass 0 as the last colour,
            // where the selected branch passes the pay background colour.
            holder.itemRechargeLayout.setBackground(MyShape.setMyshapeStroke(activity, 4, 1, ColorsUtil.getPayNoChooseLineBgColor(activity), 0));
            // In dark mode the date text is white, otherwise gray_50.
            int colors = SystemUtil.isAppDarkMode(activity) ? ContextCompat.getColor(activity, R.color.white) : ContextCompat.getColor(activity, R.color.gray_50);
            holder.payItemDate.setTextColor(colors);
            holder.payItemTitle.setTextColor(ContextCompat.getColor(activity, R.color.recharge_text));
            holder.payItemDesc.setTextColor(ContextCompat.getColor(activity, R.color.gray_a9));
        }

        // A new listener replaces the old one on every bind and captures this bind's position.
        // onRechargeClick is called with no null check, so it must be assigned before any card can
        // be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRechargeClick.onRecharge(position);
            }
        });
    }

    /**
     * Static, unlike the sign-award holder, so it holds no reference to the adapter.
     */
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

        ViewHolder(View view) {
            super(view);
        }
    }
}
