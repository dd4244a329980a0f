package com.allarix.oms.app.mm.mh.ui.read.util;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.allarix.oms.app.mm.mh.eventbus.ReadCenterAdRefresh;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.ui.bwad.AdReadCachePool;
import com.allarix.oms.app.mm.mh.ui.bwad.SdkAdLoadResult;
import com.allarix.oms.app.mm.mh.ui.read.page.PageView;

import org.greenrobot.eventbus.EventBus;

/**
 * What the page shows beside the text: the battery level in its footer, the centre ad's size and
 * place, the chapter end's counts.
 */
public class AddPageViewUtils {

    private final PageView pageView;
    public int battery;
    public int adHeight, adWidth, adReadHeight, adTopOffset;
    /**
     * The chapter whose comment, reward and ticket counts its end page shows.
     */
    public BookChapter rewardChapter;
    /**
     * The centre ad's view, over the page view where ad pages show it; invisible on other pages.
     */
    public FrameLayout adLayout;

    public AddPageViewUtils(PageView pageView) {
        this.pageView = pageView;
    }

    /**
     * Redraws only on a real change, so repeated calls with the same level cost no redraw.
     */
    public void updateBattery(int level) {
        if (battery != level) {
            battery = level;
            pageView.drawCurPage(true);
        }
    }

    /**
     * This only stores the values. They take effect on the next loadAd, which builds the layout
     * params from them.
     */
    public void setDimens(int adHeight, int adWidth, int readHeight, int adTopOffset) {
        this.adHeight = adHeight;
        this.adWidth = adWidth;
        this.adReadHeight = readHeight;
        this.adTopOffset = adTopOffset;
    }

    /**
     * The chapter end shows chapter's (new) comment, reward and ticket counts from the next draw.
     */
    public void initRewardLayout(BookChapter chapter) {
        rewardChapter = chapter;
    }

    /**
     * Loads the centre ad into its view at the size and place setDimens gave (page-turn feed,
     * pool flag 0); ReadCenterAdRefresh tells the reader how it went.
     */
    public void loadAd(Activity activity) {
        // The ad view is created once and added to the page view's parent, so it lies over the
        // page. It starts invisible until showAd(true).
        if (adLayout == null) {
            adLayout = new FrameLayout(activity);
            adLayout.setVisibility(View.INVISIBLE);
            ((ViewGroup) pageView.getParent()).addView(adLayout);
        }
        // The top margin and the centring rule only act if the page view's parent is a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adWidth, adHeight);
        params.topMargin = adTopOffset;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adLayout.setLayoutParams(params);
        AdReadCachePool.getInstance().getReadCenterAd(activity, ad -> ad.setAd(activity, adLayout, 0, new SdkAdLoadResult() {
            @Override
            public void onError(int code, String message) {
                EventBus.getDefault().post(new ReadCenterAdRefresh(false));
            }

            @Override
            public void onRenderSuccess(View view, int width, int height) {
                EventBus.getDefault().post(new ReadCenterAdRefresh(true));
            }
        }));
    }

    /**
     * The live ad view stands over the page only while an ad page is on screen and still.
     */
    public void showAd(boolean show) {
        if (adLayout != null && adLayout.getVisibility() != (show ? View.VISIBLE : View.INVISIBLE)) {
            adLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Draws the ad into an ad page's picture, so it turns with the page.
     */
    public void drawAd(Canvas canvas) {
        // Skips drawing until the ad view has been laid out. Its width is 0 until then, for
        // example right after loadAd.
        if (adLayout != null && adLayout.getWidth() > 0) {
            canvas.save();
            // Moves the canvas to the ad view's place in its parent, so the drawn ad sits where
            // the live view shows it.
            canvas.translate(adLayout.getLeft(), adLayout.getTop());
            adLayout.draw(canvas);
            canvas.restore();
        }
    }
}
