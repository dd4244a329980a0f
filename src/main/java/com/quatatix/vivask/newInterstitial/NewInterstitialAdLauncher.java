/*
 * Shows new-interstitial ads on top of the MRAID handler. Both the static type check and
 * isAdUnitValid require the base MRAID check plus a material that is either MRAID 2.0 or a
 * new-interstitial creative with a nonzero template_id. show counts the display and runs the
 * parent show. It attaches a broadcast receiver when the listener is a NewInterstitialAdCallback,
 * reports a "vopen" event carrying the per-slot show count, and then launches an activity chosen
 * by theme. The receiver and the activity launch are both keyed by the unit's uuid.
 */
package com.quatatix.vivask.newInterstitial;

import android.os.Bundle;

import com.quatatix.vivask.AppActivityHolder;
import com.quatatix.vivask.base.BaseAdActivity;
import com.quatatix.vivask.base.common.AdActivity;
import com.quatatix.vivask.base.common.AdConfig2;
import com.quatatix.vivask.base.common.AdEventReporter;
import com.quatatix.vivask.base.common.AdShowCounter;
import com.quatatix.vivask.base.common.BaseBroadcastReceiver;
import com.quatatix.vivask.base.common.CreativeType;
import com.quatatix.vivask.base.common.TransparentAdActivity;
import com.quatatix.vivask.base.models.BaseAdUnit;
import com.quatatix.vivask.base.models.rtb.MaterialMeta;
import com.quatatix.vivask.base.mta.PointEntitySigmob;
import com.quatatix.vivask.mraid.MraidAdHandler;

import java.util.Map;

public class NewInterstitialAdLauncher extends MraidAdHandler {
    protected NewInterstitialAdLauncher(AdConfig2 config) {
        super(config);
    }
    private static boolean isMraidTwo(MaterialMeta m) {
        return m.creative_type == CreativeType.CreativeTypeMRAIDTWO.getValue();
    }

    private static boolean isNewInterstitial(MaterialMeta m) {
        // A new-interstitial creative with template_id 0 is rejected, while MRAID 2.0 material has
        // no template requirement.
        return m.creative_type == CreativeType.CreativeTypeNewInterstitial.getValue() && m.template_id != 0;
    }

    /**
     * 判定是否是新插屏: 需满足 MRAID 条件, 且素材为 MRAID 2.0 或 template_id 不为 0 的新插屏素材
     */
    public static boolean isNewInterstitialUnit(BaseAdUnit unit) {
        boolean pre_c = MraidAdHandler.isMraidUnit(unit);
        MaterialMeta m = unit.getMaterial();
        // For example, MRAID 2.0 material with template_id 0 passes through isMraidTwo, but
        // new-interstitial material with template_id 0 fails both checks.
        boolean is_new = (isMraidTwo(m) || isNewInterstitial(m));
        return pre_c && is_new;
    }


    @Override
    protected void setup(AdConfig2 adConfig) {
        super.setup(adConfig);
    }

    @Override
    public void show(BaseAdUnit adUnit, Bundle bundle) {
        AdShowCounter.onAdShow(adUnit);
        super.show(adUnit, bundle);
        // Only listeners that implement NewInterstitialAdCallback get playback events, and other
        // listeners get no receiver.
        if (listener instanceof NewInterstitialAdCallback) {
            // Register BroadcastReceiver
            BaseBroadcastReceiver broadcastReceiver = new NewInterstitialAdBroadcastReceiver(adUnit, (NewInterstitialAdCallback) listener, adUnit.getUuid());
            broadcastReceiver.register(broadcastReceiver);
        }
        // Launch ad activity
        String type_ = "new_interstitial";
        if (adUnit.getAd_type() == 6) {
            if (adUnit.getCreativeType() == CreativeType.CreativeTypeMRAIDTWO.getValue()) {
                type_ = "mraid_two";
            } else if (adUnit.getCreativeType() == CreativeType.CreativeTypeNewInterstitial.getValue()) {
                type_ = "new_interstitial";
            }
        }
        // Read into a local so the reporting lambda below can capture it.
        String adslot = adUnit.getAdslot_id();
        AdEventReporter.report("vopen", null, adUnit, null, null, op -> {
            if (op instanceof PointEntitySigmob) {
                final PointEntitySigmob event = (PointEntitySigmob) op;
                final Map<String, String> ext = event.getOptions();
                // With no options map, the event carries no show_count and the slot counter is not
                // advanced.
                if (ext == null) {
                    return;
                }
                // The count is read before the increment, so a slot at N reports "N" and then
                // moves to N+1.
                ext.put("show_count", String.valueOf(AdShowCounter.getShowCount(adslot)));
                AdShowCounter.increaseShowCount(adslot);
            }
        });

        // Uses the transparent activity when theme_data is 1 or the template type is 1, and
        // AdActivity otherwise.
        Class t = adUnit.getMaterial().theme_data == 1 || adUnit.getTemplateType() == 1 ? TransparentAdActivity.class : AdActivity.class;
        BaseAdActivity.launch(AppActivityHolder.getContext(), t,
                adUnit.getUuid(), bundle, type_);
    }

    @Override
    public boolean isAdUnitValid(BaseAdUnit unit) {
        // Same rule as isNewInterstitialUnit, except it goes through the overridable parent
        // validation instead of the static MRAID check.
        boolean pre_c = super.isAdUnitValid(unit);
        MaterialMeta m = unit.getMaterial();
        boolean is_new = (isMraidTwo(m) || isNewInterstitial(m));
        return pre_c && is_new;
    }
}
