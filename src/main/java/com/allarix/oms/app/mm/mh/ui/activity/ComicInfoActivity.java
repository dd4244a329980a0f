package com.allarix.oms.app.mm.mh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.BaseBookComic;
import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.model.ComicInfo;
import com.allarix.oms.app.mm.mh.model.RefreshComic;
import com.allarix.oms.app.mm.mh.ui.adapter.MyFragmentPagerAdapter;
import com.allarix.oms.app.mm.mh.ui.fragment.ComicInfoCatalogFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.ComicInfoCommentFragment;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.ShelfOperationUtil;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A comic's info page ("comic_id" extra): cover, name, author and state; a detail tab
 * (description, comments, similar comics) and a catalog tab; add to shelf, and read from where
 * the reader left off or from the start.
 */
public class ComicInfoActivity extends BaseActivity {

    public Comic baseComic;
    private ComicInfoCommentFragment commentFragment;
    private ComicInfoCatalogFragment catalogFragment;
    private ViewPager viewPager;
    private TextView[] tabs;
    private TextView shelfButton;
    private TextView readButton;

    /**
     * Only the id is passed; the page builds the rest from the device copy and /comic/info.
     */
    public static void open(Activity activity, long comicId) {
        activity.startActivity(new Intent(activity, ComicInfoActivity.class).putExtra("comic_id", comicId));
    }

    @Override
    public int initContentView() {
        showTopBar = true;
        return R.layout.activity_comic_info;
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }

    @Override
    public void initView() {
        baseComic = new Comic();
        baseComic.comic_id = intent.getLongExtra("comic_id", 0);
        // A copy kept on this device replaces the blank one, so reading progress and shelf state
        // show before the request returns.
        Comic local = ComicLookActivity.getLocalComic(baseComic.comic_id);
        if (local != null) {
            baseComic = local;
        }
        commentFragment = new ComicInfoCommentFragment();
        catalogFragment = ComicInfoCatalogFragment.newInstance(baseComic.comic_id);
        List<Fragment> fragments = new ArrayList<>();
        // Page order is detail then catalog, and the tabs array below must keep the same order.
        fragments.add(commentFragment);
        fragments.add(catalogFragment);
        viewPager = findViewById(R.id.activity_comic_info_viewpager);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        tabs = new TextView[]{findViewById(R.id.activity_comic_info_tab_detail), findViewById(R.id.activity_comic_info_tab_catalog)};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i is captured for the click lambda.
            final int page = i;
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(page));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener fires only on page changes, so the first tab is coloured here by hand.
        selectTab(0);
        shelfButton = findViewById(R.id.activity_comic_info_shelf);
        readButton = findViewById(R.id.activity_comic_info_read);
        // A comic of a compilation (is_compilation, as the weekly timeline passes it) lists the compilation.
        View collect = findViewById(R.id.activity_comic_info_collect);
        collect.setVisibility(intent.getIntExtra("is_compilation", 0) == 1 ? View.VISIBLE : View.GONE);
        collect.setOnClickListener(v -> startActivity(new Intent(activity, ComicCollectActivity.class).putExtra("comic_id", baseComic.comic_id)));
        shelfButton.setOnClickListener(v -> addToShelf());
        // current_chapter_id is read at tap time, so a later RefreshComic changes where reading
        // starts.
        readButton.setOnClickListener(v -> read(baseComic.current_chapter_id));
        // Buttons first show the device copy, or defaults when there is none.
        showProgress();
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.main_color : R.color.gray_50));
        }
    }

    @Override
    public void initData() {
        readerParams.putExtraParams("comic_id", baseComic.comic_id);
        httpUtils.sendRequestRequestParams(activity, "/comic/info", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        ComicInfo info = gson.fromJson(json, ComicInfo.class);
        // info is used without a null check, so an empty response would throw here.
        BaseBookComic comic = info.comic;
        if (comic == null) {
            return;
        }
        baseComic.name = comic.name;
        baseComic.author = comic.author;
        baseComic.description = comic.description;
        baseComic.vertical_cover = comic.getCover();
        baseComic.is_finish = comic.is_finish;
        baseComic.cloud_total_chapters = comic.total_chapters;
        // The server can only raise is_collect to 1, never clear it, so a shelf add made on this
        // device stays.
        if (comic.is_collect == 1) {
            baseComic.is_collect = 1;
        }
        topBarTitle.setText(comic.name);
        ((TextView) findViewById(R.id.activity_comic_info_name)).setText(comic.name);
        ((TextView) findViewById(R.id.activity_comic_info_author)).setText(comic.author);
        ((TextView) findViewById(R.id.activity_comic_info_flag)).setText(comic.flag);
        MyGlide.GlideImageNoSize(activity, comic.getCover(), (ImageView) findViewById(R.id.activity_comic_info_cover));
        commentFragment.setInfo(info);
        showProgress();
    }

    /**
     * is_finish 1 reads as finished; any other value reads as serialising.
     */
    public String finishedText() {
        return LanguageUtil.getString(activity, baseComic.is_finish == 1 ? R.string.ComicInfoActivity_finished : R.string.ComicInfoActivity_serial);
    }

    private void showProgress() {
        shelfButton.setText(LanguageUtil.getString(activity, baseComic.is_collect == 1 ? R.string.ComicInfoActivity_inshelf : R.string.ComicInfoActivity_addshelf));
        // Continue-reading text needs both a chapter id other than 0 and a chapter name; otherwise
        // the plain read text shows.
        readButton.setText(baseComic.current_chapter_id != 0 && baseComic.current_chapter_name != null
                ? String.format(LanguageUtil.getString(activity, R.string.ComicInfoActivity_continue), baseComic.current_chapter_name)
                : LanguageUtil.getString(activity, R.string.ComicInfoActivity_read));
        catalogFragment.setCurrentChapter(baseComic.current_chapter_id);
    }

    /** Opens the viewer at the chapter (0: where the reader left off, or the first). */
    public void read(long chapterId) {
        Intent intent = new Intent(activity, ComicLookActivity.class).putExtra("baseComic", baseComic);
        // With 0 no chapter_id is passed, and the viewer picks the chapter from the comic it is
        // given.
        if (chapterId != 0) {
            intent.putExtra("chapter_id", chapterId);
        }
        startActivity(intent);
    }

    private void addToShelf() {
        // Nothing happens when the comic is already in the shelf.
        if (baseComic.is_collect == 1) {
            return;
        }
        // The flag is set and saved on the device before the request, which gets no callback, so
        // the page shows the comic as shelved whatever the request's outcome.
        baseComic.is_collect = 1;
        ComicLookActivity.saveLocalComic(baseComic);
        ShelfOperationUtil.addBeanIntoShelf(activity, Constant.COMIC_CONSTANT, String.valueOf(baseComic.comic_id), true, false, null);
        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.ComicLookActivity_collected));
        showProgress();
    }

    /** The viewer moved on or added the comic to the shelf. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComic(RefreshComic event) {
        // Only progress and shelf state are copied; events for other comics are ignored.
        if (event.baseComic != null && event.baseComic.comic_id == baseComic.comic_id) {
            baseComic.current_chapter_id = event.baseComic.current_chapter_id;
            baseComic.current_chapter_name = event.baseComic.current_chapter_name;
            baseComic.current_display_order = event.baseComic.current_display_order;
            baseComic.is_collect = event.baseComic.is_collect;
            showProgress();
        }
    }
}
