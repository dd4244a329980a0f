/*
 * Shows a vertical list of timeline sections, each with a title, a collapse toggle and a nested
 * grid of its comics. onCreateHolder inflates one section layout, and the ViewHolder constructor
 * fixes which header parts are shown. onHolder then fills in the title, applies the section's
 * compressed flag and installs a grid adapter for its dataList. The compressed flag is stored on
 * the list items themselves, so a section's collapsed state survives rebinding and scrolling.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.ComicTimeline;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.view.CountDownView;

import java.util.List;

public class ComicWeeklyAdapter extends BaseRecAdapter<ComicTimeline.ComicTimelineList, ComicWeeklyAdapter.ViewHolder> {

    /**
     * The same list given to the base class. The click handler reads and writes compressed through
     * it by position.
     */
    private List<ComicTimeline.ComicTimelineList> list;

    public ComicWeeklyAdapter(Activity activity, List<ComicTimeline.ComicTimelineList> mList) {
        super(mList, activity);
        list = mList;
    }

    // 更换样式
    private void loadItemContent(Activity activity, int type,
                                 RecyclerView gridViewForScrollView, List<ComicTimeline> mList) {
        // Dereferences mList, so a null dataList throws NullPointerException here before any
        // layout is set.
        mList.size();
        RecyclerView.LayoutManager mLayoutManager;
        ComicWeeklyListAdapter adapter;
        if (type == 1) {
            mLayoutManager = new GridLayoutManager(activity, 2);
            adapter = new ComicWeeklyListAdapter(activity, 3, mList);
        } else {
            mLayoutManager = new GridLayoutManager(activity, 3);
            adapter = new ComicWeeklyListAdapter(activity, 1, mList);
        }
        gridViewForScrollView.setLayoutManager(mLayoutManager);
        gridViewForScrollView.setAdapter(adapter);
    }

    @Override
    public ViewHolder onCreateHolder() {
        // Every section uses this one layout; sections differ only in what onHolder sets.
        return new ViewHolder(getViewByRes(R.layout.item_main_stoare));
    }

    @Override
    public void onHolder(ViewHolder holder, ComicTimeline.ComicTimelineList comicHomeList, int position) {
        MyToash.Log("QQQ", "lineName = " + comicHomeList.lineName);
        holder.adapterTitle.setText(comicHomeList.lineName);
        // Restores the collapsed state on every bind, because a recycled holder may still show the
        // previous section's arrow and visibility.
        if (comicHomeList.compressed) {
            holder.adapterTopContractImg.setImageResource(R.mipmap.down);
            holder.adapterTopRecyclerView.setVisibility(View.GONE);
        } else {
            holder.adapterTopContractImg.setImageResource(R.mipmap.up);
            holder.adapterTopRecyclerView.setVisibility(View.VISIBLE);
        }
        holder.adapterTopContractImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item at the position captured when the row was bound and flips its
                // flag. The change is written back to the item so the state holds when the row is
                // rebound. For example, tapping an expanded row shows the down arrow, hides the
                // grid and stores true.
                if (list.get(position).compressed) {
                    holder.adapterTopContractImg.setImageResource(R.mipmap.up);
                    holder.adapterTopRecyclerView.setVisibility(View.VISIBLE);
                    list.get(position).compressed = false;
                } else {
                    holder.adapterTopContractImg.setImageResource(R.mipmap.down);
                    holder.adapterTopRecyclerView.setVisibility(View.GONE);
                    list.get(position).compressed = true;
                }
            }
        });
        // Always passes type 2, so the grid has three columns.
        loadItemContent(activity, 2, holder.adapterTopRecyclerView, comicHomeList.dataList);
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {

        @BindView(R.id.public_adapter_layout)
        RelativeLayout adapterLayout;
        @BindView(R.id.public_adapter_content_layout)
        LinearLayout adapterContentLayout;
        @BindView(R.id.public_adapter_label)
        ImageView adapterLabel;
        @BindView(R.id.public_adapter_title)
        TextView adapterTitle;
        @BindView(R.id.public_adapter_countTime)
        CountDownView adapterCountTime;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.public_adapter_top_more_layout)
        LinearLayout adapterTopMoreLayout;
        @BindView(R.id.public_adapter_top_change_layout)
        LinearLayout adapterTopChangeLayout;
        @BindView(R.id.public_adapter_top_change)
        TextView adapterTopChange;
        @BindView(R.id.public_adapter_top_change_img)
        ImageView adapterTopChangeImg;
        @BindView(R.id.public_adapter_top_contract_img)
        ImageView adapterTopContractImg;
        @BindView(R.id.public_adapter_top_recyclerView)
        RecyclerView adapterTopRecyclerView;
        @BindView(R.id.public_adapter_bottom_recyclerView)
        RecyclerView adapterBottomRecyclerView;
        @BindView(R.id.public_adapter_bottom_layout)
        LinearLayout adapterBottomLayout;
        @BindView(R.id.public_adapter_bottom_more_layout)
        LinearLayout adapterBottomMoreLayout;
        @BindView(R.id.public_adapter_bottom_change_layout)
        LinearLayout adapterBottomChangeLayout;
        @BindView(R.id.public_adapter_bottom_change_img)
        ImageView adapterBottomChangeImg;
        @BindView(R.id.public_adapter_bottom_ranking_tv)
        TextView adapterBottomRankingTv;

        @BindView(R.id.list_ad_view_layout)
        FrameLayout list_ad_view_layout;

        /**
         * The fields are read right after super returns, so they must already be bound at that
         * point. The header keeps only the title, the collapse arrow, the top change layout and
         * the divider visible. The bottom block, ranking text, label, countdown, change text and
         * change image are hidden.
         */
        public ViewHolder(View view) {
            super(view);
            adapterBottomLayout.setVisibility(View.GONE);
            adapterBottomRankingTv.setVisibility(View.GONE);
            adapterLabel.setVisibility(View.GONE);
            adapterCountTime.setVisibility(View.GONE);
            adapterTopChangeLayout.setVisibility(View.VISIBLE);
            adapterTopChange.setVisibility(View.GONE);
            adapterTopChangeImg.setVisibility(View.GONE);
            adapterTopContractImg.setVisibility(View.VISIBLE);
            // Resizes the collapse arrow to 30dp square with a 30dp right margin, with each value
            // converted to pixels for the device density. The cast throws ClassCastException if
            // the parent's layout params are not margin params.
            ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) adapterTopContractImg.getLayoutParams();
            layout.width = ImageUtil.dp2px(activity, 30);
            layout.height = ImageUtil.dp2px(activity, 30);
            layout.rightMargin = ImageUtil.dp2px(activity, 30);
            adapterTopChangeImg.setPadding(ImageUtil.dp2px(activity, 2), ImageUtil.dp2px(activity, 2),
                    ImageUtil.dp2px(activity, 2), ImageUtil.dp2px(activity, 2));
            line.setVisibility(View.VISIBLE);
        }
    }
}
