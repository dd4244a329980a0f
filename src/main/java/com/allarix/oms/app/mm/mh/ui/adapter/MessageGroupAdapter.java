package com.allarix.oms.app.mm.mh.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.MessageGroup;
import com.allarix.oms.app.mm.mh.ui.activity.BaseOptionActivity;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;

import java.util.List;

/**
 * 消息中心的分组：标题与未读数；点击进入该组的消息列表
 */
public class MessageGroupAdapter extends BaseRecAdapter<MessageGroup, MessageGroupAdapter.ViewHolder> {

    /**
     * No item listener is passed; each row sets its own click in onHolder.
     */
    public MessageGroupAdapter(Activity activity, List<MessageGroup> list) {
        super(list, activity);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_message_group, true));
    }

    @Override
    public void onHolder(ViewHolder holder, MessageGroup group, int position) {
        holder.itemView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        holder.title.setText(group.title);
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // The badge is hidden at zero or below. Above 99 it reads "99+": 150 shows "99+", 7 shows
        // "7".
        holder.unread.setVisibility(group.unread_count > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(group.unread_count > 99 ? "99+" : String.valueOf(group.unread_count));
        holder.itemView.setOnClickListener(v -> {
            // Opening the group reads its messages, so its badge goes.
            group.unread_count = 0;
            // Only the local model is cleared before the rebind, which hides the badge; nothing is
            // sent to the server here.
            notifyItemChanged(position);
            // The list screen gets the group's "type" and uses its title as the page title.
            activity.startActivity(new Intent(activity, BaseOptionActivity.class)
                    .putExtra("OPTION", Constant.MESSAGE)
                    .putExtra("title", group.title)
                    .putExtra("type", group.type));
        });
    }

    public class ViewHolder extends BaseRecViewHolder {
        TextView title;
        TextView unread;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_message_group_title);
            unread = view.findViewById(R.id.item_message_group_unread);
        }
    }
}
