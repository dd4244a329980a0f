package com.quatatix.vivatb.common;

import java.util.HashMap;

/**
 * Extra request headers an ad object adds to its strategy requests.
 */
public interface AdEventListener {

    /**
     * Headers added to every strategy request of the ad object.
     */
    HashMap<String, String> getCustomHeaders();
}
