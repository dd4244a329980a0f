/*
 * Shows how much device storage the app takes up. A three-part bar splits the device into app,
 * other and free space, and a list shows cleanable cache, downloads and the rest of the app's
 * files. initView first shows stored values. initData and onResume then request live storage and
 * cache snapshots. Their callbacks post to the UI thread, save the snapshots in fields and rebind
 * the views. The "other files" size needs both the storage snapshot and the cache snapshot, so it
 * is recomputed whenever either one arrives. Clearing cache and theme changes both end by
 * rebinding from these same fields.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;
import com.allarix.oms.app.mm.mh.utils.cache.ClearCacheManager;
import com.allarix.oms.app.mm.mh.utils.cache.DownloadStorageManager;
import com.allarix.oms.app.mm.mh.utils.cache.PublicCacheManager;
import com.allarix.oms.app.mm.mh.utils.cache.StorageSpaceManager;

import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class StorageSpaceActivity extends BaseActivity {
    private static final int COLOR_OTHER_APP = Color.parseColor("#E0A800");
    private static final int COLOR_SUMMARY_BG = Color.parseColor("#1F2430");
    private static final int COLOR_ACTION_DISABLED = Color.parseColor("#4D7A5A45");
    /**
     * Smallest percent weight the app segment gets, so that a very small app footprint still shows
     * as a visible sliver in the bar.
     */
    private static final float MIN_VISIBLE_APP_BAR_PERCENT = 1f;

    @BindView(R.id.activity_storage_space_layout) LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img) ImageView backImg;
    @BindView(R.id.activity_storage_space_summary_card) LinearLayout summaryCard;
    @BindView(R.id.activity_storage_space_used_size) TextView usedSizeTv;
    @BindView(R.id.activity_storage_space_used_percent) TextView usedPercentTv;
    @BindView(R.id.activity_storage_space_bar_container) LinearLayout barContainer;
    @BindView(R.id.activity_storage_space_bar_app) View appBarView;
    @BindView(R.id.activity_storage_space_bar_other) View otherBarView;
    @BindView(R.id.activity_storage_space_bar_free) View freeBarView;
    @BindView(R.id.activity_storage_space_legend_app_dot) View appLegendDot;
    @BindView(R.id.activity_storage_space_legend_other_dot) View otherLegendDot;
    @BindView(R.id.activity_storage_space_legend_free_dot) View freeLegendDot;
    @BindView(R.id.activity_storage_space_legend_app) TextView appLegendTv;
    @BindView(R.id.activity_storage_space_legend_other) TextView otherLegendTv;
    @BindView(R.id.activity_storage_space_legend_free) TextView freeLegendTv;
    @BindView(R.id.activity_storage_space_content_card) LinearLayout contentCard;
    @BindView(R.id.activity_storage_space_cleanup_title) TextView cleanupTitleTv;
    @BindView(R.id.activity_storage_space_cleanup_desc) TextView cleanupDescTv;
    @BindView(R.id.activity_storage_space_cleanup_size) TextView cleanupSizeTv;
    @BindView(R.id.activity_storage_space_cleanup_action) TextView cleanupActionTv;
    @BindView(R.id.activity_storage_space_cleanup_line) View cleanupLine;
    @BindView(R.id.activity_storage_space_download_title) TextView downloadTitleTv;
    @BindView(R.id.activity_storage_space_download_desc) TextView downloadDescTv;
    @BindView(R.id.activity_storage_space_download_size) TextView downloadSizeTv;
    @BindView(R.id.activity_storage_space_download_action) TextView downloadActionTv;
    @BindView(R.id.activity_storage_space_download_line) View downloadLine;
    @BindView(R.id.activity_storage_space_other_title) TextView otherTitleTv;
    @BindView(R.id.activity_storage_space_other_desc) TextView otherDescTv;
    @BindView(R.id.activity_storage_space_other_size) TextView otherSizeTv;

    /**
     * Last grouped cache snapshot, or null until the first async load returns. It decides whether
     * the cleanup button is enabled and whether clearAllCache does anything. Its totalBytes is
     * subtracted when computing "other files".
     */
    private PublicCacheManager.GroupedCacheSnapshot cacheDialogSnapshot;
    /**
     * Last device storage snapshot, or null before the first load. bindOtherFilesItem shows "..."
     * while this is null.
     */
    private StorageSpaceManager.StorageSnapshot storageSnapshot;
    /**
     * Total download size. It is read again from DownloadStorageManager on each stored-summary
     * bind and each cache load, then reused on theme changes.
     */
    private long downloadBytes;

    @Override
    public int initContentView() {
        this.showTopBar = true;
        this.titleResId = R.string.SettingsActivity_clear;
        return R.layout.activity_storage_space;
    }

    @Override
    public void initData() {
        // Asks both managers to refresh their stored snapshots, then starts the live loads that
        // fill this screen.
        PublicCacheManager.refreshStoredSnapshotAsync(this.activity);
        StorageSpaceManager.refreshStoredSnapshotAsync(this.activity);
        loadStorageSummary();
        loadCacheGovernanceSnapshot();
    }

    @Override
    public void initView() {
        bindStoredStorageSummary();
        initTouchFeedback();
        applyTheme();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchFeedback() {
        applyPressFeedback(this.cleanupActionTv, 1f, 0.82f);
        applyPressFeedback(this.downloadActionTv, 1f, 0.76f);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void applyPressFeedback(View target, float normalAlpha, float pressedAlpha) {
        // Returning false leaves the event unconsumed, so the view's own click handling (and the
        // @OnClick binding) still runs. Disabled views are left undimmed.
        target.setOnTouchListener((v, event) -> {
            if (!v.isEnabled()) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(pressedAlpha);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(normalAlpha);
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        // Reloads both snapshots each time the screen comes back to the foreground, so the sizes
        // shown are not stale.
        super.onResume();
        loadStorageSummary();
        loadCacheGovernanceSnapshot();
    }

    /**
     * Returns "0%" when there is no snapshot, the device total is unknown, or the app uses
     * nothing. Below 1 percent it keeps one decimal, e.g. 0.4 gives "0.4%". Otherwise it shows the
     * integer from getAppUsedPercent, e.g. "37%".
     */
    private String formatAppUsedPercent(StorageSpaceManager.StorageSnapshot snapshot) {
        if (snapshot == null || snapshot.totalDeviceBytes <= 0L || snapshot.appUsedBytes <= 0L) {
            return "0%";
        }
        float exactPercent = snapshot.getAppUsedPercentValue();
        if (exactPercent > 0f && exactPercent < 1f) {
            return String.format(Locale.getDefault(), "%.1f%%", exactPercent);
        }
        return String.format(Locale.getDefault(), "%d%%", snapshot.getAppUsedPercent());
    }

    private void applyTheme() {
        int backgroundColor = ColorsUtil.getAppBackGroundColor(this.activity);
        int topBarColor = ColorsUtil.getAppBgWhiteOrBlackColor(this.activity);
        int fontColor = ColorsUtil.getFontWhiteOrBlackColor(this.activity);
        int mutedFontColor = ColorsUtil.getAlphaColor(0.72f, fontColor);
        int lineColor = ColorsUtil.getAppLineBgColor(this.activity);
        int overviewBaseColor = ContextCompat.getColor(this.activity, R.color.white);
        int overviewMutedColor = ColorsUtil.getAlphaColor(0.68f, overviewBaseColor);

        this.layout.setBackgroundColor(backgroundColor);
        this.topBarLayout.setBackgroundColor(topBarColor);
        this.topBarTitle.setTextColor(fontColor);
        ColorsUtil.setTintColor(this.backImg, fontColor);

        // The summary card has a fixed dark background whatever the theme, which is why its texts
        // use white and white at reduced alpha instead of the theme font colour.
        this.summaryCard.setBackground(MyShape.setMyshapeStroke(this.activity, 10, 0, 0, COLOR_SUMMARY_BG));
        this.contentCard.setBackground(MyShape.setMyshapeStroke(this.activity, 10, 1, lineColor, topBarColor));
        this.appLegendTv.setTextColor(overviewMutedColor);
        this.otherLegendTv.setTextColor(overviewMutedColor);
        this.freeLegendTv.setTextColor(overviewMutedColor);
        this.usedSizeTv.setTextColor(overviewBaseColor);
        this.usedPercentTv.setTextColor(overviewMutedColor);
        this.barContainer.setBackground(MyShape.setMyShape(this.activity, 6, ColorsUtil.getAlphaColor(0.12f, overviewBaseColor)));
        int appBarColor = ContextCompat.getColor(this.activity, R.color.app_logo_primary);
        this.appBarView.setBackgroundColor(appBarColor);
        this.otherBarView.setBackgroundColor(COLOR_OTHER_APP);
        this.freeBarView.setBackgroundColor(ColorsUtil.getAlphaColor(0.24f, overviewBaseColor));
        this.appLegendDot.setBackground(MyShape.setMyShape(this.activity, 4, appBarColor));
        this.otherLegendDot.setBackground(MyShape.setMyShape(this.activity, 4, COLOR_OTHER_APP));
        this.freeLegendDot.setBackground(MyShape.setMyShape(this.activity, 4, ColorsUtil.getAlphaColor(0.54f, overviewBaseColor)));

        this.cleanupDescTv.setTextColor(mutedFontColor);
        this.cleanupTitleTv.setTextColor(fontColor);
        this.cleanupSizeTv.setTextColor(fontColor);
        this.cleanupLine.setBackgroundColor(lineColor);
        this.downloadLine.setBackgroundColor(lineColor);

        this.downloadTitleTv.setTextColor(fontColor);
        this.downloadDescTv.setTextColor(mutedFontColor);
        this.downloadSizeTv.setTextColor(fontColor);

        this.otherTitleTv.setTextColor(fontColor);
        this.otherDescTv.setTextColor(mutedFontColor);
        this.otherSizeTv.setTextColor(fontColor);


        // Before any cache snapshot exists this is false, so the cleanup button starts disabled.
        boolean hasCleanupData = this.cacheDialogSnapshot != null && this.cacheDialogSnapshot.totalBytes > 0L;
        bindCleanupActionButton(hasCleanupData);
        bindSecondaryActionButton(this.downloadActionTv);
    }

    /**
     * Fills the views from persisted values before the async loads return. The percent shows a
     * "0%" placeholder and "other files" shows "..." because both need the live storage snapshot.
     */
    private void bindStoredStorageSummary() {
        String storedUsedSize = StorageSpaceManager.getStoredAppUsedSize(this.activity);
        this.usedSizeTv.setText(storedUsedSize);
        this.usedPercentTv.setText(String.format(Locale.getDefault(),
                LanguageUtil.getString(this.activity, R.string.storage_space_used_percent), "0%"));
        this.cleanupSizeTv.setText(PublicCacheManager.getStoredTotalCacheSize(this.activity));
        this.downloadBytes = DownloadStorageManager.getTotalDownloadBytes(this.activity);
        bindDownloadItem(this.downloadBytes);
        this.otherSizeTv.setText("...");
    }

    private void loadStorageSummary() {
        // runOnUiThread moves the view updates onto the main thread. The isFinishing check skips
        // binding once the activity is closing.
        StorageSpaceManager.getSnapshotAsync(this.activity, snapshot -> runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            this.storageSnapshot = snapshot;
            bindStorageOverview(snapshot);
            bindOtherFilesItem();
        }));
    }

    /**
     * Does nothing for a null snapshot, so a theme change before the first load leaves the bar as
     * it was.
     */
    private void bindStorageOverview(StorageSpaceManager.StorageSnapshot snapshot) {
        if (snapshot == null) {
            return;
        }
        this.usedSizeTv.setText(formatCacheSize(snapshot.appUsedBytes));
        this.usedPercentTv.setText(String.format(Locale.getDefault(),
                LanguageUtil.getString(this.activity, R.string.storage_space_used_percent), formatAppUsedPercent(snapshot)));

        float appPercent = snapshot.getAppUsedPercentValue();
        long totalBytes = snapshot.totalDeviceBytes;
        // Device used share = (total - free) / total, clamped to 0..100. "Other" is the used share
        // not counted as app usage, floored at 0. Free is the remainder.
        float usedPercent = totalBytes <= 0L
                ? 0f
                : Math.max(0f, Math.min(100f, ((totalBytes - snapshot.freeDeviceBytes) * 100f) / totalBytes));
        float otherPercent = Math.max(0f, usedPercent - appPercent);
        float freePercent = Math.max(0f, 100f - usedPercent);
        // Widen a tiny app bar to a visible minimum, taking the space from free first, then other.
        if (snapshot.appUsedBytes > 0L && appPercent > 0f && appPercent < MIN_VISIBLE_APP_BAR_PERCENT) {
            // Example: 60% used, app 0.4%, so other is 59.6 and free is 40. diff is 0.6 and free
            // can cover it, so free becomes 39.4 and app becomes 1. The weights still sum to 100.
            float diff = MIN_VISIBLE_APP_BAR_PERCENT - appPercent;
            if (freePercent >= diff) {
                freePercent -= diff;
                appPercent = MIN_VISIBLE_APP_BAR_PERCENT;
            } else if (otherPercent >= diff) {
                otherPercent -= diff;
                appPercent = MIN_VISIBLE_APP_BAR_PERCENT;
            } else {
                // Free and other together cannot cover the gap. The app segment gets its own share
                // plus all of free and other, which are then zeroed.
                appPercent = Math.max(MIN_VISIBLE_APP_BAR_PERCENT - (diff - freePercent - otherPercent), 0f);
                freePercent = 0f;
                otherPercent = 0f;
            }
        }

        // If every weight is zero, the bar falls back to showing everything as free rather than
        // drawing an empty bar.
        if (appPercent + otherPercent + freePercent <= 0f) {
            freePercent = 100f;
        }
        setBarWeight(this.appBarView, appPercent);
        setBarWeight(this.otherBarView, otherPercent);
        setBarWeight(this.freeBarView, freePercent);
    }

    private void loadCacheGovernanceSnapshot() {
        // Shows the loading state first ("..." and a disabled cleanup button), keeping the
        // previous total if one exists, until the new snapshot arrives.
        bindCleanupItem(this.cacheDialogSnapshot == null ? 0L : this.cacheDialogSnapshot.totalBytes, true);
        PublicCacheManager.getGroupedSnapshotAsync(this.activity, snapshot -> runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            this.cacheDialogSnapshot = snapshot;
            // Download bytes are read again here, so "other files" below is computed from a
            // download total taken at the same moment as this cache snapshot.
            this.downloadBytes = DownloadStorageManager.getTotalDownloadBytes(this.activity);
            bindCleanupItem(snapshot.totalBytes, false);
            bindDownloadItem(this.downloadBytes);
            bindOtherFilesItem();
        }));
    }

    /**
     * The cleanup button is enabled only when loading has finished and there is something to
     * clean.
     */
    private void bindCleanupItem(long totalBytes, boolean loading) {
        this.cleanupSizeTv.setText(loading ? "..." : formatCacheSize(totalBytes));
        bindCleanupActionButton(totalBytes > 0L && !loading);
    }

    /**
     * Sets the title and colours again on every call, so this also serves as the download row's
     * theme refresh. The download action always stays enabled.
     */
    private void bindDownloadItem(long totalBytes) {
        this.downloadTitleTv.setText(LanguageUtil.getString(this.activity, R.string.storage_space_download_section_title));
        this.downloadTitleTv.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(this.activity));
        this.downloadDescTv.setTextColor(ColorsUtil.getAlphaColor(0.64f, ColorsUtil.getFontWhiteOrBlackColor(this.activity)));
        this.downloadSizeTv.setText(formatCacheSize(totalBytes));
        this.downloadSizeTv.setTextColor(ColorsUtil.getAlphaColor(0.72f, ColorsUtil.getFontWhiteOrBlackColor(this.activity)));
        bindSecondaryActionButton(this.downloadActionTv);
    }

    /**
     * Other files = app used - cache - downloads, floored at zero. Example: 500 MB used, 120 MB
     * cache and 300 MB downloads give 80 MB.
     */
    private void bindOtherFilesItem() {
        if (this.storageSnapshot == null) {
            this.otherSizeTv.setText("...");
            return;
        }
        long cacheBytes = this.cacheDialogSnapshot == null ? 0L : this.cacheDialogSnapshot.totalBytes;
        long otherBytes = Math.max(0L, this.storageSnapshot.appUsedBytes - cacheBytes - this.downloadBytes);
        this.otherSizeTv.setText(formatCacheSize(otherBytes));
    }

    /**
     * When disabled, the text is white at 0.55 alpha on the fixed disabled background colour, and
     * the whole view is drawn at 0.92 alpha.
     */
    private void bindCleanupActionButton(boolean enabled) {
        int brandColor = ContextCompat.getColor(this.activity, R.color.app_logo_primary);
        int whiteColor = ContextCompat.getColor(this.activity, R.color.white);
        this.cleanupActionTv.setEnabled(enabled);
        this.cleanupActionTv.setText(LanguageUtil.getString(this.activity, R.string.storage_space_cleanup_action));
        this.cleanupActionTv.setTextColor(enabled ? whiteColor : ColorsUtil.getAlphaColor(0.55f, whiteColor));
        this.cleanupActionTv.setBackground(MyShape.setMyShape(this.activity, 18,
                enabled ? ColorsUtil.getAlphaColor(0.88f, brandColor) : COLOR_ACTION_DISABLED));
        this.cleanupActionTv.setAlpha(enabled ? 1f : 0.92f);
    }

    /**
     * The background tint is stronger in dark mode (0.14 against 0.08 of the font colour) so the
     * button stays visible on a dark surface.
     */
    private void bindSecondaryActionButton(TextView actionView) {
        int fontColor = ColorsUtil.getFontWhiteOrBlackColor(this.activity);
        actionView.setEnabled(true);
        actionView.setTextColor(ColorsUtil.getAlphaColor(0.88f, fontColor));
        actionView.setBackground(MyShape.setMyShape(this.activity, 18,
                ColorsUtil.getAlphaColor(SystemUtil.isAppDarkMode(this.activity) ? 0.14f : 0.08f, fontColor)));
        actionView.setAlpha(1f);
    }

    @OnClick({R.id.activity_storage_space_cleanup_action, R.id.activity_storage_space_download_action})
    public void onStorageSpaceClick(View view) {
        // Routes the two bound buttons. Any other id is ignored.
        switch (view.getId()) {
            case R.id.activity_storage_space_cleanup_action:
                clearAllCache();
                break;
            case R.id.activity_storage_space_download_action:
                goToDownloadManager();
                break;
            default:
                break;
        }
    }

    private void clearAllCache() {
        // Does nothing when no snapshot has loaded or there is nothing to clean.
        if (this.cacheDialogSnapshot == null || this.cacheDialogSnapshot.totalBytes <= 0L) {
            return;
        }
        // Switching to the loading state disables the button, so it cannot be tapped again while
        // the clear is running.
        bindCleanupItem(this.cacheDialogSnapshot.totalBytes, true);
        // Requests an async clear of the "all" cache group, tagged "manual". The result carries
        // the bytes reclaimed.
        PublicCacheManager.clearCacheGroupAsync(this.activity, "all", "manual", result -> runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            MyToash.ToashSuccess(this.activity, String.format(Locale.getDefault(), "%s (%s)",
                    LanguageUtil.getString(this.activity, R.string.SettingsActivity_clearSeccess),
                    formatCacheSize(result.reclaimedBytes)));
            // After the success toast, both snapshots are reloaded so the bar, the cleanup total
            // and "other files" reflect the freed space.
            loadStorageSummary();
            loadCacheGovernanceSnapshot();
        }));
    }

    private void goToDownloadManager() {
        // Opens the shared option screen with the download manager title and option code 6.
        startActivity(new Intent(this.activity, BaseOptionActivity.class)
                .putExtra("title", LanguageUtil.getString(this.activity, R.string.BookInfoActivity_down_manger))
                .putExtra("OPTION", 6));
    }

    /**
     * Zero or negative sizes print as "0B". Anything else goes through ClearCacheManager's
     * formatting.
     */
    private String formatCacheSize(long totalBytes) {
        return totalBytes <= 0L ? "0B" : ClearCacheManager.getFormatSize(totalBytes);
    }

    private void setBarWeight(View barView, float percent) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) barView.getLayoutParams();
        // A width of 0 makes LinearLayout split the bar purely by weight, so each segment's share
        // matches its percent. Negative percents are clamped to 0.
        lp.width = 0;
        lp.weight = Math.max(0f, percent);
        barView.setLayoutParams(lp);
    }

    @Override
    public void initInfo(String result) {
    }

    @Override
    public void onThemeChanged() {
        // Applies the new theme and status bar mode first, then recolours the views, then rebinds
        // every section from the saved fields without starting new loads.
        this.activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(this.activity, !SystemUtil.isAppDarkMode(this.activity));
        refreshThemeViews(this.activity);
        applyTheme();
        bindStorageOverview(this.storageSnapshot);
        // Binds the cleanup row as not loading, so a "..." from a load still in progress is
        // replaced with the last known total.
        bindCleanupItem(this.cacheDialogSnapshot == null ? 0L : this.cacheDialogSnapshot.totalBytes, false);
        bindDownloadItem(this.downloadBytes);
        bindOtherFilesItem();
    }
}
