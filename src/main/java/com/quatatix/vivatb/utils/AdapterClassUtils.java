/*
 * Turns an ad strategy's numeric channel id, ad type, subtype and render type into the fully
 * qualified name of an adapter class or a per-channel proxy class, as plain strings that nothing
 * here loads or checks. Both lookups build names from a base package cut from this class's own
 * fully qualified name, so every adapter package sits beside that base. Custom strategies skip the
 * mapping and return class names stored on the strategy itself. The rest are stateless helpers:
 * fixed version numbers, an error code for known channel ids, and predicates that pair each GDT
 * and Kuaishou id with its "MT" twin.
 */
package com.quatatix.vivatb.utils;

import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.strategy.AdStrategy;

/**
 * Every member is static and no field holds mutable state, so lookups can run from any thread with
 * no setup and no required call order.
 */
public class AdapterClassUtils {
    /**
     * Channel ids compared against AdStrategy.getChannelId in both switches. Several ids are
     * aliases that land on one branch: 9, 998 and 999 for Sigmob; 11 and 33 for Admob; 23 and 34
     * for Oppo; 24 and 38 for Vivo. The values must stay distinct, because two constants with the
     * same value as case labels in one switch will not compile.
     */
    public static final int PLATFORM_OPPO_34 = 34;
    public static final int PLATFORM_MEISHU = 35;
    public static final int PLATFORM_HONOR = 36;
    public static final int PLATFORM_INMOBI = 37;
    public static final int PLATFORM_VIVO = 38;
    public static final int PLATFORM_BILLOWLINK = 39;
    public static final int PLATFORM_OCTOPUS = 41;
    public static final int PLATFORM_BAYES = 42;
    public static final int PLATFORM_HUAWEI_LITE = 43;
    /**
     * Ids 998 and 999 resolve exactly like PLATFORM_SIGMOB in the proxy switch, the adapter switch
     * and the error-code switch.
     */
    public static final int PLATFORM_SIGMOB_998 = 998;
    public static final int PLATFORM_SIGMOB_999 = 999;
    /**
     * Ids 44, 45 and 46 map to their own packages (mtbeizi, mtkuaishou, mtgdt). For 45 and 46 the
     * simple class names match the Kuaishou and GDT ones, so only the package separates them.
     */
    public static final int PLATFORM_MTBEIZI = 44;
    public static final int PLATFORM_MT_KUAISHOU = 45;
    public static final int PLATFORM_MT_GDT = 46;
    public static final int PLATFORM_MINTEGRAL = 1;
    public static final int PLATFORM_VUNGLE = 4;
    public static final int PLATFORM_APPLOVIN = 5;
    public static final int PLATFORM_UNITY = 6;
    public static final int PLATFORM_IRONSOURCE = 7;
    public static final int PLATFORM_SIGMOB = 9;
    public static final int PLATFORM_ADMOB = 11;
    /**
     * Ids 12, 15 and 18 appear only in resolveAdapterErrorCode. Neither class-name switch has a
     * case for them, so both lookups return null for these ids.
     */
    public static final int PLATFORM_CODE_12 = 12;
    public static final int PLATFORM_TOUTIAO = 13;
    public static final int PLATFORM_CODE_15 = 15;
    public static final int PLATFORM_GDT = 16;
    public static final int PLATFORM_CODE_18 = 18;
    public static final int PLATFORM_KUAISHOU = 19;
    public static final int PLATFORM_KLEVIN = 20;
    public static final int PLATFORM_BAIDU = 21;
    public static final int PLATFORM_GROMORE = 22;
    public static final int PLATFORM_OPPO = 23;
    public static final int PLATFORM_VIVO_24 = 24;
    public static final int PLATFORM_HUAWEI = 25;
    public static final int PLATFORM_MIMO = 26;
    public static final int PLATFORM_ADSCOPE = 27;
    public static final int PLATFORM_QUMENG = 28;
    public static final int PLATFORM_TAPTAP = 29;
    public static final int PLATFORM_PANGLE = 30;
    /**
     * Shares AppLovinAdapterProxy with PLATFORM_APPLOVIN (5) in getProxyClassName, but has its own
     * case in getAdapterClassName that returns the AppLovinMax* adapters.
     */
    public static final int PLATFORM_APPLOVIN_MAX = 31;
    public static final int PLATFORM_ADMOB_33 = 33;

    /**
     * Returns the fixed number 171. Nothing in this class reads it.
     */
    public static int getVersion() {
        return 171;
    }


