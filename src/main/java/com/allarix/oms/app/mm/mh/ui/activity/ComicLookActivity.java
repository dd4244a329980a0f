package com.allarix.oms.app.mm.mh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.DownComicEvenbus;
import com.allarix.oms.app.mm.mh.eventbus.OpenComicChapter;
import com.allarix.oms.app.mm.mh.model.BaseComicImage;
import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.model.ComicChapter;
import com.allarix.oms.app.mm.mh.model.ComicDownOptionData;
import com.allarix.oms.app.mm.mh.model.RefreshComic;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.bwad.AdHttp;
import com.allarix.oms.app.mm.mh.ui.bwad.AdReadCachePool;
import com.allarix.oms.app.mm.mh.ui.bwad.BaseAd;
import com.allarix.oms.app.mm.mh.ui.bwad.SdkAdLoadResult;
import com.allarix.oms.app.mm.mh.ui.dialog.AdClickDialog;
import com.allarix.oms.app.mm.mh.ui.dialog.AdUnlockClickDialog;
import com.allarix.oms.app.mm.mh.ui.dialog.PublicPurchaseDialog;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.ShelfOperationUtil;
import com.allarix.oms.app.mm.mh.ui.view.comiclookview.SComicRecyclerView;
import com.allarix.oms.app.mm.mh.ui.view.reward.RewardProgressLayout;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.MyShare;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;
import com.allarix.oms.app.mm.mh.utils.cache.DownloadStorageManager;
import com.allarix.oms.app.mm.mh.utils.cache.LocalStateExpiryManager;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The comic viewer: a chapter's images one under another, menus shown and hidden by a tap,
 * previous/next chapter, the catalog, the chapter's danmaku, locked chapters unlocked by a reward
 * video (where video ads are on) or bought, chapter download for reading offline, and the bottom
 * banner. Extras: "baseComic" (Comic) or "comic_id", and optionally "chapter_id"; without a
 * chapter it opens where the comic was left, or its first chapter.
 */
public class ComicLookActivity extends BaseActivity {

    /**
     * Tags a Reply with the request it answers.
     */
    private static final int REPLY_CHAPTER = 1;
    private static final int REPLY_DANMU = 2;
    private static final int REPLY_SEND_DANMU = 3;
    private static final int REPLY_DOWN_OPTION = 4;
    private static final int REPLY_DOWN_CHAPTER = 5;
    private static final int VIEW_IMAGE = 0;
    private static final int VIEW_FOOT = 1;
    /** The server's ad position of the comic chapter-end feed (pool flag 8). */
    private static final int AD_POSITION_COMIC_END_FEED = 26;

    FrameLayout layout;
    SmartRefreshLayout refreshLayout;
    SComicRecyclerView recyclerView;
    LinearLayout noneLayout;
    RelativeLayout topMenuLayout;
    LinearLayout bottomMenuLayout;
    LinearLayout danmuLayout;
    RelativeLayout zhiqingLayout;
    AVLoadingIndicatorView avLoadingIndicatorView;
    RelativeLayout activity_comiclook_lording;
    ImageView lordingImage;
    RewardProgressLayout rewardProgressLayout;
    DanmakuView comicLookDanmuView;
    LinearLayout sendDanmuLayout;
    EditText sendDanmuEdit;
    FrameLayout adLayout;
    List<TextView> noneTexts;
    /** back, collect, previous, next, comment, share, download, settings. */
    List<ImageView> menuImgList;
    /** title, send danmaku, current chapter, comment count. */
    List<TextView> menuTvList;
    List<ImageView> danmuImg;

    /**
     * Blocks a second banner request while one is loading.
     */
    boolean comicBottomBannerLoading;
    /**
     * Raised on every banner request. A callback carrying an older number is stale.
     */
    int comicBottomBannerRequestVersion;
    /**
     * Wall-clock millis before which no banner is requested.
     */
    long comicBottomBannerBlockedUntil;

    Comic baseComic;
    final List<ComicChapter> chapters = new ArrayList<>();
    ComicChapter currentChapter;
    final List<BaseComicImage> images = new ArrayList<>();
    private ComicLookAdapter adapter;
    /**
     * Chapter to open when the catalog arrives. 0 or an unknown id falls back to the first
     * chapter.
     */
    private long pendingChapterId;
    /**
     * Toggled by a single tap on the images.
     */
    private boolean menuShown = true;
    /** Chapters picked for download, the first one downloading. */
    final List<ComicChapter> downQueue = new ArrayList<>();

