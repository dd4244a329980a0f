package com.allarix.oms.app.mm.mh.ui.audio.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.eventbus.AudioProgressRefresh;
import com.allarix.oms.app.mm.mh.eventbus.AudioSwitchRefresh;
import com.allarix.oms.app.mm.mh.model.Audio;
import com.allarix.oms.app.mm.mh.model.AudioChapter;
import com.allarix.oms.app.mm.mh.model.AudioSpeedBean;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.audio.AudioAiActivity;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listening state shared by the screens: an audio book's chapter played by the player
 * (isSound), or a book's chapter read aloud by the speech engine. Progress goes out as
 * AudioProgressRefresh about once a second, a change of chapter as AudioSwitchRefresh.
 */
public class AudioManager {

    private static AudioManager audioManager;

    /**
     * True while an audio book is the thing listened to, false for a book read aloud.
     */
    public static boolean isSound;

    /**
     * 1 while playing.
     */
    public int isPlayer;

    public Audio currentPlayAudio;
    public AudioChapter audioCurrentChapter;
    public List<AudioChapter> audioChapterList;

    public Book currentPlayBook;
    public BookChapter bookCurrentChapter;
    public List<BookChapter> bookChapterList;

    public String bookCover;

    /** Speed of the player and of the speech, "1.0" normal. */
    public String speed = "1.0";
    /** Pitch of the read-aloud voice (AudioPronunciationBean id). */
    public String voice = "1.0";
    /** The sleep timer chosen, null while off. */
    public AudioSpeedBean timerBean;

