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
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;

import java.util.List;

/**
 * “我的”/“关于”页菜单列表；isAbout 时点击走 aboutIntent，否则走 mineOption
 */
public class MineListAdapter extends BaseRecAdapter<MineModel, MineListAdapter.ViewHolder> {

    private final boolean isAbout;

    public MineListAdapter(Activity activity, List<MineModel> list, boolean isAbout) {
        super(list, activity);
        this.isAbout = isAbout;
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_mine_list));
    }

    @Override
    public void onHolder(ViewHolder holder, MineModel model, int position) {
        holder.itemView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        // Icon order: a resource id wins, then a non-empty URL, else the icon is hidden. Every
        // branch sets visibility, so a recycled row keeps no stale icon.
        if (model.getIconResources() != 0) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(model.getIconResources());
        } else if (!TextUtils.isEmpty(model.getIcon())) {
            holder.icon.setVisibility(View.VISIBLE);
            MyGlide.GlideImageNoSize(activity, model.getIcon(), holder.icon);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.title.setText(model.getTitle());
        // A server colour overrides the default: the title falls back to the theme font colour,
        // the description to grey.
        holder.title.setTextColor(parseColor(model.getTitle_color(), ColorsUtil.getFontWhiteOrBlackColor(activity)));
        holder.desc.setText(model.getDesc());
        holder.desc.setTextColor(parseColor(model.getDesc_color(), Color.GRAY));
        // A thick divider closes each panel.
        holder.line.setVisibility(model.isBottomLine() ? View.VISIBLE : View.GONE);
        // The divider takes the page background colour, so it reads as a gap between panels.
        holder.line.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        holder.itemView.setOnClickListener(v -> {
            // Both pages share the model list; only the click route differs.
            if (isAbout) model.aboutIntent(activity);
            else model.mineOption(activity);
        });
    }

    /**
     * Server colours look like "#333333"; an empty or bad one keeps the default.
     */
    private int parseColor(String color, int defColor) {
        // The empty check must stay first, because only IllegalArgumentException is caught. For
        // example, "#333333" parses, while "333333" without "#" falls back to the default.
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
