/*
 * Fills each row of a list of collected comics with its cover, name, description, author and a tag
 * line. The base adapter creates holders through onCreateHolder and hands each item and position
 * to onHolder. onHolder first shows the item's flag in the tag view, then replaces it with colored
 * HTML built from the item's tag list when that list is present.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.BaseTag;
import com.allarix.oms.app.mm.mh.model.ComicCollect;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

public class ComicCollectAdapter extends BaseRecAdapter<ComicCollect.ComicCollectItem, ComicCollectAdapter.ViewHolder> {
    private boolean IsNoPriverComment;
    public int total_count;
    public ComicCollectAdapter(Activity activity, List<ComicCollect.ComicCollectItem> items, SCOnItemClickListener itemClick) {
        super(items, activity, itemClick);
    }
    public ComicCollectAdapter(boolean IsNoPriverComment,Activity activity, List<ComicCollect.ComicCollectItem> items, SCOnItemClickListener itemClick) {
        super(items, activity, itemClick);
        this.IsNoPriverComment=true;
    }
    /**
     * The fields stay non-private so the generated binding class in this package can assign them.
     */
    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {


        @BindView(R.id.item_store_img)
        ImageView img;
        @BindView(R.id.item_store_name)
        TextView name;
        @BindView(R.id.item_store_label_male_horizontal_description)
        TextView description;
        @BindView(R.id.item_store_label_male_horizontal_author)
        TextView author;
        @BindView(R.id.item_store_label_male_horizontal_tag)
        TextView tag;



        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ComicCollectAdapter.ViewHolder onCreateHolder() {
        // The layout must contain every id the binding class looks up, or holder creation throws.
        return new ComicCollectAdapter.ViewHolder(getViewByRes(R.layout.item_comic_collect_item));
    }

    @Override
    public void onHolder(ComicCollectAdapter.ViewHolder holder, ComicCollect.ComicCollectItem value, int position) {
    // For a null item nothing is written, so a reused holder keeps the text and image of its
    // previous row.
    if(value != null){
        MyGlide.GlideImageNoSize(activity,value.cover,holder.img);
        holder.name.setText(value.name);
        holder.description.setText(value.description);
        holder.author.setText(value.author);
        // This flag text is what stays shown only when the tag list is null; any non-null list
        // overwrites it below.
        holder.tag.setText(value.flag);
        List<BaseTag> taglist =value.tag;
        if(taglist!=null){
            // With an empty list the loop adds nothing, so the tag view ends up with empty text.
            String tag="";
            for (BaseTag baseTag : taglist) {
                // Each entry adds two &nbsp and a colored span. Colors #f00 and #0f0 with tabs A
                // and B give "&nbsp&nbsp<font color='#f00'>A</font>&nbsp&nbsp<font
                // color='#0f0'>B</font>".
                tag += "&nbsp&nbsp<font color='" + baseTag.getColor() + "'>" +
                        baseTag.getTab() + "</font>";
            }
            // Html.fromHtml turns the font tags into colored spans and the non-breaking spaces
            // into gaps between tags.
            holder.tag.setText(Html.fromHtml(tag));
        }

    }
    }
}
