package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.PayBeen;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;

import java.util.List;

/**
 * The pay channels of the chosen item, one row each; the chosen row is outlined.
 */
public class RechargeChannelAdapter extends BaseRecAdapter<PayBeen.ItemsBean.PalChannelBean, RechargeChannelAdapter.ViewHolder> {

    public RechargeChannelAdapter(List<PayBeen.ItemsBean.PalChannelBean> list, Activity activity) {
        super(list, activity);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_recharge_channel, true));
    }

    @Override
    public void onHolder(ViewHolder holder, PayBeen.ItemsBean.PalChannelBean item, int position) {
        holder.channelTitle.setText(item.getTitle());
        holder.channelTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // Both branches set a stroke, so a recycled row never keeps the chosen outline; only
        // currentPosition decides which colour it gets.
        holder.channelTitle.setBackground(MyShape.setMyshapeStroke(activity, 4, 1, currentPosition == position
                ? ColorsUtil.getPayChooseLineBgColor(activity) : ColorsUtil.getPayNoChooseLineBgColor(activity), 0));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row only reports its position. onRechargeClick must be set before rows can
                // be tapped, and it decides the choice and the redraw.
                onRechargeClick.onRecharge(position);
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_recharge_channel_title)
        TextView channelTitle;

        /**
         * channelTitle is assigned by RechargeChannelAdapter$ViewHolder_ViewBinding, which must
         * run on this view before onHolder reads it.
         */
        ViewHolder(View view) {
            super(view);
        }
    }
}
