// Stand-in for StarrySky (com.lzx.starrysky), the audio player library: the one player of the
// process (StarrySky.with()), playing through Android's own MediaPlayer.
package com.lzx.starrysky;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import java.util.ArrayList;
import java.util.List;

public class PlayerControl {

    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private SongInfo songInfo;
    private boolean prepared;
    private float speed = 1f;

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /** Stops what plays and plays the song from its start once it is loaded. */
    public void playMusicByInfo(SongInfo info) {
        release();
        songInfo = info;
        for (OnPlayerEventListener l : new ArrayList<>(listeners)) {
            l.onMusicSwitch(info);
            l.onBuffering();
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            if (p != player) {
                return;
            }
            prepared = true;
            if (info.duration <= 0) {
                info.duration = p.getDuration();
            }
            applySpeed();
            p.start();
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) {
                l.onPlayerStart();
            }
        });
        mp.setOnCompletionListener(p -> {
            if (p != player) {
                return;
            }
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) {
                l.onPlayCompletion(info);
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == player) {
                error(what, "player error " + what + "/" + extra);
            }
            return true;
        });
        try {
            mp.setDataSource(info.songUrl);
            mp.prepareAsync();
        } catch (Exception e) {
            error(-1, String.valueOf(e.getMessage()));
        }
    }

    private void error(int code, String msg) {
        release();
        songInfo = null;
        for (OnPlayerEventListener l : new ArrayList<>(listeners)) {
            l.onError(code, msg);
        }
    }

    public void pauseMusic() {
        if (isPlaying()) {
            player.pause();
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) {
                l.onPlayerPause();
            }
        }
    }

    /** Goes on from where pauseMusic stopped. */
    public void restoreMusic() {
        if (player != null && prepared && !player.isPlaying()) {
            applySpeed();
            player.start();
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) {
                l.onPlayerStart();
            }
        }
    }

    public void stopMusic() {
        boolean had = player != null;
        release();
        songInfo = null;
        if (had) {
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) {
                l.onPlayerStop();
            }
        }
    }

    private void release() {
        if (player != null) {
            MediaPlayer mp = player;
            player = null;
            prepared = false;
            mp.release();
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public SongInfo getNowPlayingSongInfo() {
        return songInfo;
    }

    /** Milliseconds played of the current song. */
    public long getPlayingPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** Milliseconds of the current song, 0 before it is loaded. */
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public void seekTo(long pos) {
        if (player != null && prepared) {
            player.seekTo((int) pos);
        }
    }

    /**
     * Playing speed: refer true multiplies the current speed by multiple, false sets it to
     * multiple.
     */
    public void onDerailleur(boolean refer, float multiple) {
        speed = refer ? speed * multiple : multiple;
        if (player != null && prepared) {
            applySpeed();
        }
    }

    public float getPlaybackSpeed() {
        return speed;
    }

    private void applySpeed() {
        try {
            boolean playing = player.isPlaying();
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            if (!playing) {
                player.pause();
            }
        } catch (RuntimeException e) {
            // The device's player cannot change speed: it plays at normal speed.
        }
    }
}
