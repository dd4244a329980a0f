package com.allarix.oms.app.mm.mh.ui.audio.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.allarix.oms.app.mm.mh.eventbus.AudioServiceRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The player service: runs while something is listened to, so listening goes on when the screens
 * are left. An AudioServiceRefresh that cancels stops listening and the service.
 */
public class Mp3Service extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // The service registers here and unregisters in onDestroy, so it hears cancels for its
        // whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After being killed, the service is not restarted by the system.
        return START_NOT_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceRefresh(AudioServiceRefresh event) {
        if (event.isCancel()) {
            // With false, the shared instance and its speech engine are kept for later listening.
            AudioManager.getInstance().onCancel(false);
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
