package com.allarix.oms.app.mm.mh.ui.audio.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The listening bar over the reader: play/pause, progress, open the listening screen, close.
 * Minimal here (a plain bar of three words and a progress line); the audio issue fills it.
 */
public class AudioProgressLayout extends LinearLayout {

    public interface OnProgressLayoutClickListener {
        void onIntoAudio();

        void onCancel();

        void onPlayer();
    }

    private final TextView playView;
    private final ProgressBar progressBar;
    private boolean isPlayer;
    private String imageUrl;
    private OnProgressLayoutClickListener listener;

    public AudioProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView into = new TextView(context);
        into.setText("\u25B6\u25B6");
        into.setOnClickListener(v -> {
            if (listener != null) listener.onIntoAudio();
        });
        playView = new TextView(context);
        playView.setOnClickListener(v -> {
            if (listener != null) listener.onPlayer();
        });
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        TextView cancel = new TextView(context);
        cancel.setText("\u00D7");
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        addView(into);
        addView(playView);
        addView(progressBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cancel);
        setPlayer(false);
    }

    public void setLayoutClickListener(OnProgressLayoutClickListener listener) {
        this.listener = listener;
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    public void setPlayer(boolean player) {
        isPlayer = player;
        playView.setText(player ? " \u2016 " : " \u25B6 ");
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public void onThemeChanged(Activity activity) {
        invalidate();
    }
}
