package com.allarix.oms.app.mm.mh.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.MessageListBean;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;

import java.util.List;

/**
 * 一组消息：标题、时间、内容
 */
public class MessageListAdapter extends BaseRecAdapter<MessageListBean, MessageListAdapter.ViewHolder> {

    public MessageListAdapter(Activity activity, List<MessageListBean> list) {
        super(list, activity);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_message_list, true));
    }

    @Override
    public void onHolder(ViewHolder holder, MessageListBean message, int position) {
        // Only the title follows the theme colour; date and content keep the layout's colours.
        holder.title.setText(message.getTitle());
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // getData() fills the date view.
        holder.date.setText(message.getData());
        holder.content.setText(message.getContent());
    }

    public class ViewHolder extends BaseRecViewHolder {
        TextView title;
        TextView date;
        TextView content;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_message_list_title);
            date = view.findViewById(R.id.item_message_list_date);
            content = view.findViewById(R.id.item_message_list_content);
        }
    }
}
