package com.allarix.oms.app.mm.mh.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.model.PayBeen;

import java.util.List;

/**
 * VIP packages: the exchange cards, plus a corner label when the item has a tag.
 */
public class RechargeVipAdapter extends VipExchangeAdapter {

    public RechargeVipAdapter(List<PayBeen.ItemsBean> list, Activity activity) {
        super(list, activity);
    }

    @Override
    public void onHolder(ViewHolder holder, PayBeen.ItemsBean item, int position) {
        // The base binds the card first; this only adds the corner label, showing the item's tag
        // text as it is.
        super.onHolder(holder, item, position);
        if (!TextUtils.isEmpty(item.tag)) {
            holder.item_pay_head_layout.setVisibility(View.VISIBLE);
            ((TextView) holder.itemView.findViewById(R.id.item_pay_head_tv)).setText(item.tag);
        }
    }
}
