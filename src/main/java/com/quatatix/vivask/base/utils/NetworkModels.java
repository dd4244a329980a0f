package com.quatatix.vivask.base.utils;

import com.quatatix.vivacn.common.models.ModelBuilderCreator;
import com.quatatix.vivacn.common.models.Network;
import com.quatatix.vivacn.common.mta.DeviceContext;

/**
 * The network part of the ad SDK's requests.
 */
public class NetworkModels {

    /**
     * Each call returns a new builder made from the given device context.
     */
    public static Network.Builder createNetworkBuilder(DeviceContext deviceContext) {
        return ModelBuilderCreator.createNetwork(deviceContext);
    }
}
