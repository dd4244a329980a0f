package com.allarix.oms.app.mm.mh.ui.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.ui.bwad.csj.RewardVideo;
import com.allarix.oms.app.mm.mh.ui.utils.LocalAdActivityUtils;

/**
 * Full-screen local ad (extra "localRewardAd"): its cover with a skip label that counts down
 * skip_time seconds and then closes the screen.
 */
public class LocalAdActivity extends BaseActivity {
    public FrameLayout localAdLayout;
    public RewardVideo.LocalRewardAd localRewardAd;
    public TextView activity_local_ad_skip;
    public ImageView activity_local_ad_im;
    private LocalAdActivityUtils localAdActivityUtils;

    @Override
    public int initContentView() {
        fullScreen = true;
        return R.layout.activity_local_ad;
    }

    @Override
    public void initView() {
        // The ad comes only from the launching intent, and the image loader reads it in initData.
        localRewardAd = (RewardVideo.LocalRewardAd) intent.getSerializableExtra("localRewardAd");
        localAdLayout = findViewById(R.id.activity_local_ad_layout);
        activity_local_ad_skip = findViewById(R.id.activity_local_ad_skip);
        activity_local_ad_im = findViewById(R.id.activity_local_ad_im);
        localAdActivityUtils = new LocalAdActivityUtils(this);
        // Tapping the skip label closes the screen at once, without waiting for the countdown.
        activity_local_ad_skip.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        localAdActivityUtils.loadImgAd(localRewardAd);
    }

    @Override
    public void initInfo(String json) {
    }

    @Override
    public void finish() {
        // Every way of closing, whether a skip tap or a call from the helper, passes through here,
        // so the helper is always told once the screen starts finishing.
        super.finish();
        localAdActivityUtils.finish();
    }

    @Override
    public void onThemeChanged() {
    }
}
