/*
 * Fills a list-style calendar of daily sign-in rewards, one cell per SignCalendarBean, on an
 * adapter base that takes the layout id from this class and passes in the views. Each call to
 * getOwnView binds a fresh holder to the given view, writes the day and award text, and styles the
 * cell from sign_status.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseListAdapter;
import com.allarix.oms.app.mm.mh.model.SignCalendarBean;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;

import java.util.List;

public class SignCalendarAdapter extends BaseListAdapter<SignCalendarBean> {
    //签到页面展示奖励列表
    public SignCalendarAdapter(Activity activity, List<SignCalendarBean> list) {
        super(activity, list);
    }

    @Override
    public int getViewByRes() {
        // The layout the base adapter uses for each cell; getOwnView expects convertView to hold
        // these views.
        return R.layout.item_sign_calendar;
    }

    @Override
    public View getOwnView(int position, final SignCalendarBean model, View convertView, ViewGroup parent) {

        // A new holder is bound on every call instead of being stored with the view, so the view
        // lookups run each time a cell is shown.
        SignCalendarAdapter.ViewHolder holder = new SignCalendarAdapter.ViewHolder(convertView);
        holder.itemSignCalendarDay.setText(model.days);
        holder.itemSignCalendarTv.setText(model.award);
        // 按签到状态设置图标与文字颜色
        if (model.sign_status == 0) {
            // Statuses 0 and 1 both clear the day background, because a reused view may still
            // carry the gradient set for status 2.
            holder.itemSignCalendarDay.setBackground(null);
            holder.itemSignCalendarTv.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holder.imageView.setImageResource(R.mipmap.img_sign_gold);
            holder.itemSignCalendarDay.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));

        } else if (model.sign_status == 1) {
            holder.itemSignCalendarDay.setBackground(null);
            // Status 1 greys the award text and the day text and uses the not-earned icon.
            holder.itemSignCalendarTv.setTextColor(Color.parseColor("#AEAEB3"));
            holder.imageView.setImageResource(R.mipmap.img_sign_gold_no_success);
            holder.itemSignCalendarDay.setTextColor(ContextCompat.getColor(activity, R.color.gray_a9));

        } else if (model.sign_status == 2) {
            // Status 2 gets a gradient behind the day, with white text. Any sign_status other than
            // 0, 1 or 2 leaves the icon, colors and background as the view already had them.
            holder.imageView.setImageResource(R.mipmap.img_sign_gold);
            holder.itemSignCalendarDay.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holder.itemSignCalendarDay.setBackground(MyShape.setGradient(Color.parseColor("#FF7A39"), Color.parseColor("#FF952E"), 40, 270));
            holder.itemSignCalendarTv.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
        // The same view that was passed in is returned, now filled.
        return convertView;
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder {
        @BindView(R.id.item_sign_calendar_tv)
        TextView itemSignCalendarTv;
        @BindView(R.id.item_sign_calendar_layout)
        RelativeLayout itemSignCalendarLayout;
        @BindView(R.id.item_sign_calendar_image)
        ImageView imageView;
        @BindView(R.id.item_sign_calendar_day)
        TextView itemSignCalendarDay;

        /**
         * Binding runs against the passed view, so a view without these ids fails here.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }

}
