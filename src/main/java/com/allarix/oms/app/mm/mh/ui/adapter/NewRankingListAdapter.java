/*
 * RecyclerView adapter for a ranking list of BaseBookComic entries. onCreateHolder inflates
 * item_ranking into a ViewHolder whose fields are filled by the matching ViewBinding class.
 * onHolder then shows either a book row or an ad slot in that holder, chosen by the entry's
 * ad_type. Tapping a book row passes its position and entry to the OnItemClick callback given at
 * construction.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.BaseBookComic;
import com.allarix.oms.app.mm.mh.model.BaseTag;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;

import java.util.List;

public class NewRankingListAdapter extends BaseRecAdapter<BaseBookComic, NewRankingListAdapter.ViewHolder> {
    /**
     * When it equals 2, each book row shows rankingMark. Any other value hides it.
     */
    private int productType;
    /**
     * Called on every book-row tap, so it must be non-null for taps to work.
     */
    private OnItemClick onItemClick;

    public interface OnItemClick {
        void OnItemClick(int Position, BaseBookComic book);
    }

    public NewRankingListAdapter(Activity activity, List<BaseBookComic> optionBeenList, int productType, OnItemClick onItemClick) {
        super(optionBeenList, activity);
        this.productType = productType;
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_ranking));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onHolder(ViewHolder holder, BaseBookComic book, int position) {
        // A null entry leaves the holder unchanged, so a reused holder keeps showing its earlier
        // content.
        if (book == null) return;
        // ad_type 0 means a book row, and any other value means an ad. Each branch sets both
        // layouts' visibility, so a reused holder never shows both.
        if (book.ad_type == 0) {
            holder.listAdLayout.setVisibility(View.GONE);
            holder.item_layout.setVisibility(View.VISIBLE);
            holder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position and book are the values captured when this row was bound.
                    onItemClick.OnItemClick(position, book);
                }
            });
            MyGlide.GlideImageNoSize(activity, book.getCover(), holder.imageView);
            if (productType != 2){
                holder.rankingMark.setVisibility(View.GONE);
            }else{
                holder.rankingMark.setVisibility(View.VISIBLE);
            }
            holder.name.setText(book.getName());
            holder.name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            // Each non-empty tab is wrapped in font tags and followed by two &nbsp. Tabs "A" and
            // "B" give "<font>A</font>&nbsp&nbsp<font>B</font>&nbsp&nbsp", and Html.fromHtml
            // renders this as spaced text.
            StringBuilder builder = new StringBuilder();
            List<BaseTag> tag = book.tag;
            // With a null tag list the tag text is not set, so a reused holder keeps its old tags.
            if (tag != null) {
                for (BaseTag baseTag : tag) {
                    if (!TextUtils.isEmpty(baseTag.getTab())) {
                        builder.append("<font>").append(baseTag.getTab()).append("</font>&nbsp&nbsp");
                    }
                }
                holder.item_fenleipaihang_tag.setText(Html.fromHtml(builder.toString()));
            }
            // Appending "" turns the number into its decimal text for setText.
            holder.item_fenleipaihang_righttop_paihang.setText(book.display_no + "");
            // Ranks 1 to 3 (any value below 4) show in red, and all others in gray_be.
            if (book.display_no < 4) {
                holder.item_fenleipaihang_righttop_paihang.setTextColor(ContextCompat.getColor(activity, R.color.red));
            } else {
                holder.item_fenleipaihang_righttop_paihang.setTextColor(ContextCompat.getColor(activity, R.color.gray_be));
            }
            // An empty heat_number leaves the text view as it was.
            if (!TextUtils.isEmpty(book.heat_number)) {
                holder.item_fenleipaihang_hot.setText(book.heat_number);
            }
        } else {
            holder.item_layout.setVisibility(View.GONE);
            holder.listAdLayout.setVisibility(View.VISIBLE);
            // The entry itself fills listAdLayout with its ad content.
            book.setAd(activity, holder.listAdLayout, 4);
        }
    }


    /**
     * Inner holder whose annotated fields the ViewBinding class assigns by resource ID. Each field
     * name must match what that class sets.
     */
    @SuppressLint("NonConstantResourceId")
    public
    class ViewHolder extends BaseRecViewHolder {

        @BindView(R.id.item_fenleipaihang_img)
        ImageView imageView;

        @BindView(R.id.item_new_ranking_mark)
        ImageView rankingMark;

        @BindView(R.id.item_fenleipaihang_name)
        TextView name;

        @BindView(R.id.item_fenleipaihang_tag)
        TextView item_fenleipaihang_tag;

        @BindView(R.id.item_fenleipaihang_righttop_paihang)
        TextView item_fenleipaihang_righttop_paihang;

        @BindView(R.id.item_fenleipaihang_hot)
        TextView item_fenleipaihang_hot;

        @BindView(R.id.item_layout)
        RelativeLayout item_layout;

        @BindView(R.id.list_ad_view_layout)
        FrameLayout listAdLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
