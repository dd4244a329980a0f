package com.allarix.oms.app.mm.mh.ui.read.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.ui.read.activity.ReadActivity;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.ui.read.manager.ReadSettingManager;
import com.allarix.oms.app.mm.mh.ui.read.page.PageMode;
import com.allarix.oms.app.mm.mh.ui.read.page.PageStyle;
import com.allarix.oms.app.mm.mh.ui.read.util.BrightnessUtil;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

/**
 * The reader's settings: brightness, text size, page background, page mode, auto-read.
 */
public class SettingDialog extends Dialog {

    /**
     * STYLES and STYLE_IDS are parallel arrays. Index i of one matches index i of the other, and
     * styleViews is filled in the same order.
     */
    private static final PageStyle[] STYLES = {PageStyle.BG_0, PageStyle.BG_1, PageStyle.BG_2, PageStyle.BG_7};
    private static final int[] STYLE_IDS = {R.id.dialog_read_setting_bg_0, R.id.dialog_read_setting_bg_1, R.id.dialog_read_setting_bg_2, R.id.dialog_read_setting_bg_7};
    /**
     * Button i stands for PageMode.values()[i], and MODE_NAMES is read by the same index. Both
     * arrays must follow the PageMode declaration order, or buttons get the wrong label and mode.
     */
    private static final int[] MODE_IDS = {R.id.dialog_read_setting_mode_simulation, R.id.dialog_read_setting_mode_cover,
            R.id.dialog_read_setting_mode_slide, R.id.dialog_read_setting_mode_none, R.id.dialog_read_setting_mode_scroll};
    private static final int[] MODE_NAMES = {R.string.read_mode_simulation, R.string.read_mode_cover, R.string.read_mode_slide,
            R.string.read_mode_none, R.string.read_mode_scroll};
    private final ReadActivity activity;
    private final ReadSettingManager config = ReadSettingManager.getInstance();
    private final TextView sizeText;
    private final TextView[] modeViews = new TextView[MODE_IDS.length];
    private final View[] styleViews = new View[STYLES.length];
    private ProgressBar progressBar;

