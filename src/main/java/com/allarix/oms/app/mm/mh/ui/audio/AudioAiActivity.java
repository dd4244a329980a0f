package com.allarix.oms.app.mm.mh.ui.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.AudioProgressRefresh;
import com.allarix.oms.app.mm.mh.eventbus.AudioSwitchRefresh;
import com.allarix.oms.app.mm.mh.model.AudioPronunciationBean;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.audio.dialog.AudioSpeedDialogFragment;
import com.allarix.oms.app.mm.mh.ui.audio.manager.AudioManager;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.PublicStaticMethod;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.List;

/**
 * The listening screen, for an audio book's chapter (AudioManager.isSound) or a book read aloud.
 * Started by the reader with extra "book" (its current_listen_chapter_id the chapter, the text it
 * shows left in AiBeanManager), it reads that chapter aloud; started without, it shows what is
 * loaded ("play" true plays it again). Play/pause, previous/next chapter, speed, sleep timer and,
 * for reading aloud, the voice.
 */
public class AudioAiActivity extends BaseActivity {

    private AudioManager manager;
    /** The cover shown. */
    private String cover;
    /** The book the reader handed in, until its reading starts. */
    private Book readBook;
    private TextView titleView;
    private TextView chapterView;
    private TextView timeView;
    private TextView tipView;
    private TextView playView;
    private TextView speedView;
    private TextView timerView;
    private TextView voiceView;
    private ProgressBar progressBar;

    @Override
    public int initContentView() {
        return R.layout.activity_audio_ai;
    }

