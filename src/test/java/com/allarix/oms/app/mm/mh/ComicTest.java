package com.allarix.oms.app.mm.mh;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.constant.SharedPreferenceConstant;
import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.ui.activity.ComicCatalogActivity;
import com.allarix.oms.app.mm.mh.ui.activity.ComicCollectActivity;
import com.allarix.oms.app.mm.mh.ui.activity.ComicInfoActivity;
import com.allarix.oms.app.mm.mh.ui.activity.ComicLookActivity;
import com.allarix.oms.app.mm.mh.ui.activity.CommentActivity;
import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjAdManagerHolder;
import com.allarix.oms.app.mm.mh.ui.dialog.ToastDialog;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.quatatix.vivatb.common.PrivacyChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comics: the info page, the viewer with its catalog, danmaku, locked chapters and bottom banner. */
public class ComicTest extends BackendTest {

    /**
     * The tests expect this comic to have chapters 200101 and 200102, with 3 pages in the first.
     */
    private static final long COMIC = 2001;

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) {
        // getDeclaredField sees only one class's own fields, so superclasses are searched in turn.
        // A subclass field hides an inherited one of the same name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    private static ComicLookActivity viewer(long comicId, long chapterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicLookActivity.class).putExtra("comic_id", comicId);
        // With 0 no chapter_id is sent and the viewer picks its start chapter itself; for COMIC
        // that is 200101.
        if (chapterId != 0) intent.putExtra("chapter_id", chapterId);
        ComicLookActivity look = Robolectric.buildActivity(ComicLookActivity.class, intent).setup().get();
        // Returns only once the chapter's pages have arrived.
        waitFor(() -> pages(look) > 0);
        return look;
    }

    private static int pages(ComicLookActivity look) {
        List<?> images = field(look, "images");
        return images.size();
    }

    private static long chapter(ComicLookActivity look) {
        Comic comic = field(look, "baseComic");
        return comic.current_chapter_id;
    }

    private static List<String> rowTexts(RecyclerView list, int id) {
        // Measures and lays out the list at a fixed 720 x 2000 px so its rows exist without a real
        // window. Only rows that fit in that height are returned, in layout order.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        java.util.ArrayList<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must hold a TextView with this id.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Clicks go through ButterKnife's debouncer, which lets the next one in after a main-looper turn. */
    private static void press(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Without this idle the debouncer stays shut, and a second press in the same turn would be
        // dropped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String lastToast() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when the latest dialog is of another kind or no dialog was shown.
        return dialog instanceof ToastDialog ? ((ToastDialog) dialog).getMsg() : null;
    }

    @Test
    public void infoPageShowsTheComicItsCommentsAndItsCatalogInBothOrders() throws Exception {
        ComicInfoActivity info = Robolectric.buildActivity(ComicInfoActivity.class,
                new Intent().putExtra("comic_id", COMIC)).setup().get();
        // contentEquals because getText returns a CharSequence that need not be a String.
        waitFor(() -> "放学后的天台".contentEquals(((TextView) info.findViewById(R.id.activity_comic_info_name)).getText()));
        assertEquals("天台是他们的秘密基地。", ((TextView) info.findViewById(R.id.fragment_comic_info_des_tv)).getText().toString());
        RecyclerView comments = info.findViewById(R.id.activity_book_info_content_comment_container);
        assertEquals(List.of("画风好温柔"), rowTexts(comments, R.id.item_comic_comment_content));
        // Its more-comments screen lists the same comment.
        click(info, R.id.activity_Book_info_content_comment_more_text);
        // Robolectric only records the started intent, so the next screen is built from it by
        // hand.
        CommentActivity all = Robolectric.buildActivity(CommentActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView allList = all.findViewById(R.id.public_recycleview);
        waitFor(() -> allList.getChildCount() == 1);
        // The comment text is the last line of the row.
        assertTrue(((TextView) allList.getChildAt(0)).getText().toString().endsWith("\n画风好温柔"));

        RecyclerView catalog = info.findViewById(R.id.fragment_comicinfo_mulu_list);
        waitFor(() -> catalog.getAdapter().getItemCount() == 2);
        assertEquals(List.of("第1话 钥匙", "第2话 风筝"), rowTexts(catalog, R.id.item_comic_catalog_title));
        // Each press flips the catalog order.
        press(info, R.id.fragment_comicinfo_mulu_layout);
        assertEquals(List.of("第2话 风筝", "第1话 钥匙"), rowTexts(catalog, R.id.item_comic_catalog_title));
        assertEquals("倒序", ((TextView) info.findViewById(R.id.fragment_comicinfo_mulu_xu)).getText().toString());

        press(info, R.id.activity_comic_info_read);
        Intent read = shadowOf(info).getNextStartedActivity();
        assertEquals(ComicLookActivity.class.getName(), read.getComponent().getClassName());
        // The viewer receives the whole Comic, not just its id.
        assertEquals(COMIC, ((Comic) read.getSerializableExtra("baseComic")).comic_id);
    }

    @Test
    public void aComicOfACompilationOpensTheCompilation() {
        ComicInfoActivity info = Robolectric.buildActivity(ComicInfoActivity.class,
                new Intent().putExtra("comic_id", COMIC).putExtra("is_compilation", 1)).setup().get();
        press(info, R.id.activity_comic_info_collect);
        Intent list = shadowOf(info).getNextStartedActivity();
        assertEquals(ComicCollectActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(COMIC, list.getLongExtra("comic_id", 0));
    }

    @Test
    public void viewerShowsAChapterMovesBetweenChaptersAndJumpsFromTheCatalog() {
        ComicLookActivity look = viewer(COMIC, 0);
        assertEquals(200101, chapter(look));
        assertEquals(3, pages(look));
        assertEquals("第1话 钥匙", ((TextView) look.findViewById(R.id.activity_comiclook_head_title)).getText().toString());

        press(look, R.id.activity_comiclook_shangyihua_layout);
        // On the first chapter, "previous" only shows a toast and stays put.
        assertEquals("已经是第一话了", lastToast());
        press(look, R.id.activity_comiclook_xiayihua_layout);
        waitFor(() -> chapter(look) == 200102 && "第2话 风筝".contentEquals(((TextView) look.findViewById(R.id.activity_comiclook_head_title)).getText()));

        press(look, R.id.activity_comiclook_quanji);
        Intent open = shadowOf(look).getNextStartedActivity();
        assertEquals(ComicCatalogActivity.class.getName(), open.getComponent().getClassName());
        ComicCatalogActivity catalog = Robolectric.buildActivity(ComicCatalogActivity.class, open).setup().get();
        RecyclerView list = catalog.findViewById(R.id.activity_comic_catalog_recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The viewer is now on chapter 2, so only the second row carries the current-chapter tag.
        assertEquals(List.of("", "当前"), rowTexts(list, R.id.item_comic_catalog_tag));
        list.getChildAt(0).performClick();
        assertTrue(catalog.isFinishing());
        waitFor(() -> chapter(look) == 200101);
    }

    @Test
    public void theViewersCommentButtonOpensTheComicsCommentsAndAPostedOneIsListedOnItsInfoPage() throws Exception {
        ComicLookActivity look = viewer(2002, 200201);
        click(look, R.id.activity_comiclook_tucao_layout);
        Intent open = shadowOf(look).getNextStartedActivity();
        assertEquals(200201, open.getLongExtra("chapter_id", 0));
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
        // The empty state shows before logging in, and the comment is posted only after login.
        waitFor(() -> comments.findViewById(R.id.fragment_option_noresult).getVisibility() == View.VISIBLE);
        login();
        ((TextView) comments.findViewById(R.id.activity_comment_list_add_comment)).setText("拳拳到肉");
        click(comments, R.id.activity_comment_fasong);
        RecyclerView list = comments.findViewById(R.id.public_recycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        ComicInfoActivity info = Robolectric.buildActivity(ComicInfoActivity.class, new Intent().putExtra("comic_id", 2002L)).setup().get();
        RecyclerView shown = info.findViewById(R.id.activity_book_info_content_comment_container);
        waitFor(() -> shown.getAdapter().getItemCount() == 1);
        assertEquals(List.of("拳拳到肉"), rowTexts(shown, R.id.item_comic_comment_content));
    }

    @Test
    public void danmakuShowsWhenOnHidesWhenOffAndSendsOne() {
        // Set before the viewer is built.
        ShareUitls.putBoolean(RuntimeEnvironment.getApplication(), SharedPreferenceConstant.IS_OPEN_DANMU, true);
        ComicLookActivity look = viewer(COMIC, 200101);
        master.flame.danmaku.ui.widget.DanmakuView danmaku = look.findViewById(R.id.activity_comiclook_danmakuView);
        waitFor(() -> danmaku.getDanmakuCount() == 2);
        assertEquals(View.VISIBLE, danmaku.getVisibility());

        press(look, R.id.activity_comiclook_danmu_img2);
        assertEquals(View.INVISIBLE, danmaku.getVisibility());
        assertFalse(Constant.isIsComicDanmu(look));
        press(look, R.id.activity_comiclook_danmu_img2);
        assertEquals(View.VISIBLE, danmaku.getVisibility());
        // Switched on again, the chapter's danmaku come once more, not twice.
        long reloaded = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > reloaded);
        assertEquals(2, danmaku.getDanmakuCount());

        // Opens the input row first; sending with an empty input must only toast.
        press(look, R.id.activity_comiclook_danmu_layout);
        press(look, R.id.activity_comiclook_danmu_fashe);
        assertEquals("弹幕内容不能为空", lastToast());
        ((TextView) look.findViewById(R.id.activity_comiclook_danmu_edit)).setText("好看");
        press(look, R.id.activity_comiclook_danmu_fashe);
        // A fresh viewer reloads from the backend, so a count of 3 means the sent danmaku was
        // stored.
        ComicLookActivity again = viewer(COMIC, 200101);
        master.flame.danmaku.ui.widget.DanmakuView shown = again.findViewById(R.id.activity_comiclook_danmakuView);
        waitFor(() -> shown.getDanmakuCount() == 3);
    }

    @Test
    public void downloadingAChapterSavesItsPagesForReadingOffline() {
        ComicLookActivity look = viewer(COMIC, 200101);
        press(look, R.id.activity_comiclook_xiazai);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog pick = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, pick.getListView().getAdapter().getCount());
        // Confirming with the dialog's preselection is expected to download both listed chapters.
        pick.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "下载完成".equals(lastToast()));
        Comic comic = field(look, "baseComic");
        assertEquals(2, comic.down_chapters);
        // Describes page 2 of chapter 200102 so FileManager can name its downloaded file.
        com.allarix.oms.app.mm.mh.model.BaseComicImage page = new com.allarix.oms.app.mm.mh.model.BaseComicImage();
        page.comic_id = COMIC;
        page.chapter_id = 200102;
        page.image_id = "20010202";
        page.image = "page200102_2.png";
        assertTrue(com.allarix.oms.app.mm.mh.utils.FileManager.getComicDownloadImageFile(page).length() > 0);
    }

    private static void initAds() {
        // Gives the package info a signature before the ad setup runs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        HjAdManagerHolder.init(RuntimeEnvironment.getApplication(), null);
        // Ads are ready only once the privacy check allows collection.
        waitFor(PrivacyChecker::canCollectPersonalInformation);
    }

    @Test
    public void aLockedChapterShowsItsPreviewAndARewardVideoUnlocksIt() {
        initAds();
        ShareUitls.putBoolean(RuntimeEnvironment.getApplication(), "USE_AD_VIDEO", true);
        ComicLookActivity look = viewer(2002, 200202);
        // A locked chapter shows one preview page; unlocking brings all 3.
        assertEquals(1, pages(look));
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertNotNull(unlock.findViewById(R.id.ad_reward_look));
        unlock.findViewById(R.id.ad_reward_look).performClick();
        // The ad shows in a window of its own, so every window is searched, not just the
        // activity's.
        waitFor(() -> findWord(look, "AD") != null);
        findWord(look, "AD").performClick();
        waitFor(() -> pages(look) == 3);
        assertFalse(unlock.isShowing());
    }

    /** Posts to the backend stand-in; the reply's data. */
    private static org.json.JSONObject post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + backend.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String body = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        return new org.json.JSONObject(body).getJSONObject("data");
    }

    @Test
    public void aLockedChapterIsBoughtOnlyWithCoinsTheUserHolds() throws Exception {
        // Registers over plain HTTP rather than through login(). The fresh account holds 0 coins,
        // below the 30-coin price.
        String key = post("/service/register-captcha", "{}").getString("captcha_key");
        org.json.JSONObject login = post("/user/username-register", new org.json.JSONObject()
                .put("username", "comic_reader1").put("password", "secret12")
                .put("captcha_key", key).put("captcha_code", backend.captchaCode(key)).toString());
        com.allarix.oms.app.mm.mh.utils.UserUtils.putToken(RuntimeEnvironment.getApplication(), login.getString("user_token"));
        com.allarix.oms.app.mm.mh.utils.UserUtils.putUID(RuntimeEnvironment.getApplication(), login.getString("uid"));

        ComicLookActivity look = viewer(2002, 200202);
        assertEquals(1, pages(look));
        Dialog purchase = ShadowDialog.getLatestDialog();
        TextView price = purchase.findViewById(R.id.dialog_purchase_price);
        waitFor(() -> price.getText().length() > 0);
        assertEquals("本章价格 30 金币", price.getText().toString());
        assertEquals("余额 0 金币", ((TextView) purchase.findViewById(R.id.dialog_purchase_remain)).getText().toString());
        purchase.findViewById(R.id.dialog_purchase_buy).performClick();
        waitFor(() -> "余额不足".equals(lastToast()));
        // The failed purchase leaves the chapter at its preview page.
        assertEquals(1, pages(look));
    }

    @Test
    public void theBottomBannerLoadsFromTheMediationAndAStaleOneIsDropped() {
        initAds();
        ShareUitls.putBoolean(RuntimeEnvironment.getApplication(), "USE_AD_READBUTTOM_COMIC", true);
        ComicLookActivity look = viewer(COMIC, 200101);
        ViewGroup banner = look.findViewById(R.id.activity_comic_buttom_ad_layout);
        waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.getChildCount() > 0);

        ComicLookActivity stale = viewer(COMIC, 200102);
        ViewGroup staleBanner = stale.findViewById(R.id.activity_comic_buttom_ad_layout);
        // Once its own first request is over, the viewer asks again, and that request is made stale
        // before its answer can come back (no main-looper time passes in between).
        waitFor(() -> !(Boolean) field(stale, "comicBottomBannerLoading"));
        try {
            Method clear = ComicLookActivity.class.getDeclaredMethod("clearComicBottomBanner");
            clear.setAccessible(true);
            clear.invoke(stale);
            // Zeroing the block time lets the load below start at once.
            Field blocked = ComicLookActivity.class.getDeclaredField("comicBottomBannerBlockedUntil");
            blocked.setAccessible(true);
            blocked.setLong(stale, 0);
            Method load = ComicLookActivity.class.getDeclaredMethod("loadComicBottomBanner");
            load.setAccessible(true);
            load.invoke(stale);
            assertTrue((Boolean) field(stale, "comicBottomBannerLoading"));
            Field version = ComicLookActivity.class.getDeclaredField("comicBottomBannerRequestVersion");
            version.setAccessible(true);
            // Bumping the version before the answer arrives makes the in-flight request stale.
            version.setInt(stale, version.getInt(stale) + 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The stale answer must end loading without showing anything.
        waitFor(() -> !(Boolean) field(stale, "comicBottomBannerLoading"));
        assertEquals(View.GONE, staleBanner.getVisibility());
        assertEquals(0, staleBanner.getChildCount());
    }

    @Test
    public void theChapterEndShowsAFeedAdWhoseAreaOffersVip() {
        initAds();
        ShareUitls.putBoolean(RuntimeEnvironment.getApplication(), "USE_AD_READCENDET_COMIC", true);
        ComicLookActivity look = viewer(COMIC, 200101);
        RecyclerView pages = look.findViewById(R.id.activity_comiclook_RecyclerView);
        // Position 3 is the first one after the 3 pages, the chapter end where the feed ad sits.
        pages.scrollToPosition(3);
        ViewGroup[] feed = new ViewGroup[1];
        // The lookup is kept in the array so it can be clicked after waiting.
        waitFor(() -> (feed[0] = look.findViewById(R.id.list_ad_view_layout)) != null
                && feed[0].getVisibility() == View.VISIBLE && feed[0].getChildCount() > 0);
        feed[0].performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ad_click_goto_vip));
    }

    private static View findWord(ComicLookActivity look, String word) {
        for (View root : windows()) {
            View found = word(root, word);
            if (found != null) return found;
        }
        return null;
    }

    private static View word(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = word(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            // WindowManagerGlobal is a hidden framework class. Its mViews holds the root view of
            // every window, including dialogs. The list is copied so later window changes do not
            // affect the walk.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new java.util.ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
