package com.allarix.oms.app.mm.mh.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.ComicChapter;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCOnItemClickListener;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import java.util.List;

/**
 * A comic's chapters: title, and a mark on the chapter being read or on a locked one. A tap
 * reports (0, position, chapter).
 */
public class ComicCatalogAdapter extends BaseRecAdapter<ComicChapter, ComicCatalogAdapter.ViewHolder> {
    /**
     * Rows are compared to this id. It must be set before binding, and it is re-read on every
     * rebind. While it is 0, only a chapter with id 0 is marked.
     */
    public long currentChapterId;

    public ComicCatalogAdapter(Activity activity, List<ComicChapter> list, SCOnItemClickListener listener) {
        super(list, activity, listener);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_comic_catalog));
    }

    @Override
    public void onHolder(ViewHolder holder, ComicChapter chapter, int position) {
        holder.title.setText(chapter.chapter_title);
        // Selection, colour and tag all key off the same id check, so they change together.
        holder.title.setSelected(chapter.chapter_id == currentChapterId);
        holder.title.setTextColor(activity.getResources().getColor(chapter.chapter_id == currentChapterId ? R.color.main_color : R.color.black_1b));
        // The current mark wins over the locked mark. A current chapter with is_preview 1 shows
        // "current".
        if (chapter.chapter_id == currentChapterId) {
            holder.tag.setText(LanguageUtil.getString(activity, R.string.ComicCatalogActivity_current));
        } else if (chapter.is_preview == 1) {
            holder.tag.setText(LanguageUtil.getString(activity, R.string.ComicCatalogActivity_locked));
        } else {
            // Cleared explicitly so a recycled holder keeps no earlier tag.
            holder.tag.setText("");
        }
    }

    public class ViewHolder extends BaseRecViewHolder {
        final TextView title;
        final TextView tag;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_comic_catalog_title);
            tag = itemView.findViewById(R.id.item_comic_catalog_tag);
        }
    }
}
