package com.allarix.oms.app.mm.mh.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.PayGoldDetail;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;

import java.util.List;

/**
 * 记录列表（金币明细、充值、提现、打赏、评论、好友）：标题、说明、时间、数额
 */
public class PayGoldDetailAdapter extends BaseRecAdapter<PayGoldDetail, PayGoldDetailAdapter.ViewHolder> {

    public PayGoldDetailAdapter(Activity activity, List<PayGoldDetail> list) {
        super(list, activity);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_pay_gold_detail, true));
    }

    @Override
    public void onHolder(ViewHolder holder, PayGoldDetail item, int position) {
        // Values are set as they arrive; nothing is formatted or converted here.
        holder.title.setText(item.title);
        // Only the title follows the theme colour; the other three keep the layout's colours.
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        holder.desc.setText(item.desc);
        holder.date.setText(item.date);
        holder.num.setText(item.num);
    }

    public class ViewHolder extends BaseRecViewHolder {
        TextView title;
        TextView desc;
        TextView date;
        TextView num;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_pay_gold_detail_title);
            desc = view.findViewById(R.id.item_pay_gold_detail_desc);
            date = view.findViewById(R.id.item_pay_gold_detail_date);
            num = view.findViewById(R.id.item_pay_gold_detail_num);
        }
    }
}
