package com.quatatix.vivatb.strategy;

import com.quatatix.vivatb.models.ChannelConfig;

import java.util.Map;

/**
 * SDK配置中各渠道的配置
 */
public class ChannelConfigManager {

    private static final ChannelConfigManager instance = new ChannelConfigManager();

    public static ChannelConfigManager getInstance() {
        return instance;
    }

    public ChannelConfig getChannelConfig(int channelId) {
        Map<Integer, ChannelConfig> configs = WMSdkConfig.sharedInstance().getChannelConfigs();
        // Null when the SDK config has no channel map yet or no entry for the id.
        return configs != null ? configs.get(channelId) : null;
    }

    public boolean isSupportRepeatInit(int channelId) {
        ChannelConfig config = getChannelConfig(channelId);
        // A missing config or flag counts as false.
        return config != null && config.is_support_repeat_init != null && config.is_support_repeat_init;
    }
}