    @Override
    public int initContentView() {
        fullScreen = true;
        return R.layout.activity_comic_look;
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ComicLookAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnSingleTapListener(e -> showMenu(!menuShown));
        rewardProgressLayout.setVisibility(View.GONE);
        comicLookDanmuView.prepare();
        setDanmuShown(Constant.isIsComicDanmu(activity));
    }

    @Override
    public void initData() {
        baseComic = (Comic) intent.getSerializableExtra("baseComic");
        // Without a Comic extra, a bare Comic carries only the id, which is 0 when "comic_id" is
        // missing too.
        if (baseComic == null) {
            baseComic = new Comic();
            baseComic.comic_id = intent.getLongExtra("comic_id", 0);
        }
        Comic local = getLocalComic(baseComic.comic_id);
        // Stored progress and the collect state are used only when the passed comic has no current
        // chapter (0).
        if (local != null && baseComic.current_chapter_id == 0) {
            baseComic.current_chapter_id = local.current_chapter_id;
            baseComic.is_collect = local.is_collect;
        }
        // An explicit "chapter_id" extra wins. Otherwise the comic's current chapter is opened.
        pendingChapterId = intent.getLongExtra("chapter_id", baseComic.current_chapter_id);
        menuImgList.get(1).setSelected(baseComic.is_collect == 1);
        loadCatalog();
    }

    private void loadCatalog() {
        showLoading(true);
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", baseComic.comic_id);
        // The catalog reply goes to initInfo, and its errors to errorInfo.
        httpUtils.sendRequestRequestParams(activity, "/comic/catalog", params.generateParamsJson(), responseListener);
    }

    /** The catalog: opens the chapter asked for, or the first. */
    @Override
    public void initInfo(String json) {
        try {
            JSONArray list = new JSONObject(json).getJSONArray("chapter_list");
            List<ComicChapter> read = gson.fromJson(list.toString(), new TypeToken<List<ComicChapter>>() {
            }.getType());
            chapters.clear();
            // The whole list is replaced, so stale lock marks from an earlier catalog are dropped.
            chapters.addAll(read);
        } catch (Exception e) {
            showNone();
            return;
        }
        if (chapters.isEmpty()) {
            showNone();
            return;
        }
        ComicChapter chapter = findChapter(pendingChapterId);
        // Falls back to the first chapter when the asked-for chapter is not in the catalog.
        openChapter(chapter != null ? chapter : chapters.get(0));
    }

    @Override
    public void errorInfo(String error) {
        showNone();
    }

    ComicChapter findChapter(long chapterId) {
        for (ComicChapter chapter : chapters) {
            if (chapter.chapter_id == chapterId) {
                return chapter;
            }
        }
        return null;
    }

    /** The chapter offset places from the current one, or null past either end. */
    ComicChapter neighbour(int offset) {
        // For example, with the current chapter at index 0 and offset -1, the index is -1 and the
        // result is null.
        int index = chapters.indexOf(currentChapter) + offset;
        return currentChapter == null || index < 0 || index >= chapters.size() ? null : chapters.get(index);
    }

    void openChapter(ComicChapter chapter) {
        // currentChapter is set before the request, so a late reply for an earlier chapter fails
        // Reply's check and is dropped.
        currentChapter = chapter;
        pendingChapterId = chapter.chapter_id;
        showLoading(true);
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", baseComic.comic_id);
        params.putExtraParams("chapter_id", chapter.chapter_id);
        httpUtils.sendRequestRequestParams(activity, "/comic/chapter", params.generateParamsJson(), new Reply(REPLY_CHAPTER, chapter.chapter_id));
    }

