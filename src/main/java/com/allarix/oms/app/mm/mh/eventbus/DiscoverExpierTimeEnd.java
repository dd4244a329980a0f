package com.allarix.oms.app.mm.mh.eventbus;

/**
 * 发现页 倒计时 结束
 */
public class DiscoverExpierTimeEnd {

    /**
     * Carries no data; posting the instance is the whole signal.
     */
    public DiscoverExpierTimeEnd() {

    }

}
