/*
 * Turns a WaterfallResponse into AdStrategy objects and a LoadModelInfo, and reports the outcome
 * through StrategyCallback. parseStrategyResponse first rejects a missing waterfall, empty
 * element_ids or a frequency limit. It then builds one strategy per element id by joining element
 * to app by app id and app to channel by channel id. Valid strategies are split into a CTC list
 * (HB bidding with a nonzero CTC type) and a regular list, and success needs a non-empty regular
 * list and response code 0. As a side effect, the first time a channel is seen with app options it
 * is marked in the shared AdnInitializer.initializedChannels map and its options may be written to
 * shared preferences. Any throwable during parsing becomes a strategy request error.
 */
package com.quatatix.vivatb.strategy;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivatb.WMNetworkConfig;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.AdnInitializer;
import com.quatatix.vivatb.models.HBResponse;
import com.quatatix.vivatb.models.MediationApp;
import com.quatatix.vivatb.models.MediationChannel;
import com.quatatix.vivatb.models.MediationElement;
import com.quatatix.vivatb.models.WaterfallResponse;
import com.quatatix.vivatb.utils.SharedPrefsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrategyResponseHandler {

	/**
	 * Copies the request's ad type and placement id plus the waterfall-level fields. The result
	 * serves both as the base of each real strategy and as context for error callbacks. It
	 * dereferences y.waterfall and strategy_waterfall, so both must be non-null.
	 */
	private static AdStrategy createAdStrategy(WindMillAdRequest x, WaterfallResponse y) {
		AdStrategy adStrategy = new AdStrategy(x.getAdType(), x.getPlacementId(), y.dc_options, y.waterfall.strategy_id,
				y.waterfall.rule_id,
				y.waterfall.enable_ab_test, y.waterfall.rv_callback_url, y.waterfall.strategy_waterfall.ab_flag,
				y.waterfall.strategy_waterfall.experiment_id, y.waterfall.strategy_waterfall.sub_experiment_id,
				y.waterfall.strategy_waterfall.traffic_weight, y.waterfall.mabc_url, y.waterfall.timestamp, y.waterfall.check_mask);
		return adStrategy;
	}

	public static LoadModelInfo parseStrategyResponse(int requestType, final WaterfallResponse waterfallResponse,
													  WindMillAdRequest parameters, StrategyLoader.StrategyCallback callback) {
		try {

			// With code 0 the error is the generic strategy request error. Otherwise the server's
			// code and message are passed on.
			if (waterfallResponse.waterfall == null || waterfallResponse.waterfall.strategy_waterfall == null) {
				if (waterfallResponse.code == 0) {
					callback.onStrategyError(null, null,
							WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode(), "waterfallResponse strategy_waterfall is null");

				} else {
					// Inside this branch the waterfall or strategy_waterfall is null, so the
					// ternary yields null.
					AdStrategy adStrategy = waterfallResponse.waterfall != null && waterfallResponse.waterfall.strategy_waterfall != null ? createAdStrategy(parameters, waterfallResponse) : null;
					callback.onStrategyError(null, adStrategy, waterfallResponse.code, waterfallResponse.error_message);
				}
				return null;
			}
			// A server code of 0 with no element ids is replaced by the generic request error and
			// a fixed message. A nonzero code is passed through unchanged.
			if ((waterfallResponse.waterfall.strategy_waterfall.element_ids == null
					|| waterfallResponse.waterfall.strategy_waterfall.element_ids.size() <= 0)) {
				int errorCode = waterfallResponse.code;
				String errorMessage = waterfallResponse.error_message;
				if (waterfallResponse.code == 0) {
					errorCode = WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode();
					errorMessage = "strategyResponse element_ids is null";
				}
				callback.onStrategyError(null, createAdStrategy(parameters, waterfallResponse), errorCode, errorMessage);
				return null;
			}
			// This check runs against the request before any strategy is built. A limited
			// waterfall ends with an error and a null result.
			if (AbstractStrategy.isFrequencyLimited(parameters, waterfallResponse.waterfall.strategy_waterfall)) {
				callback.onStrategyError(null, createAdStrategy(parameters, waterfallResponse), WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode(), "strategyResponse strategy_waterfall frequency is limit");
				return null;
			}
			List<AdStrategy> strategyList = new ArrayList<>();
			List<AdStrategy> ctcStrategyList = new ArrayList<>();
			// One strategy is built per element id, so strategyList keeps element_ids order, minus
			// any entries that are invalid or CTC.
			for (int i = 0; i < waterfallResponse.waterfall.strategy_waterfall.element_ids.size(); i++) {
				AdStrategy adStrategy = createAdStrategy(parameters, waterfallResponse);
				// Both maps are new for each strategy. mediationFlags later also takes the app
				// options, and extrasMap takes the template settings and element options.
				Map<String, Object> mediationFlags = new HashMap<>();
				mediationFlags.put("useMediation", waterfallResponse.waterfall.useMediation);
				mediationFlags.put("forbidPluginUpdate", waterfallResponse.waterfall.forbidPluginUpdate);

				Map<String, Object> extrasMap = new HashMap<>();
				extrasMap.put("privacy_url", waterfallResponse.waterfall.privacy_url);
				if (null != waterfallResponse.waterfall.template_setting) {
					extrasMap.put("close_style", waterfallResponse.waterfall.template_setting.close_style);
					extrasMap.put("close_position", waterfallResponse.waterfall.template_setting.close_position);
					extrasMap.put("mistake_click_rate", waterfallResponse.waterfall.template_setting.mistake_click_rate);
				}
				adStrategy.statusText = waterfallResponse.waterfall.strategy_waterfall.notify_url;
				adStrategy.setCustomSetting(waterfallResponse.waterfall.custom_setting);
				// The inner loops do not break, so if several elements, apps or channels share an
				// id, the last match overwrites the earlier fields.
				int elementId = waterfallResponse.waterfall.strategy_waterfall.element_ids.get(i);
				if (waterfallResponse.waterfall.elements != null && waterfallResponse.waterfall.elements.size() > 0) {
					for (int j = 0; j < waterfallResponse.waterfall.elements.size(); j++) {
						MediationElement element = waterfallResponse.waterfall.elements.get(j);
						if (elementId != element.element_id) {
							continue;
						}
						adStrategy.setElementId(elementId);
						int appId = element.mediation_app_id;
						Map<String, String> elementOption = element.options;
						if (elementOption != null) {
							extrasMap.putAll(elementOption);
							// The "placementId" option replaces the request's placement id and is
							// null when the option is absent.
							adStrategy.setPlacementId(elementOption.get("placementId"));
							adStrategy.putOptions(extrasMap);
						}
						adStrategy.setFrequencyDay(element.frequency_day);//天
						adStrategy.setFrequencyHour(element.frequency_hour);//小时
						adStrategy.setFrequencySecs(element.frequency_secs);//秒
						adStrategy.setECpm(String.valueOf(element.ecpm));
						adStrategy.setMask(element.mask);
						adStrategy.isShowing = element.is_pdb;
						adStrategy.loadCount = element.pdb_priority;
						adStrategy.rewardGuidePrompt = element.reward_guide_prompt;
						if (element.hb_response != null) {
							HBResponse hb_response = element.hb_response;
							adStrategy.setHbResponse(new AdStrategy.BidResponse(hb_response.win_url, hb_response.lose_url, hb_response.bid_id,
									hb_response.response_str, hb_response.response_bytes, hb_response.err_code, hb_response.err_msg));
						}
						adStrategy.setPrice(String.valueOf(element.price));
						adStrategy.setHb(element.hb);
						adStrategy.setBidType(element.bid_type);
						adStrategy.setTag(element.tag);
						adStrategy.setChannelTimeout(element.single_channel_timeout, waterfallResponse.waterfall.time_type);
						// fill_type 1 turns the weight switch on for every element and ignores
						// each element's own weight_switch.
						if (waterfallResponse.waterfall.strategy_waterfall.fill_type == 1) {
							adStrategy.setWeightSwitch(true);
						} else {
							adStrategy.setWeightSwitch(element.weight_switch);
						}
						adStrategy.setRenderType(element.render_type);
						adStrategy.setBidFloor(element.bid_floor);
						adStrategy.setSubAdType(element.sub_ad_type);
						adStrategy.setRewardType(element.reward_type);
						adStrategy.setBidFloorCurrency(element.bid_floor_cur);
						adStrategy.setExcludeList(element.ban_pkg_name);
						adStrategy.setOrder(element.order);
						adStrategy.setM(waterfallResponse.waterfall.m);
						adStrategy.setBiddingTimeout(waterfallResponse.waterfall.strategy_waterfall.bidding_timeout);
						// Apps are matched by the element's mediation_app_id, and channels by the
						// app's mediation_channel_id.
						if (waterfallResponse.waterfall.apps == null || waterfallResponse.waterfall.apps.size() <= 0) {
							WMLogUtil.e("deliverResponse: strategyResponseV4.apps is null");
						} else {
							for (int k = 0; k < waterfallResponse.waterfall.apps.size(); k++) {
								MediationApp app = waterfallResponse.waterfall.apps.get(k);
								if (appId != app.app_id) {
									continue;
								}
								int channelId = app.mediation_channel_id;
								Map<String, String> appOption = app.options;
								if (appOption != null) {
									mediationFlags.putAll(appOption);
									// The app key is read from the option named "apiKey".
									adStrategy.setAppId(app.options.get("appId"));
									adStrategy.setAppKey(app.options.get("apiKey"));
									adStrategy.putAppOptions(mediationFlags);
								}
								if (waterfallResponse.waterfall.channels == null || waterfallResponse.waterfall.channels.size() <= 0) {
									WMLogUtil.e("deliverResponse: strategyResponseV4.channel is null");
								} else {
									for (int l = 0; l < waterfallResponse.waterfall.channels.size(); l++) {
										MediationChannel channel = waterfallResponse.waterfall.channels.get(l);
										if (channelId != channel.channel_id) {
											continue;
										}
										// A channel is marked and cached only on its first
										// sighting with non-null app options. Later responses for
										// the same channel skip cacheChannelInit.
										boolean isInit = AdnInitializer.initializedChannels.get(channel.channel_id) == null ? false : true;
										if (!isInit && app.options != null) {
											AdnInitializer.initializedChannels.put(channel.channel_id, true);
											cacheChannelInit(channel.channel_id, app.options);
										}
										adStrategy.setName(channel.name);
										adStrategy.setExpiredTime(channel.ad_expire_time);
										adStrategy.setExtraCloseCallBack(channel.enable_extra_close_callback);
										adStrategy.setChannelId(channel.channel_id);
										adStrategy.setIsCustom(channel.is_custom);
										adStrategy.setAdInitClass(channel.ad_init_class);
										adStrategy.setAdClass(channel.ad_class);
										adStrategy.setFillType(channel.fill_type);
										adStrategy.setReady(channel.is_ready == 1);
										adStrategy.setCurrency(channel.cur);
										adStrategy.setRatio(channel.ratio.intValue());
										adStrategy.setCountdownAutoCloseTimer(channel.countdown_auto_close_timer);
										adStrategy.setEnableClickAutoClose(channel.enable_click_auto_close);
										adStrategy.setChannelParsed(true); // channel 参数获取成功
										// Channel id 998 is treated the same as a channel flagged
										// is_saas_adx, both here and in the merge below.
										adStrategy.setSaasAdx(Boolean.valueOf(channel.is_saas_adx || channelId == 998));
										adStrategy.setChannelOptions(channel.options);
										if (channel.is_saas_adx || channelId == 998) {
											// SaaS parameters are merged in a fixed order:
											// response level first, then channel, then element.
											adStrategy.mergeSaasParams(waterfallResponse.saas_options);
											adStrategy.mergeSaasParams(channel.saas_options);
											adStrategy.mergeSaasParams(element.saas_options);
										}
									}
								}
							}
						}
					}

				} else {
					WMLogUtil.e("deliverResponse: strategyResponseV4.elements is null");
				}

				// Invalid strategies are logged and dropped. Valid HB-bidding strategies with a
				// nonzero CTC type go to the CTC list, and all other valid strategies go to the
				// regular list.
				if (adStrategy.isValid()) {
					if (adStrategy.isHbBidding() && adStrategy.getCtcType() != 0) {
						ctcStrategyList.add(adStrategy);
					} else {
						strategyList.add(adStrategy);
					}
				} else {
					WMLogUtil.e("This adStrategy is not pass: " + adStrategy.toString());
				}
			}

			// The load settings come from strategy_waterfall and the waterfall, and are built even
			// when no strategy passed validation.
			LoadModelInfo loadModelInfo = new LoadModelInfo(waterfallResponse.waterfall.strategy_waterfall.concurrent_count,
					waterfallResponse.waterfall.strategy_id, waterfallResponse.waterfall.strategy_waterfall.ab_flag,
					waterfallResponse.waterfall.strategy_waterfall.traffic_weight, waterfallResponse.waterfall.enable_ab_test,
					waterfallResponse.waterfall.strategy_waterfall.load_timeout,
					waterfallResponse.waterfall.strategy_waterfall.type, waterfallResponse.waterfall.time_type, waterfallResponse.waterfall.strategy_waterfall.refresh_interval,
					waterfallResponse.waterfall.strategy_waterfall.playing_auto_load, waterfallResponse.waterfall.strategy_waterfall.bid_bottom_line_switch,
					waterfallResponse.waterfall.strategy_waterfall.bidding_timeout, waterfallResponse.waterfall.track_url, waterfallResponse.dc_options,
					waterfallResponse.waterfall.strategy_waterfall.enable_concurrency, waterfallResponse.waterfall.strategy_waterfall.max_concurrent_count,
					waterfallResponse.waterfall.strategy_waterfall.notify_bid_result_switch, waterfallResponse.waterfall.strategy_realtime_refresh,
					waterfallResponse.waterfall.client_bidding_switch,
					waterfallResponse.waterfall.currency_setting);

			// For example, if every valid strategy is CTC, strategyList is empty, so the error
			// branch runs and the CTC list goes to onStrategyError instead.
			if (strategyList.size() > 0 && waterfallResponse.code == 0) {
				// The CTC strategies travel inside loadModelInfo, while the regular list is passed
				// to the callback directly.
				loadModelInfo.setStrategyList(ctcStrategyList);
				callback.onStrategySuccess(requestType, strategyList, loadModelInfo, waterfallResponse.waterfall);
				return loadModelInfo;
			} else {
				WMLogUtil.e("----deliverResponse: error_message " + waterfallResponse.error_message);
				int errorCode = waterfallResponse.code;
				String errorMessage = waterfallResponse.error_message;
				if (waterfallResponse.code == 0) {
					errorCode = WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode();
					errorMessage = "strategyResponse list is null";
				}
				List<HBResponse> hbResponseList = new ArrayList<>();
				// For response code 500448, element bid responses that carry a lose URL are
				// collected into hbResponseList.
				if (waterfallResponse.code == 500448) {
					for (int n = 0; n < waterfallResponse.waterfall.elements.size(); n++) {
						MediationElement element = waterfallResponse.waterfall.elements.get(n);
						if (element.hb_response != null && !TextUtils.isEmpty(element.hb_response.lose_url)) {
							hbResponseList.add(element.hb_response);
						}
					}
				}
				callback.onStrategyError(ctcStrategyList, createAdStrategy(parameters, waterfallResponse), errorCode, errorMessage);
			}

		} catch (Throwable e) {
			// Any throwable during parsing, including an access to a null field, is reported as
			// the generic strategy request error with the exception message, and null is returned.
			WMLogUtil.e("parse strategy exception " + e.getMessage());
			if (callback != null) {
				callback.onStrategyError(null, null, (WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode()), e.getMessage());
			}
		}
		// Null is returned on every path except a successful parse.
		return null;
	}

	/**
	 * Options are stored only when channelId matches an entry in the configured adn init list. The
	 * key is the channel id as a string, and the value is the map's toString text. commit writes
	 * synchronously, and exceptions are only printed.
	 */
	private static void cacheChannelInit(int channelId, Map<String, String> options) {
		try {
			List<WMNetworkConfig.WMAdnInit> adnInitList = AdnInitializer.getInstance().getAdnInitList();
			if (adnInitList != null && adnInitList.size() > 0) {
				for (int i = 0; i < adnInitList.size(); i++) {
					WMNetworkConfig.WMAdnInit adnInit = adnInitList.get(i);
					if (adnInit != null && adnInit.getAdnId() == channelId) {
						WMLogUtil.d("strategy cacheInit:" + channelId + ":" + options.toString());
						SharedPreferences sp = SharedPrefsProvider.getSharedPreferences(ClientMetadata.getInstance().getContext());
						SharedPreferences.Editor ed = sp.edit();
						ed.putString(String.valueOf(channelId), options.toString());
						ed.commit();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
