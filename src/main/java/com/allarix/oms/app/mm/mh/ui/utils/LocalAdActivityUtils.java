/*
 * Runs the skip countdown for a local image ad shown in LocalAdActivity. loadImgAd writes the
 * starting label, loads the vertical cover with Glide and posts the first tick. The Handler then
 * lowers time once a second, rewrites the skip label and closes the activity when time reaches
 * zero. finish removes pending messages and nulls the handler, so a late tick cannot touch a
 * closed activity.
 */
package com.allarix.oms.app.mm.mh.ui.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.allarix.oms.app.mm.mh.model.PublicIntent;
import com.allarix.oms.app.mm.mh.ui.activity.LocalAdActivity;
import com.allarix.oms.app.mm.mh.ui.bwad.csj.RewardVideo;

public class LocalAdActivityUtils {
    public LocalAdActivity activity;
    public FrameLayout localAdLayout;
    public PublicIntent startPage;
    /**
     * Seconds left, taken from the ad's skip_time in the constructor and lowered by one on each
     * tick.
     */
    private int time;
    private RewardVideo.LocalRewardAd localRewardAd;
    public String skipText;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity != null){
                // What 0 means is a countdown tick that reschedules itself. What 3 means is to
                // close the activity at once.
                switch (msg.what) {
                    case 0:
                        time--;
                        // The count is dropped from the label at zero. Example: with time 3, the
                        // tick makes it 2 and shows "2 | " plus skipText, and at 0 only skipText
                        // is left.
                        activity.activity_local_ad_skip.setText((time == 0? "": ( time + " | ") ) + skipText);
                        if (time != 0) {
                            // The handler is null once finish has run, which ends the loop.
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(0, 1000);
                            }
                        } else {
                            activity.finish();
                        }
                        break;
                    case 3:
                        activity.finish();
                        break;
                }
            }
        }
    };

    public LocalAdActivityUtils(LocalAdActivity activity) {
        this.activity = activity;
        localAdLayout = activity.localAdLayout;
        time = activity.localRewardAd.skip_time;
        skipText = activity.localRewardAd.title;
    }

    public void finish() {
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(3);
            handler = null;
        }
    }

    public void loadImgAd(RewardVideo.LocalRewardAd localRewardAd) {
        //开始倒计时
        String text = time + " | " + skipText;
        activity.activity_local_ad_skip.setText(text);
        Glide.with(activity).load(localRewardAd.vertical_cover).fitCenter()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL )
                .into(activity.activity_local_ad_im);
        if (handler != null){
            // A zero delay runs the first tick at once. A skip_time of 5 shows "5 | …" and then "4
            // | …" almost immediately.
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }
}
