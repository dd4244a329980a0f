package com.allarix.oms.app.mm.mh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.activity.BaseOptionActivity;
import com.allarix.oms.app.mm.mh.ui.activity.BookInfoActivity;
import com.allarix.oms.app.mm.mh.ui.activity.ComicCollectActivity;
import com.allarix.oms.app.mm.mh.ui.activity.ComicInfoActivity;
import com.allarix.oms.app.mm.mh.ui.activity.LoginActivity;
import com.allarix.oms.app.mm.mh.ui.activity.MainActivity;
import com.allarix.oms.app.mm.mh.ui.activity.SearchActivity;
import com.allarix.oms.app.mm.mh.ui.utils.ShelfOperationUtil;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tabs' pages: bookstore, bookshelf, discovery, search and reading history. */
public class HomeTabsTest extends BackendTest {

    private static final String NO_STORE = "ObjectBox's JVM library is served for Linux x86-64 only: no BoxStore opens here";

    @Before
    public void loggedOut() {
        // Every test starts from the same token; tests that need a user call login() after this.
        UserUtils.putToken(app(), "");
    }

    /** The ObjectBox store, opened as a later start of the app opens it. */
    private static void openStore() {
        // Where the store cannot open, the test is skipped rather than failed, and this message
        // gives the reason.
        assumeTrue(NO_STORE, StartTest.storeOpens());
        // Stored before onCreate runs, as a later start of the app would find it.
        ShareUitls.putBoolean(app(), "IsShowAccessPermission", false);
        BWNApplication.applicationContext.onCreate();
    }

    /** A list's ad row: its ad container shown, with the ad in it. */
    private static boolean adRowShown(View view) {
        // A row counts only when it is the ad container, is shown, and holds at least one child.
        // Children are searched depth first.
        if (view.getId() == R.id.list_ad_view_layout && view.isShown() && ((ViewGroup) view).getChildCount() > 0) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (adRowShown(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void await(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll advances the main looper by 100 ms, so posted and delayed work runs
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static TextView shown(Activity activity, String text) {
        await(() -> text(activity.getWindow().getDecorView(), text) != null);
        return text(activity.getWindow().getDecorView(), text);
    }

    private static void click(View view) throws Exception {
        // ButterKnife's debouncing listener turns its static flag off on a click and turns it back
        // on in a posted task. Setting the flag directly keeps back-to-back clicks in a test from
        // being dropped.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void bookstoreShowsBannerHotWordsMenusAndLabelsAndItsMenuOpensTheRanking() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.activity_main_Bookstore));
        shown(main, "男生热门");
        assertNotNull(shown(main, "早班地铁"));
        // The banner's first page is the hottest book: a tap opens its info screen.
        View page = shown(main, "少年守着山门外的一盏灯，等一个不会回来的人。");
        while (!(page.getParent() instanceof ViewPager)) page = (View) page.getParent();
        click(page);
        assertEquals(1001, next(main, BookInfoActivity.class).getLongExtra("book_id", 0));

        click(shown(main, "排行"));
        Intent rankIntent = next(main, BaseOptionActivity.class);
        assertEquals(Constant.NEWPAIHANG, rankIntent.getIntExtra("OPTION", 0));
        // Called before the ranking page is built, which the ad-row wait below relies on.
        ReaderTest.adsUp();
        BaseOptionActivity rank = Robolectric.buildActivity(BaseOptionActivity.class, rankIntent).setup().get();
        shown(rank, "人气榜");
        assertNotNull(shown(rank, "山门外的灯"));
        await(() -> adRowShown(rank.findViewById(R.id.public_recycleview)));
        // The newest book ranks first on the new-books list.
        TextView tab = shown(rank, "新书榜");
        ((android.widget.ListView) rank.findViewById(R.id.fragment_ranking_left)).performItemClick(tab, 2, 2);
        await(() -> {
            TextView first = text(rank.findViewById(R.id.public_recycleview), "1");
            // The row whose rank reads 1 must hold this title under the same parent.
            return first != null && text((View) first.getParent(), "星河旅店") != null;
        });
    }

    @Test
    public void categoriesShowTheChosenCategorysBooks() throws Exception {
        BaseOptionActivity category = Robolectric.buildActivity(BaseOptionActivity.class, new Intent(app(), BaseOptionActivity.class)
                .putExtra("OPTION", Constant.SHUKU).putExtra("title", "分类")).setup().get();
        View list = category.findViewById(R.id.public_recycleview);
        await(() -> text(list, "早班地铁") != null && text(list, "山门外的灯") != null);
        TextView city = shown(category, "都市");
        ((android.widget.ListView) category.findViewById(R.id.fragment_ranking_left)).performItemClick(city, 2, 2);
        // Waiting for the other category's book to disappear shows that the list has reloaded.
        await(() -> text(list, "山门外的灯") == null);
        assertNotNull(text(list, "早班地铁"));
    }

    @Test
    public void storeSexSwitchReloadsTheOtherChannel() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shown(main, "男生热门");
        click(main.findViewById(R.id.fragment_store_manorwoman));
        // The home screen rebuilds itself on the switch; its new store asks for the other channel.
        shown(Robolectric.buildActivity(MainActivity.class).setup().get(), "女生热门");
    }

    @Test
    public void bookshelfAsksToLogInThenListsTheUsersBooksAndDeletesThem() throws Exception {
        ActivityController<MainActivity> loggedOut = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = loggedOut.get();
        click(shown(main, "立即登录"));
        next(main, LoginActivity.class);
        // Gone, so that its shelf loads no ad of its own: the pool keeps one shelf ad at a time.
        loggedOut.destroy();

        openStore();
        login();
        ReaderTest.adsUp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity shelf = main;
        shown(shelf, "书架还是空的，去书城看看吧");
        // Adds book 1003 to the shelf of the user who has just logged in.
        ShelfOperationUtil.addBeanIntoShelf(shelf, 0, "1003", false, false, null);
        await(() -> shelf.findViewById(R.id.recyclerview_item_shelf_online_name) != null);
        TextView name = shelf.findViewById(R.id.recyclerview_item_shelf_online_name);
        assertEquals("星河旅店", name.getText().toString());
        View list = name;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        View rows = list;
        await(() -> adRowShown(rows));
        click(shelf.findViewById(R.id.recyclerview_item_shelf_online_del));
        // After the delete, the row's name is no longer shown.
        await(() -> !name.isShown());
    }

    @Test
    public void discoveryShowsTheWeeklyTimelineByDay() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.activity_main_discovery));
        click(shown(main, "周一"));
        // Three levels up from the day tab is the element that holds the days' ViewPager; this
        // depends on the layout's nesting.
        View top = (View) shown(main, "周一").getParent().getParent().getParent();
        ViewPager days = top.findViewById(R.id.fragment_pubic_main_ViewPager);
        await(() -> text(days, "放学后的天台") != null);
        // Wednesday's comic must not appear on Monday's page.
        assertNull(text(days, "铁拳少年"));
        click(shown(main, "周三"));
        await(() -> text(days, "铁拳少年") != null);
    }

