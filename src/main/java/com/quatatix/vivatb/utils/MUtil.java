package com.quatatix.vivatb.utils;

import java.util.Random;

/**
 * Random values used to blur prices reported to losing networks.
 */
public class MUtil {

    private static final Random random = new Random();

    /**
     * A percentage from 80 to 99.
     */
    public static int getRandom() {
        // nextInt(20) gives 0 to 19.
        return 80 + random.nextInt(20);
    }

    /**
     * A percentage from 95 to 99.
     */
    public static int getRandom95() {
        return 95 + random.nextInt(5);
    }

    /**
     * A value from base up to, not including, base + range (base when range is not positive).
     */
    public static int getRandom(int base, int range) {
        return range > 0 ? base + random.nextInt(range) : base;
    }

    /**
     * The price lowered by a getRandom percentage.
     */
    public static int getMaxRandom(int price) {
        // Integer math rounds down: price 1000 with 85 gives 850, and price 1 always gives 0.
        return price * getRandom() / 100;
    }
}
