package com.allarix.oms.app.mm.mh;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.Downoption;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.activity.BookCatalogMarkActivity;
import com.allarix.oms.app.mm.mh.ui.activity.BookEndRecommendActivity;
import com.allarix.oms.app.mm.mh.ui.activity.BookInfoActivity;
import com.allarix.oms.app.mm.mh.ui.activity.CommentActivity;
import com.allarix.oms.app.mm.mh.ui.activity.SplashActivity;
import com.allarix.oms.app.mm.mh.ui.audio.AudioAiActivity;
import com.allarix.oms.app.mm.mh.ui.audio.manager.AiBeanManager;
import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjAdManagerHolder;
import com.allarix.oms.app.mm.mh.ui.dialog.PublicPurchaseDialog;
import com.allarix.oms.app.mm.mh.ui.dialog.ToastDialog;
import com.allarix.oms.app.mm.mh.ui.read.activity.ReadActivity;
import com.allarix.oms.app.mm.mh.ui.read.animation.SlidePageAnim;
import com.allarix.oms.app.mm.mh.ui.read.dialog.AutoProgress;
import com.allarix.oms.app.mm.mh.ui.read.dialog.SettingDialog;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.ui.read.manager.ReadSettingManager;
import com.allarix.oms.app.mm.mh.ui.read.page.PageLoader;
import com.allarix.oms.app.mm.mh.ui.read.page.PageMode;
import com.allarix.oms.app.mm.mh.ui.read.page.PageStyle;
import com.allarix.oms.app.mm.mh.ui.read.page.PageView;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import com.quatatix.vivatb.common.PrivacyChecker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader: a book's chapters from the backend, page turns and modes, chapter changes, settings,
 * progress, catalog and bookmarks, locked chapters, comments, rewards and tickets, downloads, the
 * book's end and the bottom banner.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest extends BackendTest {

    /**
     * Message for the skip in startWithStore where StartTest.storeOpens() is false.
     */
    private static final String NO_STORE = "ObjectBox's JVM library is served for Linux x86-64 only: no BoxStore opens here";

    @After
    public void stopAutoRead() {
        // AutoProgress is a singleton. An auto-read left running would keep turning pages in the
        // next test.
        AutoProgress.getInstance().stop();
    }

    /**
     * The app as it runs once the user has agreed to start it: its store open. Tests of what the
     * reader keeps (books, progress, bookmarks, downloads) need it.
     */
    static void startWithStore() {
        assumeTrue(NO_STORE, StartTest.storeOpens());
        BWNApplication app = BWNApplication.applicationContext;
        // Cleared before onCreate so start-up goes on as after the user agreed, which is where the
        // store opens.
        ShareUitls.putBoolean(app, "IsShowAccessPermission", false);
        // Called by hand a second time; Robolectric already ran onCreate when it created the
        // application.
        app.onCreate();
        assertNotNull(app.getBoxStore());
    }

    /** A book read before on this device (so opening it stores nothing new). */
    static Book book(long id, long chapterId) {
        Book book = new Book();
        book.book_id = id;
        book.name = "书" + id;
        book.is_read = 1;
        // Book 1001 has three chapters and the others two. A chapterId of 0 opens the first
        // chapter.
        book.total_chapters = id == 1001 ? 3 : 2;
        book.current_chapter_id = chapterId;
        return book;
    }

    /** Opens the reader on book the way the catalog does, and waits for its first page. */
    static ReadActivity open(Book book) {
        BookCatalogMarkActivity catalog = Robolectric.buildActivity(BookCatalogMarkActivity.class,
                new Intent().putExtra("book", book)).setup().get();
        // The catalog starts the reader, and reader() takes the intent from it.
        ChapterManager.getInstance().openBook(catalog, book, 0);
        return reader(catalog);
    }

    /** The reader that activity started, once its first page is there. */
    static ReadActivity reader(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, next).setup().get();
        // Scroll mode has no current page in the loader, so there the reader is ready once the
        // adapter holds more than one item.
        waitFor(() -> reader.mPageLoader != null && reader.mPageLoader.mCurPage != null
                || reader.initPageMode == PageMode.SCROLL && reader.readBookVerAdapter.getItemCount() > 1);
        return reader;
    }

    static void touch(View view, int action, float x, float y, long down, long at) {
        // The event is dispatched as built, so the parts of one gesture must share the same down
        // time.
        view.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, now, now);
        // 50 ms between down and up makes a tap, well short of the 700 ms hold used for a long
        // press.
        touch(view, MotionEvent.ACTION_UP, x, y, now, now + 50);
    }

    /** Taps the page's right, left or middle third. */
    static void tapPage(ReadActivity reader, float xPart) {
        PageView page = reader.mPvPage;
        tap(page, page.getWidth() * xPart, page.getHeight() / 2f);
    }

    /** A frame of the activity's window once a page turn has had time to end. */
    static void frame(Activity activity) {
        // One second of looper time lets a page turn's animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        // Draws one frame into an off-screen bitmap. The window must already be laid out, because
        // a zero width or height makes createBitmap throw.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    static String text(PageLoader loader) {
        // Lines are joined with no separator, so a phrase split across two lines still matches a
        // contains check.
        return String.join("", loader.mCurPage.lines);
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A tap on a view, past both the binders' and the reader's own double-tap guards. */
    static void click(View view) throws Exception {
        settle();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // A real-time wait, not looper time: every click adds about 0.7 s of wall clock.
        Thread.sleep(710);
        view.performClick();
        settle();
    }

    static void clickDialog(Dialog dialog, int id) throws Exception {
        click(dialog.getWindow().getDecorView().findViewById(id));
    }

    /** The view showing exactly this text, or null. */
    static TextView find(View view, String text) {
        // Only a shown view with exactly this text matches. The first one found, depth first in
        // child order, wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The latest dialog of this kind shown. */
    static <T extends Dialog> T latest(Class<T> kind) {
        // Settled first so that dialogs whose show was posted are in the list.
        settle();
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from the end so the most recently shown matching dialog wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (kind.isInstance(shown.get(i))) return kind.cast(shown.get(i));
        }
        return null;
    }

    /** The message of the latest toast (the app's toasts are ToastDialogs). */
    static String lastToast() {
        ToastDialog toast = latest(ToastDialog.class);
        return toast == null ? "" : toast.getMsg();
    }

    /** The logged-in user's invite code. */
    static String myInviteCode() throws Exception {
        // Uses /welfare/invite-code. Another account binds the code afterward.
        return new JSONObject(call("/welfare/invite-code")).getString("my_code");
    }

    @Test
    public void readsChaptersTurningPagesInEachMode() {
        // Each mode that turns by tapping; scroll mode follows separately because it has no page
        // turns.
        for (PageMode mode : new PageMode[]{PageMode.COVER, PageMode.SIMULATION, PageMode.SLIDE, PageMode.NONE}) {
            ReadSettingManager.getInstance().setPageMode(mode);
            ReadActivity reader = open(book(1001, 0));
            PageLoader loader = reader.mPageLoader;
            // Chapter ids here are the book id followed by a two-digit number: 100101 is book
            // 1001's first chapter.
            assertEquals(100101, loader.bookChapter.chapter_id);
            assertTrue(text(loader), text(loader).contains("山门外有一盏灯"));
            // The next chapter loads in the background; a tap on the right turns into it, one on
            // the left back.
            waitFor(() -> loader.mNextPageList != null);
            tapPage(reader, 0.9f);
            assertEquals(mode.name(), 100102, loader.bookChapter.chapter_id);
            waitFor(() -> loader.mPrePageList != null);
            tapPage(reader, 0.1f);
            assertEquals(100101, loader.bookChapter.chapter_id);
            // A drag to the left that comes back before letting go leaves the page as it was.
            PageView page = reader.mPvPage;
            long now = SystemClock.uptimeMillis();
            float y = page.getHeight() / 2f;
            touch(page, MotionEvent.ACTION_DOWN, 600, y, now, now);
            // Mid-drag, 200 px to the left, the loader already holds the next chapter.
            touch(page, MotionEvent.ACTION_MOVE, 400, y, now, now + 20);
            assertEquals(100102, loader.bookChapter.chapter_id);
            touch(page, MotionEvent.ACTION_MOVE, 500, y, now, now + 40);
            // The drag ends moving right (400 → 500), which cancels the turn even though the
            // finger ends 100 px left of its start.
            touch(page, MotionEvent.ACTION_UP, 500, y, now, now + 60);
            assertEquals(100101, loader.bookChapter.chapter_id);
            // Finished before the next mode opens another reader.
            reader.finish();
        }
        // Scroll mode lists the chapter's paragraphs; pulling past its end joins the next chapter.
        ReadSettingManager.getInstance().setPageMode(PageMode.SCROLL);
        ReadActivity reader = open(book(1001, 0));
        assertEquals(View.VISIBLE, reader.scRecyclerViewLayouts.get(0).getVisibility());
        int count = reader.readBookVerAdapter.getItemCount();
        reader.readBookVerAdapter.getLoadDown(false, false, true);
        waitFor(() -> reader.readBookVerAdapter.getItemCount() > count);
        // The page mode lives in the settings singleton; cover is put back so later tests open in
        // it.
        ReadSettingManager.getInstance().setPageMode(PageMode.COVER);
    }

    @Test
    public void menuChangesChapterSkipsWithTheSeekBarAndSwitchesNight() throws Exception {
        ReadActivity reader = open(book(1001, 0));
        tapPage(reader, 0.5f);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.activity_read_bottom_view).getVisibility());
        click(reader.findViewById(R.id.book_read_bottom_skip_next));
        waitFor(() -> reader.mPageLoader.mCurPage != null && reader.mPageLoader.mCurPage.chapterId == 100102);
        assertTrue(text(reader.mPageLoader).contains("有人踏雪而来"));
        click(reader.findViewById(R.id.book_read_bottom_skip_last));
        waitFor(() -> reader.mPageLoader.mCurPage != null && reader.mPageLoader.mCurPage.chapterId == 100101);
        // Dragging the chapter bar to its middle opens the middle one of the three chapters.
        View bar = reader.findViewById(R.id.book_read_bottom_skip_seekBar);
        long now = SystemClock.uptimeMillis();
        touch(bar, MotionEvent.ACTION_DOWN, 0, 10, now, now);
        // Half the bar's width over three chapters lands on the second chapter.
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, 10, now, now + 50);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.book_read_bottom_skip_layout).getVisibility());
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 10, now, now + 100);
        waitFor(() -> reader.mPageLoader.mCurPage != null && reader.mPageLoader.mCurPage.chapterId == 100102);
        assertEquals("第二章 来客", ((TextView) reader.findViewById(R.id.book_read_bottom_skip_title)).getText().toString());

        boolean night = BWNApplication.applicationContext.isUseNightMode();
        tapPage(reader, 0.5f);
        click(reader.findViewById(R.id.book_read_bottom_day_mode));
        assertEquals(!night, BWNApplication.applicationContext.isUseNightMode());
        assertEquals(reader.getString(night ? R.string.ReadActivity_night : R.string.ReadActivity_days),
                ((TextView) reader.findViewById(R.id.activity_read_change_day_night_tv)).getText().toString());
        // After the toggle: coming from night, the page uses the chosen style's colour; coming
        // from day, the NIGHT style's colour.
        int bg = reader.getColor((night ? ReadSettingManager.getInstance().getPageStyle() : PageStyle.NIGHT).getBgColor());
        assertEquals(bg, reader.mPageLoader.getBgColor());
        // Night mode is set again here only when this test turned it on.
        if (!night) {
            BWNApplication.applicationContext.setUseNightMode();
        }
    }

    @Test
    public void infoPageOpensTheBookWhereItWasLeft() throws Exception {
        startWithStore();
        ActivityController<BookInfoActivity> info = Robolectric.buildActivity(BookInfoActivity.class,
                new Intent().putExtra("book_id", 1003L)).setup();
        waitFor(() -> find(info.get().getWindow().getDecorView(), "星河旅店") != null);
        click(info.get(), R.id.activity_book_info_read);
        waitFor(() -> shadowOf(info.get()).peekNextStartedActivity() != null);
        ActivityController<ReadActivity> first = Robolectric.buildActivity(ReadActivity.class,
                shadowOf(info.get()).getNextStartedActivity());
        ReadActivity reader = first.setup().get();
        waitFor(() -> reader.mPageLoader.mCurPage != null && reader.mPageLoader.mNextPageList != null);
        assertEquals(100301, reader.mPageLoader.bookChapter.chapter_id);
        tapPage(reader, 0.9f);
        assertEquals(100302, reader.mPageLoader.bookChapter.chapter_id);
        // Destroying the first reader keeps its progress, and the second open starts from it.
        first.pause().stop().destroy();

        click(info.get(), R.id.activity_book_info_read);
        ReadActivity again = reader(info.get());
        assertEquals(100302, again.mPageLoader.bookChapter.chapter_id);
    }

    @Test
    public void listenButtonHandsTheRestOfTheChapterToTheReadAloudScreen() throws Exception {
        startWithStore();
        ReadActivity reader = open(book(1001, 100101));
        click(reader.findViewById(R.id.toolbar_into_audio));
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(AudioAiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100101, ((Book) next.getSerializableExtra("book")).current_listen_chapter_id);
        String aloud = AiBeanManager.getInstance().getBookChapterContent(reader.mPageLoader.bookChapter);
        // The handed-on text begins at the current page, so the rest of the chapter is read aloud.
        assertTrue(aloud.startsWith(reader.mPageLoader.mCurPage.getLineTexts()));
    }

    @Test
    public void leavingAskesToShelveTheBookAndAddsItToTheShelf() throws Exception {
        startWithStore();
        login();
        ActivityController<BookInfoActivity> info = Robolectric.buildActivity(BookInfoActivity.class,
                new Intent().putExtra("book_id", 1002L)).setup();
        waitFor(() -> find(info.get().getWindow().getDecorView(), "早班地铁") != null);
        click(info.get(), R.id.activity_book_info_read);
        ReadActivity reader = reader(info.get());
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = latest(Dialog.class);
        assertNotNull(find(ask.getWindow().getDecorView(), reader.getString(R.string.ReadActivity_isaddBookself)));
        clickDialog(ask, R.id.confirm);
        assertTrue(reader.isFinishing());
        waitFor(() -> call("/user/collect-list").contains("早班地铁"));
        waitFor(() -> find(info.get().getWindow().getDecorView(), reader.getString(R.string.BookInfoActivity_in_shelf)) != null);
    }

    @Test
    public void longPressSelectsALineToCopyShareOrSearch() throws Exception {
        ReadActivity reader = open(book(1001, 0));
        PageView page = reader.mPvPage;
        long now = SystemClock.uptimeMillis();
        // y = 180 falls on the first line of text, whose sentence is the one selected.
        float y = 180;
        touch(page, MotionEvent.ACTION_DOWN, 300, y, now, now);
        // The touch is held for 700 ms of looper time so the long-press callback fires before the
        // up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        touch(page, MotionEvent.ACTION_UP, 300, y, now, now + 700);
        assertEquals(View.VISIBLE, reader.ReadActivity_long_click_select_layout.getVisibility());
        String line = page.selectMoveTextUtils.getSelectText();
        assertTrue(line, "山门外有一盏灯。".equals(line));
        click(reader.findViewById(R.id.ReadActivity_long_click_select_copy));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(line, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(reader.findViewById(R.id.ReadActivity_long_click_select_share));
        assertEquals("当前版本暂不支持分享", lastToast());
        click(reader.findViewById(R.id.ReadActivity_long_click_select_serach));
        Intent search = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // Search goes out as a view intent whose URI ends with the encoded line.
        assertTrue(search.getData().toString().endsWith(Uri.encode(line)));
    }

    @Test
    public void settingsChangeTextBackgroundPageModeAndAutoRead() throws Exception {
        startWithStore();
        ReadActivity reader = open(book(1001, 0));
        tapPage(reader, 0.5f);
        click(reader.findViewById(R.id.book_read_bottom_setting));
        Dialog setting = latest(SettingDialog.class);
        assertTrue(setting.isShowing());
        int size = ReadSettingManager.getInstance().getTextSize();
        int firstLine = reader.mPageLoader.mCurPage.lines.get(1).length();
        clickDialog(setting, R.id.dialog_read_setting_size_up);
        waitFor(() -> reader.mPageLoader.mCurPage != null);
        assertEquals(size + 1, ReadSettingManager.getInstance().getTextSize());
        // A larger size fits no more characters on a line.
        assertTrue(reader.mPageLoader.mCurPage.lines.get(1).length() <= firstLine);
        // The size is set back so later steps and tests see the start value.
        clickDialog(setting, R.id.dialog_read_setting_size_down);

        // Brightness follows the bar: a quarter of the way gives a quarter-bright window, kept.
        View brightness = setting.findViewById(R.id.dialog_read_setting_brightness);
        long now = SystemClock.uptimeMillis();
        touch(brightness, MotionEvent.ACTION_DOWN, brightness.getWidth() / 4f, 10, now, now);
        touch(brightness, MotionEvent.ACTION_UP, brightness.getWidth() / 4f, 10, now, now + 50);
        // Window brightness is a 0–1 fraction, and a quarter of the bar falls between 0.1 and 0.4.
        float level = reader.getWindow().getAttributes().screenBrightness;
        assertTrue(String.valueOf(level), level > 0.1f && level < 0.4f);
        // The stored value is on a 0–255 scale and must match within 1, e.g. 0.25 × 255 ≈ 64.
        assertEquals(Math.round(level * 255), ReadSettingManager.getInstance().getBrightness(), 1);

        clickDialog(setting, R.id.dialog_read_setting_bg_2);
        assertEquals(PageStyle.BG_2, ReadSettingManager.getInstance().getPageStyle());
        assertEquals(reader.getColor(PageStyle.BG_2.getBgColor()), reader.mPageLoader.getBgColor());
        // Background 0 is put back for later tests.
        clickDialog(setting, R.id.dialog_read_setting_bg_0);

        clickDialog(setting, R.id.dialog_read_setting_mode_slide);
        assertTrue(reader.mPvPage.mPageAnim instanceof SlidePageAnim);
        clickDialog(setting, R.id.dialog_read_setting_mode_scroll);
        waitFor(() -> reader.readBookVerAdapter.getItemCount() > 1);
        assertEquals(View.VISIBLE, reader.scRecyclerViewLayouts.get(0).getVisibility());
        clickDialog(setting, R.id.dialog_read_setting_mode_cover);
        waitFor(() -> reader.mPageLoader.mCurPage != null);
        assertEquals(View.VISIBLE, reader.pageViewLayouts.get(0).getVisibility());

        // Auto-read turns the page on its own.
        waitFor(() -> reader.mPageLoader.mNextPageList != null);
        ReadSettingManager.getInstance().setAutoSpeed(10);
        clickDialog(setting, R.id.dialog_read_setting_auto);
        assertTrue(AutoProgress.getInstance().isStarted());
        // Auto-read crosses the chapter end on its own.
        waitFor(() -> reader.mPageLoader.bookChapter.chapter_id == 100102);
        tapPage(reader, 0.5f);
        assertTrue(reader.mAutoSettingDialog.isShowing());
        // Exiting from the auto-read dialog stops the singleton. The @After stop covers runs that
        // fail before this point.
        clickDialog(reader.mAutoSettingDialog, R.id.dialog_auto_read_exit);
        assertFalse(AutoProgress.getInstance().isStarted());
    }

    @Test
    public void catalogJumpsAndBookmarksAreAddedAndRemoved() throws Exception {
        startWithStore();
        ReadActivity reader = open(book(1002, 0));
        tapPage(reader, 0.5f);
        click(reader.findViewById(R.id.toolbar_into_more));
        DialogFragment more = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("ReadHeadMoreDialog");
        // Marks the current page, giving the book its one bookmark.
        clickDialog(more.getDialog(), R.id.dialog_read_more_mark);

        tapPage(reader, 0.5f);
        click(reader.findViewById(R.id.book_read_bottom_directory));
        Intent intent = shadowOf(reader).getNextStartedActivity();
        BookCatalogMarkActivity catalog = Robolectric.buildActivity(BookCatalogMarkActivity.class, intent).setup().get();
        ListView list = catalog.findViewById(R.id.activity_book_catalog_list);
        settle();
        // Book 1002 has two chapters.
        assertEquals(2, list.getAdapter().getCount());
        click(catalog.findViewById(R.id.activity_book_mark_tab));
        assertEquals(1, list.getAdapter().getCount());
        // A long press removes the bookmark at once, with no confirmation.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(0, list.getAdapter().getCount());
        click(catalog.findViewById(R.id.activity_book_catalog_tab));
        // Item 1 is the second chapter. Choosing it closes the catalog and moves the reader.
        list.performItemClick(null, 1, 1);
        assertTrue(catalog.isFinishing());
        waitFor(() -> reader.mPageLoader.mCurPage != null && reader.mPageLoader.mCurPage.chapterId == 100202);
    }

    @Test
    public void lockedChapterIsBoughtWithCoinsOnly() throws Exception {
        login();
        String inviter = myInviteCode();
        login();
        ReadActivity reader = open(book(1001, 100103));
        // 100103 is locked, so only its preview is laid out.
        assertEquals(1, reader.mPageLoader.bookChapter.is_preview);
        assertFalse(text(reader.mPageLoader).contains("少年吹灭了灯"));
        // The chapter's end offers to buy it: with no coins the backend's word shows.
        PageView page = reader.mPvPage;
        float[] buy = buyButton(reader);
        tap(page, buy[0], buy[1]);
        Dialog purchase = latest(PublicPurchaseDialog.class);
        waitFor(() -> find(purchase.getWindow().getDecorView(), "余额 0 金币") != null);
        clickDialog(purchase, R.id.dialog_purchase_buy);
        waitFor(() -> lastToast().equals("余额不足"));
        assertEquals(1, reader.mPageLoader.bookChapter.is_preview);
        // An invite code brings 50 coins; the chapter costs 20 and opens in full.
        call("/user/bind-invite-code", "code", inviter);
        clickDialog(purchase, R.id.dialog_purchase_buy);
        waitFor(() -> reader.mPageLoader.mCurPage != null && text(reader.mPageLoader).contains("少年吹灭了灯"));
        assertFalse(purchase.isShowing());
        // 50 coins from the invite code less the 20-coin price: 50 − 20 = 30.
        assertEquals("30", new JSONObject(call("/chapter/buy-option", "book_id", "1001", "chapter_id", "100103")).optString("coin_remain"));
    }

    private static float[] buyButton(ReadActivity reader) throws Exception {
        // purchaseButtons is private. Index 0 is the buy button, and index 1 is the video button
        // used further down.
        Field field = PageLoader.class.getDeclaredField("purchaseButtons");
        field.setAccessible(true);
        android.graphics.RectF rect = ((android.graphics.RectF[]) field.get(reader.mPageLoader))[0];
        // An empty rect means the button was never drawn.
        assertFalse(rect.isEmpty());
        return new float[]{rect.centerX(), rect.centerY()};
    }

    @Test
    public void chapterCommentsArePostedOnlyWithTextAndReported() throws Exception {
        // Logged out at first; the empty-text refusal shows before any login.
        UserUtils.putToken(app(), "");
        ReadActivity reader = open(book(1002, 0));
        Field field = PageLoader.class.getDeclaredField("endButtons");
        field.setAccessible(true);
        // Index 0 of endButtons is the chapter end's comment entry.
        android.graphics.RectF comment = ((android.graphics.RectF[]) field.get(reader.mPageLoader))[0];
        tap(reader.mPvPage, comment.centerX(), comment.centerY());
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(100201, intent.getLongExtra("chapter_id", 0));
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // The chapter has no comments yet.
        waitFor(() -> comments.findViewById(R.id.fragment_option_noresult).getVisibility() == View.VISIBLE);

        click(comments.findViewById(R.id.activity_comment_fasong));
        assertEquals(comments.getString(R.string.CommentActivity_content_empty), lastToast());
        login();
        ((EditText) comments.findViewById(R.id.activity_comment_list_add_comment)).setText("写得真好");
        click(comments.findViewById(R.id.activity_comment_fasong));
        RecyclerView list = comments.findViewById(R.id.public_recycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The reader's chapter end counts the new comment.
        waitFor(() -> "1".equals(reader.mPageLoader.bookChapter.comment_num));
        settle();
        // The list is measured and laid out by hand so that row 0 has a view to long-press.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertTrue(((TextView) row).getText().toString().contains("写得真好"));
        row.performLongClick();
        settle();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu item's parent takes the click.
        click((View) find(menu.getWindow().getDecorView(), "举报").getParent());
        settle();
        Dialog report = ShadowDialog.getLatestDialog();
        click(report.getWindow().getDecorView().findViewById(R.id.confirm));
        waitFor(() -> lastToast().equals(comments.getString(R.string.CommentActivity_reported)));
    }

    @Test
    public void rewardsAndMonthTicketsAreGivenFromTheReader() throws Exception {
        // The reward and ticket entries show only with these switches on; they are turned off at
        // the end.
        Constant_switches(1);
        login();
        String inviter = myInviteCode();
        login();
        call("/user/bind-invite-code", "code", inviter);
        ReadActivity reader = open(book(1001, 0));
        tapPage(reader, 0.5f);
        click(reader.findViewById(R.id.toolbar_into_reward));
        DialogFragment sheet = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("BookReadDialogFragment");
        View view = sheet.getDialog().getWindow().getDecorView();
        // 50 coins from the invite code.
        waitFor(() -> find(view, "50") != null);
        click(view.findViewById(R.id.dialog_month_ticket_btn));
        waitFor(() -> lastToast().equals(reader.getString(R.string.RewardFragment_sent)));
        // The gift takes 10 coins: 50 − 10 = 40.
        waitFor(() -> find(view, "40") != null);

        click(view.findViewById(R.id.dialog_book_read_ticket_tab));
        // Two month tickets at the start; voting one leaves 1.
        waitFor(() -> find(view, "2") != null);
        click(view.findViewById(R.id.dialog_month_ticket_btn));
        DialogFragment vote = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("VoteTipsDialogFragment");
        settle();
        click(find(vote.getDialog().getWindow().getDecorView(), "1张"));
        waitFor(() -> lastToast().equals(reader.getString(R.string.dialog_vote_success)));
        waitFor(() -> find(view, "1") != null);
        Constant_switches(0);
    }

    /** The start-up switches that show the reader's reward and ticket entries. */
    private static void Constant_switches(int on) {
        ShareUitls.putInt(app(), "rewardswitch", on);
        ShareUitls.putInt(app(), "monthlyticket", on);
    }

    @Test
    public void downloadKeepsTheNextChaptersOnTheDevice() throws Exception {
        startWithStore();
        ReadActivity reader = open(book(1003, 0));
        tapPage(reader, 0.5f);
        click(reader.findViewById(R.id.toolbar_into_down));
        DialogFragment down = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("BookDownDialogFragment");
        ListView options = down.getDialog().findViewById(R.id.dialog_book_down_list);
        // Only one download option is offered for this book.
        assertEquals(1, options.getAdapter().getCount());
        options.performItemClick(null, 0, 0);
        // The chapter file downloaded is book 1003's second chapter.
        File second = new File(FileManager.getBookDownloadTxtPath(ChapterManager.getInstance().getChapter(100302)));
        waitFor(second::exists);
        // The download ends recorded as done, and no request of it outlives the test.
        waitFor(() -> ObjectBoxUtils.getAllData(Downoption.class).stream().anyMatch(option -> option.isdown));
    }

    @Test
    public void lastPageOpensTheBookEndRecommendations() throws Exception {
        startWithStore();
        ReadActivity reader = open(book(1002, 100202));
        // 100202 is book 1002's last chapter, so a right tap opens the end page instead of
        // turning.
        tapPage(reader, 0.9f);
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(BookEndRecommendActivity.class.getName(), intent.getComponent().getClassName());
        BookEndRecommendActivity end = Robolectric.buildActivity(BookEndRecommendActivity.class, intent).setup().get();
        waitFor(() -> find(end.getWindow().getDecorView(), "全书完") != null);
        assertEquals(2, ((ListView) end.findViewById(R.id.activity_book_end_list)).getAdapter().getCount());
    }

    /** The ad stack as the app's start brings it up (signed package, init, region answer in). */
    static void adsUp() {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        HjAdManagerHolder.init(app(), null);
        // Init is complete once the privacy check allows personal data, which follows the region
        // answer.
        waitFor(PrivacyChecker::canCollectPersonalInformation);
    }

    /** The view with this text in any window, or null. */
    @SuppressWarnings("unchecked")
    static TextView onScreen(String text) throws Exception {
        // WindowManagerGlobal is hidden API, reached by reflection. Its mViews holds every
        // window's root, including ad windows that no activity here owns.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        // A copy, so windows added or removed during the search do not disturb the loop.
        for (View root : new java.util.ArrayList<>((java.util.List<View>) views.get(instance))) {
            TextView found = find(root, text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void lockedChapterVideoPlaysTheRewardAdAndPausesAds() throws Exception {
        adsUp();
        startWithStore();
        login();
        ShareUitls.putBoolean(app(), "USE_AD_READCENDET", true);
        ShareUitls.putInt(app(), "USE_AD_READCENDET_PAGE", 1);
        ReadActivity reader = open(book(1001, 100103));
        // With an interval of 1, the page at index 1 is the ad page.
        assertEquals(Constant.PAGE_STYLE_AD_PAGE, reader.mPageLoader.mCurPageList.get(1).pageStyle);
        Field field = PageLoader.class.getDeclaredField("purchaseButtons");
        field.setAccessible(true);
        // Index 1 of purchaseButtons is the video button.
        android.graphics.RectF video = ((android.graphics.RectF[]) field.get(reader.mPageLoader))[1];
        tap(reader.mPvPage, video.centerX(), video.centerY());
        waitFor(() -> {
            try {
                return onScreen("AD") != null;
            } catch (Exception e) {
                // Rethrown so a reflection failure fails the test instead of reading as "not yet".
                throw new IllegalStateException(e);
            }
        });
        onScreen("AD").performClick();
        // Five seconds of looper time let the reward ad run to its end before it is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        onScreen("X").performClick();
        // A close time is recorded once the video is closed.
        waitFor(() -> ShareUitls.getLong(reader, "CLOSE_READ_AD_TIME", 0) > 0);
        // The chapter is laid out again without its ad page.
        waitFor(() -> reader.mPageLoader.mCurPageList != null && reader.mPageLoader.mCurPageList.size() == 1);
        // The flag is reset so later readers lay out no ad pages.
        ShareUitls.putBoolean(app(), "USE_AD_READCENDET", false);
    }

    @Test
    public void bottomBannerShowsTheMediationsAd() {
        adsUp();
        ShareUitls.putBoolean(app(), "USE_AD_READBUTTOM", true);
        ReadActivity reader = open(book(1003, 0));
        ViewGroup banner = reader.adLayout;
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner holds a child once the ad has loaded.
        waitFor(() -> banner.getChildCount() > 0);
        ShareUitls.putBoolean(app(), "USE_AD_READBUTTOM", false);
    }

    @Test
    public void centreAdPageFollowsTheIntervalAndItsCloseTurnsThePage() {
        adsUp();
        ShareUitls.putBoolean(app(), "USE_AD_READCENDET", true);
        ShareUitls.putInt(app(), "USE_AD_READCENDET_PAGE", 1);
        ReadActivity reader = open(book(1003, 0));
        PageLoader loader = reader.mPageLoader;
        // The chapter's one page of text, then the ad page with the centre ad over it.
        tapPage(reader, 0.9f);
        assertEquals(Constant.PAGE_STYLE_AD_PAGE, loader.mCurPage.pageStyle);
        ViewGroup ad = reader.mPvPage.addPageViewUtils.adLayout;
        // A frame is drawn so the ad layout over the page is shown.
        frame(reader);
        waitFor(() -> ad.isShown() && ad.getChildCount() > 0);
        // The ad's close turns the page, into the next chapter.
        waitFor(() -> loader.mNextPageList != null);
        find(ad, "X").performClick();
        frame(reader);
        // Closing the ad turned the page to book 1003's second chapter.
        assertEquals(100302, loader.bookChapter.chapter_id);
        assertFalse(ad.isShown());
        ShareUitls.putBoolean(app(), "USE_AD_READCENDET", false);
    }

    @Test
    public void aReaderRestoredAfterItsProcessDiedRestartsTheAppAndCloses() {
        Bundle saved = new Bundle();
        // With this saved state the reader does not stay open: it finishes and starts the splash
        // screen.
        saved.putBoolean("Back_Home", true);
        ActivityController<ReadActivity> restored = Robolectric.buildActivity(ReadActivity.class).create(saved);
        assertTrue(restored.get().isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(restored.get()).getNextStartedActivity().getComponent().getClassName());
        restored.destroy();
    }
}