    private void onChapter(String json) throws Exception {
        JSONObject o = new JSONObject(json);
        List<BaseComicImage> list = gson.fromJson(o.getJSONArray("image_list").toString(), new TypeToken<List<BaseComicImage>>() {
        }.getType());
        // is_preview 1 marks a locked chapter. The catalog's title is kept when the reply has
        // none.
        currentChapter.is_preview = o.optInt("is_preview");
        currentChapter.chapter_title = o.optString("chapter_title", currentChapter.chapter_title);
        images.clear();
        for (BaseComicImage image : list) {
            image.comic_id = baseComic.comic_id;
            image.chapter_id = currentChapter.chapter_id;
            images.add(image);
        }
        adapter.notifyDataSetChanged();
        // Each chapter starts at its top.
        recyclerView.scrollToPosition(0);
        showLoading(false);
        noneLayout.setVisibility(View.GONE);
        menuTvList.get(0).setText(currentChapter.chapter_title);
        menuTvList.get(2).setText(currentChapter.chapter_title);
        // Previous and next are enabled only when that neighbour exists.
        menuImgList.get(2).setEnabled(neighbour(-1) != null);
        menuImgList.get(3).setEnabled(neighbour(1) != null);
        // Progress is saved when a chapter's images arrive, not when it is requested.
        keepProgress();
        // The old chapter's danmaku are cleared before the new chapter's list loads.
        comicLookDanmuView.clearDanmakusOnScreen();
        loadDanmu();
        loadComicBottomBanner();
        if (currentChapter.is_preview == 1) {
            showUnlock();
        }
    }

    /** A locked chapter: a reward video unlocks it where video ads are on, else it is bought. */
    void showUnlock() {
        if (Constant.getIsUseVideoAd(activity)) {
            Bundle bundle = new Bundle();
            bundle.putLong(AdUnlockClickDialog.ContentType.comic_id, baseComic.comic_id);
            bundle.putString("from", "comic_look");
            AdUnlockClickDialog.showDialog(activity, bundle);
        } else {
            // A purchase reloads the catalog so the chapter's lock mark is refreshed.
            PublicPurchaseDialog purchaseDialog = new PublicPurchaseDialog(activity, Constant.COMIC_CONSTANT, false, ids -> reloadCurrentChapterAfterUnlock(), true);
            purchaseDialog.initData(baseComic.comic_id, currentChapter.chapter_id + "", false, null, null);
            purchaseDialog.show();
        }
    }

    /** Where the reader is: kept on the comic, in the store when one is open, and told to the info page. */
    private void keepProgress() {
        baseComic.current_chapter_id = currentChapter.chapter_id;
        baseComic.current_display_order = currentChapter.display_order;
        baseComic.current_chapter_name = currentChapter.chapter_title;
        baseComic.total_chapters = chapters.size();
        baseComic.is_read = 1;
        saveLocalComic(baseComic);
        LocalStateExpiryManager.touchComic(baseComic.comic_id);
        EventBus.getDefault().post(new RefreshComic(baseComic, 0));
    }

    /** The stored comic, or null when there is none or no store is open (ObjectBox not loaded). */
    public static Comic getLocalComic(long comicId) {
        // Returns null instead of touching ObjectBox when the application or its store is not
        // there.
        if (BWNApplication.applicationContext == null || BWNApplication.applicationContext.getBoxStore() == null) {
            return null;
        }
        return ObjectBoxUtils.getComic(comicId);
    }

    public static void saveLocalComic(Comic comic) {
        if (BWNApplication.applicationContext != null && BWNApplication.applicationContext.getBoxStore() != null) {
            ObjectBoxUtils.addData(comic, Comic.class);
        }
    }

