// Stand-in for the CSJ / GroMore ad SDK's loaded feed ad, self-rendered or template (not served by
// Maven Central). Self-rendered: plain texts, no images; the publisher's views that are
// registered report clicks, and the container reports the show once on screen. Template: render
// gives the placeholder as its view (click on it, its "X" is the dislike that closes it).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import java.util.Collections;
import java.util.List;

public abstract class TTNativeAd extends StandInAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    final Context context;
    private final float width;
    private final float height;
    private AdInteractionListener interactionListener;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View adView;
    private boolean shown;

    TTNativeAd(Context context, AdSlot slot) {
        super(slot.getCodeId());
        this.context = context;
        this.width = slot.getExpressViewAcceptedWidth();
        this.height = slot.getExpressViewAcceptedHeight();
    }

    abstract boolean isTemplate();

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        final View rendered = getAdView();
        StandIn.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (renderListener != null) {
                    renderListener.onRenderSuccess(rendered, width, height, isTemplate());
                }
            }
        });
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView, AdInteractionListener listener) {
        this.interactionListener = listener;
        bindClicks(clickViews, false);
        bindClicks(creativeViews, true);
        if (dislikeView != null) {
            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dislike();
                }
            });
        }
        Placeholder.whenAttached(container, new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    private void bindClicks(List<View> views, final boolean creative) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(v, creative);
                }
            });
        }
    }

    private void click(View view, boolean creative) {
        if (interactionListener != null) {
            if (creative) {
                interactionListener.onAdCreativeClick(view, this);
            } else {
                interactionListener.onAdClicked(view, this);
            }
        }
        if (renderListener != null) {
            renderListener.onAdClick();
        }
    }

    private void show() {
        if (shown) {
            return;
        }
        shown = true;
        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }
        if (renderListener != null) {
            renderListener.onAdShow();
        }
    }

    private void dislike() {
        Placeholder.remove(adView);
        if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "not interested", false);
        }
    }

    /** The placeholder: the template's view, or the video / media view of a self-rendered ad. */
    public View getAdView() {
        if (adView == null) {
            adView = Placeholder.create(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(adView, true);
                }
            }, isTemplate() ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dislike();
                }
            } : null);
            if (isTemplate()) {
                Placeholder.whenAttached(adView, new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                });
            }
        }
        return adView;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        TTAdDislike dislike = new TTAdDislike() {
            @Override
            public void showDislikeDialog() {
                super.showDislikeDialog();
                Placeholder.remove(adView);
            }
        };
        return dislike;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** 3: one large image; 5: a video. */
    public int getImageMode() {
        return 3;
    }

    /** 3: opens a landing page. */
    public int getInteractionType() {
        return 3;
    }

    public String getTitle() {
        return "CSJ ad";
    }

    public String getDescription() {
        return "A placeholder ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public int getAdViewWidth() {
        return (int) width;
    }

    public int getAdViewHeight() {
        return (int) height;
    }

    public long getAppSize() {
        return 0;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    public void destroy() {
        Placeholder.remove(adView);
        interactionListener = null;
        renderListener = null;
    }
}
