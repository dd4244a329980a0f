package com.allarix.oms.app.mm.mh.ui.audio.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.eventbus.AudioProgressRefresh;
import com.allarix.oms.app.mm.mh.eventbus.AudioSwitchRefresh;
import com.allarix.oms.app.mm.mh.model.Audio;
import com.allarix.oms.app.mm.mh.model.AudioChapter;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.ui.audio.dialog.AudioSelectionsDialogFragment;
import com.allarix.oms.app.mm.mh.ui.audio.manager.AudioManager;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An audio book's chapters (/audio/catalog), a range of AudioSelectionsDialogFragment.RANGE at a
 * time, in either order. A tap plays the chapter and opens the player; while this audio book is
 * loaded a bar on top goes back to the player and pauses or plays.
 */
public class AudioInfoCatalogFragment extends BaseFragment {

    @BindView(R.id.fragment_audio_info_catalog_top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.fragment_audio_info_goto_player_bg_layout)
    FrameLayout gotoPlayerBgLayout;
    @BindView(R.id.fragment_audio_info_goto_player_layout)
    LinearLayout gotoPlayerLayout;
    @BindView(R.id.fragment_audio_info_goto_player_layout_image)
    ImageView gotoPlayerLayoutImage;
    @BindView(R.id.fragment_audio_info_goto_player_line)
    View line;
    @BindView(R.id.fragment_audio_info_goto_player_text)
    TextView chapterText;
    @BindView(R.id.fragment_audio_info_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_audio_info_noResult)
    NestedScrollView noResultLayout;
    @BindViews({R.id.fragment_audio_info_chapter_num, R.id.fragment_audio_info_sort_tv, R.id.fragment_audio_info_anthology_tv})
    List<TextView> textViews;
    @BindViews({R.id.fragment_audio_info_sort_image, R.id.fragment_audio_info_anthology_img})
    List<ImageView> imageViews;

    private Audio audio;
    /**
     * chapters holds the whole catalog in server order. shown holds only the current range,
     * reversed when reverse is set. range is a range index as in AudioSelectionsDialogFragment.
     */
    private final List<AudioChapter> chapters = new ArrayList<>();
    private final List<AudioChapter> shown = new ArrayList<>();
    private boolean reverse;
    private int range;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /**
     * Without an audio, initData sends no request and the list stays empty.
     */
    public AudioInfoCatalogFragment() {
    }

    public AudioInfoCatalogFragment(Audio audio) {
        this.audio = audio;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_audio_info_catalog;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_audio_catalog, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AudioChapter chapter = shown.get(position);
                TextView title = holder.itemView.findViewById(R.id.item_audio_catalog_title);
                TextView info = holder.itemView.findViewById(R.id.item_audio_catalog_info);
                title.setText(chapter.chapter_title);
                // Only chapter_id is compared, and only in audio-book mode.
                title.setTextColor(isPlaying(chapter) ? ContextCompat.getColor(activity, R.color.main_color) : ColorsUtil.getFontWhiteOrBlackColor(activity));
                info.setText(chapter.duration_time);
                holder.itemView.setOnClickListener(v -> play(chapter));
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // The range is added to this label only once chapters have loaded.
        textViews.get(2).setText(LanguageUtil.getString(activity, R.string.audio_anthology));
    }