    private void showLoading(boolean show) {
        activity_comiclook_lording.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showNone() {
        showLoading(false);
        noneLayout.setVisibility(View.VISIBLE);
    }

    private void showMenu(boolean show) {
        menuShown = show;
        topMenuLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        bottomMenuLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ---- danmaku ----

    private void setDanmuShown(boolean shown) {
        danmuImg.get(0).setSelected(shown);
        danmuImg.get(1).setSelected(shown);
        if (shown) {
            comicLookDanmuView.show();
        } else {
            comicLookDanmuView.hide();
        }
    }

    private void loadDanmu() {
        if (!Constant.isIsComicDanmu(activity)) {
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", baseComic.comic_id);
        params.putExtraParams("chapter_id", currentChapter.chapter_id);
        httpUtils.sendRequestRequestParams(activity, "/comic/barrage-list", params.generateParamsJson(), new Reply(REPLY_DANMU, currentChapter.chapter_id));
    }

    private void addDanmu(String text, boolean own) {
        BaseDanmaku danmaku = new BaseDanmaku();
        danmaku.text = text;
        // 15 sp in pixels.
        danmaku.textSize = getResources().getDisplayMetrics().scaledDensity * 15;
        // Opaque white, as ARGB.
        danmaku.textColor = 0xFFFFFFFF;
        // The reader's own lines get a border in the main color. Others get 0.
        danmaku.borderColor = own ? getResources().getColor(R.color.main_color) : 0;
        comicLookDanmuView.addDanmaku(danmaku);
    }

    private void sendDanmu() {
        String text = sendDanmuEdit.getText().toString().trim();
        // trim() makes whitespace-only text count as empty.
        if (TextUtils.isEmpty(text)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.ComicLookActivity_danmu_empty));
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", baseComic.comic_id);
        params.putExtraParams("chapter_id", currentChapter.chapter_id);
        params.putExtraParams("content", text);
        httpUtils.sendRequestRequestParams(activity, "/comic/send-barrage", params.generateParamsJson(), new Reply(REPLY_SEND_DANMU, currentChapter.chapter_id));
        // The box is cleared and closed without waiting for the reply. The reader's own line is
        // added locally at once.
        sendDanmuEdit.setText("");
        sendDanmuLayout.setVisibility(View.GONE);
        if (Constant.isIsComicDanmu(activity)) {
            addDanmu(text, true);
        } else {
            MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.ComicLookActivity_danmu_off));
        }
    }

    // ---- locked chapters ----

    /** A reward unlocked chapters: the catalog's lock marks are stale. */
    public void invalidateAdUnlockRuntimeCache() {
        // With chapters empty, retry reloads the catalog, and neighbour() disables previous/next
        // until it arrives.
        chapters.clear();
    }

    public void reloadCurrentChapterAfterUnlock() {
        if (currentChapter != null) {
            // The reloaded catalog reopens the chapter that was unlocked.
            pendingChapterId = currentChapter.chapter_id;
        }
        loadCatalog();
    }

    // ---- bottom banner ----

    void loadComicBottomBanner() {
        // Skipped when the banner is off, a request is loading, the block window is open, or a
        // banner is already shown.
        if (!Constant.getIsComicReadBottomBannerAd(activity) || comicBottomBannerLoading
                || System.currentTimeMillis() < comicBottomBannerBlockedUntil || adLayout.getChildCount() > 0) {
            return;
        }
        comicBottomBannerLoading = true;
        // The version is raised before the listener captures it, which makes every earlier
        // listener stale.
        AdReadCachePool.getInstance().getComicReadBottomBannerAd(activity, new BottomBannerLoadListener(this, ++comicBottomBannerRequestVersion));
    }

    boolean canRenderComicBottomBanner(int requestVersion) {
        // Stale once a newer request has started, or once the activity is finishing or destroyed.
        return requestVersion == comicBottomBannerRequestVersion && !isFinishing() && !isDestroyed() && adLayout != null;
    }

    String getComicBottomBannerLabel() {
        return BaseAd.getPositionLabel(9) + " comic=" + (baseComic == null ? 0 : baseComic.comic_id);
    }

    void hideComicBottomBannerContainerIfEmpty() {
        if (adLayout != null && adLayout.getChildCount() == 0) {
            adLayout.setVisibility(View.GONE);
        }
    }

    /** The mediation refuses a request while one is loading or too soon after the last. */
    boolean containsComicBottomBannerDuplicateRequestHint(int code, String message) {
        // && binds tighter than ||, so the message is checked only when it is not null.
        return code == 600207 || code == 600208
                || message != null && (message.contains("is loading") || message.contains("interval too short"));
    }

    void clearComicBottomBanner() {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
        // The banner is destroyed in the pool even when adLayout is null.
        AdReadCachePool.getInstance().destroyBanner(9, "stale_render");
    }

    void showComicBottomBannerContainer() {
        adLayout.setVisibility(View.VISIBLE);
    }

    // ---- clicks ----

