/*
 * Finds a Bridge reachable by reflection from a caller-supplied object, searches the objects
 * behind it for the largest positive primitive double field, and reports the field chains that
 * lead there. Both evaluate and evaluateFallback begin with findBridgeField, which fills a path
 * list that later steps copy or extend. They then probe the Bridge's fields through
 * collectFromObject or collectListFields and score candidates with scoreCandidates, and they
 * compare the result with bestFromBridge, which walks the object graph with walkObjectGraph and
 * keeps only candidates holding a matching String field. findMaxScore does every score and adds
 * the winning chain to the PriceReport. Results pair the best value with a label, "adn" or "tt"
 * depending on the candidate's kind, and fall back to (0.0, "tt").
 */
package com.quatatix.gromore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Performs the reflection walks that find the highest {@code double} value
 * reachable from the {@code Bridge} held by a GroMore object, recording the
 * field chains that lead to it as {@link PriceReport.PathStep} lists.
 */
public final class BridgeScanner {

    /**
     * Multiplier applied only to scores labelled "tt"; at 1.0 a raw 2.5 stays 2.5.
     */
    private final double baseWeight;

    final int depthLimit;

    private final String firstTag;
    private final String secondTag;
    private final String thirdTag;
    private final String fourthTag;
    private final String fifthTag;
    private final String sixthTag;

    /**
     * Every instance gets the same fixed settings; the constructor takes no arguments.
     */
    public BridgeScanner() {
        this.baseWeight = 1.0;

        this.depthLimit = 2;

        this.firstTag = "TAG_1";
        this.secondTag = "TAG_2";
        this.thirdTag = "TAG_3";
        this.fourthTag = "TAG_4";
        this.fifthTag = "TAG_5";
        this.sixthTag = "TAG_6";
    }

    /**
     * Iterates {@code double}-typed fields on {@code bridge}, returns the largest
     * positive value, and records the traversal chain in {@code report}.
     */
    private static double findMaxScore(Class<?> bridgeClass, Object bridge,
            PriceReport report, List<PriceReport.PathStep> path, int depth) {
        // Starting at 0.0 means only strictly positive values can win; zero, negatives and NaN
        // never replace it, because every comparison with NaN is false.
        double maxValue = 0.0;
        Field maxField = null;
        if (bridgeClass != null) {
            try {
                // Reads only fields declared directly on bridgeClass, not inherited ones, and
                // bridge must be an instance of that class or a subclass for field.get to succeed.
                for (Field field : bridgeClass.getDeclaredFields()) {
                    field.setAccessible(true);
                    // Double.TYPE is the primitive double, so boxed Double fields are ignored; the
                    // cast unboxes the value that field.get boxes.
                    if (field.getType().equals(Double.TYPE)) {
                        double value = (Double) field.get(bridge);
                        // Strict greater-than keeps the first field on ties: fields holding 3.0,
                        // 5.0 and 5.0 yield 5.0 from the second field.
                        if (value > maxValue) {
                            maxValue = value;
                            maxField = field;
                        }
                    }
                }
            } catch (Throwable e) {
                // A reflection failure ends the scan but keeps the maximum found before it.
                e.printStackTrace();
            }
        }

        // A chain is recorded only for a positive maximum with a report present; path is copied so
        // the caller's list is left unchanged.
        if (maxValue > 0.0 && report != null && maxField != null) {
            List<PriceReport.PathStep> chain = new ArrayList<>(path);
            // The final step names the scanned class and the winning field, tagged TAG_6 with the
            // caller's depth.
            chain.add(new PriceReport.PathStep(bridgeClass.getName(),
                    maxField.getType().getName(),
                    maxField.getName(),
                    null, "TAG_6", depth));
            report.addChain(chain, maxValue);
            return maxValue;
        }
        // Without a report, or when nothing is positive, the value is still returned, just not
        // recorded.
        return maxValue;
    }

