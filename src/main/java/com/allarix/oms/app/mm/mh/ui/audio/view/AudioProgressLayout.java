package com.allarix.oms.app.mm.mh.ui.audio.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

/**
 * The small listening bar a screen shows while something is listened to: cover (opens the
 * listening screen), progress, play/pause and close.
 */
public class AudioProgressLayout extends LinearLayout {

    /**
     * The cover shows the main color until an image is loaded, and also when no image can be
     * loaded.
     */
    private final ImageView cover;
    private final ProgressBar progressBar;
    private final TextView playView;
    private final TextView closeView;
    /**
     * This is true while playing, and the button then reads pause. The constructor starts it as
     * false.
     */
    private boolean player;
    private OnProgressLayoutClickListener layoutClickListener;

    public AudioProgressLayout(Context context) {
        this(context, null);
    }

    public AudioProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp is both the outer padding and the gap between the children. dp2px turns it into
        // pixels for this screen's density.
        int pad = ImageUtil.dp2px(context, 8);
        setPadding(pad, pad, pad, pad);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));
        int size = ImageUtil.dp2px(context, 36);
        addView(cover, new LayoutParams(size, size));
        // The horizontal style has to be given when the bar is built; a plain ProgressBar would be
        // the spinning circle. A max of 100 lets setProgress take a percent directly.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // A width of 0 with weight 1 lets the bar take all the width that the cover and the two
        // text buttons leave.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(pad, 0, pad, 0);
        addView(progressBar, params);
        playView = new TextView(context);
        playView.setPadding(pad, 0, pad, 0);
        addView(playView);
        closeView = new TextView(context);
        closeView.setPadding(pad, 0, 0, 0);
        closeView.setText(LanguageUtil.getString(context, R.string.audio_close));
        addView(closeView);
        // The listener may be set late or never, so each tap checks it for null at the moment of
        // the tap.
        cover.setOnClickListener(v -> {
            if (layoutClickListener != null) layoutClickListener.onIntoAudio();
        });
        playView.setOnClickListener(v -> {
            if (layoutClickListener != null) layoutClickListener.onPlayer();
        });
        closeView.setOnClickListener(v -> {
            if (layoutClickListener != null) layoutClickListener.onCancel();
        });
        // These run last because they write to playView and closeView, which must already exist.
        setPlayer(false);
        onThemeChanged(context);
    }

    public void setLayoutClickListener(OnProgressLayoutClickListener layoutClickListener) {
        this.layoutClickListener = layoutClickListener;
    }

    public boolean isPlayer() {
        return player;
    }

    public void setPlayer(boolean player) {
        this.player = player;
        playView.setText(LanguageUtil.getString(getContext(), player ? R.string.audio_pause : R.string.audio_play));
    }

    /**
     * Percent listened of the chapter.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setImageUrl(String url) {
        // Glide is handed the host Activity. If the view's context is not an Activity, no image is
        // loaded and the cover keeps its background color.
        if (getContext() instanceof Activity) {
            MyGlide.GlideImageNoSize((Activity) getContext(), url, cover);
        }
    }

    /**
     * Call this again when the theme changes. It redraws the rounded background and the close text
     * color; the play text stays main_color in both themes.
     */
    public void onThemeChanged(Context context) {
        setBackground(MyShape.setMyShape(context, 24, ColorsUtil.getAppBgWhiteOrBlackColor(context)));
        playView.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        closeView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
    }

    public interface OnProgressLayoutClickListener {
        void onIntoAudio();

        void onCancel();

        void onPlayer();
    }
}