    public void getEvent(View view) {
        int id = view.getId();
        if (id == R.id.activity_comiclook_head_back) {
            finish();
        } else if (id == R.id.fragment_option_noresult_try || id == R.id.fragment_option_noresult) {
            noneLayout.setVisibility(View.GONE);
            // Chapters that are not empty imply a chapter was opened, so currentChapter is set
            // here.
            if (chapters.isEmpty()) {
                loadCatalog();
            } else {
                openChapter(currentChapter);
            }
        } else if (id == R.id.activity_comiclook_shangyihua_layout) {
            goChapter(-1);
        } else if (id == R.id.activity_comiclook_xiayihua_layout) {
            goChapter(1);
        } else if (id == R.id.activity_comiclook_quanji) {
            startActivity(new Intent(activity, ComicCatalogActivity.class)
                    .putExtra("baseComic", baseComic));
        } else if (id == R.id.activity_comiclook_detail) {
            startActivity(new Intent(activity, ComicInfoActivity.class).putExtra("comic_id", baseComic.comic_id));
        } else if (id == R.id.activity_comiclook_shoucang) {
            addToShelf();
        } else if (id == R.id.activity_comiclook_dingbu) {
            recyclerView.scrollToPosition(0);
        } else if (id == R.id.activity_comiclook_danmu_img2) {
            // The setting is stored, then read back, so the view follows the stored value.
            boolean shown = !Constant.isIsComicDanmu(activity);
            Constant.setComicIsDanmu(activity, shown);
            setDanmuShown(Constant.isIsComicDanmu(activity));
            // Turning danmaku on reloads the current chapter's lines. Turning it off only hides
            // the view.
            if (Constant.isIsComicDanmu(activity) && currentChapter != null) {
                comicLookDanmuView.clearDanmakusOnScreen();
                loadDanmu();
            }
        } else if (id == R.id.activity_comiclook_danmu_layout) {
            sendDanmuLayout.setVisibility(View.VISIBLE);
            sendDanmuEdit.requestFocus();
        } else if (id == R.id.activity_comic_look_danmu_send_layout) {
            sendDanmuLayout.setVisibility(View.GONE);
        } else if (id == R.id.activity_comiclook_danmu_fashe) {
            sendDanmu();
        } else if (id == R.id.activity_comiclook_tucao_layout) {
            // chapter_id is 0 when no chapter is open.
            startActivity(new Intent(activity, CommentActivity.class).putExtra("current_id", baseComic.comic_id).putExtra("productType", 1)
                    .putExtra("chapter_id", currentChapter == null ? 0 : currentChapter.chapter_id));
        } else if (id == R.id.activity_comiclook_share) {
            new MyShare(activity).ShareAPP();
        } else if (id == R.id.activity_comiclook_xiazai) {
            ReaderParams params = new ReaderParams(activity);
            params.putExtraParams("comic_id", baseComic.comic_id);
            // Tagged 0 because the options are not tied to the open chapter.
            httpUtils.sendRequestRequestParams(activity, "/comic/down-option", params.generateParamsJson(), new Reply(REPLY_DOWN_OPTION, 0));
        }
    }