    @Override
    public void initView() {
        manager = AudioManager.getInstance(activity);
        titleView = findViewById(R.id.audio_ai_title);
        chapterView = findViewById(R.id.audio_ai_chapter);
        timeView = findViewById(R.id.audio_ai_time);
        tipView = findViewById(R.id.audio_ai_tip);
        playView = findViewById(R.id.audio_ai_play);
        speedView = findViewById(R.id.audio_ai_speed);
        timerView = findViewById(R.id.audio_ai_timer);
        voiceView = findViewById(R.id.audio_ai_voice);
        progressBar = findViewById(R.id.audio_ai_progress);
        findViewById(R.id.audio_ai_back).setOnClickListener(v -> finish());
        // isPlayer 1 is the playing state, so a tap pauses then and plays otherwise.
        playView.setOnClickListener(v -> play(manager.isPlayer != 1));
        findViewById(R.id.audio_ai_last).setOnClickListener(v -> {
            // lastChapter and nextChapter return false when there is no chapter that way; only a
            // toast follows.
            if (!manager.lastChapter()) {
                MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.audio_no_more));
            }
        });
        findViewById(R.id.audio_ai_next).setOnClickListener(v -> {
            if (!manager.nextChapter()) {
                MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.audio_no_more));
            }
        });
        // The dialog reports only the choice, so the labels are redrawn here after setting it.
        speedView.setOnClickListener(v -> new AudioSpeedDialogFragment(activity, 1, manager.speed, (name, id) -> {
            manager.setSpeed(id);
            refreshButtons();
        }).show(getSupportFragmentManager(), "AudioSpeedDialogFragment"));
        // The timer dialog sets the timer itself and reports nothing back. Its label catches up at
        // the next refreshAll.
        timerView.setOnClickListener(v -> new AudioSpeedDialogFragment(activity, AudioManager.getTimerList(activity), manager.timerBean)
                .show(getSupportFragmentManager(), "AudioSpeedDialogFragment"));
        voiceView.setOnClickListener(v -> new AudioSpeedDialogFragment(activity, 2, manager.voice, (name, id) -> {
            manager.setVoice(id);
            refreshButtons();
        }).show(getSupportFragmentManager(), "AudioSpeedDialogFragment"));
    }

    @Override
    public void initData() {
        Book book = (Book) intent.getSerializableExtra("book");
        // A handed-in book takes precedence over the "play" extra.
        if (book != null) {
            readAloud(book);
        } else if (intent.getBooleanExtra("play", false)) {
            play(true);
        }
        // The screen shows what the manager holds now, before any catalog answer.
        refreshAll();
    }

    /**
     * Loads the book's catalog (for previous/next), then reads its current_listen_chapter_id.
     */
    private void readAloud(Book book) {
        // The manager is cancelled and switched out of audio-book mode before the book is set.
        // refreshAll and play then read the book fields.
        manager.onCancel(false);
        AudioManager.isSound = false;
        readBook = book;
        // The book and cover are set now, so title and cover show while the catalog loads.
        manager.currentPlayBook = book;
        manager.bookCover = book.cover;
        // A fresh ReaderParams, so the request carries only book_id besides what ReaderParams adds
        // itself.
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("book_id", book.book_id);
        httpUtils.sendRequestRequestParams(activity, "/book/catalog", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        try {
            // If parsing fails, the list is null and reading still starts, only without
            // previous/next.
            manager.bookChapterList = gson.fromJson(new JSONObject(json).getJSONArray("chapter_list").toString(), new TypeToken<List<BookChapter>>() {
            }.getType());
        } catch (Exception e) {
            manager.bookChapterList = null;
        }
        startReading();
    }

    @Override
    public void errorInfo(String error) {
        // A failed catalog request still starts reading, without a chapter list.
        manager.bookChapterList = null;
        startReading();
    }

    private void startReading() {
        // readBook is used once and then cleared, so a later catalog answer does not restart the
        // reading.
        if (readBook != null) {
            manager.setBookPlayerStatus(true, readBook, readBook.current_listen_chapter_id, success -> refreshAll());
            readBook = null;
        }
        refreshAll();
    }

    private void play(boolean play) {
        // Play/pause needs both a loaded item and its chapter; otherwise only the screen
        // refreshes.
        if (AudioManager.isSound) {
            if (manager.currentPlayAudio != null && manager.audioCurrentChapter != null) {
                manager.setAudioPlayerStatus(play, manager.currentPlayAudio, manager.audioCurrentChapter.chapter_id, success -> refreshAll());
            }
        } else if (manager.currentPlayBook != null && manager.bookCurrentChapter != null) {
            manager.setBookPlayerStatus(play, manager.currentPlayBook, manager.bookCurrentChapter.chapter_id, success -> refreshAll());
        }
        refreshAll();
    }

    private void refreshAll() {
        String title = null;
        String chapter = null;
        if (AudioManager.isSound) {
            if (manager.currentPlayAudio != null) title = manager.currentPlayAudio.name;
            if (manager.audioCurrentChapter != null) chapter = manager.audioCurrentChapter.chapter_title;
        } else {
            if (manager.currentPlayBook != null) title = manager.currentPlayBook.name;
            if (manager.bookCurrentChapter != null) chapter = manager.bookCurrentChapter.chapter_title;
        }
        titleView.setText(title);
        chapterView.setText(chapter);
        // refreshAll runs on every progress event, so the cover is loaded again only when its URL
        // changes.
        if (manager.bookCover != null && !manager.bookCover.equals(cover)) {
            cover = manager.bookCover;
            MyGlide.GlideImageNoSize(activity, cover, (ImageView) findViewById(R.id.audio_ai_cover));
        }
        // The preview tip wins over the error tip.
        if (manager.isPreview()) {
            tipView.setText(LanguageUtil.getString(activity, R.string.audio_preview));
            tipView.setVisibility(View.VISIBLE);
        } else if (manager.isIsPlayerError()) {
            tipView.setText(LanguageUtil.getString(activity, R.string.audio_player_error));
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
        refreshButtons();
    }

    private void refreshButtons() {
        playView.setText(LanguageUtil.getString(activity, manager.isPlayer == 1 ? R.string.audio_pause : R.string.audio_play));
        speedView.setText(LanguageUtil.getString(activity, R.string.audio_speed) + " " + manager.speed + "x");
        timerView.setText(manager.timerBean == null ? LanguageUtil.getString(activity, R.string.audio_timing)
                : LanguageUtil.getString(activity, R.string.audio_timing) + " " + manager.timerBean.name);
        String voice = "";
        // If no voice id matches, the label ends in an empty name.
        for (AudioPronunciationBean bean : PublicStaticMethod.getPronunciationDate(activity)) {
            if (bean.id.equals(manager.voice)) voice = bean.name;
        }
        voiceView.setText(LanguageUtil.getString(activity, R.string.audio_voice) + " " + voice);
        // Voices apply only to reading aloud.
        voiceView.setVisibility(AudioManager.isSound ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(AudioProgressRefresh event) {
        // Zero duration leaves the bar as it was instead of dividing by zero. For example, 30 of
        // 120 gives 30*100/120 = 25.
        if (event.duration > 0) {
            progressBar.setProgress(event.progress * 100 / event.duration);
        }
        // Audio-book times are shown as mm:ss; read-aloud progress is shown as the two raw
        // numbers.
        timeView.setText(event.isSound ? time(event.progress) + " / " + time(event.duration) : event.progress + " / " + event.duration);
        refreshAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitch(AudioSwitchRefresh event) {
        progressBar.setProgress(0);
        refreshAll();
    }

    private static String time(int seconds) {
        // For example, 125 gives "02:05". Minutes are not capped, so 3725 gives "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }
}
