package com.allarix.oms.app.mm.mh.ui.audio.manager;

import android.app.Activity;
import android.content.Intent;

import com.allarix.oms.app.mm.mh.model.Audio;
import com.allarix.oms.app.mm.mh.model.AudioChapter;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.ui.audio.AudioAiActivity;

import java.util.List;

/**
 * Holds the listening (audio book / TTS) state shared by the screens.
 */
public class AudioManager {

    private static AudioManager audioManager;

    /**
     * 1 while playing.
     */
    public int isPlayer;
    /**
     * True for a sound book, false for a novel read aloud.
     */
    public static boolean isSound;
    public Audio currentPlayAudio;
    public AudioChapter audioCurrentChapter;
    public List<AudioChapter> audioChapterList;
    public Book currentPlayBook;
    public BookChapter bookCurrentChapter;
    public List<BookChapter> bookChapterList;
    public String bookCover;
    private boolean playerError, preview;

    public boolean isIsPlayerError() {
        return playerError;
    }

    public boolean isPreview() {
        return preview;
    }

    /**
     * The reader's listening bar shows while something is being listened to.
     */
    public boolean isShowAudioStatusLayout() {
        return isSound ? currentPlayAudio != null : currentPlayBook != null;
    }

    /**
     * Opens the listening screen for what is playing.
     */
    public void IntoAudioActivity(Activity activity, boolean isPlay) {
        Intent intent = new Intent(activity, AudioAiActivity.class);
        if (!isSound && currentPlayBook != null) {
            intent.putExtra("book", currentPlayBook);
        }
        activity.startActivity(intent);
    }

    public void setAudioPlayerStatus(boolean play, Audio audio, long chapterId, Object listener) {
        isSound = true;
        currentPlayAudio = audio;
        isPlayer = play ? 1 : 0;
    }

    public void setBookPlayerStatus(boolean play, Book book, long chapterId, Object listener) {
        isSound = false;
        currentPlayBook = book;
        isPlayer = play ? 1 : 0;
    }

    /**
     * Starts the listening service.
     */
    public static void openService(Activity activity) {
        activity.startService(new Intent(activity, Mp3Service.class));
    }

    public static AudioManager getInstance(Activity activity) {
        if (audioManager == null) {
            synchronized (AudioManager.class) {
                if (audioManager == null) {
                    audioManager = new AudioManager();
                }
            }
        }
        return audioManager;
    }

    /**
     * Stops playing; with release the shared instance is dropped as well, so no screen is held.
     */
    public void onCancel(boolean release) {
        isPlayer = 0;
        if (release) {
            audioManager = null;
        }
    }
}
