// Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeUnifiedAD (not served by Maven Central):
// a load answers with the asked number of placeholder native ads, or a no-fill.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.Placeholder;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    private final Context context;
    private final String placementId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String placementId, NativeADUnifiedListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public NativeUnifiedAD(Context context, String placementId, NativeADUnifiedListener listener, String token) {
        this(context, placementId, listener);
    }

    public void loadData(final int count) {
        Placeholder.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (Placeholder.fills(placementId)) {
                    List<NativeUnifiedADData> ads = new ArrayList<>();
                    for (int i = 0; i < Math.max(count, 1); i++) {
                        ads.add(new NativeUnifiedADData(context, placementId));
                    }
                    listener.onADLoaded(ads);
                } else {
                    listener.onNoAD(new AdError(Placeholder.NO_FILL, "no ad"));
                }
            }
        });
    }
}
