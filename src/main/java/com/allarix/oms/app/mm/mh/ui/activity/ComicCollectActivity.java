/*
 * Shows the list of collection items for one comic, loaded from the "/comic/compilation" endpoint,
 * and opens ComicInfoActivity when an item is tapped. The BaseActivity hooks carry the flow.
 * initContentView sets up the top bar and layout, and initView resolves the comic id and builds
 * the list and adapter. initData then sends the request, and initInfo parses the JSON reply into
 * the shared comicCollects list. initData sends nothing unless initView has already resolved a
 * nonzero comic_id, and initInfo relies on the list and adapter that initView created.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.model.ComicCollect;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.adapter.ComicCollectAdapter;
import com.allarix.oms.app.mm.mh.ui.dialog.WaitDialogUtils;
import com.allarix.oms.app.mm.mh.ui.utils.AndroidWorkaround;
import com.allarix.oms.app.mm.mh.ui.utils.FinishActivityManager;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCOnItemClickListener;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.InternetUtils;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ComicCollectActivity extends BaseActivity {

    @BindView(R.id.comic_collect_recyclerView)
    SCRecyclerView publicRecycleview;

    private Comic baseComic;
    private long comic_id;
    private List<ComicCollect.ComicCollectItem> comicCollects;
    private ComicCollectAdapter collectAdapter;

    /**
     * Takes the long extra "comic_id" first and falls back to the serializable "baseComic" extra.
     * It returns false when neither gives a nonzero id. For example, comic_id=42 with no baseComic
     * yields a new Comic with id 42, overlaid with any stored progress for comic 42.
     */
    private boolean initComic() {
        comic_id = intent.getLongExtra("comic_id", 0);
        if (comic_id == 0) {
            baseComic = (Comic) intent.getSerializableExtra("baseComic");
            if (baseComic != null) {
                comic_id = baseComic.getComic_id();
            }
        }
        // Zero counts as no id, and in that case baseComic may still be null.
        if (comic_id == 0)     return false;

        if (baseComic == null) {
            baseComic = new Comic();
            baseComic.setComic_id(comic_id);
        }
        // A null result means the comic is not stored locally, so baseComic keeps only what the
        // intent supplied.
        Comic comic = ObjectBoxUtils.getComic(comic_id);
        if (comic != null) {
            baseComic.is_read = comic.is_read;
            baseComic.is_collect = comic.is_collect;
            baseComic.setCurrent_chapter_id(comic.getCurrent_chapter_id());
            baseComic.setCurrent_display_order(comic.getCurrent_display_order());
            baseComic.setCurrent_chapter_name(comic.getCurrent_chapter_name());
            baseComic.setChapter_text(comic.getChapter_text());
            baseComic.setDown_chapters(comic.getDown_chapters());
        }

        return true;
    }

    private void initUI() {
        // Runs only when a comic id was resolved, and adjusts the content view for devices that
        // show a navigation bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity((findViewById(android.R.id.content)));
        }
    }

    private void setNoNetLayout(){
        // Only shows an error toast; setup continues and initData still attempts the request.
        if(!InternetUtils.internet(activity)){
            MyToash.ToashError(activity,R.string.splashactivity_nonet);
        }
    }

    @Override
    public int initContentView() {
        showTopBar = false;
        showBack = true;
        titleResId = R.string.comic_collect;
        return R.layout.activity_comic_collect;
    }

    @Override
    public void initData() {
        // With no resolved id, no wait dialog is shown and the list stays empty.
        if (comic_id != 0) {
            // The dialog is dismissed in initInfo once a reply with a non-null list arrives.
            WaitDialogUtils.showDialog(activity, 1);
            readerParams = new ReaderParams(activity);
            // baseComic is non-null here because initComic creates it whenever comic_id ends up
            // nonzero.
            readerParams.putExtraParams("comic_id", this.baseComic.comic_id);
            httpUtils.sendRequestRequestParams(activity, "/comic/compilation", readerParams.generateParamsJson(), responseListener);
        }
    }

    @Override
    public void initInfo(String key) {
        ComicCollect comicCollect = gson.fromJson(key, ComicCollect.class);
        if (comicCollect != null && comicCollect.list != null) {
            WaitDialogUtils.dismissDialog();
            // The list is cleared and refilled in place, which keeps the same object that was
            // handed to the adapter in initView.
            comicCollects.clear();
            comicCollects.addAll(comicCollect.list);
            collectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        // Created before the adapter and before any reply can reach initInfo, which fills this
        // list.
        comicCollects = new ArrayList<>();
        setNoNetLayout();
        if (initComic()) initUI();
        initRecyclerView(publicRecycleview, 1, 0);
        publicRecycleview.setPullRefreshEnabled(false);
        collectAdapter = new ComicCollectAdapter(activity, comicCollects, new SCOnItemClickListener() {
            @Override
            public void OnItemClickListener(int type, int action, Object O) {
                // The cast assumes the adapter passes a ComicCollectItem as the payload.
                ComicCollect.ComicCollectItem item = (ComicCollect.ComicCollectItem) O;
                Intent intent = new Intent(activity, ComicInfoActivity.class);
                intent.putExtra("comic_id", item.comic_id);
                startActivity(intent);
                // After starting the info screen for the tapped item, the manager closes this
                // screen and the ComicInfoActivity and ComicLookActivity instances it tracks.
                FinishActivityManager.getManager().finishActivity(activity);
                FinishActivityManager.getManager().finishActivity(ComicInfoActivity.class);
                FinishActivityManager.getManager().finishActivity(ComicLookActivity.class);
            }

            @Override
            public void OnItemLongClickListener(int type, int action, Object O) {

            }

        });
        publicRecycleview.setAdapter(collectAdapter, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the main activity has not been started, it is launched first so that leaving this
        // screen lands on the main screen rather than leaving the app.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onThemeChanged() {
        // The theme is set again before the status bar and themed views are refreshed, so they
        // pick up the new theme.
        activity.setTheme(SystemUtil.getTheme(activity));
        StatusBarUtil.setStatusWithTheme(activity);
        refreshThemeViews(activity);
    }
}
