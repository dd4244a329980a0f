package com.quatatix.vivask.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.quatatix.vivask.AppActivityHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives the ad SDK's in-app broadcasts of one ad (its broadcast identifier, the unit's uuid):
 * the ad page sends them, the ad object that showed it listens.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    private static final String IDENTIFIER = "broadcastIdentifier";

    private final String broadcastIdentifier;
    private Context context;

    public BaseBroadcastReceiver(String broadcastIdentifier) {
        this.broadcastIdentifier = broadcastIdentifier;
    }

    public abstract IntentFilter getIntentFilter();

    public void register(BroadcastReceiver broadcastReceiver) {
        // Uses the application context from AppActivityHolder. Before its init, nothing is
        // registered.
        context = AppActivityHolder.getContext();
        if (context == null) {
            return;
        }
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(broadcastReceiver, getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, getIntentFilter());
        }
    }

    public void unregister(BroadcastReceiver broadcastReceiver) {
        if (context != null && broadcastReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException.
                // Clearing context makes a second call do nothing.
                context.unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
            context = null;
        }
    }

    public boolean isOwnBroadcast(Intent intent) {
        // A null identifier never matches, so such a receiver ignores every broadcast.
        return broadcastIdentifier != null && broadcastIdentifier.equals(intent.getStringExtra(IDENTIFIER));
    }

    public static void broadcastAction(Context context, String broadcastIdentifier, String action) {
        send(context, new Intent(action), broadcastIdentifier);
    }

    public static void broadcastAction(Context context, String broadcastIdentifier, String action, int value) {
        send(context, new Intent(action).putExtra("value", value), broadcastIdentifier);
    }

    public static void broadcastAction(Context context, String broadcastIdentifier, Map<String, Object> data, String action, int value) {
        Intent intent = new Intent(action).putExtra("value", value);
        if (data != null) {
            // Copied into a HashMap because the extra must be Serializable; its values must be
            // Serializable too.
            intent.putExtra("data", new HashMap<String, Object>(data));
        }
        send(context, intent, broadcastIdentifier);
    }

    private static void send(Context context, Intent intent, String broadcastIdentifier) {
        intent.putExtra(IDENTIFIER, broadcastIdentifier);
        // Setting the package limits delivery to this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
