package com.quatatix.vivatb.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.R;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.IWMCustomSplashEvent;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.utils.ViewUtil;

/**
 * Hosts a splash ad in an empty FrameLayout, whose tag carries the event callbacks. The container
 * is handed to the static listener on the first resume.
 */
public class SpecialActivity
        extends Activity
{
    /**
     * Static, so only one listener exists for all instances. onDestroy clears it, including one
     * set for a newer instance before this one is destroyed.
     */
    private static SplashEventListener listener;
    public FrameLayout container;
    private IWMCustomSplashEvent splashEvent;
    private String activityName = getClass().getSimpleName();
    private String adnName = "";
    private boolean hasAttached = false;
    private boolean eventBound = false;

    public static void setSplashListener(SplashEventListener obj)
    {
        listener = obj;
    }

    /**
     * Back is ignored, so the page closes only through the ad callbacks, a configuration change,
     * or a creation failure.
     */
    public void onBackPressed(){}


    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // This runs only for changes the activity declares it handles; otherwise the system
        // recreates it. Once events are bound, the listener is told the splash was dismissed
        // before finishing.
        if (eventBound && listener != null) {
            listener.onSplashDismissed();
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            setTheme(R.style.tobid_page);
            adnName = getIntent().getStringExtra("adnName");
            // Only show errors, close and skip end the page; the load callbacks do nothing.
            this.splashEvent = new IWMCustomSplashEvent() {
                @Override
                public void callLoadSuccess() {}

                @Override
                public void callLoadFail(WMAdapterError error) {}

                @Override
                public void callLoadBiddingSuccess(BidPrice bidPrice) {}

                @Override
                public void callSplashAdShow()
                {
                    SigmobLog.i(activityName + "-----callSplashAdShow");
                }

                @Override
                public void callSplashAdShowError(WMAdapterError error)
                {
                    finish();
                }

                @Override
                public void callSplashAdClick()
                {
                    SigmobLog.i(activityName + "-----callSplashAdClick");
                }

                @Override
                public void callSplashAdClosed()
                {
                    SigmobLog.i(activityName + "-----callSplashAdClosed");
                    finish();
                }

                @Override
                public void callSplashAdSkipped()
                {
                    SigmobLog.i(activityName + "-----callSplashAdSkipped");
                    finish();
                }
            };
            eventBound = true;
            container = new FrameLayout(this);
            setContentView(container);
            container.setTag(splashEvent);
            WMLogUtil.i("----adnName: GDT kuaishou");
        } catch (Exception e) {
            finish();
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try {
            // The anonymous event holds a reference to this activity, so the tag is cleared and
            // the container detached to release it.
            if (container != null) {
                ViewUtil.removeChildFromParent(container);
                container.setTag("");
                container = null;
            }

            if (listener != null) {
                listener = null;
            }

            if (WMCustomSplashAdapter.aPageVGroup != null) {
                WMCustomSplashAdapter.aPageVGroup.setTag("");
                WMCustomSplashAdapter.aPageVGroup = null;
            }
        } catch (Exception e){
        }
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        try {
            setTheme(R.style.tobid_page);
            // hasAttached limits delivery to once. A listener set after the first resume is still
            // delivered on a later resume.
            if (listener != null && !this.hasAttached) {
                listener.onActivityReady(this, this.container);
                this.hasAttached = true;
            }
        } catch (Exception e){
        }
    }

    public interface SplashEventListener {
        void onActivityReady(Activity activity, ViewGroup container);

        void onSplashDismissed();
    }
}