    /**
     * Maps a channel id straight to the proxy class name, ignoring ad type entirely. Any id with
     * no case, such as 12, 15, 18 or -1, yields null.
     */
    public static String getProxyClassName(int channelId) {
        // Stays null when the guard below skips the block or when the switch hits default, and
        // that null is what the method returns.
        String clzz = null;
        // Builds the name of the per-channel proxy class from this class's own package, so the
        // proxies have to sit in sibling packages under the derived base. Example:
        // "com.quatatix.vivatb.utils.AdapterClassUtils" loses three segments and becomes
        // "com.quatatix", so channel 16 resolves to "com.quatatix.gdt.GDTAdapterProxy". If this class
        // moves to a package of a different depth, every returned name changes with it.
        if (AdapterClassUtils.class.getName().split("\\.").length <= 2) {
        } else {
            // base package three levels above this class
            String pkg = AdapterClassUtils.class.getName();
            // First cut drops the simple name: "com.quatatix.vivatb.utils.AdapterClassUtils"
            // becomes "com.quatatix.vivatb.utils".
            String oaidSdkPkg = pkg.substring(0, pkg.lastIndexOf("."));
            // Second cut: "com.quatatix.vivatb.utils" becomes "com.quatatix.vivatb".
            oaidSdkPkg = oaidSdkPkg.substring(0, oaidSdkPkg.lastIndexOf("."));
            // Third cut: "com.quatatix.vivatb" becomes "com.quatatix", the prefix every case below
            // appends to.
            oaidSdkPkg = oaidSdkPkg.substring(0, oaidSdkPkg.lastIndexOf("."));
            // Each case only concatenates a string. Whether that class exists is left to whoever
            // loads the name.
            switch (channelId) {
                case AdapterClassUtils.PLATFORM_MINTEGRAL:
                    clzz = oaidSdkPkg + ".mtg.MintegralAdapterProxy";
                    break;
                // All three Sigmob ids share one proxy, matching their shared case in
                // getAdapterClassName.
                case AdapterClassUtils.PLATFORM_SIGMOB:
                case AdapterClassUtils.PLATFORM_SIGMOB_998:
                case AdapterClassUtils.PLATFORM_SIGMOB_999:
                    clzz = oaidSdkPkg + ".sigmob.SigAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_ADMOB:
                case AdapterClassUtils.PLATFORM_ADMOB_33:
                    clzz = oaidSdkPkg + ".admob.AdmobAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_VUNGLE:
                    clzz = oaidSdkPkg + ".vungle.VungleAdapterProxy";
                    break;
                // Both AppLovin ids get one proxy here, though their adapter classes differ in
                // getAdapterClassName.
                case AdapterClassUtils.PLATFORM_APPLOVIN_MAX:
                case AdapterClassUtils.PLATFORM_APPLOVIN:
                    clzz = oaidSdkPkg + ".applovin.AppLovinAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_UNITY:
                    clzz = oaidSdkPkg + ".unity.UnityAdsAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_IRONSOURCE:
                    clzz = oaidSdkPkg + ".ironsource.IsAdapterProxy";
                    break;
                // Oppo ids 23 and 34 share the proxy, just as they share their adapter branch.
                case AdapterClassUtils.PLATFORM_OPPO:
                case AdapterClassUtils.PLATFORM_OPPO_34:
                    clzz = oaidSdkPkg + ".oppo.OpAdapterProxy";
                    break;
                // Vivo ids 38 and 24 share the proxy and the adapter branch.
                case AdapterClassUtils.PLATFORM_VIVO:
                case AdapterClassUtils.PLATFORM_VIVO_24:
                    clzz = oaidSdkPkg + ".vivo.ViAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_OCTOPUS:
                    clzz = oaidSdkPkg + ".octopus.OctopusAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_TOUTIAO:
                    clzz = oaidSdkPkg + ".toutiao.TouTiaoAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_GDT:
                    clzz = oaidSdkPkg + ".gdt.GDTAdapterProxy";
                    break;
                // Same simple name as the PLATFORM_GDT proxy but in the mtgdt package. For channel
                // 46 the result is "com.quatatix.mtgdt.GDTAdapterProxy".
                case AdapterClassUtils.PLATFORM_MT_GDT:
                    clzz = oaidSdkPkg + ".mtgdt.GDTAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_KUAISHOU:
                    clzz = oaidSdkPkg + ".kuaishou.KuaiShouAdapterProxy";
                    break;
                // Same simple name as the PLATFORM_KUAISHOU proxy, told apart only by the
                // mtkuaishou package.
                case AdapterClassUtils.PLATFORM_MT_KUAISHOU:
                    clzz = oaidSdkPkg + ".mtkuaishou.KuaiShouAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_KLEVIN:
                    clzz = oaidSdkPkg + ".klevin.YkyAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_BAIDU:
                    clzz = oaidSdkPkg + ".baidu.BdAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_GROMORE:
                    clzz = oaidSdkPkg + ".gromore.GroAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_HUAWEI:
                    clzz = oaidSdkPkg + ".huawei.HwAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_MIMO:
                    clzz = oaidSdkPkg + ".mimo.MiAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_ADSCOPE:
                    clzz = oaidSdkPkg + ".adscope.AdScopeAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_QUMENG:
                    clzz = oaidSdkPkg + ".qumeng.QMAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_TAPTAP:
                    clzz = oaidSdkPkg + ".taptap.TpAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_PANGLE:
                    clzz = oaidSdkPkg + ".pangle.PagAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_INMOBI:
                    clzz = oaidSdkPkg + ".inmobi.ImAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_MEISHU:
                    clzz = oaidSdkPkg + ".meishu.MsAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_HONOR:
                    clzz = oaidSdkPkg + ".honor.RyAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_BILLOWLINK:
                    clzz = oaidSdkPkg + ".billowlink.BillowAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_BAYES:
                    clzz = oaidSdkPkg + ".bayes.BayesAdapterProxy";
                    break;
                // Shares the simple name HwAdapterProxy with PLATFORM_HUAWEI. The huaweilite
                // package keeps the two apart.
                case AdapterClassUtils.PLATFORM_HUAWEI_LITE:
                    clzz = oaidSdkPkg + ".huaweilite.HwAdapterProxy";
                    break;
                case AdapterClassUtils.PLATFORM_MTBEIZI:
                    clzz = oaidSdkPkg + ".mtbeizi.DalrilorAdapterProxy";
                    break;
                // Unknown ids and ids 12, 15 and 18 fall here and leave clzz null.
                default:
                    break;
            }
        }
        // May be null. getInitClassName passes this value on without checking it.
        return clzz;
    }