    @Override
    public void initData() {
        if (audio == null) {
            return;
        }
        readerParams.putExtraParams("audio_id", audio.audio_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/audio/catalog", readerParams.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String json) {
        try {
            // Any parse failure leaves the catalog empty; the count then shows 0.
            List<AudioChapter> list = gson.fromJson(new JSONObject(json).getJSONArray("chapter_list").toString(), new TypeToken<List<AudioChapter>>() {
            }.getType());
            chapters.clear();
            chapters.addAll(list);
        } catch (Exception e) {
            chapters.clear();
        }
        // The count is the whole catalog, not the range shown.
        textViews.get(0).setText(String.format(LanguageUtil.getString(activity, R.string.audio_chapter_num), chapters.size()));
        refreshList();
        refreshPlayer();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshList() {
        shown.clear();
        if (!chapters.isEmpty()) {
            // from is capped at the size, so subList never throws for a range past the end. With
            // range 2 and 120 chapters, shown gets chapters 100 to 119.
            int from = Math.min(range * AudioSelectionsDialogFragment.RANGE, chapters.size());
            shown.addAll(chapters.subList(from, Math.min(chapters.size(), from + AudioSelectionsDialogFragment.RANGE)));
            // Reversing applies within the range only. Range 0 reversed shows 50 down to 1, not
            // the last chapters.
            if (reverse) {
                Collections.reverse(shown);
            }
            textViews.get(2).setText(LanguageUtil.getString(activity, R.string.audio_anthology) + " "
                    + AudioSelectionsDialogFragment.rangeName(range, chapters.size()));
        }
        textViews.get(1).setText(LanguageUtil.getString(activity, reverse ? R.string.audio_sort_reverse : R.string.audio_sort_positive));
        // An empty range shows the no-result view instead of the list.
        noResultLayout.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private boolean isPlaying(AudioChapter chapter) {
        AudioManager manager = AudioManager.getInstance(activity);
        return AudioManager.isSound && manager.audioCurrentChapter != null && manager.audioCurrentChapter.chapter_id == chapter.chapter_id;
    }

    /**
     * The chapter listened to last in this audio book, else the first.
     */
    public void playFirst() {
        AudioManager manager = AudioManager.getInstance(activity);
        // Resumes the loaded chapter of this audio book. Otherwise it plays the catalog's first
        // chapter, whatever the sort or range.
        if (isThisAudioLoaded()) {
            play(manager.audioCurrentChapter);
        } else if (!chapters.isEmpty()) {
            play(chapters.get(0));
        }
    }

    private void play(AudioChapter chapter) {
        AudioManager manager = AudioManager.getInstance(activity);
        // The manager gets a copy of the whole catalog, not the range shown, so previous/next can
        // cross ranges. Clearing chapters later does not change it.
        manager.audioChapterList = new ArrayList<>(chapters);
        manager.setAudioPlayerStatus(true, audio, chapter.chapter_id, null);
        // Status is set first, then the service is opened, then the player screen.
        AudioManager.openService(activity);
        manager.IntoAudioActivity(activity, false);
        refreshPlayer();
    }

    private boolean isThisAudioLoaded() {
        AudioManager manager = AudioManager.getInstance(activity);
        return AudioManager.isSound && audio != null && manager.currentPlayAudio != null
                && manager.currentPlayAudio.audio_id == audio.audio_id && manager.audioCurrentChapter != null;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshPlayer() {
        // Events can arrive before the views are bound; this makes them no-ops.
        if (gotoPlayerBgLayout == null) {
            return;
        }
        AudioManager manager = AudioManager.getInstance(activity);
        if (isThisAudioLoaded()) {
            gotoPlayerBgLayout.setVisibility(View.VISIBLE);
            chapterText.setText(String.format(LanguageUtil.getString(activity, R.string.audio_goto_player), manager.audioCurrentChapter.chapter_title));
            ((TextView) gotoPlayerLayout.findViewById(R.id.fragment_audio_info_goto_player_image))
                    .setText(LanguageUtil.getString(activity, manager.isPlayer == 1 ? R.string.audio_pause : R.string.audio_play));
            MyGlide.GlideImageNoSize(activity, audio.cover, gotoPlayerLayoutImage);
        } else {
            gotoPlayerBgLayout.setVisibility(View.GONE);
        }
        // The list is redrawn too, so the highlighted chapter follows a chapter switch.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.fragment_audio_info_goto_player_layout, R.id.fragment_audio_info_sort, R.id.fragment_audio_info_anthology, R.id.fragment_audio_info_goto_player_image})
    public void onCatalogClick(View view) {
        AudioManager manager = AudioManager.getInstance(activity);
        int id = view.getId();
        if (id == R.id.fragment_audio_info_sort) {
            reverse = !reverse;
            refreshList();
        } else if (id == R.id.fragment_audio_info_anthology) {
            // The range dialog opens only once chapters have loaded, and marks the current range.
            if (!chapters.isEmpty()) {
                new AudioSelectionsDialogFragment(activity, chapters.size(), range, index -> {
                    // A new range keeps the current sort order.
                    range = index;
                    refreshList();
                }).show(activity.getSupportFragmentManager(), "AudioSelectionsDialogFragment");
            }
        } else if (id == R.id.fragment_audio_info_goto_player_layout) {
            manager.IntoAudioActivity(activity, false);
        } else if (id == R.id.fragment_audio_info_goto_player_image) {
            if (isThisAudioLoaded()) {
                // Pauses when isPlayer is 1; otherwise plays the same chapter again.
                manager.setAudioPlayerStatus(manager.isPlayer != 1, manager.currentPlayAudio, manager.audioCurrentChapter.chapter_id, null);
                refreshPlayer();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitch(AudioSwitchRefresh event) {
        refreshPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(AudioProgressRefresh event) {
        // Only a visible bar is updated. The label follows the event's isPlayer, not the manager's
        // state.
        if (gotoPlayerBgLayout != null && gotoPlayerBgLayout.getVisibility() == View.VISIBLE) {
            ((TextView) gotoPlayerLayout.findViewById(R.id.fragment_audio_info_goto_player_image))
                    .setText(LanguageUtil.getString(activity, event.isPlayer ? R.string.audio_pause : R.string.audio_play));
        }
    }
}
