/*
 * Shows a user's online shelf entries in a RecyclerView, one row per ShelfCollectOnlineBeen, with
 * ad entries drawn in place of content rows. onHolder first uses ad_type to choose between a
 * content row and an ad slot. It then styles a content row by productType and, for types 0 and 1,
 * by whether the matching book or comic is stored locally and collected. Taps are not handled
 * here: taps on the row, the move-to-local button and the delete button are all passed to the
 * fragment's GetPosition callback with an action code, the entry, its position and the
 * productType.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.model.ShelfCollectOnlineBeen;
import com.allarix.oms.app.mm.mh.ui.fragment.ShelfOnlineFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

import java.util.List;

/**
 * 收藏架子recyclerview適配器
 */
public class ShelfOnlineAdapter extends BaseRecAdapter<ShelfCollectOnlineBeen,ShelfOnlineAdapter.ViewHolder> {
    //線上書架
    private final ShelfOnlineFragment.GetPosition getPosition;
    /**
     * Fixed for the life of the adapter. Besides choosing the onHolder branch, it is handed back
     * in every callback, and only value 1 loads vertical_cover instead of cover.
     */
    private final int productType;// 1漫画 0 novel 2 有声
    /**
     * Scratch lookups from onHolder, overwritten each time a type 0 or type 1 row is bound; they
     * carry no meaning between binds.
     */
    private Book localBook;
    private Comic localComic;

    public ShelfOnlineAdapter(Activity activity, List<ShelfCollectOnlineBeen> list,
                              ShelfOnlineFragment.GetPosition getPosition, int productType) {
        // The base adapter keeps the list and the activity; the activity is used below for
        // strings, colors and image loading.
        super(list, activity);
        this.getPosition = getPosition;
        this.productType = productType;
    }