    /**
     * Picks the adapter class for one strategy from three inputs. getChannelId chooses the
     * package, getAdType chooses the adapter family, and for some channels getSubAdType and
     * getRenderType choose a variant within it. Returns null for a null strategy, for an unmatched
     * channel, or for a type combination that no branch covers.
     */
    public static String getAdapterClassName(AdStrategy adStrategy) {
        // A null strategy gives null before anything is logged.
        if (adStrategy == null) {
            return null;
        }
        // Custom strategies take their adapter class from getAdClass. That skips the package
        // derivation, the switch and the log call at the end of the method.
        if (adStrategy.isCustom()) {
            return adStrategy.getAdClass();
        }

        // Each branch below sets clzz at most once. Combinations no branch covers leave it null,
        // and that null is logged and returned.
        String clzz = null;
        // Unlike getProxyClassName, this guard returns at once, so the log call at the end is
        // skipped too. The current five-segment name makes the guard false.
        if (AdapterClassUtils.class.getName().split("\\.").length <= 2) {
            return null;
        } else {
            // base package three levels above this class
            String pkg = AdapterClassUtils.class.getName();
            // The same three cuts as in getProxyClassName. Both methods must derive the same
            // prefix, or a channel's proxy and its adapters would resolve under different base
            // packages.
            String oaidSdkPkg = pkg.substring(0, pkg.lastIndexOf("."));
            oaidSdkPkg = oaidSdkPkg.substring(0, oaidSdkPkg.lastIndexOf("."));
            oaidSdkPkg = oaidSdkPkg.substring(0, oaidSdkPkg.lastIndexOf("."));
            // Read once for the switch. getAdType, getSubAdType and getRenderType are called again
            // at each comparison below.
            int channelId = adStrategy.getChannelId();
            switch (channelId) {
                case AdapterClassUtils.PLATFORM_MINTEGRAL:
                    // For PLATFORM_MINTEGRAL only getAdType is checked for the choice of family.
                    // subAdType is never read, so adType 1 always gives
                    // MintegralRewardVideoAdapter, and adType 5 has no renderType variant.
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".mtg.MintegralRewardVideoAdapter";
                    } else {
                        if (adStrategy.getAdType() == 4) {
                            // In this channel, renderType 1 selects the "N"-prefixed class (NI,
                            // NS, NB). Any other count, including 0, selects the ordinary class.
                            // The same renderType split recurs in the other channel branches that
                            // check it.
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".mtg.MintegralNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".mtg.MintegralInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".mtg.MintegralNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".mtg.MintegralSplashAdAdapter";
                                }
                            } else {
                                if (adStrategy.getAdType() == 5) {
                                    clzz = oaidSdkPkg + ".mtg.MintegralNativeAdAdapter";
                                } else {
                                    // Any adType other than 1, 2, 4, 5 or 7 passes every test in
                                    // this branch and leaves clzz null. Example: adType 3 returns
                                    // null for Mintegral.
                                    if (adStrategy.getAdType() == 7) {
                                        if (adStrategy.getRenderType() == 1) {
                                            clzz = oaidSdkPkg + ".mtg.MintegralNBAdapter";
                                        } else {
                                            clzz = oaidSdkPkg + ".mtg.MintegralBannerAdapter";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // For adType 1 the subtype chooses the family: 4 leads to the interstitial pair, 2
                // to the splash pair, 5 to SigNativeAdAdapter, and anything else to
                // SigRewardAdAdapter. Example: adType 1, subAdType 2, renderType 1 yields
                // SigNSAdapter.
                case AdapterClassUtils.PLATFORM_SIGMOB:
                case AdapterClassUtils.PLATFORM_SIGMOB_998:
                case AdapterClassUtils.PLATFORM_SIGMOB_999:
                    if (adStrategy.getAdType() == 1) {
                        // Inside adType 1, subAdType 4 is tested first and renderType only picks
                        // between SigNIAdapter and SigInterstitialAdapter. A subAdType of 5 never
                        // reaches a renderType test.
                        if (adStrategy.getSubAdType() == 4) {
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".sigmob.SigNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".sigmob.SigInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getSubAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".sigmob.SigNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".sigmob.SigSplashAdAdapter";
                                }
                            } else {
                                if (adStrategy.getSubAdType() == 5) {
                                    clzz = oaidSdkPkg + ".sigmob.SigNativeAdAdapter";
                                } else {
                                    // The catch-all for adType 1 covers subAdType 0, 1, 3 and any
                                    // other value not named above.
                                    clzz = oaidSdkPkg + ".sigmob.SigRewardAdAdapter";
                                }
                            }
                        }
                    } else {
                        if (adStrategy.getAdType() == 4) {
                            // subAdType 5 is tested before renderType, so a native subtype wins
                            // even when renderType is 1.
                            if (adStrategy.getSubAdType() == 5) {
                                clzz = oaidSdkPkg + ".sigmob.SigNativeAdAdapter";
                            } else {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".sigmob.SigNIAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".sigmob.SigInterstitialAdapter";
                                }
                            }
                        } else {
                            if (adStrategy.getAdType() == 2) {
                                if (adStrategy.getSubAdType() == 5) {
                                    clzz = oaidSdkPkg + ".sigmob.SigNativeAdAdapter";
                                } else {
                                    if (adStrategy.getRenderType() == 1) {
                                        clzz = oaidSdkPkg + ".sigmob.SigNSAdapter";
                                    } else {
                                        clzz = oaidSdkPkg + ".sigmob.SigSplashAdAdapter";
                                    }
                                }
                            } else {
                                // adType 5 ignores both subAdType and renderType and always gives
                                // the native class.
                                if (adStrategy.getAdType() == 5) {
                                    clzz = oaidSdkPkg + ".sigmob.SigNativeAdAdapter";
                                } else {
                                    // For adType 7 on these channels, only renderType 1 yields a
                                    // class. Any other count leaves clzz null.
                                    if (adStrategy.getAdType() == 7) {
                                        if (adStrategy.getRenderType() == 1) {
                                            clzz = oaidSdkPkg + ".sigmob.SigNBAdapter";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Admob ids 11 and 33 resolve only adTypes 1, 4 and 7. adType 2 or 5 returns null.
                // subAdType and renderType are never read for these ids.
                case AdapterClassUtils.PLATFORM_ADMOB:
                case AdapterClassUtils.PLATFORM_ADMOB_33:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".admob.AdmobRewardAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".admob.AdmobInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".admob.AdmobBannerAdapter";
                    }
                    break;
                // Vungle covers the same three adTypes as Admob. Any other adType leaves null.
                case AdapterClassUtils.PLATFORM_VUNGLE:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".vungle.VungleRewardVideoAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".vungle.VungleInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".vungle.VungleBannerAdapter";
                    }
                    break;
                // Kept apart from PLATFORM_APPLOVIN because the class prefix differs (AppLovinMax
                // versus AppLovin), though the adType set 1, 4 and 7 is the same.
                case AdapterClassUtils.PLATFORM_APPLOVIN_MAX:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".applovin.AppLovinMaxRewardAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".applovin.AppLovinMaxInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".applovin.AppLovinMaxBannerAdapter";
                    }
                    break;
                // Same adType set as the Max case above, ending in the AppLovin* classes in the
                // same applovin package.
                case AdapterClassUtils.PLATFORM_APPLOVIN:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".applovin.AppLovinRewardAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".applovin.AppLovinInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".applovin.AppLovinBannerAdapter";
                    }
                    break;
                // Unity resolves adTypes 1, 4 and 7 only. Subtype and render type are not
                // consulted.
                case AdapterClassUtils.PLATFORM_UNITY:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".unity.UnityAdsRewardVideoAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".unity.UnityAdsInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".unity.UnityAdsBannerAdapter";
                    }
                    break;
                // IronSource has no banner or splash class here. Only adTypes 1 and 4 resolve, and
                // adType 7 gives null.
                case AdapterClassUtils.PLATFORM_IRONSOURCE:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".ironsource.IsRewardAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".ironsource.IsInterstitialAdapter";
                    }
                    break;
                // Oppo ids 23 and 34 map the five adTypes 1, 4, 2, 5 and 7 one to one, with no
                // subtype or render-type variants.
                case AdapterClassUtils.PLATFORM_OPPO:
                case AdapterClassUtils.PLATFORM_OPPO_34:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".oppo.OpRewardAdAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".oppo.OpInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".oppo.OpSplashAdAdapter";
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".oppo.OpNativeAdAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".oppo.OpBannerAdapter";
                    }
                    break;
                // Same five-way mapping as Oppo. Note that the banner class here is named
                // ViBannerAdAdapter, not ViBannerAdapter.
                case AdapterClassUtils.PLATFORM_VIVO:
                case AdapterClassUtils.PLATFORM_VIVO_24:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".vivo.ViRewardAdAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".vivo.ViInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".vivo.ViSplashAdAdapter";
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".vivo.ViNativeAdAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".vivo.ViBannerAdAdapter";
                    }
                    break;
                case AdapterClassUtils.PLATFORM_OCTOPUS:
                    // For adType 1, subAdType 4 or 2 redirects to the interstitial or splash
                    // class; any other subtype keeps the reward class. No renderType variants
                    // exist for this channel.
                    if (adStrategy.getAdType() == 1) {
                        if (adStrategy.getSubAdType() == 4) {
                            clzz = oaidSdkPkg + ".octopus.OctopusInterstitialAdapter";
                        } else if (adStrategy.getSubAdType() == 2) {
                            clzz = oaidSdkPkg + ".octopus.OctopusSplashAdAdapter";
                        } else {
                            clzz = oaidSdkPkg + ".octopus.OctopusRewardVideoAdapter";
                        }
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".octopus.OctopusInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".octopus.OctopusSplashAdAdapter";
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".octopus.OctopusNativeAdAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".octopus.OctopusBannerAdapter";
                    }
                    break;
                // Same layout as the PLATFORM_OCTOPUS branch, including the subAdType redirects
                // inside adType 1, in the bayes package.
                case AdapterClassUtils.PLATFORM_BAYES:
                    if (adStrategy.getAdType() == 1) {
                        if (adStrategy.getSubAdType() == 4) {
                            clzz = oaidSdkPkg + ".bayes.BayesInterstitialAdapter";
                        } else if (adStrategy.getSubAdType() == 2) {
                            clzz = oaidSdkPkg + ".bayes.BayesSplashAdAdapter";
                        } else {
                            clzz = oaidSdkPkg + ".bayes.BayesRewardVideoAdapter";
                        }
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".bayes.BayesInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".bayes.BayesSplashAdAdapter";
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".bayes.BayesNativeAdAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".bayes.BayesBannerAdapter";
                    }
                    break;
                // Here subAdType only matters for adType 1, and only the values 4 and 2. Unlike
                // Sigmob and GDT, subAdType 5 has no native redirect: adType 1 with subAdType 5
                // gives TouTiaoRewardVideoAdapter.
                case AdapterClassUtils.PLATFORM_TOUTIAO:
                    if (adStrategy.getAdType() == 1) {
                        if (adStrategy.getSubAdType() == 4) {
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".toutiao.TouTiaoNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".toutiao.TouTiaoInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getSubAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".toutiao.TouTiaoNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".toutiao.TouTiaoSplashAdAdapter";
                                }
                            } else {
                                // Covers every adType 1 subtype other than 4 and 2, including 0
                                // and 5.
                                clzz = oaidSdkPkg + ".toutiao.TouTiaoRewardVideoAdapter";
                            }
                        }
                    } else {
                        // adType 4 and adType 2 below ignore subAdType. Only renderType picks the
                        // N-variant.
                        if (adStrategy.getAdType() == 4) {
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".toutiao.TouTiaoNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".toutiao.TouTiaoInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".toutiao.TouTiaoNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".toutiao.TouTiaoSplashAdAdapter";
                                }
                            } else {
                                if (adStrategy.getAdType() == 5) {
                                    clzz = oaidSdkPkg + ".toutiao.TouTiaoNativeAdAdapter";
                                } else {
                                    if (adStrategy.getAdType() == 7) {
                                        if (adStrategy.getRenderType() == 1) {
                                            clzz = oaidSdkPkg + ".toutiao.TouTiaoNBAdapter";
                                        } else {
                                            clzz = oaidSdkPkg + ".toutiao.TouTiaoBannerAdapter";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case AdapterClassUtils.PLATFORM_GDT:
                    // Same layout as the PLATFORM_SIGMOB branch: subAdType steers adType 1,
                    // subAdType 5 sends adTypes 1, 4 and 2 to GDTNativeAdAdapter, and renderType 1
                    // picks the N-variants. Unlike the PLATFORM_SIGMOB branch, adType 7 with a
                    // renderType other than 1 still gets GDTBannerAdapter.
                    if (adStrategy.getAdType() == 1) {
                        if (adStrategy.getSubAdType() == 4) {
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".gdt.GDTNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".gdt.GDTInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getSubAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".gdt.GDTNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".gdt.GDTSplashAdAdapter";
                                }
                            } else if (adStrategy.getSubAdType() == 5) {
                                clzz = oaidSdkPkg + ".gdt.GDTNativeAdAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".gdt.GDTRewardVideoAdapter";
                            }
                        }
                    } else {
                        if (adStrategy.getAdType() == 4) {
                            // For adType 4, subtype 5 wins over renderType. Example: adType 4,
                            // subAdType 5, renderType 1 yields GDTNativeAdAdapter, not
                            // GDTNIAdapter.
                            if (adStrategy.getSubAdType() == 5) {
                                clzz = oaidSdkPkg + ".gdt.GDTNativeAdAdapter";
                            } else {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".gdt.GDTNIAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".gdt.GDTInterstitialAdapter";
                                }
                            }
                        } else {
                            if (adStrategy.getAdType() == 2) {
                                if (adStrategy.getSubAdType() == 5) {
                                    clzz = oaidSdkPkg + ".gdt.GDTNativeAdAdapter";
                                } else {
                                    if (adStrategy.getRenderType() == 1) {
                                        clzz = oaidSdkPkg + ".gdt.GDTNSAdapter";
                                    } else {
                                        clzz = oaidSdkPkg + ".gdt.GDTSplashAdAdapter";
                                    }
                                }
                            } else {
                                if (adStrategy.getAdType() == 5) {
                                    clzz = oaidSdkPkg + ".gdt.GDTNativeAdAdapter";
                                } else {
                                    if (adStrategy.getAdType() == 7) {
                                        if (adStrategy.getRenderType() == 1) {
                                            clzz = oaidSdkPkg + ".gdt.GDTNBAdapter";
                                        } else {
                                            clzz = oaidSdkPkg + ".gdt.GDTBannerAdapter";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Mirrors the PLATFORM_GDT branch case for case, with the mtgdt package. The
                // resulting simple names are identical, so a change made to one branch leaves the
                // other as it was unless it is repeated there.
                case AdapterClassUtils.PLATFORM_MT_GDT:
                    if (adStrategy.getAdType() == 1) {
                        if (adStrategy.getSubAdType() == 4) {
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".mtgdt.GDTNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".mtgdt.GDTInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getSubAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".mtgdt.GDTNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".mtgdt.GDTSplashAdAdapter";
                                }
                            } else if (adStrategy.getSubAdType() == 5) {
                                clzz = oaidSdkPkg + ".mtgdt.GDTNativeAdAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".mtgdt.GDTRewardVideoAdapter";
                            }
                        }
                    } else {
                        if (adStrategy.getAdType() == 4) {
                            if (adStrategy.getSubAdType() == 5) {
                                clzz = oaidSdkPkg + ".mtgdt.GDTNativeAdAdapter";
                            } else {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".mtgdt.GDTNIAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".mtgdt.GDTInterstitialAdapter";
                                }
                            }
                        } else {
                            if (adStrategy.getAdType() == 2) {
                                if (adStrategy.getSubAdType() == 5) {
                                    clzz = oaidSdkPkg + ".mtgdt.GDTNativeAdAdapter";
                                } else {
                                    if (adStrategy.getRenderType() == 1) {
                                        clzz = oaidSdkPkg + ".mtgdt.GDTNSAdapter";
                                    } else {
                                        clzz = oaidSdkPkg + ".mtgdt.GDTSplashAdAdapter";
                                    }
                                }
                            } else {
                                if (adStrategy.getAdType() == 5) {
                                    clzz = oaidSdkPkg + ".mtgdt.GDTNativeAdAdapter";
                                } else {
                                    if (adStrategy.getAdType() == 7) {
                                        if (adStrategy.getRenderType() == 1) {
                                            clzz = oaidSdkPkg + ".mtgdt.GDTNBAdapter";
                                        } else {
                                            clzz = oaidSdkPkg + ".mtgdt.GDTBannerAdapter";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case AdapterClassUtils.PLATFORM_KUAISHOU:
                    // Same structure as the PLATFORM_TOUTIAO branch. For adType 7, though, only
                    // renderType 1 yields a class; any other value leaves null.
                    if (adStrategy.getAdType() == 1) {
                        if (adStrategy.getSubAdType() == 4) {
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".kuaishou.KuaiShouNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".kuaishou.KuaiShouInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getSubAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".kuaishou.KuaiShouNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".kuaishou.KuaiShouSplashAdAdapter";
                                }
                            } else {
                                // Covers every adType 1 subtype other than 4 and 2. A subtype of 5
                                // gets the reward class here.
                                clzz = oaidSdkPkg + ".kuaishou.KuaiShouRewardVideoAdapter";
                            }
                        }
                    } else {
                        if (adStrategy.getAdType() == 4) {
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".kuaishou.KuaiShouNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".kuaishou.KuaiShouInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".kuaishou.KuaiShouNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".kuaishou.KuaiShouSplashAdAdapter";
                                }
                            } else {
                                if (adStrategy.getAdType() == 5) {
                                    clzz = oaidSdkPkg + ".kuaishou.KuaiShouNativeAdAdapter";
                                } else {
                                    if (adStrategy.getAdType() == 7) {
                                        if (adStrategy.getRenderType() == 1) {
                                            clzz = oaidSdkPkg + ".kuaishou.KuaiShouNBAdapter";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Mirrors the PLATFORM_KUAISHOU branch with the mtkuaishou package, including
                // adType 7 resolving only when renderType is 1.
                case AdapterClassUtils.PLATFORM_MT_KUAISHOU:
                    if (adStrategy.getAdType() == 1) {
                        if (adStrategy.getSubAdType() == 4) {
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".mtkuaishou.KuaiShouNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".mtkuaishou.KuaiShouInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getSubAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".mtkuaishou.KuaiShouNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".mtkuaishou.KuaiShouSplashAdAdapter";
                                }
                            } else {
                                clzz = oaidSdkPkg + ".mtkuaishou.KuaiShouRewardVideoAdapter";
                            }
                        }
                    } else {
                        if (adStrategy.getAdType() == 4) {
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".mtkuaishou.KuaiShouNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".mtkuaishou.KuaiShouInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".mtkuaishou.KuaiShouNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".mtkuaishou.KuaiShouSplashAdAdapter";
                                }
                            } else {
                                if (adStrategy.getAdType() == 5) {
                                    clzz = oaidSdkPkg + ".mtkuaishou.KuaiShouNativeAdAdapter";
                                } else {
                                    if (adStrategy.getAdType() == 7) {
                                        if (adStrategy.getRenderType() == 1) {
                                            clzz = oaidSdkPkg + ".mtkuaishou.KuaiShouNBAdapter";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Klevin resolves adTypes 1, 4 and 2. adType 5 or 7 returns null, and no subtype
                // or render type is read.
                case AdapterClassUtils.PLATFORM_KLEVIN:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".klevin.YkyRewardAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".klevin.YkyInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".klevin.YkySplashAdAdapter";
                    }
                    break;
                case AdapterClassUtils.PLATFORM_BAIDU:
                    // Same structure as the PLATFORM_KUAISHOU branch, including the adType 7 case
                    // that only resolves when renderType is 1.
                    if (adStrategy.getAdType() == 1) {
                        if (adStrategy.getSubAdType() == 4) {
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".baidu.BdNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".baidu.BdInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getSubAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".baidu.BdNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".baidu.BdSplashAdAdapter";
                                }
                            } else {
                                // The reward class for Baidu is BdRewardAdapter. Any adType 1
                                // subtype other than 4 or 2 lands here.
                                clzz = oaidSdkPkg + ".baidu.BdRewardAdapter";
                            }
                        }
                    } else {
                        if (adStrategy.getAdType() == 4) {
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".baidu.BdNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".baidu.BdInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".baidu.BdNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".baidu.BdSplashAdAdapter";
                                }
                            } else {
                                if (adStrategy.getAdType() == 5) {
                                    clzz = oaidSdkPkg + ".baidu.BdNativeAdAdapter";
                                } else {
                                    if (adStrategy.getAdType() == 7) {
                                        if (adStrategy.getRenderType() == 1) {
                                            clzz = oaidSdkPkg + ".baidu.BdNBAdapter";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case AdapterClassUtils.PLATFORM_GROMORE:
                    // Same structure as the PLATFORM_TOUTIAO branch. adType 7 resolves for every
                    // renderType.
                    if (adStrategy.getAdType() == 1) {
                        if (adStrategy.getSubAdType() == 4) {
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".gromore.GroNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".gromore.GroInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getSubAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".gromore.GroNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".gromore.GroSplashAdAdapter";
                                }
                            } else {
                                // Any adType 1 subtype other than 4 or 2 gets GroRewardAdAdapter.
                                clzz = oaidSdkPkg + ".gromore.GroRewardAdAdapter";
                            }
                        }
                    } else {
                        if (adStrategy.getAdType() == 4) {
                            if (adStrategy.getRenderType() == 1) {
                                clzz = oaidSdkPkg + ".gromore.GroNIAdapter";
                            } else {
                                clzz = oaidSdkPkg + ".gromore.GroInterstitialAdapter";
                            }
                        } else {
                            if (adStrategy.getAdType() == 2) {
                                if (adStrategy.getRenderType() == 1) {
                                    clzz = oaidSdkPkg + ".gromore.GroNSAdapter";
                                } else {
                                    clzz = oaidSdkPkg + ".gromore.GroSplashAdAdapter";
                                }
                            } else {
                                if (adStrategy.getAdType() == 5) {
                                    clzz = oaidSdkPkg + ".gromore.GroNativeAdAdapter";
                                } else {
                                    if (adStrategy.getAdType() == 7) {
                                        if (adStrategy.getRenderType() == 1) {
                                            clzz = oaidSdkPkg + ".gromore.GroNBAdapter";
                                        } else {
                                            clzz = oaidSdkPkg + ".gromore.GroBannerAdapter";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Huawei maps the five adTypes 1, 4, 2, 5 and 7 directly, with no variants.
                case AdapterClassUtils.PLATFORM_HUAWEI:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".huawei.HwRewardAdAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".huawei.HwInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".huawei.HwSplashAdAdapter";
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".huawei.HwNativeAdAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".huawei.HwBannerAdapter";
                    }
                    break;
                // Same five-way mapping. The banner class is named MiBannerAdAdapter.
                case AdapterClassUtils.PLATFORM_MIMO:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".mimo.MiRewardAdAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".mimo.MiInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".mimo.MiSplashAdAdapter";
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".mimo.MiNativeAdAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".mimo.MiBannerAdAdapter";
                    }
                    break;
                // AdScope has no reward or banner class here. adType 1 or 7 returns null.
                case AdapterClassUtils.PLATFORM_ADSCOPE:
                    if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".adscope.AdScopeSplashAdAdapter";
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".adscope.AdScopeNativeAdAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".adscope.AdScopeInterstitialAdapter";
                    }
                    break;
                // Same layout as the PLATFORM_OCTOPUS branch: within adType 1, subAdType 4 or 2
                // redirects to interstitial or splash, and anything else gives
                // QMRewardVideoAdapter.
                case AdapterClassUtils.PLATFORM_QUMENG:
                    if (adStrategy.getAdType() == 1) {
                        if (adStrategy.getSubAdType() == 4) {
                            clzz = oaidSdkPkg + ".qumeng.QMInterstitialAdapter";
                        } else if (adStrategy.getSubAdType() == 2) {
                            clzz = oaidSdkPkg + ".qumeng.QMSplashAdAdapter";
                        } else {
                            clzz = oaidSdkPkg + ".qumeng.QMRewardVideoAdapter";
                        }
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".qumeng.QMInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".qumeng.QMSplashAdAdapter";
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".qumeng.QMNativeAdAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".qumeng.QMBannerAdapter";
                    }
                    break;
                case AdapterClassUtils.PLATFORM_TAPTAP:
                    // adType 1 ignores renderType here, while adTypes 7, 2 and 4 pick the
                    // N-variant when renderType is 1. adType 5 has a single class.
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".taptap.TpRewardVideoAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        if (adStrategy.getRenderType() == 1) {
                            clzz = oaidSdkPkg + ".taptap.TpNBAdapter";
                        } else {
                            clzz = oaidSdkPkg + ".taptap.TpBannerAdapter";
                        }
                    } else if (adStrategy.getAdType() == 2) {
                        if (adStrategy.getRenderType() == 1) {
                            clzz = oaidSdkPkg + ".taptap.TpNSAdapter";
                        } else {
                            // The splash class here is TpSplashAdapter, without the "Ad" found in
                            // most other splash names.
                            clzz = oaidSdkPkg + ".taptap.TpSplashAdapter";
                        }
                    } else if (adStrategy.getAdType() == 4) {
                        if (adStrategy.getRenderType() == 1) {
                            clzz = oaidSdkPkg + ".taptap.TpNIAdapter";
                        } else {
                            clzz = oaidSdkPkg + ".taptap.TpInterstitialAdapter";
                        }
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".taptap.TpNativeAdAdapter";
                    }
                    break;
                // Pangle maps the five adTypes directly, without subtype or render-type variants.
                case AdapterClassUtils.PLATFORM_PANGLE:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".pangle.PagRewardVideoAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".pangle.PagInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".pangle.PagSplashAdAdapter";
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".pangle.PagNativeAdAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".pangle.PagBannerAdapter";
                    }
                    break;
                // InMobi resolves adTypes 1, 4 and 7 only. Splash and native types return null.
                case AdapterClassUtils.PLATFORM_INMOBI:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".inmobi.ImRewardVideoAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".inmobi.ImInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".inmobi.ImBannerAdapter";
                    }
                    break;
                // Meishu maps the five adTypes directly.
                case AdapterClassUtils.PLATFORM_MEISHU:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".meishu.MsRewardVideoAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".meishu.MsInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".meishu.MsSplashAdAdapter";
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".meishu.MsNativeAdAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".meishu.MsBannerAdapter";
                    }
                    break;
                // Maps the five adTypes directly to Ry* classes in the honor package.
                case AdapterClassUtils.PLATFORM_HONOR:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".honor.RyRewardVideoAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".honor.RyInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".honor.RySplashAdAdapter";
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".honor.RyNativeAdAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".honor.RyBannerAdapter";
                    }
                    break;
                // Billowlink covers adTypes 1, 4, 2 and 5. adType 7 returns null.
                case AdapterClassUtils.PLATFORM_BILLOWLINK:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".billowlink.BillowRewardAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".billowlink.BillowInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".billowlink.BillowSplashAdapter";
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".billowlink.BillowNativeAdapter";
                    }
                    break;
                // Same five-way mapping as PLATFORM_HUAWEI and the same simple names, under the
                // huaweilite package.
                case AdapterClassUtils.PLATFORM_HUAWEI_LITE:
                    if (adStrategy.getAdType() == 1) {
                        clzz = oaidSdkPkg + ".huaweilite.HwRewardAdAdapter";
                    } else if (adStrategy.getAdType() == 4) {
                        clzz = oaidSdkPkg + ".huaweilite.HwInterstitialAdapter";
                    } else if (adStrategy.getAdType() == 2) {
                        clzz = oaidSdkPkg + ".huaweilite.HwSplashAdAdapter";
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".huaweilite.HwNativeAdAdapter";
                    } else if (adStrategy.getAdType() == 7) {
                        clzz = oaidSdkPkg + ".huaweilite.HwBannerAdapter";
                    }
                    break;
                // This channel has no reward, interstitial or banner class; every result is the
                // native or splash class. adType 1 resolves only for subAdType 5 or 2, and adType
                // 4 only for subAdType 5. Example: adType 4 with subAdType 0 returns null, and
                // adType 1 with subAdType 4 returns null.
                case AdapterClassUtils.PLATFORM_MTBEIZI:
                    if (adStrategy.getAdType() == 1) {
                        if (adStrategy.getSubAdType() == 5) {
                            clzz = oaidSdkPkg + ".mtbeizi.DalrilorNativeAdAdapter";
                        } else if (adStrategy.getSubAdType() == 2) {
                            clzz = oaidSdkPkg + ".mtbeizi.DalrilorSplashAdAdapter";
                        }
                    } else if (adStrategy.getAdType() == 4) {
                        if (adStrategy.getSubAdType() == 5) {
                            clzz = oaidSdkPkg + ".mtbeizi.DalrilorNativeAdAdapter";
                        }
                    } else if (adStrategy.getAdType() == 2) {
                        // For adType 2, any subtype except 5 gives the splash class, unlike adType
                        // 1, where only subtype 2 does.
                        if (adStrategy.getSubAdType() == 5) {
                            clzz = oaidSdkPkg + ".mtbeizi.DalrilorNativeAdAdapter";
                        } else {
                            clzz = oaidSdkPkg + ".mtbeizi.DalrilorSplashAdAdapter";
                        }
                    } else if (adStrategy.getAdType() == 5) {
                        clzz = oaidSdkPkg + ".mtbeizi.DalrilorNativeAdAdapter";
                    }
                    break;
                // Unknown ids, and ids 12, 15 and 18, reach here and leave clzz null. Unlike the
                // early returns, this path still reaches the log call.
                default:
                    break;
            }
        }
        // Logs every non-custom lookup that passes the guard, including misses. String
        // concatenation prints a null clzz as "null", which marks a combination no branch covers.
        WMLogUtil.i(WMLogUtil.TAG, "find " + adStrategy.getName() + " adapter class name " + clzz);
        return clzz;
    }


    /**
     * Returns 39000 for each listed id and -1 for the rest. Ids 41 (OCTOPUS) and 42 (BAYES) are
     * not listed and give -1, while 12, 15 and 18 are listed and give 39000.
     */
    public static int resolveAdapterErrorCode(int channelId) {
        switch (channelId) {
            case AdapterClassUtils.PLATFORM_MINTEGRAL:
            case AdapterClassUtils.PLATFORM_SIGMOB:
            case AdapterClassUtils.PLATFORM_VUNGLE:
            case AdapterClassUtils.PLATFORM_APPLOVIN:
            case AdapterClassUtils.PLATFORM_UNITY:
            case AdapterClassUtils.PLATFORM_IRONSOURCE:
            case AdapterClassUtils.PLATFORM_ADMOB:
            case AdapterClassUtils.PLATFORM_CODE_12:
            case AdapterClassUtils.PLATFORM_TOUTIAO:
            case AdapterClassUtils.PLATFORM_GDT:
            case AdapterClassUtils.PLATFORM_KUAISHOU:
            case AdapterClassUtils.PLATFORM_MT_KUAISHOU:
            case AdapterClassUtils.PLATFORM_MT_GDT:
            case AdapterClassUtils.PLATFORM_KLEVIN:
            case AdapterClassUtils.PLATFORM_BAIDU:
            case AdapterClassUtils.PLATFORM_GROMORE:
            case AdapterClassUtils.PLATFORM_HUAWEI:
            case AdapterClassUtils.PLATFORM_MIMO:
            case AdapterClassUtils.PLATFORM_ADSCOPE:
            case AdapterClassUtils.PLATFORM_QUMENG:
            case AdapterClassUtils.PLATFORM_TAPTAP:
            case AdapterClassUtils.PLATFORM_PANGLE:
            case AdapterClassUtils.PLATFORM_ADMOB_33:
            case AdapterClassUtils.PLATFORM_OPPO_34:
            case AdapterClassUtils.PLATFORM_INMOBI:
            case AdapterClassUtils.PLATFORM_VIVO:
            case AdapterClassUtils.PLATFORM_MEISHU:
            case AdapterClassUtils.PLATFORM_HONOR:
            case AdapterClassUtils.PLATFORM_BILLOWLINK:
            case AdapterClassUtils.PLATFORM_SIGMOB_998:
            case AdapterClassUtils.PLATFORM_SIGMOB_999:
            case AdapterClassUtils.PLATFORM_APPLOVIN_MAX:
            case AdapterClassUtils.PLATFORM_CODE_18:
            case AdapterClassUtils.PLATFORM_CODE_15:
            case AdapterClassUtils.PLATFORM_VIVO_24:
            case AdapterClassUtils.PLATFORM_OPPO:
            case AdapterClassUtils.PLATFORM_HUAWEI_LITE:
            case AdapterClassUtils.PLATFORM_MTBEIZI:
                // Every listed channel shares this one value. No case returns a channel-specific
                // code.
                return 39000;
            default:
                // Also returned for 0, negative ids and any id not named in a case above.
                return -1;
        }
    }

    /**
     * Lowest common version the adapters of this build need; init refuses to run above 202.
     */
    public static int getRequiredCommonVersion() {
        // Fixed value. No method in this class compares anything against it.
        return 202;
    }

    /**
     * Channels whose adapters read strategyId, experimentId, tobidId, loadId and noAdUrl from the
     * strategy options: the GDT ones.
     */
    public static boolean shouldPutStrategyParams(int channelId) {
        // Delegates to isGdtPlatform, so only ids 16 and 46 return true.
        return isGdtPlatform(channelId);
    }

    /**
     * Channels that are given the app's user id (TB_UserId) for server-side reward checks,
     * besides toutiao: GDT and Kuaishou.
     */
    public static boolean shouldPutUserId(int channelId) {
        // True for exactly four ids: 16, 46, 19 and 45. PLATFORM_TOUTIAO (13) returns false from
        // this method.
        return isGdtPlatform(channelId) || isKuaishouPlatform(channelId);
    }

    /**
     * Returns the fixed number 2. Nothing in this class reads it.
     */
    public static int getRevision() {
        return 2;
    }

    /**
     * Resolves the class used for channel initialisation. Custom strategies supply it through
     * getAdInitClass. All others get the channel's proxy class, which is shared by every adType,
     * subAdType and renderType of that channel.
     */
    public static String getInitClassName(AdStrategy adStrategy) {
        // Null in, null out, with nothing logged.
        if (adStrategy == null) {
            return null;
        }
        // Custom strategies use getAdInitClass here, a different getter from the getAdClass used
        // by getAdapterClassName, and skip the log call.
        if (adStrategy.isCustom()) {
            return adStrategy.getAdInitClass();
        }

        // getProxyClassName derives the base package again on its own. Example: channel 46 gives
        // "com.quatatix.mtgdt.GDTAdapterProxy", and channel 12 gives null.
        String clzz = AdapterClassUtils.getProxyClassName(adStrategy.getChannelId());
        // Logged even when the proxy lookup returned null, which shows up as "null" in the
        // message.
        WMLogUtil.i(WMLogUtil.TAG, "find " + adStrategy.getName() + " adapter init class name " + clzz);
        return clzz;
    }

    /**
     * Groups the two GDT ids, 16 and 46. Both shouldPutStrategyParams and shouldPutUserId depend
     * on this pair.
     */
    public static boolean isGdtPlatform(int channelId) {
        return (channelId == AdapterClassUtils.PLATFORM_GDT || channelId == AdapterClassUtils.PLATFORM_MT_GDT);
    }

    /**
     * Groups the two Kuaishou ids, 19 and 45. shouldPutUserId uses it alongside isGdtPlatform.
     */
    public static boolean isKuaishouPlatform(int channelId) {
        return (channelId == AdapterClassUtils.PLATFORM_KUAISHOU || channelId == AdapterClassUtils.PLATFORM_MT_KUAISHOU);
    }


}
