package com.allarix.oms.app.mm.mh.utils;

import android.content.Context;
import android.content.Intent;

import com.allarix.oms.app.mm.mh.R;

/**
 * Shares the app through the system share sheet.
 */
public class MyShare {

    private final Context context;

    public MyShare(Context context) {
        this.context = context;
    }

    public void ShareAPP() {
        // The shared text is only the app name, and the chooser title is the same string.
        String text = LanguageUtil.getString(context, R.string.appName);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, LanguageUtil.getString(context, R.string.appName));
        // NEW_TASK lets the chooser start from a context that is not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
