package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;

import com.allarix.oms.app.mm.mh.ui.bwad.SdkAdLoadResult;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;

/**
 * Receives the render result for one bottom-banner request. Both callbacks clear
 * comicBottomBannerLoading before doing anything else.
 */
class ComicLookActivity$21$1 implements SdkAdLoadResult {
        final ComicLookActivity$21 listener;
        
        ComicLookActivity$21$1(final ComicLookActivity$21 listener) {
            super();
             this.listener = listener;
        }

        @Override
        public void onError(int code, String message) {
            this.listener.activity.comicBottomBannerLoading = false;
            // Only a duplicate-request hint sets the deadline: now + 30000 ms, e.g. 1,000,000
            // becomes 1,030,000. Other errors leave comicBottomBannerBlockedUntil as it was.
            if (this.listener.activity.containsComicBottomBannerDuplicateRequestHint(code, message)) {
                this.listener.activity.comicBottomBannerBlockedUntil = System.currentTimeMillis() + 30000L;
            }

            this.listener.activity.hideComicBottomBannerContainerIfEmpty();
            MyToash.Log("READ_BANNER", "banner render fail: " + this.listener.activity.getComicBottomBannerLabel() + ", code=" + code + ", msg=" + message + ", blockedUntil=" + this.listener.activity.comicBottomBannerBlockedUntil);
        }

        @Override
        public void onRenderSuccess(View view, int width, int height) {
            this.listener.activity.comicBottomBannerLoading = false;
            // A successful render resets the deadline to 0, even when the result is then discarded
            // as stale.
            this.listener.activity.comicBottomBannerBlockedUntil = 0L;
            // The version is checked again after rendering. A render that is no longer accepted is
            // cleared, not shown.
            if (!this.listener.activity.canRenderComicBottomBanner(this.listener.requestVersion)) {
                this.listener.activity.clearComicBottomBanner();
                return;
            }

            this.listener.activity.showComicBottomBannerContainer();
            MyToash.Log("READ_BANNER", "banner rendered and resident: " + this.listener.activity.getComicBottomBannerLabel());
        }
    }