    void goChapter(int offset) {
        ComicChapter chapter = neighbour(offset);
        if (chapter == null) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, offset < 0 ? R.string.ComicLookActivity_first : R.string.ComicLookActivity_last));
            return;
        }
        openChapter(chapter);
    }

    private void addToShelf() {
        // This only ever adds to the shelf. Further taps do nothing.
        if (baseComic.is_collect == 1) {
            return;
        }
        baseComic.is_collect = 1;
        menuImgList.get(1).setSelected(true);
        saveLocalComic(baseComic);
        ShelfOperationUtil.addBeanIntoShelf(activity, Constant.COMIC_CONSTANT, String.valueOf(baseComic.comic_id), true, false, null);
        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.ComicLookActivity_collected));
        EventBus.getDefault().post(new RefreshComic(baseComic, 1));
    }

    // ---- download ----

    /** The chapters the reader may download, all picked but those already downloaded. */
    private void showDownOption(String json) {
        ComicDownOptionData data = gson.fromJson(json, ComicDownOptionData.class);
        // No dialog while a queue is running, so two downloads never share downQueue.
        if (data.down_list == null || data.down_list.isEmpty() || !downQueue.isEmpty()) {
            return;
        }
        String[] titles = new String[data.down_list.size()];
        boolean[] checked = new boolean[titles.length];
        for (int i = 0; i < titles.length; i++) {
            ComicChapter chapter = data.down_list.get(i);
            titles[i] = chapter.chapter_title;
            ComicChapter local = getLocalChapter(chapter.chapter_id);
            // Pre-ticked unless the store marks the chapter downloaded (downStatus 1). With no
            // store open, all are ticked.
            checked[i] = local == null || local.downStatus != 1;
        }
        new AlertDialog.Builder(activity)
                .setTitle(data.base_info == null ? null : data.base_info.display_label)
                .setMultiChoiceItems(titles, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(LanguageUtil.getString(activity, R.string.ComicLookActivity_down), (dialog, which) -> {
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            // Queued in list order. The head is downloaded first.
                            downQueue.add(data.down_list.get(i));
                        }
                    }
                    downNext();
                })
                .show();
    }

    private static ComicChapter getLocalChapter(long chapterId) {
        if (BWNApplication.applicationContext == null || BWNApplication.applicationContext.getBoxStore() == null) {
            return null;
        }
        return ObjectBoxUtils.getComicChapter(chapterId);
    }

    private void downNext() {
        if (downQueue.isEmpty()) {
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", baseComic.comic_id);
        params.putExtraParams("chapter_id", downQueue.get(0).chapter_id);
        // The Reply carries the head's id, so a reply for any other chapter is ignored.
        httpUtils.sendRequestRequestParams(activity, "/comic/chapter", params.generateParamsJson(), new Reply(REPLY_DOWN_CHAPTER, downQueue.get(0).chapter_id));
    }

    /** Saves the chapter's images in the download folder (off the main thread), then takes the next. */
    private void downChapter(String json) throws Exception {
        // The head stays in the queue until downDone removes it.
        ComicChapter chapter = downQueue.get(0);
        List<BaseComicImage> list = gson.fromJson(new JSONObject(json).getJSONArray("image_list").toString(), new TypeToken<List<BaseComicImage>>() {
        }.getType());
        for (BaseComicImage image : list) {
            image.comic_id = baseComic.comic_id;
            image.chapter_id = chapter.chapter_id;
        }
        // Images are fetched one by one on a new thread, with a new client for each chapter.
        new Thread(() -> {
            long bytes = 0;
            boolean failed = false;
            OkHttpClient client = new OkHttpClient();
            for (BaseComicImage image : list) {
                try (Response response = client.newCall(new Request.Builder().url(image.image).build()).execute()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status counts as a failure like an I/O error.
                        throw new IOException("HTTP " + response.code());
                    }
                    byte[] data = response.body().bytes();
                    FileManager.createFile(FileManager.getComicDownloadImageFile(image), data);
                    bytes += data.length;
                } catch (Exception e) {
                    MyToash.Log("ComicDown", image.image + " " + e);
                    failed = true;
                    // The first failure stops this chapter. Images already saved stay on disk.
                    break;
                }
            }
            final long size = bytes;
            final boolean ok = !failed;
            runOnUiThread(() -> {
                if (ok) {
                    downDone(chapter, list, size);
                } else {
                    // One failed chapter drops the whole queue.
                    downQueue.clear();
                }
            });
        }).start();
    }

    private void downDone(ComicChapter chapter, List<BaseComicImage> list, long bytes) {
        chapter.comic_id = baseComic.comic_id;
        // downStatus 1 is what showDownOption reads as downloaded.
        chapter.downStatus = 1;
        chapter.ImagesText = gson.toJson(list);
        // Counted even when no store is open.
        baseComic.down_chapters++;
        if (BWNApplication.applicationContext.getBoxStore() != null) {
            ObjectBoxUtils.addData(chapter, ComicChapter.class);
            DownloadStorageManager.onComicDownloadAdded(activity, baseComic, bytes);
        }
        DownComicEvenbus event = new DownComicEvenbus();
        event.comic = baseComic;
        event.comicChapter = chapter;
        event.Down_Size = baseComic.down_chapters;
        EventBus.getDefault().post(event);
        // The next chapter is requested only after this one is recorded, so downloads run one at a
        // time.
        downQueue.remove(chapter);
        if (downQueue.isEmpty()) {
            MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.ComicLookActivity_down_done));
        } else {
            downNext();
        }
    }

    /** A chapter picked in the catalog. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openComicChapter(OpenComicChapter event) {
        // Ids not in the loaded catalog are ignored.
        ComicChapter chapter = findChapter(event.chapter_id);
        if (chapter != null) {
            openChapter(chapter);
        }
    }

    @Override
    protected void onDestroy() {
        comicLookDanmuView.release();
        AdReadCachePool.getInstance().destroyAd(this);
        super.onDestroy();
    }

    /** Routes the viewer's other replies; a reply for a chapter no longer open is dropped. */
    private class Reply implements HttpUtils.ResponseListener {
        final int what;
        final long chapterId;

        Reply(int what, long chapterId) {
            this.what = what;
            this.chapterId = chapterId;
        }

        @Override
        public void onResponse(String response) {
            // Download replies are handled whatever chapter is open.
            if (what == REPLY_DOWN_OPTION || what == REPLY_DOWN_CHAPTER) {
                try {
                    if (what == REPLY_DOWN_OPTION) {
                        showDownOption(response);
                    } else if (!downQueue.isEmpty() && downQueue.get(0).chapter_id == chapterId) {
                        downChapter(response);
                    }
                } catch (Exception e) {
                    // A malformed options or chapter reply empties the queue.
                    downQueue.clear();
                }
                return;
            }
            // Replies for a chapter no longer open, or arriving while finishing, are dropped.
            if (currentChapter == null || currentChapter.chapter_id != chapterId || isFinishing()) {
                return;
            }
            try {
                if (what == REPLY_CHAPTER) {
                    onChapter(response);
                } else if (what == REPLY_DANMU) {
                    JSONArray list = new JSONObject(response).getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        addDanmu(list.getJSONObject(i).getString("content"), false);
                    }
                }
            } catch (Exception e) {
                // Bad danmaku replies are ignored. Only a bad chapter reply shows the empty page.
                if (what == REPLY_CHAPTER) {
                    showNone();
                }
            }
        }

        @Override
        public void onErrorResponse(String error) {
            // Errors on the options and on sent danmaku change nothing.
            if (what == REPLY_DOWN_CHAPTER) {
                downQueue.clear();
            }
            if (what == REPLY_CHAPTER && currentChapter != null && currentChapter.chapter_id == chapterId) {
                showNone();
            }
        }
    }

    /** The chapter's images, then the foot with the chapter end and its previous/next buttons. */
    private class ComicLookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The position after the last image is the foot.
            return position < images.size() ? VIEW_IMAGE : VIEW_FOOT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_IMAGE) {
                View view = getLayoutInflater().inflate(R.layout.item_comic_look_image, parent, false);
                return new ImageHolder(view);
            }
            return new MyViewHolder(getLayoutInflater().inflate(R.layout.item_comic_look_foot, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                ((MyViewHolder) holder).bind();
                return;
            }
            BaseComicImage image = images.get(position);
            ImageView view = (ImageView) holder.itemView;
            int width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
            // Multiplying before dividing keeps the integer result exact enough. For example, with
            // width 1080 and an 800x1200 image the height is 1620. An unknown width (0) falls back
            // to 3:2, also 1620.
            int height = image.width > 0 ? width * image.height / image.width : width * 3 / 2;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
            MyGlide.GlideImage(activity, width, height, image, view, null);
        }

        @Override
        public int getItemCount() {
            // No foot without images. Otherwise one extra row for the foot.
            return images.isEmpty() ? 0 : images.size() + 1;
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(View itemView) {
            super(itemView);
        }
    }

    public class MyViewHolder extends BaseRecViewHolder {
        LinearLayout footLayout;
        FrameLayout list_ad_view_layout;
        /** previous, next. */
        List<ImageView> imageViews;
        /** previous, next, the chapter-end line. */
        List<TextView> textViews;

        MyViewHolder(View itemView) {
            super(itemView);
        }

        void bind() {
            imageViews.get(0).setEnabled(neighbour(-1) != null);
            imageViews.get(1).setEnabled(neighbour(1) != null);
            boolean locked = currentChapter != null && currentChapter.is_preview == 1;
            textViews.get(2).setText(locked ? LanguageUtil.getString(activity, R.string.ComicLookActivity_buy)
                    : String.format(LanguageUtil.getString(activity, R.string.ComicLookActivity_end_tips), images.size()));
            // Passing null removes the listener a recycled holder may still carry.
            textViews.get(2).setOnClickListener(locked ? v -> showUnlock() : null);
            // Requested only while the foot's ad layout is empty, so rebinding does not stack ads.
            if (Constant.getIsReadBottomAd_COMIC(activity) && list_ad_view_layout.getChildCount() == 0) {
                AdHttp.getWebViewAD(activity, 2, AD_POSITION_COMIC_END_FEED, baseAd -> {
                    if (baseAd != null && list_ad_view_layout != null) {
                        list_ad_view_layout.setVisibility(View.VISIBLE);
                        baseAd.setAd(activity, list_ad_view_layout, 8);
                    }
                });
            }
        }

        public void getEvent(View view) {
            int id = view.getId();
            if (id == R.id.activity_comic_look_foot_shangyihua) {
                goChapter(-1);
            } else if (id == R.id.activity_comic_look_foot_xiayihua) {
                goChapter(1);
            } else if (id == R.id.list_ad_view_layout) {
                AdClickDialog.showDialog(activity);
            }
        }
    }

    /**
     * Load listener for one bottom-banner request, tagged with the requestVersion captured when it
     * was created.
     */
    static class BottomBannerLoadListener implements AdReadCachePool.OnAdLoadListener {
        /**
         * The screen itself. this.activity.activity is its BaseActivity host field.
         */
        final ComicLookActivity activity;
        final int requestVersion;

        BottomBannerLoadListener(final ComicLookActivity activity, final int requestVersion) {
            this.activity = activity;
            this.requestVersion = requestVersion;
        }

        @Override
        public void onAdLoadResult(BaseAd baseAd) {
            // The stale check comes before the null check, so an outdated callback never renders,
            // even when it carries an ad.
            if (!this.activity.canRenderComicBottomBanner(this.requestVersion)) {
                this.activity.comicBottomBannerLoading = false;
                MyToash.Log("READ_BANNER", "ignore stale banner callback: " + this.activity.getComicBottomBannerLabel() + ", requestVersion=" + this.requestVersion + ", currentVersion=" + this.activity.comicBottomBannerRequestVersion);
                // A stale callback still hides an empty container, but it never renders.
                this.activity.hideComicBottomBannerContainerIfEmpty();
                return;
            }

            if (baseAd == null) {
                this.activity.comicBottomBannerLoading = false;
                this.activity.hideComicBottomBannerContainerIfEmpty();
                MyToash.Log("READ_BANNER", "banner request empty: " + this.activity.getComicBottomBannerLabel());
                return;
            }

            MyToash.Log("READ_BANNER", "request banner: " + this.activity.getComicBottomBannerLabel() + ", adType=" + baseAd.ad_type + ", advertId=" + baseAd.advert_id);
            // The render result goes to BottomBannerRenderListener, which checks requestVersion a
            // second time.
            baseAd.setAd(this.activity.activity, this.activity.adLayout, 9, new BottomBannerRenderListener(this));
        }
    }

    /**
     * Receives the render result for one bottom-banner request. Both callbacks clear
     * comicBottomBannerLoading before doing anything else.
     */
    static class BottomBannerRenderListener implements SdkAdLoadResult {
        final BottomBannerLoadListener listener;

        BottomBannerRenderListener(final BottomBannerLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(int code, String message) {
            this.listener.activity.comicBottomBannerLoading = false;
            // Only a duplicate-request hint sets the deadline: now + 30000 ms, e.g. 1,000,000
            // becomes 1,030,000. Other errors leave comicBottomBannerBlockedUntil as it was.
            if (this.listener.activity.containsComicBottomBannerDuplicateRequestHint(code, message)) {
                this.listener.activity.comicBottomBannerBlockedUntil = System.currentTimeMillis() + 30000L;
            }

            this.listener.activity.hideComicBottomBannerContainerIfEmpty();
            MyToash.Log("READ_BANNER", "banner render fail: " + this.listener.activity.getComicBottomBannerLabel() + ", code=" + code + ", msg=" + message + ", blockedUntil=" + this.listener.activity.comicBottomBannerBlockedUntil);
        }

        @Override
        public void onRenderSuccess(View view, int width, int height) {
            this.listener.activity.comicBottomBannerLoading = false;
            // A successful render resets the deadline to 0, even when the result is then discarded
            // as stale.
            this.listener.activity.comicBottomBannerBlockedUntil = 0L;
            // The version is checked again after rendering. A render that is no longer accepted is
            // cleared, not shown.
            if (!this.listener.activity.canRenderComicBottomBanner(this.listener.requestVersion)) {
                this.listener.activity.clearComicBottomBanner();
                return;
            }

            this.listener.activity.showComicBottomBannerContainer();
            MyToash.Log("READ_BANNER", "banner rendered and resident: " + this.listener.activity.getComicBottomBannerLabel());
        }
    }
}
