package com.quatatix.vivask.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quatatix.vivask.base.common.FullScreenAdView;
import com.quatatix.vivask.base.models.BaseAdUnit;
import com.quatatix.vivask.mraid.MraidAdHandler;

/**
 * The ad SDK's full-screen page: shows the ad unit being shown under the uuid it is started with
 * (see MraidAdHandler.show) and finishes when the ad closes.
 */
public class BaseAdActivity extends Activity {

    private FullScreenAdView adView;

    public static void launch(Context context, Class<?> activityClass, String uuid, Bundle bundle, String type) {
        Intent intent = new Intent(context, activityClass);
        // The bundle goes in first, so the uuid and type set below replace any keys of the same
        // name in it.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("uuid", uuid);
        intent.putExtra("type", type);
        // Android requires a new task when an activity is started from a context that is not an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uuid = getIntent().getStringExtra("uuid");
        MraidAdHandler handler = MraidAdHandler.forUuid(uuid);
        BaseAdUnit unit = handler == null ? null : handler.getShowingUnit();
        // With no handler or no unit being shown, the page closes at once. adView then stays null,
        // which the lifecycle methods check.
        if (unit == null) {
            finish();
            return;
        }
        adView = new FullScreenAdView(this, uuid, getIntent().getStringExtra("type"), handler);
        adView.onCreate(getIntent().getExtras());
        setContentView(adView.getView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.onAdResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.onAdPause();
        }
    }

    @Override
    public void onBackPressed() {
        // While the ad view is not closeable, back is swallowed and the page stays.
        if (adView == null || adView.isCloseable()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