    private boolean isPlayerError;
    private boolean isPreview;
    private long timerEnd;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TextToSpeech textToSpeech;
    private boolean ttsReady;
    private boolean ttsWaiting;
    /** The chapter text read aloud, a sentence a part, and the part being read. */
    private List<String> sentences;
    private int sentenceIndex;
    /** Raised on each new chapter or stop, so a late reply or utterance of an older one is dropped. */
    private int generation;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Removing itself first keeps a single chain. ticker.run() is also called directly on
            // each start and sentence, and each call would otherwise add another once-a-second
            // loop.
            handler.removeCallbacks(this);
            // The sleep timer is checked only when the ticker runs: every second while playing, or
            // once at the posted end while paused.
            if (timerEnd > 0 && SystemClock.uptimeMillis() >= timerEnd) {
                timerEnd = 0;
                timerBean = null;
                pause();
                return;
            }
            if (isPlayer == 1) {
                postProgress();
                handler.postDelayed(this, 1000);
            }
        }
    };

    private final OnPlayerEventListener playerListener = new OnPlayerEventListener() {
        @Override
        public void onMusicSwitch(SongInfo songInfo) {
        }

        @Override
        public void onPlayerStart() {
            isPlayer = 1;
            isPlayerError = false;
            ticker.run();
        }

        @Override
        public void onPlayerPause() {
            isPlayer = 0;
            postProgress();
        }

        @Override
        public void onPlayerStop() {
            isPlayer = 0;
        }

        @Override
        public void onPlayCompletion(SongInfo songInfo) {
            isPlayer = 0;
            // Posted as 100 of 100 so the chapter shows as finished before the next one loads.
            EventBus.getDefault().post(new AudioProgressRefresh(false, true, 100, 100));
            // With no next chapter, the ticker stops and the finished state stays shown.
            if (!nextChapter()) {
                handler.removeCallbacks(ticker);
            }
        }

        @Override
        public void onBuffering() {
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            isPlayer = 0;
            isPlayerError = true;
            postProgress();
        }
    };

    private AudioManager(Context context) {
        // Only the application context is kept, so the shared instance holds no activity.
        this.context = context.getApplicationContext();
        StarrySky.with().addPlayerEventListener(playerListener);
    }

    public static AudioManager getInstance(Activity activity) {
        if (audioManager == null) {
            synchronized (AudioManager.class) {
                if (audioManager == null) {
                    // With no activity, the application context from BWNApplication is used.
                    audioManager = new AudioManager(activity != null ? activity : BWNApplication.applicationContext);
                }
            }
        }
        return audioManager;
    }

    public static AudioManager getInstance() {
        return getInstance(null);
    }

    /**
     * Starts the player service that keeps listening going while the reader is left.
     */
    public static void openService(Activity activity) {
        activity.startService(new Intent(activity, Mp3Service.class));
    }

    /**
     * Opens the listening screen on what is loaded; play true tries the current chapter again.
     */
    public void IntoAudioActivity(Activity activity, boolean play) {
        Intent intent = new Intent(activity, AudioAiActivity.class);
        intent.putExtra("play", play);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
    }

    public boolean isIsPlayerError() {
        return isPlayerError;
    }

    public boolean isPreview() {
        return isPreview;
    }

    /**
     * Something is loaded for listening (playing or paused).
     */
    public boolean isShowAudioStatusLayout() {
        return isSound ? currentPlayAudio != null && audioCurrentChapter != null
                : currentPlayBook != null && bookCurrentChapter != null;
    }

    // ---- audio books ----

    /**
     * play false pauses. play true goes on with the chapter if it is the one loaded, else loads
     * chapter chapterId of audio (from its download, or its address from the server) and plays it.
     */
    public void setAudioPlayerStatus(boolean play, Audio audio, long chapterId, OnPlayerListener listener) {
        if (!play) {
            pause();
            return;
        }
        // stopSpeech also raises generation, so a chapter text reply still pending is dropped.
        if (!isSound) {
            stopSpeech();
        }
        isSound = true;
        // Resuming needs the same audio, the same chapter, and a song still held by the player for
        // restoreMusic to go on with.
        boolean same = currentPlayAudio != null && currentPlayAudio.audio_id == audio.audio_id
                && audioCurrentChapter != null && audioCurrentChapter.chapter_id == chapterId
                && StarrySky.with().getNowPlayingSongInfo() != null;
        currentPlayAudio = audio;
        bookCover = audio.cover;
        if (same) {
            StarrySky.with().restoreMusic();
            if (listener != null) listener.onResult(true);
            return;
        }
        // A chapter not in the list gets a bare entry with only its ids. Its title and duration
        // come from the server reply.
        AudioChapter chapter = findAudioChapter(chapterId);
        if (chapter == null) {
            chapter = new AudioChapter();
            chapter.audio_id = audio.audio_id;
            chapter.chapter_id = chapterId;
        }
        audioCurrentChapter = chapter;
        isPreview = false;
        isPlayerError = false;
        // Raised here because this branch may skip stopSpeech. A reply for an earlier chapter then
        // fails the sent check and is dropped, even when this chapter plays from its download.
        final int sent = ++generation;
        EventBus.getDefault().post(new AudioSwitchRefresh(true, audio.audio_id, chapterId, chapter.chapter_title));
        String local = FileManager.isExistAudioLocal(audio.audio_id, chapterId);
        if (local != null) {
            playSong(audio, chapter, local);
            if (listener != null) listener.onResult(true);
            return;
        }
        // The old song is stopped before the request, so it doesn't go on while the new chapter
        // loads.
        StarrySky.with().stopMusic();
        ReaderParams params = new ReaderParams(context);
        params.putExtraParams("audio_id", audio.audio_id);
        params.putExtraParams("chapter_id", chapterId);
        final AudioChapter loading = chapter;
        HttpUtils.getInstance().sendRequestRequestParams(context, "/audio/chapter", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (sent != generation) return;
                try {
                    JSONObject json = new JSONObject(response);
                    loading.chapter_title = json.optString("chapter_title", loading.chapter_title);
                    loading.duration_second = json.optInt("duration_second");
                    String url = json.optString("content");
                    // A preview chapter, or one with no address, isn't played. The caller gets
                    // onResult(false) and isPreview is set.
                    if (json.optInt("is_preview") == 1 || TextUtils.isEmpty(url)) {
                        isPreview = true;
                        isPlayer = 0;
                        postProgress();
                        if (listener != null) listener.onResult(false);
                        return;
                    }
                    playSong(audio, loading, url);
                    if (listener != null) listener.onResult(true);
                } catch (Exception e) {
                    // A reply that isn't valid JSON is reported like a failed request, with the
                    // same generation check.
                    onErrorResponse(e.toString());
                }
            }

            @Override
            public void onErrorResponse(String error) {
                if (sent != generation) return;
                isPlayerError = true;
                isPlayer = 0;
                postProgress();
                if (listener != null) listener.onResult(false);
            }
        });
    }

    private void playSong(Audio audio, AudioChapter chapter, String url) {
        SongInfo info = new SongInfo(String.valueOf(chapter.chapter_id), url);
        info.songName = chapter.chapter_title;
        info.songCover = audio.cover;
        info.duration = chapter.duration_second * 1000L;
        StarrySky.with().onDerailleur(false, parseFloat(speed));
        StarrySky.with().playMusicByInfo(info);
    }

    private AudioChapter findAudioChapter(long chapterId) {
        if (audioChapterList != null) {
            for (AudioChapter c : audioChapterList) {
                if (c.chapter_id == chapterId) return c;
            }
        }
        return null;
    }

    // ---- books read aloud ----

    /**
     * play false pauses. play true goes on where the reading stopped if chapterId is the chapter
     * loaded, else reads chapter chapterId of book from its start: the text the reader left in
     * AiBeanManager (from the page it shows), or the chapter's text from the server.
     */
    public void setBookPlayerStatus(boolean play, Book book, long chapterId, OnPlayerListener listener) {
        if (!play) {
            pause();
            return;
        }
        // The player is stopped before reading aloud, so the two don't sound at once.
        if (isSound) {
            StarrySky.with().stopMusic();
        }
        isSound = false;
        // sentenceIndex below the size means the chapter wasn't read to the end, so reading
        // resumes at that sentence.
        boolean same = currentPlayBook != null && currentPlayBook.book_id == book.book_id
                && bookCurrentChapter != null && bookCurrentChapter.chapter_id == chapterId
                && sentences != null && sentenceIndex < sentences.size();
        currentPlayBook = book;
        bookCover = book.cover;
        if (same) {
            // Set before speaking because speakCurrent speaks only while isPlayer is 1.
            isPlayer = 1;
            speakCurrent();
            if (listener != null) listener.onResult(true);
            return;
        }
        BookChapter chapter = findBookChapter(chapterId);
        if (chapter == null) {
            chapter = new BookChapter();
            chapter.book_id = book.book_id;
            chapter.chapter_id = chapterId;
        }
        bookCurrentChapter = chapter;
        isPreview = false;
        isPlayerError = false;
        stopSpeech();
        // Read after stopSpeech has raised generation, so this request carries the new value. A
        // reply is used only if no later switch, pause, speed or voice change, or cancel has
        // raised it again.
        final int sent = generation;
        EventBus.getDefault().post(new AudioSwitchRefresh(false, book.book_id, chapterId, chapter.chapter_title));
        String content = AiBeanManager.getInstance().getBookChapterContent(chapter);
        if (!TextUtils.isEmpty(content)) {
            startSpeech(content);
            if (listener != null) listener.onResult(true);
            return;
        }
        ReaderParams params = new ReaderParams(context);
        params.putExtraParams("book_id", book.book_id);
        params.putExtraParams("chapter_id", chapterId);
        HttpUtils.getInstance().sendRequestRequestParams(context, "/chapter/text", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (sent != generation) return;
                try {
                    JSONObject json = new JSONObject(response);
                    // Unlike audio books, a preview chapter is still read: whatever text came back
                    // is spoken.
                    if (json.optInt("is_preview") == 1) {
                        isPreview = true;
                    }
                    startSpeech(json.optString("content"));
                    if (listener != null) listener.onResult(true);
                } catch (Exception e) {
                    onErrorResponse(e.toString());
                }
            }

            @Override
            public void onErrorResponse(String error) {
                if (sent != generation) return;
                isPlayerError = true;
                isPlayer = 0;
                postProgress();
                if (listener != null) listener.onResult(false);
            }
        });
    }

    private BookChapter findBookChapter(long chapterId) {
        if (bookChapterList != null) {
            for (BookChapter c : bookChapterList) {
                if (c.chapter_id == chapterId) return c;
            }
        }
        return null;
    }

    /**
     * Splits the text after each sentence end or line break; blank parts are left out.
     */
    static List<String> splitSentences(String content) {
        List<String> list = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        for (char c : content.toCharArray()) {
            if (c != '\n') part.append(c);
            // The ending mark stays with its sentence and the line break is dropped. E.g.
            // "A。B\n\nC" gives "A。", "B", "C".
            if (c == '\n' || "。！？!?；;".indexOf(c) >= 0) {
                if (part.toString().trim().length() > 0) list.add(part.toString().trim());
                part.setLength(0);
            }
        }
        // Text after the last mark is kept as a final part. Input of only blanks gives an empty
        // list.
        if (part.toString().trim().length() > 0) list.add(part.toString().trim());
        return list;
    }

    private void startSpeech(String content) {
        sentences = splitSentences(content == null ? "" : content);
        sentenceIndex = 0;
        // A blank chapter is reported as an error rather than playing nothing.
        if (sentences.isEmpty()) {
            isPlayerError = true;
            isPlayer = 0;
            postProgress();
            return;
        }
        isPlayer = 1;
        speakCurrent();
    }

    private void speakCurrent() {
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, status -> handler.post(() -> {
                ttsReady = status == TextToSpeech.SUCCESS;
                if (!ttsReady) {
                    isPlayerError = true;
                    isPlayer = 0;
                    postProgress();
                } else if (ttsWaiting) {
                    ttsWaiting = false;
                    speakCurrent();
                }
            }));
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    // Utterance callbacks come on a speech engine thread, so the state changes are
                    // posted to the main thread.
                    handler.post(() -> onSentenceDone(utteranceId));
                }

                @Override
                public void onError(String utteranceId) {
                    handler.post(() -> {
                        isPlayerError = true;
                        isPlayer = 0;
                        postProgress();
                    });
                }
            });
        }
        // The engine starts asynchronously. Until its init callback reports success, the request
        // is parked in ttsWaiting and replayed from there.
        if (!ttsReady) {
            ttsWaiting = true;
            return;
        }
        // Checked after readiness because the init callback can arrive after a pause or a switch
        // to an audio book.
        if (isPlayer != 1 || sentences == null || isSound) {
            return;
        }
        textToSpeech.setSpeechRate(parseFloat(speed));
        textToSpeech.setPitch(parseFloat(voice));
        // The utterance id is generation:sentenceIndex, e.g. "7:3" for the fourth sentence under
        // generation 7. QUEUE_FLUSH drops whatever was still queued, and the next sentence is
        // queued from onDone.
        textToSpeech.speak(sentences.get(sentenceIndex), TextToSpeech.QUEUE_FLUSH, null, generation + ":" + sentenceIndex);
        ticker.run();
    }

    private void onSentenceDone(String utteranceId) {
        // A done for a sentence that was stopped, or spoken before a pause, speed or voice change,
        // carries an older generation and is ignored.
        if (isSound || isPlayer != 1 || sentences == null || !(generation + ":" + sentenceIndex).equals(utteranceId)) {
            return;
        }
        sentenceIndex++;
        if (sentenceIndex < sentences.size()) {
            speakCurrent();
        } else {
            isPlayer = 0;
            postProgress();
            if (!nextChapter()) {
                handler.removeCallbacks(ticker);
            }
        }
    }

    private void stopSpeech() {
        generation++;
        ttsWaiting = false;
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    // ---- both ----

    private void pause() {
        if (isSound) {
            StarrySky.with().pauseMusic();
        } else {
            // Raising generation makes the stopped sentence's done call ignored. sentenceIndex is
            // kept, so resuming reads that sentence again from its start.
            generation++;
            if (textToSpeech != null) {
                textToSpeech.stop();
            }
        }
        isPlayer = 0;
        postProgress();
    }

    /**
     * Plays the next chapter of what is loaded; false when it was the last.
     */
    public boolean nextChapter() {
        return skip(1);
    }

    /**
     * Plays the chapter before; false when it was the first.
     */
    public boolean lastChapter() {
        return skip(-1);
    }

    private boolean skip(int step) {
        if (isSound) {
            if (audioChapterList == null || audioCurrentChapter == null) return false;
            // A current chapter missing from the list gives index -1. Next then goes to the list's
            // first chapter; previous gives -2 and returns false.
            int i = indexOf(audioChapterList, audioCurrentChapter.chapter_id) + step;
            if (i < 0 || i >= audioChapterList.size()) return false;
            setAudioPlayerStatus(true, currentPlayAudio, audioChapterList.get(i).chapter_id, null);
        } else {
            if (bookCurrentChapter == null || currentPlayBook == null) return false;
            long id = 0;
            if (bookChapterList != null) {
                int i = indexOf(bookChapterList, bookCurrentChapter.chapter_id) + step;
                if (i >= 0 && i < bookChapterList.size()) id = bookChapterList.get(i).chapter_id;
            } else {
                // Without a chapter list, the chapter's own links are used. 0 means there is none
                // in that direction.
                id = step > 0 ? bookCurrentChapter.next_chapter : bookCurrentChapter.last_chapter;
            }
            if (id == 0) return false;
            setBookPlayerStatus(true, currentPlayBook, id, null);
        }
        return true;
    }

    private static int indexOf(List<?> list, long chapterId) {
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            // Every element must be an AudioChapter or BookChapter; anything else throws
            // ClassCastException.
            long id = o instanceof AudioChapter ? ((AudioChapter) o).chapter_id : ((BookChapter) o).chapter_id;
            if (id == chapterId) return i;
        }
        return -1;
    }

    /**
     * Speed for the player and the speech, from AudioSpeedBean's id ("1.0" normal).
     */
    public void setSpeed(String speed) {
        this.speed = speed;
        StarrySky.with().onDerailleur(false, parseFloat(speed));
        if (!isSound && isPlayer == 1) {
            // The current sentence is spoken again under a new generation, so the new rate applies
            // at once.
            generation++;
            speakCurrent();
        }
    }

    /**
     * The read-aloud voice, from AudioPronunciationBean's id; the current sentence is read again.
     */
    public void setVoice(String voice) {
        this.voice = voice;
        if (!isSound && isPlayer == 1) {
            generation++;
            speakCurrent();
        }
    }

    /**
     * The sleep timer: listening pauses when the bean's minutes have passed; "0" turns it off.
     */
    public void setTimer(AudioSpeedBean bean) {
        // The cast drops the fraction, so "0.5" turns the timer off. An id that doesn't parse
        // counts as 1 minute through parseFloat.
        long minutes = (long) parseFloat(bean.id);
        timerBean = minutes > 0 ? bean : null;
        // Example: id "30" gives an end 1,800,000 ms after now. uptimeMillis does not advance in
        // deep sleep, so time asleep is not counted.
        timerEnd = minutes > 0 ? SystemClock.uptimeMillis() + minutes * 60_000L : 0;
        handler.removeCallbacks(ticker);
        if (timerEnd > 0 || isPlayer == 1) {
            // While playing, the ticker reposts itself each second. While paused, it is posted
            // once, to run at the end.
            handler.postDelayed(ticker, isPlayer == 1 ? 1000 : minutes * 60_000L);
        }
        postProgress();
    }

    /**
     * The sleep timer's choices.
     */
    public static List<AudioSpeedBean> getTimerList(Context context) {
        List<AudioSpeedBean> list = new ArrayList<>();
        list.add(new AudioSpeedBean(LanguageUtil.getString(context, R.string.audio_timer_off), "0"));
        for (int minutes : new int[]{15, 30, 60, 90}) {
            list.add(new AudioSpeedBean(String.format(LanguageUtil.getString(context, R.string.audio_timer_minutes), minutes), String.valueOf(minutes)));
        }
        return list;
    }

    private void postProgress() {
        if (isSound) {
            // Player times in ms are posted in seconds: 185,000 ms becomes 185.
            long duration = StarrySky.with().getDuration() / 1000;
            long position = StarrySky.with().getPlayingPosition() / 1000;
            if (duration <= 0) {
                // The total falls back to the chapter's duration_second, then to 1, so it is never
                // 0.
                duration = audioCurrentChapter != null && audioCurrentChapter.duration_second > 0 ? audioCurrentChapter.duration_second : 1;
            }
            EventBus.getDefault().post(new AudioProgressRefresh(isPlayer == 1, true, (int) position, (int) duration));
        } else {
            // Speech progress is the sentence index out of the sentence count, with a count of 1
            // when nothing is loaded.
            int size = sentences == null || sentences.isEmpty() ? 1 : sentences.size();
            EventBus.getDefault().post(new AudioProgressRefresh(isPlayer == 1, false, sentenceIndex, size));
        }
    }

    private static float parseFloat(String value) {
        try {
            // A null or unparsable value gives 1f, the normal speed or pitch.
            return Float.parseFloat(value);
        } catch (RuntimeException e) {
            return 1f;
        }
    }

    /**
     * Stops listening and forgets what was loaded; with release the shared instance and its
     * speech engine are dropped as well, so no screen is held.
     */
    public void onCancel(boolean release) {
        generation++;
        StarrySky.with().stopMusic();
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        handler.removeCallbacks(ticker);
        timerEnd = 0;
        timerBean = null;
        isPlayer = 0;
        // Posted before the fields are cleared, so this last update still sees the loaded chapter.
        postProgress();
        currentPlayAudio = null;
        audioCurrentChapter = null;
        currentPlayBook = null;
        bookCurrentChapter = null;
        sentences = null;
        if (release) {
            StarrySky.with().removePlayerEventListener(playerListener);
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            // The next getInstance builds a new instance, which registers its player listener
            // again.
            audioManager = null;
        }
    }

    /**
     * Told whether the chapter asked for could be played.
     */
    public interface OnPlayerListener {
        void onResult(boolean success);
    }
}
