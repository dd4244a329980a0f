/*
 * Draws each string as a row from item_ranking_left and highlights the one row whose index equals
 * choosepossition. That row gets the white-or-black background, a visible side line and the main
 * text color. Every other row gets the app background, a hidden line and gray text.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseListAdapter;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;

import java.util.List;

/**
 * 左边类别栏的adapter
 */
public class NewRankingAdapter extends BaseListAdapter<String> {

    /**
     * The selected row index is public and read on every bind. It starts at 0, so the first row is
     * highlighted until a caller sets another index. A new value only shows on rows drawn after
     * the change.
     */
    public int choosepossition;

    public NewRankingAdapter(Activity activity, List<String>
            bookListint) {
        super(activity, bookListint);
    }

    @Override
    public int getViewByRes() {
        return R.layout.item_ranking_left;
    }

    @Override
    public View getOwnView(final int position, String been, View convertView, ViewGroup parent) {

        // The views are looked up again on each bind, with no holder caching. convertView must
        // come from the layout named in getViewByRes.
        RelativeLayout item_fenleipaihang_left_bg = (RelativeLayout) convertView.findViewById(R.id.item_fenleipaihang_left_bg);
        View item_fenleipaihang_left_line = convertView.findViewById(R.id.item_fenleipaihang_left_line);
        TextView item_fenleipaihang_left_text = (TextView) convertView.findViewById(R.id.item_fenleipaihang_left_text);

        // Both branches set background, line visibility and text color, so a reused row never
        // keeps the look of its earlier position.
        if (choosepossition == position) {
            item_fenleipaihang_left_bg.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
            item_fenleipaihang_left_line.setVisibility(View.VISIBLE);
            item_fenleipaihang_left_text.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
        } else {
            item_fenleipaihang_left_bg.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
            item_fenleipaihang_left_line.setVisibility(View.GONE);
            item_fenleipaihang_left_text.setTextColor(ContextCompat.getColor(activity, R.color.gray_6e));
        }
        item_fenleipaihang_left_text.setText(been);

        return convertView;
    }
}