    @Test
    public void comicCompilationListsTheAuthorsOtherComicsAndOpensOne() throws Exception {
        openStore();
        ComicCollectActivity collect = Robolectric.buildActivity(ComicCollectActivity.class, new Intent(app(), ComicCollectActivity.class)
                .putExtra("comic_id", 2001L)).setup().get();
        View row = shown(collect, "铁拳少年");
        assertNull(text(collect.getWindow().getDecorView(), "猫咖日记"));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        click(row);
        assertEquals(2002, next(collect, ComicInfoActivity.class).getLongExtra("comic_id", 0));
        // Opening another comic also finishes the compilation page.
        assertTrue(collect.isFinishing());
    }

    @Test
    public void searchShowsHotWordsFindsByKeywordAndSearchesTheHintWhenEmpty() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keywords = search.findViewById(R.id.activity_search_keywords);
        shown(search, "铁拳少年");
        keywords.setText("旅店");
        click(search.findViewById(R.id.activity_gosearch));
        shown(search, "星河旅店");
        assertNull(text(search.findViewById(R.id.activity_search_keywords_recyclerView), "山门外的灯"));

        click(search.findViewById(R.id.activity_search_delete));
        click(search.findViewById(R.id.activity_gosearch));
        // With the field emptied, searching copies the hint into it and searches for the hint.
        assertEquals(keywords.getHint().toString(), keywords.getText().toString());
        await(() -> text(search.findViewById(R.id.activity_search_keywords_recyclerView), keywords.getHint().toString()) != null);
    }

    @Test
    public void searchHistoryIsKeptAndCleared() throws Exception {
        openStore();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app(), SearchActivity.class)
                .putExtra("keyword", "拳")).setup().get();
        shown(search, "铁拳少年");
        // A fresh search page opened with no keyword lists the history kept from the search above.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shown(search, "拳");
        click(search.findViewById(R.id.activity_del_search_history));
        // After clearing, no view on the page carries the keyword.
        assertNull(text(search.getWindow().getDecorView(), "拳"));
    }

    @Test
    public void readingHistoryListsWhatWasOpened() throws Exception {
        openStore();
        login();
        // Opening a chapter as the logged-in user is what puts the book into the reading history.
        call("/chapter/text", "book_id", "1002", "chapter_id", "100202");
        BaseOptionActivity history = Robolectric.buildActivity(BaseOptionActivity.class, new Intent(app(), BaseOptionActivity.class)
                .putExtra("OPTION", Constant.READHISTORY).putExtra("title", "阅读历史")).setup().get();
        shown(history, "早班地铁");
        assertNotNull(shown(history, "上次读到：第二章 书签"));
    }
}