    /**
     * Walks the object graph behind each field of {@code bridge}, scores the
     * collected candidates and returns the best one.
     */
    private Pair<Double, String> bestFromBridge(Bridge bridge, String expectedTag,
            PriceReport report, List<PriceReport.PathStep> path) {
        // Returned unchanged when bridge is null or no candidate gets scored.
        Pair<Double, String> bestScored = new Pair<>(0.0, "tt");
        ArrayList<Pair<Double, String>> scoredList = new ArrayList<>();
        if (bridge != null) {
            try {
                // the match state starts out clear, is cleared for each candidate and carries over from the previously inspected field
                boolean lastTagMatched = false;
                // Each field declared on the Bridge's runtime class becomes the root of a separate
                // graph walk.
                for (Field field : bridge.getClass().getDeclaredFields()) {
                    try {
                        field.setAccessible(true);
                        Object sub = field.get(bridge);
                        if (sub == null) continue;
                        // collectBridgeChains returns chains first and candidates second, aligned
                        // by index, so chains.get(i) describes bridgeCandidates.get(i).
                        Pair<ArrayList<List<PriceReport.PathStep>>, ArrayList> collected = this.collectBridgeChains(sub);
                        ArrayList bridgeCandidates = (ArrayList)collected.second;
                        ArrayList<List<PriceReport.PathStep>> chains = (ArrayList)collected.first;
                        if (bridgeCandidates.isEmpty()) continue;

                        for(int i = 0; i < bridgeCandidates.size(); ++i) {
                            Object candidate = bridgeCandidates.get(i);
                            List<PriceReport.PathStep> chain = (List)chains.get(i);
                            // Only fields of the topmost class below Object are inspected, and
                            // depth counts the steps up to it.
                            Pair<Integer, Class<?>> depthInfo = superclassDepth(candidate.getClass());
                            Integer depth = (Integer)depthInfo.first;
                            Class<?> childClass = (Class)depthInfo.second;
                            // A candidate whose class is Object itself has no such class and is
                            // skipped.
                            if (childClass == null) {
                                continue;
                            }

                            boolean tagMatched = false;
                            lastTagMatched = false;

                            Field[] childFields = childClass.getDeclaredFields();
                            // Once a String field equals expectedTag, lastTagMatched carries true
                            // through every later field, so after the loop tagMatched is true
                            // exactly when at least one declared String field matches. Null or
                            // empty expectedTag never matches, because empty values are rejected
                            // first.
                            for(int j = 0; j < childFields.length; ++j) {
                                Field childField = childFields[j];
                                childField.setAccessible(true);
                                Class<?> fieldType = childField.getType();
                                if (!fieldType.equals(Double.TYPE)) {
                                    if (childField.getType().equals(String.class)) {
                                        String strVal = (String)childField.get(candidate);
                                        if (!TextUtils.isEmpty(strVal) && TextUtils.equals(strVal, expectedTag)) {
                                            tagMatched = true;
                                        } else {
                                            tagMatched = lastTagMatched;
                                        }
                                    } else {
                                        tagMatched = lastTagMatched;
                                    }
                                }
                                lastTagMatched = tagMatched;
                            }

                            // Branches are tried in order: a Bridge is labelled "adn"; a class
                            // name containing "$" is weighted and labelled "tt"; any other class
                            // whose direct superclass is not Object is labelled "adn". A candidate
                            // that extends Object directly with no "$" in its name is not scored.
                            if (tagMatched) {
                                if (candidate instanceof Bridge) {
                                    // extendPath joins the Bridge's path, this Bridge field and
                                    // the walk chain, so the recorded chain runs from the root
                                    // object down to the double field.
                                    double childBest = findMaxScore(childClass, candidate, report, extendPath(field, path, chain), depth);
                                    scoredList.add(new Pair<>(childBest, "adn"));
                                } else if (candidate.getClass().getName().contains("$")) {
                                    double childBest = findMaxScore(childClass, candidate, report, extendPath(field, path, chain), depth);
                                    scoredList.add(new Pair<>(childBest * this.baseWeight, "tt"));
                                } else if (candidate.getClass().getSuperclass() != Object.class) {
                                    double childBest = findMaxScore(childClass, candidate, report, extendPath(field, path, chain), depth);
                                    scoredList.add(new Pair<>(childBest, "adn"));
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // A failure while handling one Bridge field stops the loop over the
                        // remaining fields; scores already collected still count.
                        e.printStackTrace();
                        break;
                    }

                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (!scoredList.isEmpty()) {
            // Sorts in descending order so index 0 holds the largest value, and the stable sort
            // keeps insertion order on ties: [(2.0, tt), (5.0, adn)] gives (5.0, adn).
            Collections.sort(scoredList, new Comparator<Pair<Double, String>>() {
                @Override
                public int compare(Pair<Double, String> a, Pair<Double, String> b) {
                    return Double.compare(b.first, a.first);
                }
            });
            Pair<Double, String> top = scoredList.get(0);
            if (top != null) {
                return top;
            }
        }
        return bestScored;
    }

    /**
     * Returns the topmost class below {@link Object} in the hierarchy of {@code clazz}
     * with the number of steps up to it, or {@code (0, null)} for null or Object.
     */
    private static Pair<Integer, Class<?>> superclassDepth(Class<?> clazz) {
        // Trace for C extends B extends A extends Object: C to B gives level 1, B to A gives level
        // 2, and A's parent is Object, so the result is (2, A). A class that extends Object
        // directly gives (0, itself).
        if (clazz != null && !clazz.equals(Object.class)) {
            int level = 0;
            Class<?> current = clazz;
            while(!current.equals(Object.class)) {
                Class<?> parent = current.getSuperclass();
                // A null parent, as for interfaces or primitive types, also returns the current
                // class.
                if (parent == null || parent.equals(Object.class)) {
                    return new Pair<>(level, current);
                }
                current = parent;
                ++level;
            }
        }
        return new Pair<>(0, null);
    }

    /**
     * Walks the object graph of {@code root} and collects the candidates with their field chains.
     */
    private Pair<ArrayList<List<PriceReport.PathStep>>, ArrayList> collectBridgeChains(Object root) {
        // Calls on one scanner are serialized; the visited map and result lists are fresh for each
        // call.
        synchronized (this) {
            // Visited objects are keyed by hashCode and held weakly, so the map does not keep them
            // alive during the walk.
            HashMap<Integer, WeakReference<Object>> visited = new HashMap<>();
            ArrayList<Object> bridges = new ArrayList<>();
            ArrayList<List<PriceReport.PathStep>> chains = new ArrayList<>();
            List<PriceReport.PathStep> rootPath = new ArrayList<>();
            walkObjectGraph(root, visited, bridges, chains, rootPath);
            visited.clear();
            // The order is chains then candidates, the reverse of collectListFields and
            // collectFromObject.
            return new Pair<>(chains, bridges);
        }
    }

    /**
     * Collects whole lists held in fields declared on clazz whose declared type is exactly List or
     * CopyOnWriteArrayList, returning the elements and a chain for each, aligned by index.
     */
    private static Pair<ArrayList, ArrayList<List<PriceReport.PathStep>>> collectListFields(Object parent, Class<?> clazz, List<PriceReport.PathStep> path) {
        ArrayList<Object> bridges = new ArrayList<>();
        ArrayList<List<PriceReport.PathStep>> chains = new ArrayList<>();
        try {
            for(Field field : clazz.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    // An exact type match is required, so fields declared as ArrayList or
                    // Collection are skipped.
                    if (!field.getType().equals(List.class) && !field.getType().equals(CopyOnWriteArrayList.class)) {
                        continue;
                    }
                    List<?> list = (List)field.get(parent);
                    if (list == null || list.isEmpty()) {
                        continue;
                    }

                    // The first element decides for the whole list, and the later elements are
                    // added without checking. A null first element throws, and the catch below
                    // then ends the scan.
                    Object first = list.get(0);
                    // For a list of com.bytedance.msdk nested classes, each chain ends in a step
                    // with the list index and a null tag.
                    if (first.getClass().getName().startsWith("com.bytedance.msdk") && first.getClass().getName().contains("$")) {
                        bridges.addAll(list);
                        for (int i = 0; i < list.size(); ++i) {
                            List<PriceReport.PathStep> chain = new ArrayList<>(path);
                            chain.add(new PriceReport.PathStep(field.getDeclaringClass().getName(), field.getType().getName(), field.getName(), i, null, 0));
                            chains.add(chain);
                        }
                        continue;
                    }

                    // Bridge lists get the same index steps but with an empty-string tag rather
                    // than null.
                    if (first instanceof Bridge) {
                        bridges.addAll(list);
                        for (int i = 0; i < list.size(); ++i) {
                            List<PriceReport.PathStep> chain = new ArrayList<>(path);
                            chain.add(new PriceReport.PathStep(field.getDeclaringClass().getName(), field.getType().getName(), field.getName(), i, "", 0));
                            chains.add(chain);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // break means one failing field ends the scan of this class, and earlier
                    // results are kept.
                    break;
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The order is candidates then chains.
        return new Pair<>(bridges, chains);
    }

    /**
     * Scans list fields of the topmost class below Object rather than obj's own class. A null obj
     * or a plain Object ends in the catch and gives two empty lists.
     */
    private static Pair<ArrayList, ArrayList<List<PriceReport.PathStep>>> collectFromObject(Object obj, List<PriceReport.PathStep> path) {
        Pair<ArrayList, ArrayList<List<PriceReport.PathStep>>> result = new Pair<>(new ArrayList<>(), new ArrayList<>());
        try {
            Pair<Integer, Class<?>> info = superclassDepth(obj.getClass());
            Class<?> clazz = (Class)info.second;
            Integer depth = (Integer)info.first;
            result = collectListFields(obj, clazz, path);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * candidates and chains must be aligned by index, as both collectors produce them.
     */
    private Pair<Double, String> scoreCandidates(List<Object> candidates, PriceReport report, ArrayList<List<PriceReport.PathStep>> chains) {
        try {
            ArrayList<Pair<Double, String>> list = new ArrayList<>();
            if (!candidates.isEmpty()) {
                for(int i = 0; i < candidates.size(); ++i) {
                    Object candidate = candidates.get(i);
                    // Bridges are scored on their topmost class below Object with its depth and
                    // labelled "adn".
                    if (candidate instanceof Bridge) {
                        Pair<Integer, Class<?>> info = superclassDepth(candidate.getClass());
                        Integer depth = (Integer)info.first;
                        Class<?> childClass = (Class)info.second;
                        double best = findMaxScore(childClass, candidate, report, chains.get(i), depth);
                        list.add(new Pair<>(best, "adn"));
                        continue;
                    }

                    // Other candidates are scored on their direct superclass only, at fixed depth
                    // 1, weighted by baseWeight and labelled "tt"; a superclass of Object has no
                    // double fields and scores 0.0.
                    Class<?> superClass = candidate.getClass().getSuperclass();
                    if (superClass == null) {
                        continue;
                    }

                    double best = findMaxScore(superClass, candidate, report, chains.get(i), 1);
                    list.add(new Pair<>(best * this.baseWeight, "tt"));
                }
            }

            if (!list.isEmpty()) {
                // Sorts in descending order, so index 0 is the largest score.
                Collections.sort(list, new Comparator<Pair<Double, String>>() {
                    @Override
                    public int compare(Pair<Double, String> a, Pair<Double, String> b) {
                        return Double.compare(b.first, a.first);
                    }
                });
                Pair<Double, String> top = list.get(0);
                if (top != null) {
                    return top;
                }
            }
        } catch (Throwable e) {
            // Any failure, including a chains list shorter than candidates, drops the partial list
            // and returns the default pair.
            e.printStackTrace();
        }
        return new Pair<>(0.0, "tt");
    }

    /**
     * Scans the declared fields of {@code context} for a {@link Bridge}, following
     * {@link Function} fields recursively, and records the field path in {@code path}.
     */
    private Bridge findBridgeField(Object context, PriceReport report,
            List<PriceReport.PathStep> path) {
        Field bridgeField = null;
        Bridge result = null;
        try {
            // The class is looked up again by name; if that lookup fails, the catch below leaves
            // result null.
            for(Field field : Class.forName(context.getClass().getName()).getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    Object value = field.get(context);
                    // If several fields hold a Bridge, the last one wins. A non-null Function result
                    // also overwrites result.
                    if (value instanceof Bridge) {
                        bridgeField = field;
                        result = (Bridge) value;
                    } else if (Build.VERSION.SDK_INT > 24 && (value instanceof Function)) {
                        // Function fields are followed only when SDK_INT is above 24. The step is
                        // appended before recursing and stays in path even when the recursion
                        // finds nothing.
                        path.add(new PriceReport.PathStep(field.getDeclaringClass().getName(),
                                field.getType().getName(), field.getName(), null, null, 0));
                        Bridge found = findBridgeField(value, report, path);
                        if (found != null) {
                            result = found;
                        }
                    }
                } catch (Throwable e) {
                    // A failing field returns what was found so far, without appending the Bridge
                    // field step.
                    e.printStackTrace();
                    return result;
                }
            }
            // Appends the Bridge field step last, and only when report is present, so path ends at
            // the Bridge after any Function steps. A Bridge found only through recursion was
            // recorded by that deeper call.
            if (result != null && report != null && bridgeField != null) {
                path.add(new PriceReport.PathStep(bridgeField.getDeclaringClass().getName(),
                        bridgeField.getType().getName(), bridgeField.getName(),
                        null, null, 0));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    private static List<PriceReport.PathStep> extendPath(Field field,
            List<PriceReport.PathStep> basePath, List<PriceReport.PathStep> chainSuffix) {
        // Neither input is modified: basePath [A], field f and chainSuffix [B, C] give [A, f, B,
        // C].
        List<PriceReport.PathStep> combined = new ArrayList<>(basePath);
        combined.add(new PriceReport.PathStep(field.getDeclaringClass().getName(),
                field.getType().getName(), field.getName(),
                null, null, 0));
        combined.addAll(chainSuffix);
        return combined;
    }

    private void walkObjectGraph(Object obj, Map<Integer, WeakReference<Object>> visited,
            ArrayList<Object> accumulator, ArrayList<List<PriceReport.PathStep>> chains,
            List<PriceReport.PathStep> parentChain) {
        // Stops at null and at objects already seen, which ends cycles in the graph.
        if (obj == null || isVisited(visited, obj)) {
            return;
        }

        // Marked as visited before its fields are read, so a field pointing back to obj stops at
        // once.
        visited.put(obj.hashCode(), new WeakReference<>(obj));
        Pair<Integer, Class<?>> depthInfo = superclassDepth(obj.getClass());
        int depth = depthInfo.first;
        // Only fields declared on the topmost class below Object are read, and depth is that
        // class's distance from the runtime class.
        Class<?> objClass = depthInfo.second;
        if (objClass == null) {
            return;
        }

        for(Field field : objClass.getDeclaredFields()) {
            field.setAccessible(true);
            try {
                Object fieldVal = field.get(obj);
                // Each field starts from its own copy of the parent chain, so steps never leak
                // between sibling fields.
                List<PriceReport.PathStep> chain = new ArrayList<>(parentChain);

                // A Comparable value from a com.bytedance.msdk package becomes a candidate with a
                // TAG_3 step; it may also be walked further below.
                if (fieldVal instanceof Comparable && fieldVal.getClass().getName().startsWith("com.bytedance.msdk")) {
                    accumulator.add(fieldVal);
                    List<PriceReport.PathStep> leaf = new ArrayList<>(chain);
                    leaf.add(new PriceReport.PathStep(field.getDeclaringClass().getName(), field.getType().getName(),
                            field.getName(), null, "TAG_3", depth));
                    chains.add(leaf);
                }

                if (fieldVal instanceof List) {
                    // Iterates over a snapshot copy of the list. Members are walked with the
                    // enclosing object's chain, which has no step for this list field.
                    CopyOnWriteArrayList<?> fieldList = new CopyOnWriteArrayList<>((java.util.Collection) fieldVal);
                    for(int i = 0; i < fieldList.size(); ++i) {
                        Object member = fieldList.get(i);
                        // List members that qualify get a TAG_4 step carrying their index.
                        if (member instanceof Comparable && member.getClass().getName().startsWith("com.bytedance.msdk")) {
                            accumulator.add(member);
                            List<PriceReport.PathStep> leaf = new ArrayList<>(chain);
                            leaf.add(new PriceReport.PathStep(field.getDeclaringClass().getName(), field.getType().getName(),
                                    field.getName(), i, "TAG_4", depth));
                            chains.add(leaf);
                        }

                        walkObjectGraph(member, visited, accumulator, chains, chain);
                    }

                }

                // Values from any com.bytedance package are walked further with a TAG_5 step for
                // this field.
                if (fieldVal != null && fieldVal.getClass().getName().startsWith("com.bytedance") && !isVisited(visited, fieldVal)) {
                    String className = fieldVal.getClass().getName();
                    List<PriceReport.PathStep> subChain = new ArrayList<>(chain);
                    subChain.add(new PriceReport.PathStep(field.getDeclaringClass().getName(), field.getType().getName(),
                            field.getName(), null, "TAG_5", depth));
                    walkObjectGraph(fieldVal, visited, accumulator, chains, subChain);
                }
            } catch (Throwable e) {
                // A failing field is skipped and the loop goes on to the next one.
                e.printStackTrace();
            }
        }
    }

    private static boolean isVisited(Map<Integer, WeakReference<Object>> visited, Object obj) {
        if (visited == null || obj == null) {
            return false;
        }
        WeakReference<Object> ref = visited.get(obj.hashCode());
        // Looks up by hashCode and then confirms with equals; a cleared reference counts as not
        // visited.
        return ref != null && ref.get() != null && ref.get().equals(obj);
    }

    final Pair<Double, String> evaluate(Object finalValueSet, String expectedTag,
            PriceReport report) {
        Pair<Double, String> overallBest = new Pair<>(0.0, "tt");
        List<PriceReport.PathStep> path = new ArrayList<>();

        // path now holds the steps from finalValueSet down to the Bridge, or is empty when none
        // was found.
        Bridge bridge = findBridgeField(finalValueSet, report, path);

        // A snapshot taken before the per-field steps below are appended to path, so
        // bestFromBridge starts from the Bridge's path alone.
        ArrayList<PriceReport.PathStep> allChains = new ArrayList<>(path);

        if (bridge != null) {
            try {
                Field[] bridgeFields = bridge.getClass().getDeclaredFields();
                for(int fieldIndex = 0; fieldIndex < bridgeFields.length; ++fieldIndex) {
                    Field field = bridgeFields[fieldIndex];
                    field.setAccessible(true);
                    Object subObj = field.get(bridge);
                    if (subObj == null) continue;
                    String className = subObj.getClass().getName();
                    // An admanager object gets a TAG_1 step and has the list fields of its topmost
                    // class scanned. path is never trimmed, so this step stays in chains built for
                    // later fields.
                    if (className.startsWith("com.bytedance.msdk.core.admanager")) {
                        path.add(new PriceReport.PathStep(field.getDeclaringClass().getName(),
                                field.getType().getName(), field.getName(),
                                null, "TAG_1", 0));
                        Pair<ArrayList, ArrayList<List<PriceReport.PathStep>>> subResult = collectFromObject(subObj, path);
                        Pair<Double, String> found = scoreCandidates(subResult.first, report, subResult.second);
                        // Strict comparison keeps the earlier result on ties.
                        if (found.first > overallBest.first) {
                            overallBest = found;
                        }
                    } else {
                        try {
                            // Other objects are probed one level deeper for a field value that
                            // looks like a list holder.
                            Pair<Integer, Class<?>> wrapperDepth = superclassDepth(subObj.getClass());
                            Integer depth = wrapperDepth.first;
                            Class<?> objectClass = wrapperDepth.second;

                            // objectClass is null for a plain Object, and the catch below then
                            // skips this field.
                            Field[] objectFields = objectClass.getDeclaredFields();

                            for(int j = 0; j < objectFields.length; ++j) {
                                Field objectField = objectFields[j];
                                objectField.setAccessible(true);
                                Object objectVal = objectField.get(subObj);
                                if (objectVal != null) {
                                    Class<?> objectValueClass = objectVal.getClass();
                                    // Counts fields declared on the value's runtime class only.
                                    Field[] deepFields = objectValueClass.getDeclaredFields();

                                    int listFieldCount = 0;

                                    for(int k = 0; k < deepFields.length; ++k) {
                                        Field deepField = deepFields[k];
                                        deepField.setAccessible(true);
                                        Class<?> deepType = deepField.getType();
                                        if (deepType.equals(List.class) || deepField.getType().equals(CopyOnWriteArrayList.class)) {
                                            ++listFieldCount;
                                        }
                                    }

                                    // Fields typed List, CopyOnWriteArrayList, List and ArrayList
                                    // count 3, which qualifies; ArrayList is not counted because
                                    // the type must match exactly.
                                    if (listFieldCount >= 3) {
                                        path.add(new PriceReport.PathStep(field.getDeclaringClass().getName(),
                                                field.getType().getName(), field.getName(),
                                                null, "TAG_1", 0));
                                        path.add(new PriceReport.PathStep(objectField.getDeclaringClass().getName(),
                                                objectField.getType().getName(), objectField.getName(),
                                                null, "TAG_2", depth));
                                        // Scans the value's own class, whereas collectFromObject
                                        // uses the topmost class below Object.
                                        Pair<ArrayList, ArrayList<List<PriceReport.PathStep>>> subResult = collectListFields(objectVal, objectVal.getClass(), path);
                                        Pair<Double, String> found = scoreCandidates(subResult.first, report, subResult.second);
                                        if (found.first > overallBest.first) {
                                            overallBest = found;
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // A failure ends the probe of this Bridge field only; the outer loop
                            // continues with the next one.
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable e) {
                // A failure here ends the loop over the remaining Bridge fields; bestFromBridge
                // still runs below.
                e.printStackTrace();
            }
        }

        // Runs even when no Bridge was found, and then returns its default (0.0, "tt").
        Pair<Double, String> fromBridge = bestFromBridge(bridge, expectedTag, report, allChains);
        if (fromBridge.first > overallBest.first) {
            overallBest = fromBridge;
        }

        // Returns a new pair holding the winning value and label.
        return new Pair<>(overallBest.first, overallBest.second);
    }

    final Pair<Double, String> evaluateFallback(Object finalValueSet, String expectedTag,
            PriceReport report) {
        // Follows the same flow as evaluate but probes the Bridge's fields in other ways.
        Pair<Double, String> overallBest = new Pair<>(0.0, "tt");
        List<PriceReport.PathStep> path = new ArrayList<>();

        Bridge bridge = findBridgeField(finalValueSet, report, path);
        // bridgePath keeps only the steps down to the Bridge; path itself grows below.
        ArrayList<PriceReport.PathStep> bridgePath = new ArrayList<>(path);

        if (bridge != null) {
            try {
                Field[] bridgeFields = bridge.getClass().getDeclaredFields();
                for(int fieldIndex = 0; fieldIndex < bridgeFields.length; ++fieldIndex) {
                    Field field = bridgeFields[fieldIndex];
                    field.setAccessible(true);
                    Object subObj = field.get(bridge);
                    if (subObj == null) continue;
                    String className = subObj.getClass().getName();
                    boolean isTarget = false;
                    if (className.startsWith("com.bytedance.msdk.core.admanager")) {
                        isTarget = true;
                    }
                    if (isTarget) {
                        // An admanager object is scanned only when one of its fields holds another
                        // admanager object whose class name contains no "$".
                        Field[] outerFields = subObj.getClass().getDeclaredFields();
                        for(int i = 0; i < outerFields.length; ++i) {
                            try {
                                Field outerField = outerFields[i];
                                outerField.setAccessible(true);
                                // Fetches the same declared field again by name from subObj's
                                // class.
                                Field targetInner = subObj.getClass().getDeclaredField(outerField.getName());
                                targetInner.setAccessible(true);
                                Object innerObj = targetInner.get(subObj);
                                // Each qualifying field adds a TAG_1 step and rescans the whole
                                // subObj, not the inner object.
                                if (innerObj != null && (innerObj.getClass().getName().startsWith("com.bytedance.msdk.core.admanager")
                                        && !innerObj.getClass().getName().contains("$"))) {
                                    path.add(new PriceReport.PathStep(field.getDeclaringClass().getName(),
                                            field.getType().getName(), field.getName(),
                                            null, "TAG_1", 0));
                                    Pair<ArrayList, ArrayList<List<PriceReport.PathStep>>> subResult = collectFromObject(subObj, path);
                                    Pair<Double, String> found = scoreCandidates(subResult.first, report, subResult.second);
                                    if (found.first > overallBest.first) {
                                        // an improvement also skips the next field
                                        ++i;
                                        overallBest = found;
                                    }
                                }
                            } catch (Throwable e) {
                                // Any failure in this loop scores bestFromBridge with bridgePath
                                // and returns at once, skipping the remaining Bridge fields.
                                e.printStackTrace();
                                Pair<Double, String> fromBridge = bestFromBridge(bridge, expectedTag, report, bridgePath);
                                if (fromBridge.first > overallBest.first) {
                                    overallBest = fromBridge;
                                }
                                return new Pair<>(overallBest.first, overallBest.second);
                            }
                        }
                    } else {
                        try {
                            // Other objects are searched for field values that can be built from a
                            // Context.
                            Field[] candidates = subObj.getClass().getDeclaredFields();

                            for(int i = 0; i < candidates.length; ++i) {
                                Field candidateField = candidates[i];
                                candidateField.setAccessible(true);
                                Object candidateVal = candidateField.get(subObj);
                                if (candidateVal != null) {
                                    boolean isViewContainer;
                                    try {
                                        // getConstructor finds only a public constructor whose
                                        // single parameter is Context.
                                        candidateVal.getClass().getConstructor(Context.class);
                                        isViewContainer = true;
                                    } catch (Throwable ignored) {
                                        // No such constructor means the value is not probed
                                        // further.
                                        isViewContainer = false;
                                    }

                                    // ViewGroup instances are excluded even when they have such a
                                    // constructor.
                                    if (isViewContainer && !(candidateVal instanceof ViewGroup)) {
                                        Pair<Integer, Class<?>> depthInfo = superclassDepth(candidateVal.getClass());
                                        Integer candidateDepth = depthInfo.first;
                                        Class<?> candidateClass = depthInfo.second;
                                        // Probes fields of the topmost class below Object, using
                                        // the same three-list rule as evaluate.
                                        Field[] innerFields = candidateClass.getDeclaredFields();

                                        for(int j = 0; j < innerFields.length; ++j) {
                                            Field innerField = innerFields[j];
                                            innerField.setAccessible(true);
                                            Object innerVal = innerField.get(candidateVal);
                                            if (innerVal != null) {
                                                Class<?> innerClass = innerVal.getClass();
                                                Field[] deepFields = innerClass.getDeclaredFields();

                                                int listFieldCount = 0;

                                                for(int k = 0; k < deepFields.length; ++k) {
                                                    Field deepField = deepFields[k];
                                                    deepField.setAccessible(true);
                                                    Class<?> fieldType = deepField.getType();
                                                    if (fieldType.equals(List.class) || deepField.getType().equals(CopyOnWriteArrayList.class)) {
                                                        ++listFieldCount;
                                                    }
                                                }

                                                // Three steps trace the Bridge field, the
                                                // Context-built value and the list holder, and only
                                                // the last carries a depth.
                                                if (listFieldCount >= 3) {
                                                    path.add(new PriceReport.PathStep(field.getDeclaringClass().getName(),
                                                            field.getType().getName(), field.getName(),
                                                            null, "TAG_1", 0));
                                                    path.add(new PriceReport.PathStep(candidateField.getDeclaringClass().getName(),
                                                            candidateField.getType().getName(), candidateField.getName(),
                                                            null, null, 0));
                                                    path.add(new PriceReport.PathStep(innerField.getDeclaringClass().getName(),
                                                            innerField.getType().getName(), innerField.getName(),
                                                            null, null, candidateDepth));
                                                    // Scans list fields declared on the holder's own
                                                    // runtime class.
                                                    Pair<ArrayList, ArrayList<List<PriceReport.PathStep>>> subResult = collectListFields(innerVal, innerVal.getClass(), path);
                                                    Pair<Double, String> found = scoreCandidates(subResult.first, report, subResult.second);
                                                    if (found.first > overallBest.first) {
                                                        overallBest = found;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // A failure ends this Bridge field's probe, and the loop continues
                            // with the next field.
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // This path is passed as it stands, so it may hold steps appended above, unlike
                // the bridgePath used elsewhere.
                Pair<Double, String> fromBridge = bestFromBridge(bridge, expectedTag, report, path);
                if (fromBridge.first > overallBest.first) {
                    overallBest = fromBridge;
                }
                return new Pair<>(overallBest.first, overallBest.second);
            }
        }

        // Runs even when no Bridge was found, and then contributes its default (0.0, "tt").
        Pair<Double, String> fromBridge = bestFromBridge(bridge, expectedTag, report, bridgePath);
        if (fromBridge.first > overallBest.first) {
            overallBest = fromBridge;
        }

        return new Pair<>(overallBest.first, overallBest.second);
    }
}
