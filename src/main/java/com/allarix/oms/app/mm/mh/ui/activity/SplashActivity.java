package com.allarix.oms.app.mm.mh.ui.activity;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.model.PublicIntent;
import com.allarix.oms.app.mm.mh.ui.utils.SplashActivityUtils;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

/**
 * Launcher. On the first run the consent dialog comes first (SplashActivityUtils.showAccessDialog);
 * once agreed, the start page is asked from the server: its image ad counts down to the main
 * screen, an SDK splash ad closes to it, and without either the main screen follows after a short
 * wait. HOME_AD marks a splash shown over a running main screen, which it only uncovers.
 */
public class SplashActivity extends BaseActivity {
    /**
     * Start page served by the backend: PublicIntent fields (image, skip_type, content, title,
     * ad_android_key).
     */
    private static final String START_PAGE_URL = "/service/start-page";
    /**
     * Wait in milliseconds before going to the main screen when no ad is shown.
     */
    private static final int NO_AD_DELAY = 1000;

    public FrameLayout adSplashLayout;
    public ImageView activity_splash_im;
    public TextView activity_home_viewpager_sex_next;
    /**
     * Set from the intent. When true, the main screen is already running and is never started
     * again.
     */
    public boolean HOME_AD;
    /**
     * Set once the main screen has been started from here.
     */
    public boolean isJump;
    private SplashActivityUtils splashActivityUtils;

    @Override
    public int initContentView() {
        fullScreen = true;
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        HOME_AD = intent.getBooleanExtra("HOME_AD", false);
        adSplashLayout = findViewById(R.id.activity_splash_ad_layout);
        activity_splash_im = findViewById(R.id.activity_splash_im);
        activity_home_viewpager_sex_next = findViewById(R.id.activity_home_viewpager_sex_next);
        splashActivityUtils = new SplashActivityUtils(this);
        activity_splash_im.setOnClickListener(v -> splashActivityUtils.onClick());
        activity_home_viewpager_sex_next.setOnClickListener(v -> gotoMainActivity(1));
    }

    @Override
    public void initData() {
        // The start page is only asked for from the consent callback, so nothing is requested
        // before the user agrees.
        splashActivityUtils.showAccessDialog((s, o) -> httpUtils.sendRequestRequestParams(activity, START_PAGE_URL,
                readerParams.generateParamsJson(), responseListener));
    }

    @Override
    public void initInfo(String json) {
        // The raw json is saved before parsing, even when it yields no start page.
        ShareUitls.Service.save(activity, json);
        PublicIntent startPage = gson.fromJson(json, PublicIntent.class);
        if (startPage != null) {
            splashActivityUtils.setStartPage(startPage);
            // true means an ad took over and will leave the splash itself; false falls through to
            // the delayed exit.
            if (splashActivityUtils.lordAd()) {
                return;
            }
        }
        adSplashLayout.postDelayed(() -> gotoMainActivity(1), NO_AD_DELAY);
    }

    @Override
    public void errorInfo(String error) {
        // A failed request goes straight to the main screen, with no wait.
        gotoMainActivity(1);
    }

    /**
     * Leaves the splash for the main screen, starting it unless it is already there (HOME_AD) or
     * was started by a tap on the ad.
     */
    public void gotoMainActivity(int flag) {
        // The timer, the skip button and the ad can each call this. Once finishing, later calls do
        // nothing.
        if (isFinishing()) {
            return;
        }
        if (!isJump && !HOME_AD) {
            startActivity(new Intent(activity, MainActivity.class));
            overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
        }
        // Set even for HOME_AD, so no later call starts the main screen.
        isJump = true;
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        splashActivityUtils.onNewIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // The helper is told after the activity finishes, whichever path led here.
        splashActivityUtils.finish();
    }

    @Override
    public void onThemeChanged() {
    }
}
