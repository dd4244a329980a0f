package com.quatatix.gromore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The price report of PricePathsManager: the report of a scan plus the ad it was made for and
 * the field paths (chains of steps) that led to a price, the ones kept and reused for that ad
 * class.
 */
public class PricePathReport extends PriceReport {

    /**
     * Copied once when the object is built, after PriceReport's constructor has run. Later changes
     * to gmVersion do not reach it.
     */
    String sdkVersion = gmVersion;
    String adClassName;
    String placementId;
    final List<PathChain> pathChains = Collections.synchronizedList(new ArrayList<PathChain>());

    /** Adds the path with the price it gave; a path already held is not added twice. */
    public final void addPathChain(List<PathStep> steps, double price) {
        // The steps are copied so that later changes to the caller's list cannot alter a stored
        // chain or its hash.
        PathChain chain = new PathChain(new ArrayList<>(steps));
        chain.price = price;
        // Check and add share the list's lock, so two threads cannot both add an equal chain.
        synchronized (pathChains) {
            if (!pathChains.contains(chain)) {
                pathChains.add(chain);
            }
        }
        // This runs even when the chain was a duplicate.
        addChain(steps, price);
        rootObjectClasspath = adClassName;
    }

    /** A path of field steps from the ad object to a price; equal when the steps are. */
    public static final class PathChain {
        public double price = -1;
        public List<PathStep> steps;

        public PathChain(List<PathStep> steps) {
            this.steps = steps;
        }

        /**
         * Price takes no part in equality, so a duplicate path keeps the first price it was stored
         * with.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof PathChain && Objects.equals(steps, ((PathChain) other).steps);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(steps);
        }

        @Override
        public String toString() {
            return "{price=" + price + ", steps=" + steps + '}';
        }
    }
}