    public SettingDialog(ReadActivity activity) {
        super(activity, R.style.NormalDialogStyle);
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

        SeekBar brightness = new SeekBar(activity);
        brightness.setId(R.id.dialog_read_setting_brightness);
        // This matches the 0..255 window brightness that ReadSettingManager stores.
        brightness.setMax(255);
        brightness.setProgress(BrightnessUtil.getScreenBrightness());
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code is ignored. Only a value the user drags to is applied to
                // the window and stored.
                if (fromUser) {
                    BrightnessUtil.setBrightness(activity, progress);
                    config.setBrightness(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(brightness);

        LinearLayout sizeRow = new LinearLayout(activity);
        sizeRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView smaller = AutoSettingDialog.button(activity, "A-");
        smaller.setId(R.id.dialog_read_setting_size_down);
        sizeText = new TextView(activity);
        sizeText.setGravity(Gravity.CENTER);
        TextView bigger = AutoSettingDialog.button(activity, "A+");
        bigger.setId(R.id.dialog_read_setting_size_up);
        sizeRow.addView(smaller);
        // A width of 0 with weight 1 lets the size label take all the room the two buttons leave.
        sizeRow.addView(sizeText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sizeRow.addView(bigger);
        layout.addView(sizeRow);
        // ReadSettingManager clamps sizes to 12..30. At either end a tap stores the same size
        // again and the label does not change.
        smaller.setOnClickListener(v -> setTextSize(config.getTextSize() - 1));
        bigger.setOnClickListener(v -> setTextSize(config.getTextSize() + 1));

        LinearLayout styleRow = new LinearLayout(activity);
        for (int i = 0; i < STYLES.length; i++) {
            View view = new View(activity);
            view.setId(STYLE_IDS[i]);
            final PageStyle style = STYLES[i];
            view.setOnClickListener(v -> setPageStyle(style));
            // Each swatch is 36dp high, and its margins are half the dialog padding, e.g. 8px at
            // density 1.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (36 * density), 1);
            lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            styleRow.addView(view, lp);
            styleViews[i] = view;
        }
        layout.addView(styleRow);

        LinearLayout modeRow = new LinearLayout(activity);
        for (int i = 0; i < MODE_IDS.length; i++) {
            TextView view = AutoSettingDialog.button(activity, LanguageUtil.getString(activity, MODE_NAMES[i]));
            view.setId(MODE_IDS[i]);
            // The mode is taken by position, so it stays in step with MODE_IDS and MODE_NAMES.
            final PageMode mode = PageMode.values()[i];
            view.setOnClickListener(v -> setPageMode(mode));
            modeRow.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            modeViews[i] = view;
        }
        layout.addView(modeRow);

        TextView auto = AutoSettingDialog.button(activity, LanguageUtil.getString(activity, R.string.read_auto));
        auto.setId(R.id.dialog_read_setting_auto);
        auto.setOnClickListener(v -> startAuto());
        layout.addView(auto);

        setContentView(layout);
        // Marks the current size, style and mode before the dialog is first shown.
        showState();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    private void showState() {
        sizeText.setText(String.valueOf(config.getTextSize()));
        // In night mode the current style is NIGHT, which is not in STYLES, so no swatch gets the
        // thick stroke.
        PageStyle current = BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT : config.getPageStyle();
        for (int i = 0; i < STYLES.length; i++) {
            android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
            shape.setColor(ContextCompat.getColor(activity, STYLES[i].getBgColor()));
            // Stroke widths are raw pixels, not dp. The current swatch gets 6 in the main colour,
            // the others 1 in gray.
            shape.setStroke(STYLES[i] == current ? 6 : 1, ContextCompat.getColor(activity, STYLES[i] == current ? R.color.main_color : R.color.gray_9));
            styleViews[i].setBackground(shape);
        }
        for (int i = 0; i < modeViews.length; i++) {
            // The marked mode comes from activity.initPageMode, not from the stored setting.
            modeViews[i].setTextColor(ContextCompat.getColor(activity, PageMode.values()[i] == activity.initPageMode ? R.color.main_color : R.color.black_1b));
        }
    }

    private void setTextSize(int size) {
        config.setTextSize(size);
        if (activity.mPageLoader != null) {
            // This reads the size back from config rather than passing size, so the clamped value
            // is the one laid out.
            activity.mPageLoader.setTextSize(config.getTextSize());
        }
        if (activity.readBookVerAdapter != null) {
            activity.readBookVerAdapter.notifyDataSetChanged();
        }
        showState();
    }

    private void setPageStyle(PageStyle style) {
        config.setPageStyle(style);
        if (BWNApplication.applicationContext.isUseNightMode()) {
            activity.changeDayOrNight(true);
        }
        if (activity.mPageLoader != null) {
            activity.mPageLoader.setPageStyle(style);
        }
        if (activity.readBookVerAdapter != null) {
            activity.readBookVerAdapter.setNightMode(activity.initPageMode == PageMode.SCROLL, false);
        }
        activity.setBannerAdLayout(style);
        showState();
    }

    /**
     * A turn animation swaps at once; scroll mode and back also swap the page for the list and
     * reopen the reading place there.
     */
    private void setPageMode(PageMode mode) {
        // The reading place is saved from whichever view shows now, before initPageMode and the
        // visible views change.
        PageMode old = activity.initPageMode;
        if (mode == old) {
            return;
        }
        BookChapter chapter;
        if (old == PageMode.SCROLL) {
            activity.readBookVerAdapter.saveBook(activity.readBookVerAdapter.currentTxtPage);
            chapter = activity.readBookVerAdapter.currentBookChapter;
        } else {
            activity.mPageLoader.saveRecord();
            chapter = activity.mPageLoader.bookChapter;
        }
        // The mode is stored and made current before the views swap, because showState below reads
        // initPageMode.
        config.setPageMode(mode);
        activity.initPageMode = mode;
        if (mode == PageMode.SCROLL) {
            activity.pageViewLayouts.get(0).setVisibility(View.INVISIBLE);
            activity.scRecyclerViewLayouts.get(0).setVisibility(View.VISIBLE);
            activity.startScrollPageMode(chapter, false, true, true);
        } else {
            activity.mPageView.setPageMode(mode);
            // Between two turn animations the loader keeps its chapter. Only on leaving scroll
            // mode does it reopen at the chapter the list was on. When that chapter is null, the
            // loader stays where it was.
            if (old == PageMode.SCROLL && chapter != null) {
                // Keeps ChapterManager's current chapter equal to the one the loader opens.
                ChapterManager.getInstance().mCurrentChapter = chapter;
                activity.mPageLoader.openChapter(chapter);
            }
            activity.scRecyclerViewLayouts.get(0).setVisibility(View.INVISIBLE);
            activity.pageViewLayouts.get(0).setVisibility(View.VISIBLE);
        }
        showState();
    }

    private void startAuto() {
        // progressBar is whatever setProgressBar last gave, or null if it was never called.
        dismiss();
        activity.mAutoSettingDialog = new AutoSettingDialog(activity);
        AutoProgress.getInstance().start(activity, progressBar);
    }
}
