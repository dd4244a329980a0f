/*
 * Starts loading ad strategies under a concurrency budget and arms a main-thread timeout for each
 * load. loadPrimaryStrategies starts the first batch from strategies. Every failure, whether
 * reported by a loader, a filter rejection or a timeout message, reaches
 * loadListener.onLoadFailed, which reports the error and calls loadNextBackup to start one more
 * strategy. A success moves backupIndex past the end of the list, so no further strategies start.
 * backupIndex and backupCount are the shared state that decides what loads next, and the actual ad
 * loading is handed to callback.onPreloadStart together with loadListener.
 */
package com.quatatix.vivatb.strategy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.AdController;
import com.quatatix.vivatb.common.AdEventCallback;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.point.PointEntityWind;
import com.quatatix.vivatb.utils.WindEventReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreloadController {

	private String tag = PreloadController.class.getSimpleName();

	private AdController loadConfig;
	private List<AdStrategy> strategies;
	private List<AdStrategy> backupStrategies;
	private StrategyLoader.LoadListener callback;
	/**
	 * This is how many primary strategies loadNextBackup starts when it runs before any primary
	 * load has begun.
	 */
	private final int initialCount = 1;
	private int maxLoadCount;
	/**
	 * The 3 s default stays only when adRequest is null or its ad type is 2. The constructor
	 * raises it to 15 s for every other type, and a nonzero strategy.getLoadTimeout() overrides
	 * both.
	 */
	private long timeoutMillis = 3000;  //3s
	private int backupCount;
	/**
	 * Entries are keyed by getReportKey, so a second strategy with the same key replaces the
	 * first.
	 */
	private Map<String, AdStrategy> loadedStrategies = new HashMap<>();
	private WindMillAdRequest adRequest;

	/**
	 * Index of the next entry in strategies to start. 0 means no primary strategy has started yet,
	 * and strategies.size() means no more will start.
	 */
	private int backupIndex = 0;

	public PreloadController(AdController loadConfig, List<AdStrategy> strategies,
							 List<AdStrategy> backupStrategies, int maxLoadCount, StrategyLoader.LoadListener callback, WindMillAdRequest adRequest) {
		this.loadConfig = loadConfig;
		this.strategies = strategies;
		this.backupStrategies = backupStrategies;
		this.maxLoadCount = maxLoadCount;
		// backupCount is a snapshot of the backup list size. loadNextBackup lowers it when a
		// backup strategy fails before any primary load has begun.
		this.backupCount = backupStrategies.size();
		this.callback = callback;
		if (adRequest != null) {
			this.adRequest = adRequest;
			if (adRequest.getAdType() != 2)
				timeoutMillis = 15 * 1000;
		}
	}

	/**
	 * Each timeout is a message with what 1 and the strategy as obj. When it fires, the strategy
	 * fails with the channel timeout error, which takes the same path as a real failure.
	 */
	private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					if (msg.obj instanceof AdStrategy) {
						final AdStrategy strategy = (AdStrategy) msg.obj;
						WMLogUtil.d(WMLogUtil.TAG, " WMPreloadManager handleMessage timeout " + strategy.getName());
						WMAdapterError windMillError = new WMAdapterError(WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()
								, WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getMessage());
						loadListener.onLoadFailed(strategy, windMillError, "ready");
					}
				} catch (Throwable e) {
					WMLogUtil.e(tag, "WMPreloadManager preLoadAd strategy name" + e.getMessage());
				}
			}
		}
	};

	private PreloadListener loadListener = new PreloadListener() {

		@Override
		public void onLoadFailed(AdStrategy strategy, WMAdapterError error, String type) {
			// removeMessages matches obj by reference, so only this strategy's pending timeout is
			// cancelled.
			timeoutHandler.removeMessages(1, strategy);
			strategy.setLoadError(true, error);
			reportLoadError(strategy, error);
			// Each failure starts the next strategy, so the number of loads in flight stays
			// constant until the list runs out.
			loadNextBackup(strategy);
			// Timeouts are also forwarded to the controller, but only when loadConfig.isCtc is
			// set.
			if (error.getErrorCode() == WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()
					&& loadConfig != null && loadConfig.isCtc) {
				//notifyError
				loadConfig.notifyPreloadTimeOut(strategy, error);
			}
		}

		@Override
		public void onLoadSuccess(AdStrategy strategy, WMAdBaseAdapter adapter) {
			timeoutHandler.removeMessages(1, strategy);
			strategy.setIsLoaded(true);
			// Moving backupIndex to the end of strategies stops loadNextBackup from starting
			// anything further.
			resetBackupIndex();
		}

		@Override
		public void onTimerCancelled(AdStrategy strategy) {
			WMLogUtil.d(WMLogUtil.TAG, "WMPreloadManager onCancelTimer " + strategy.getName());
			timeoutHandler.removeMessages(1, strategy);
		}
	};

	private void reportLoadError(AdStrategy strategy, WMAdapterError adapterError) {
		StrategyLoader strategyLoader = loadConfig != null ? loadConfig.getStrategyLoader() : null;
		WindEventReporter.reportError("error", "ready", adRequest, strategy
				, strategyLoader, adapterError.getErrorCode(), adapterError.getExternalErrorCode(),
				adapterError.getMessage(), new WindEventReporter.ExtraCallback() {
					@Override
					public void onAddExtra(Object pointEntityBase) {
						if (pointEntityBase instanceof PointEntityWind) {
							PointEntityWind pointEntityWind = (PointEntityWind) pointEntityBase;
							if (loadConfig != null) {
								// execution_scene is "0" when the controller is in CTC mode and
								// "1" otherwise.
								pointEntityWind.setExecution_scene(loadConfig.isCtc ? "0" : "1");
							}
							if (adRequest != null && !TextUtils.isEmpty(adRequest.getLoadId())) {
								pointEntityWind.setLoad_id(adRequest.getLoadId());
							}
						}
					}
				});
	}

	/**
	 * The strategy is marked loading and requested before the filter check, so even a rejected
	 * strategy counts as requested. A rejection goes straight to onLoadFailed, which in turn
	 * starts the next strategy. Exceptions are only printed.
	 */
	private void loadStrategy(AdStrategy strategy) {
		try {
			strategy.setIsLoadingAd(true);
			strategy.setRequested(true);
			AdEventCallback adEventCallback = loadConfig.getEventCallback();
			// checkFilter returns a non-null error when the event callback's filter rejects this
			// strategy.
			WindMillError windMillError = AbstractStrategy.checkFilter(strategy, adEventCallback != null ? adEventCallback.getFilter() : null);
			if (windMillError != null && loadListener != null) {
				loadListener.onLoadFailed(strategy, new WMAdapterError(windMillError.getErrorCode(), windMillError.getMessage()), "load");
				return;
			}
			// Removing the old message first means a strategy that is loaded again keeps only one
			// pending timeout.
			timeoutHandler.removeMessages(1, strategy);
			Message msg = Message.obtain(timeoutHandler, 1, strategy);
			if (strategy.getLoadTimeout() != 0) {
				timeoutHandler.sendMessageDelayed(msg, strategy.getLoadTimeout());
			} else {
				timeoutHandler.sendMessageDelayed(msg, timeoutMillis);
			}

			if (callback != null) {
				callback.onPreloadStart(strategy, getLoadListener());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadPrimaryStrategies() {
		// When backups take the whole budget, nothing starts here. Primary loads begin only once
		// loadNextBackup sees a backup fail.
		if (maxLoadCount > backupCount) {
			if (backupStrategies.size() > 0) {
				// For example, with maxLoadCount 3, backupCount 1 and five strategies, backupIndex
				// = min(5, 3-1) = 2, so strategies 0 and 1 start now.
				backupIndex = Math.min(strategies.size(), maxLoadCount - backupCount);
			} else {
				backupIndex = Math.min(strategies.size(), maxLoadCount);
			}
			// Strategies are started in list order, and each one is recorded in loadedStrategies
			// before it is loaded.
			final List<AdStrategy> runList = strategies.subList(0, backupIndex);
			for (int i = 0; i < runList.size(); i++) {
				AdStrategy strategy = runList.get(i);
				loadedStrategies.put(strategy.getReportKey(), strategy);
				loadStrategy(strategy);
			}
		} else {
			WMLogUtil.d(tag,"-----------等待ctc执行结果loadBackupStrategy-----------"+ (maxLoadCount - backupCount));
		}
	}

	public void loadNextBackup(AdStrategy currentStrategy) {
		// This lock covers the reads and writes of backupIndex and backupCount inside this method.
		synchronized (this) {
			// For example, with maxLoadCount 1 and one backup, a failing backup drops backupCount
			// to 0. Then 1 > 0 starts strategies[0] and sets backupIndex to 1.
			if (backupIndex == 0) {
				if (backupStrategies.contains(currentStrategy)) {
					backupCount--;
				}
				if (maxLoadCount > backupCount) {
					backupIndex = initialCount;
					for (int i = 0; i < backupIndex; i++) {
						AdStrategy strategy = strategies.get(i);
						loadedStrategies.put(strategy.getReportKey(), strategy);
						loadStrategy(strategy);
					}
				}
			} else if (backupIndex < strategies.size()) {
				AdStrategy strategy = strategies.get(backupIndex);
				WMLogUtil.d(WMLogUtil.TAG, " WMPreloadManager loadBackupStrategy backupIndex " + backupIndex + " name " + strategy.getName());
				backupIndex++;
				if(loadedStrategies != null){
					loadedStrategies.put(strategy.getReportKey(),strategy);
				}
				loadStrategy(strategy);
			}
		}
	}

	public void resetBackupIndex() {
		backupIndex = strategies.size();
	}

	public Map<String, AdStrategy> getLoadedStrategies() {
		return loadedStrategies;
	}

	public PreloadListener getLoadListener() {
		return loadListener;
	}

	/**
	 * This clears every pending timeout, so no late timeout failure fires after the preload is
	 * abandoned.
	 */
	public void cancelPending() {
		if (timeoutHandler != null)
			timeoutHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * The loader receives this listener through onPreloadStart and reports back on it. The stage
	 * argument is "load" for a filter rejection and "ready" for a timeout, and the implementation
	 * above does not read it.
	 */
	public interface PreloadListener {

		void onLoadSuccess(AdStrategy strategy, WMAdBaseAdapter adapter);

		void onLoadFailed(AdStrategy strategy, WMAdapterError error, String stage);

		void onTimerCancelled(AdStrategy strategy);
	}

}
