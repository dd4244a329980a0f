package com.allarix.oms.app.mm.mh.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.MineModel;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;

import java.util.List;

/**
 * 个人信息/账号与安全的条目列表：标题、说明，分组末行下方留间隔；点击交给 avatarCallBack，
 * 头像条目（action "avatar"）的图片也交给它加载
 */
public class UserInfoAdapter extends BaseRecAdapter<MineModel, UserInfoAdapter.ViewHolder> {

    /**
     * Null until setAvatarCallBack is called; until then the avatar row shows no image and taps do
     * nothing.
     */
    private avatarCallBack avatarCallBack;

    public interface avatarCallBack {
        void setAvatar(ImageView img);

        void onClickItem(MineModel mineModel);
    }

    public UserInfoAdapter(Activity activity, List<MineModel> list) {
        super(list, activity);
    }

    public void setAvatarCallBack(avatarCallBack avatarCallBack) {
        this.avatarCallBack = avatarCallBack;
    }

    @Override
    public ViewHolder onCreateHolder() {
        // Shares item_mine_list with MineListAdapter, so the view ids match there.
        return new ViewHolder(getViewByRes(R.layout.item_mine_list));
    }

    @Override
    public void onHolder(ViewHolder holder, MineModel model, int position) {
        holder.itemView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        // Only the row whose action is "avatar" shows the icon; the callback loads the picture, so
        // no image URL is read here.
        boolean isAvatar = "avatar".equals(model.getAction());
        // Set for every row, so a recycled holder never shows the avatar on another row.
        holder.icon.setVisibility(isAvatar ? View.VISIBLE : View.GONE);
        if (isAvatar && avatarCallBack != null) {
            avatarCallBack.setAvatar(holder.icon);
        }
        holder.title.setText(model.getTitle());
        holder.title.setTextColor(parseColor(model.getTitle_color(), ColorsUtil.getFontWhiteOrBlackColor(activity)));
        holder.desc.setText(model.getDesc());
        holder.desc.setTextColor(parseColor(model.getDesc_color(), Color.GRAY));
        // The divider takes the page background colour and closes each group.
        holder.line.setVisibility(model.isBottomLine() ? View.VISIBLE : View.GONE);
        holder.line.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        holder.itemView.setOnClickListener(v -> {
            if (avatarCallBack != null) {
                avatarCallBack.onClickItem(model);
            }
        });
    }

    /**
     * Same rule as in MineListAdapter: empty goes to the default first, because only
     * IllegalArgumentException is caught.
     */
    private int parseColor(String color, int defColor) {
        if (TextUtils.isEmpty(color)) return defColor;
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }

    public class ViewHolder extends BaseRecViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        View line;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_mine_list_icon);
            title = view.findViewById(R.id.item_mine_list_title);
            desc = view.findViewById(R.id.item_mine_list_desc);
            line = view.findViewById(R.id.item_mine_list_line);
        }
    }
}
