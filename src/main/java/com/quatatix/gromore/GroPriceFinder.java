package com.quatatix.gromore;

import com.quatatix.vivatb.base.WMLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Walks an ad object's fields (those whose values are in the price packages, and list elements) for
 * the objects that hold the placement id beside a double, and records the path to the highest
 * double of each as a price chain of the report. The step's level is how many classes up from the
 * object's own class the field is declared, as PricePathsManager reads the paths back.
 */
public final class GroPriceFinder {

    /**
     * These bounds keep the walk finite on deep or large object graphs.
     */
    private static final int MAX_DEPTH = 8;
    private static final int MAX_OBJECTS = 500;
    /** Objects walked in the current scan; reset() starts a new one. */
    private static int walked;

    public static void reset() {
        walked = 0;
    }

    public void analyze(Object obj, String placementId, PricePathReport report, ArrayList<PriceReport.PathStep> path, Set<Object> visited, int depth) {
        // visited stops cycles and repeat visits: a failed add means the object was already
        // walked.
        if (obj == null || depth > MAX_DEPTH || walked >= MAX_OBJECTS || !visited.add(obj)) {
            return;
        }
        walked++;
        boolean holdsId = false;
        Field priceField = null;
        int priceLevel = 0;
        // Starting at 0 means only positive doubles count. For example, fields of 1.5 and 3.0
        // record 3.0.
        double price = 0;
        int level = 0;
        // level is 0 for the object's own class and grows by one for each superclass.
        for (Class<?> type = obj.getClass(); type != null && type != Object.class; type = type.getSuperclass(), level++) {
            for (Field field : type.getDeclaredFields()) {
                // Static and synthetic fields are skipped because they do not belong to this
                // object's data.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    // If access is refused, the catch below skips just that field.
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    if (value == null) {
                        continue;
                    }
                    // Only primitive double fields count as prices. A boxed Double is walked like
                    // any other object.
                    if (field.getType() == double.class) {
                        if ((double) value > price) {
                            price = (double) value;
                            priceField = field;
                            priceLevel = level;
                        }
                    } else if (value instanceof String) {
                        holdsId |= value.equals(placementId);
                    } else if (value instanceof List) {
                        // A copy, so changes to the list during the walk do not break the loop. i
                        // is recorded as the step's index.
                        List<?> list = new ArrayList<>((List<?>) value);
                        for (int i = 0; i < list.size(); i++) {
                            if (inPricePackages(list.get(i))) {
                                analyze(list.get(i), placementId, report, with(path, field, i, level), visited, depth + 1);
                            }
                        }
                    } else if (inPricePackages(value)) {
                        analyze(value, placementId, report, with(path, field, null, level), visited, depth + 1);
                    }
                } catch (Throwable e) {
                    WMLogUtil.d("GroUtils4 skip " + field.getName() + ": " + e.getMessage());
                }
            }
        }
        // A chain is recorded only where the placement id and a positive double sit in the same
        // object. highestPrice keeps the maximum across all chains.
        if (holdsId && priceField != null) {
            report.addPathChain(with(path, priceField, null, priceLevel), price);
            if (price > report.highestPrice) {
                report.highestPrice = price;
            }
        }
    }

    private static ArrayList<PriceReport.PathStep> with(List<PriceReport.PathStep> path, Field field, Integer index, int level) {
        ArrayList<PriceReport.PathStep> steps = new ArrayList<>(path);
        steps.add(new PriceReport.PathStep(field.getDeclaringClass().getName(), field.getType().getName(), field.getName(), index, "", level));
        return steps;
    }

    /** Values of the packages prices are read from (PricePathsManager's whitelist). */
    private static boolean inPricePackages(Object value) {
        if (value == null) {
            return false;
        }
        String name = value.getClass().getName();
        for (String pkg : PricePathsManager.getPackageWhitelist()) {
            // Empty whitelist entries are skipped.
            if (!pkg.isEmpty() && name.startsWith(pkg)) {
                return true;
            }
        }
        return false;
    }
}
