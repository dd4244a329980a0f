package com.allarix.oms.app.mm.mh.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.model.ComicChapter;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.ui.activity.ComicInfoActivity;
import com.allarix.oms.app.mm.mh.ui.adapter.ComicCatalogAdapter;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCOnItemClickListener;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The info page's catalog tab: the comic's chapters in either order; a chapter opens the viewer
 * there.
 */
public class ComicInfoCatalogFragment extends BaseFragment {
    LinearLayout topLayout;
    TextView comicNewChapterText;
    TextView fragment_comicinfo_mulu_xu;
    ImageView fragment_comicinfo_mulu_xu_img;
    RelativeLayout fragment_comicinfo_mulu_layout;
    SCRecyclerView fragment_comicinfo_mulu_list;
    NestedScrollView noResultLayout;

    private final List<ComicChapter> chapters = new ArrayList<>();
    private ComicCatalogAdapter adapter;
    boolean reverse;

    /**
     * The comic id travels in the arguments so it survives fragment recreation.
     */
    public static ComicInfoCatalogFragment newInstance(long comicId) {
        ComicInfoCatalogFragment fragment = new ComicInfoCatalogFragment();
        Bundle args = new Bundle();
        args.putLong("comic_id", comicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_comic_info_catalog;
    }

    @Override
    public void initView() {
        initSCRecyclerView(fragment_comicinfo_mulu_list, 1, 0);
        adapter = new ComicCatalogAdapter(activity, chapters, new SCOnItemClickListener() {
            @Override
            public void OnItemClickListener(int type, int position, Object o) {
                ((ComicInfoActivity) activity).read(((ComicChapter) o).chapter_id);
            }

            @Override
            public void OnItemLongClickListener(int type, int position, Object o) {
            }
        });
        fragment_comicinfo_mulu_list.setAdapter(adapter, true);
        fragment_comicinfo_mulu_layout.setOnClickListener(v -> {
            // The list is reversed in place, and the flag keeps the chosen order for the next
            // reload.
            reverse = !reverse;
            Collections.reverse(chapters);
            fragment_comicinfo_mulu_xu.setText(LanguageUtil.getString(activity, reverse ? R.string.ComicCatalogActivity_reverse : R.string.ComicCatalogActivity_positive));
            fragment_comicinfo_mulu_xu_img.setRotation(reverse ? 180 : 0);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initData() {
        readerParams.putExtraParams("comic_id", getArguments().getLong("comic_id"));
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/comic/catalog", readerParams.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String json) {
        try {
            List<ComicChapter> list = gson.fromJson(new JSONObject(json).getJSONArray("chapter_list").toString(),
                    new TypeToken<List<ComicChapter>>() {
                    }.getType());
            chapters.clear();
            chapters.addAll(list);
            // The new list is reversed again when reverse is set, so a reload keeps the user's
            // chosen order.
            if (reverse) {
                Collections.reverse(chapters);
            }
        } catch (Exception ignored) {
        }
        // If the reply cannot be parsed, the previous chapters stay, but the empty state and count
        // are still refreshed.
        noResultLayout.setVisibility(chapters.isEmpty() ? View.VISIBLE : View.GONE);
        setCurrentChapter(((ComicInfoActivity) activity).baseComic.current_chapter_id);
    }

    /** Marks the chapter being read and shows the chapter count. */
    public void setCurrentChapter(long chapterId) {
        // May be called before initView; with no adapter yet there is nothing to update.
        if (adapter == null) {
            return;
        }
        adapter.currentChapterId = chapterId;
        adapter.notifyDataSetChanged();
        // The count is the number of chapters loaded, together with the host's finished text.
        comicNewChapterText.setText(String.format(LanguageUtil.getString(activity, R.string.ComicInfoActivity_status),
                chapters.size(), ((ComicInfoActivity) activity).finishedText()));
    }
}