    @Override
    public ViewHolder onCreateHolder() {
        // Every row, content or ad, uses the same layout; onHolder toggles which part of it is
        // visible.
        return new ViewHolder(getViewByRes(R.layout.shelf_online_item_recyclerview));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onHolder(ViewHolder holder, ShelfCollectOnlineBeen been, final int position) {
        // Only ad_type 0 is treated as content; any other value shows the ad slot instead.
        if (been.ad_type == 0) {
            // 内容
            holder.mListAdViewLayout.setVisibility(View.GONE);
            holder.mRecyclerviewItemShelfOnlineHorizontalScrollView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = holder.mRecyclerviewItemShelfOnlineBook.getLayoutParams();
            // The book row is sized to the full screen width so that it alone fills the visible
            // part of the scroll view. scrollTo(0, 0) then resets any horizontal offset that a
            // recycled holder still carries from its previous item.
            lp.width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
            holder.mRecyclerviewItemShelfOnlineBook.setLayoutParams(lp);
            holder.mRecyclerviewItemShelfOnlineHorizontalScrollView.scrollTo(0, 0);
            holder.mRecyclerviewItemShelfOnlineName.setText(been.getName());
            holder.mRecyclerviewItemShelfOnlineName.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));

            // A null last_chapter_time gives an empty line, even if a chapter total exists.
            // Otherwise the time is followed by two spaces and, when total_chapters is non-null,
            // the formatted total string: a time T with 12 chapters gives T, two spaces, then the
            // resource text formatted with 12.
            holder.mRecyclerviewItemShelfOnlineTime.setText(been.getLast_chapter_time() == null ? "" :been.getLast_chapter_time() + "  " +
                    (been.getTotal_chapters() == null ? "" :
                            String.format(LanguageUtil.getString(activity, R.string.ReadHistoryFragment_total_chapter), been.getTotal_chapters())));
            // The player icon needs both a nonzero audio_id and productType 2. If either is
            // missing the icon is hidden, which also clears an icon left on a recycled row.
            if (been.audio_id != 0 && 2 == productType) {
                holder.item_shelf_online_player_img.setVisibility(View.VISIBLE);
            } else {
                holder.item_shelf_online_player_img.setVisibility(View.GONE);
            }


            // Default background for the move-to-local button; it switches to the translucent
            // black only when the item is already local.
            int bgcolorId = R.color.main_color;


            if (productType == 2) { //有声书架面板
                holder.mRecyclerviewItemShelfOnlineMoveToLocal.setText(LanguageUtil.getString(activity, R.string.shelf_online_move_to_local));
                holder.mRecyclerviewItemShelfOnlineDes.setText(LanguageUtil.getString(activity, R.string.BookHistroy_last_listener) + been.chapter_title);

            } else if (productType == 0) {   //小说书架item面板的更改
                // Looked up by book_id in the local store. A missing record, or one whose
                // is_collect is not 1, leaves the button active with its callback.
                localBook = ObjectBoxUtils.getBook(been.book_id);
                if (localBook != null && localBook.is_collect == 1) {
                    // The already-local branch disables clicks instead of attaching a listener.
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setClickable(false);
                    holder.mRecyclerviewItemShelfOnlineDes.setText(LanguageUtil.getString(activity, R.string.BookHistroy_last_read) + been.chapter_title);
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setText(LanguageUtil.getString(activity, R.string.in_local));
                    bgcolorId = R.color.black_alpha_30;
                } else {
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setText(LanguageUtil.getString(activity, R.string.shelf_online_move_to_local));
                    holder.mRecyclerviewItemShelfOnlineDes.setText(LanguageUtil.getString(activity, R.string.BookHistroy_last_read) + been.chapter_title);
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getPosition.getPosition(1,been, position,productType);
                        }
                    });
                }

            }else if(productType == 1){ // 漫画书架item面板

                // Same local check as above, by comic_id. The description is set after the if/else
                // because both outcomes show the same last-read text.
                localComic = ObjectBoxUtils.getComic(been.comic_id);
                if (localComic != null && localComic.is_collect==1){
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setClickable(false);
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setText(LanguageUtil.getString(activity, R.string.in_local));
                    bgcolorId = R.color.black_alpha_30;
                }else{
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setText(LanguageUtil.getString(activity, R.string.shelf_online_move_to_local));
                    holder.mRecyclerviewItemShelfOnlineMoveToLocal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getPosition.getPosition(1, been, position, productType);
                        }
                    });
                }
                holder.mRecyclerviewItemShelfOnlineDes.setText(LanguageUtil.getString(activity, R.string.BookHistroy_last_read) + been.chapter_title);
            }

            // Applied for every product type, using the bgcolorId chosen above; 22 is passed to
            // MyShape as given. For a productType outside 0 to 2, the button text and the
            // description are not set in this pass.
            holder.mRecyclerviewItemShelfOnlineMoveToLocal.setBackground(MyShape.setMyShape(activity, 22,
                    ContextCompat.getColor(activity, bgcolorId)));


            if (productType != 1) {
                MyGlide.GlideImageNoSize(activity, been.cover, holder.mRecyclerviewItemShelfOnlineImg);

            } else {
                MyGlide.GlideImageNoSize(activity, been.vertical_cover, holder.mRecyclerviewItemShelfOnlineImg);

            }



            // Action code 0 is sent for a tap on the row body, 1 from the move-to-local button and
            // 2 from delete. The position sent is the one captured at bind time.
            holder.mRecyclerviewItemShelfOnlineBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPosition.getPosition(0,been, position,productType);
                }
            });
            holder.mRecyclerviewItemShelfOnlineDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPosition.getPosition(2,been, position,productType);
                }
            });
        } else {
            // 廣告
            holder.mRecyclerviewItemShelfOnlineHorizontalScrollView.setVisibility(View.GONE);
            holder.mListAdViewLayout.setVisibility(View.VISIBLE);
            // The entry fills the ad container itself; 1 is passed through as given.
            been.setAd(activity, holder.mListAdViewLayout, 1);
        }

        // The divider appears only under content rows and never at NoLinePosition, a position
        // defined in the base adapter. Its color is read from ColorsUtil again on every bind.
        holder.public_list_line_id.setVisibility(been.ad_type == 0 && position != NoLinePosition ? View.VISIBLE : View.GONE);
        holder.public_list_line_id.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
    }

    // HolderViewBinding
    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        // HorizontalScrollView控件
        @BindView(R.id.recyclerview_item_shelf_online_HorizontalScrollView)
        HorizontalScrollView mRecyclerviewItemShelfOnlineHorizontalScrollView;
        // books_imageview线上书架条目实例对象
        @BindView(R.id.recyclerview_item_shelf_online_img)
        ImageView mRecyclerviewItemShelfOnlineImg;
        // item_name网络textname代表数据
        @BindView(R.id.recyclerview_item_shelf_online_name)
        TextView mRecyclerviewItemShelfOnlineName;
        // item_des阅读记录控件
        @BindView(R.id.recyclerview_item_shelf_online_des)
        TextView mRecyclerviewItemShelfOnlineDes;
        // item_time线上书架条目时间控件
        @BindView(R.id.recyclerview_item_shelf_online_time)
        TextView mRecyclerviewItemShelfOnlineTime;
        // to_local线上书架条目加入本地书架对象
        @BindView(R.id.recyclerview_item_shelf_online_move_to_local)
        TextView mRecyclerviewItemShelfOnlineMoveToLocal;
        // 点击触发跳转阅读界面控件
        @BindView(R.id.recyclerview_item_shelf_online_book)
        LinearLayout mRecyclerviewItemShelfOnlineBook;
        // 删除书籍控件
        @BindView(R.id.recyclerview_item_shelf_online_del)
        TextView mRecyclerviewItemShelfOnlineDel;
        // 广告
        @BindView(R.id.list_ad_view_layout)
        FrameLayout mListAdViewLayout;

        //有声书播放标识
        @BindView(R.id.item_shelf_online_player_img)
        ImageView item_shelf_online_player_img;

        // 线条
        @BindView(R.id.public_list_line_id)
        View public_list_line_id;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
