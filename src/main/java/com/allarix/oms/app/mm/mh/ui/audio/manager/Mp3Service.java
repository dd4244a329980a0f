package com.allarix.oms.app.mm.mh.ui.audio.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The listening playback service. Minimal here: the reader starts it before opening the listening
 * screen; the audio issue fills it.
 */
public class Mp3Service extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
