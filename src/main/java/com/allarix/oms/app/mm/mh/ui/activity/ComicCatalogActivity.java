package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.OpenComicChapter;
import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.model.ComicChapter;
import com.allarix.oms.app.mm.mh.ui.adapter.ComicCatalogAdapter;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCOnItemClickListener;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The viewer's catalog ("baseComic" extra): all chapters in either order, a jump to the chapter
 * being read and to the top. Picking a chapter tells the viewer (OpenComicChapter) and closes.
 */
public class ComicCatalogActivity extends BaseActivity {
    FrameLayout layout;
    ImageView backImg;
    SCRecyclerView recyclerView;
    LinearLayout noResultLayout;
    TextView noResultText;
    TextView fragment_comicinfo_mulu_xu;
    ImageView fragment_comicinfo_mulu_xu_img;
    RelativeLayout fragmentComicinfoMuluLayout;
    ImageView fragment_comicinfo_mulu_zhiding_img;
    /** current chapter, top. */
    List<LinearLayout> linearLayouts;
    List<TextView> textViews;

    private Comic baseComic;
    private final List<ComicChapter> chapters = new ArrayList<>();
    private ComicCatalogAdapter adapter;
    /** Newest first. */
    boolean reverse;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.ComicCatalogActivity_title;
        return R.layout.activity_comic_catalog;
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }

    @Override
    public void initView() {
        baseComic = (Comic) intent.getSerializableExtra("baseComic");
        // The catalog list is built from the "baseComic" extra, which must be present: its ids are
        // read here and in initData.
        initRecyclerView(recyclerView, 1, 0);
        adapter = new ComicCatalogAdapter(activity, chapters, new SCOnItemClickListener() {
            @Override
            public void OnItemClickListener(int type, int position, Object o) {
                // Only the chapter id is sent; the viewer finds the chapter itself.
                EventBus.getDefault().post(new OpenComicChapter(((ComicChapter) o).chapter_id));
                finish();
            }

            @Override
            public void OnItemLongClickListener(int type, int position, Object o) {
            }
        });
        // The current chapter comes from the extra and is used both for highlighting and for the
        // jump to the current chapter.
        adapter.currentChapterId = baseComic.current_chapter_id;
        recyclerView.setAdapter(adapter, true);
    }

    @Override
    public void initData() {
        readerParams.putExtraParams("comic_id", baseComic.comic_id);
        httpUtils.sendRequestRequestParams(activity, "/comic/catalog", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        try {
            List<ComicChapter> list = gson.fromJson(new JSONObject(json).getJSONArray("chapter_list").toString(),
                    new TypeToken<List<ComicChapter>>() {
                    }.getType());
            chapters.clear();
            chapters.addAll(list);
            // The chosen order is applied to fresh data, so it survives a reload.
            if (reverse) {
                Collections.reverse(chapters);
            }
        } catch (Exception ignored) {
        }
        noResultLayout.setVisibility(chapters.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the order toggle, jump to current and jump to top by view id; any other id does
     * nothing.
     */
    public void getEvent(View view) {
        int id = view.getId();
        if (id == R.id.fragment_comicinfo_mulu_layout) {
            reverse = !reverse;
            // The list is reversed in place rather than re-sorted, so it flips whatever order it
            // is in.
            Collections.reverse(chapters);
            fragment_comicinfo_mulu_xu.setText(LanguageUtil.getString(activity, reverse ? R.string.ComicCatalogActivity_reverse : R.string.ComicCatalogActivity_positive));
            fragment_comicinfo_mulu_xu_img.setRotation(reverse ? 180 : 0);
            adapter.notifyDataSetChanged();
        } else if (id == R.id.fragment_comicinfo_mulu_dangqian) {
            // There is no break, so with repeated ids the last match wins; with no match there is
            // no scroll.
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).chapter_id == adapter.currentChapterId) {
                    recyclerView.scrollToPosition(i);
                }
            }
        } else if (id == R.id.fragment_comicinfo_mulu_zhiding) {
            // Position 0 is the top in either order.
            recyclerView.scrollToPosition(0);
        }
    }
}
