/*
 * Estimates the highest price held inside a live object graph by reflection and records where each
 * price was found. findPrice reads every field of the root object and hands each non-null value to
 * scanObject. scanObject walks fields, list elements and com.bytedance objects depth-first,
 * collecting Comparable com.bytedance.msdk objects together with the field path to each. Each
 * collected object that has a primitive double field and a String field equal to the target id
 * goes to pickHighestPrice. That method takes the object's largest positive double and, when a
 * report is given, adds the full path to it. collectFields supplies the field lists and their
 * hierarchy depths to all three steps.
 */
package com.quatatix.gromore;

import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PricePathFinder {
    private final String logPrefix = "GroUtils3 ";
    private final String tagOne = "TAG_1";
    private final String tagTwo = "TAG_2";
    private final String tagThree = "TAG_3";
    private final String tagFour = "TAG_4";
    private final String tagFive = "TAG_5";
    private final String tagSix = "TAG_6";

    // Collects all non-synthetic fields of the class hierarchy together with their depth (0 = own class).
    private static Pair<ArrayList<Field>, ArrayList<Integer>> collectFields(Object obj) {
        Class cls = obj.getClass();
        ArrayList<Field> arrayList = new ArrayList();
        ArrayList<Integer> levels = new ArrayList();
        int level = 0;

        // Walks from the runtime class up through every superclass; the two lists stay
        // index-aligned, so levels.get(i) is the depth of the class declaring fields.get(i), e.g.
        // 1 for a field inherited from the direct superclass.
        while(cls != null) {
            for(Field declaredField : cls.getDeclaredFields()) {
                if (!declaredField.isSynthetic()) {
                    arrayList.add(declaredField);
                    levels.add(level);
                }
            }

            cls = cls.getSuperclass();
            ++level;
        }

        return new Pair(arrayList, levels);
    }

    /**
     * Builds a new path of parentPath, then one step for field with a null index and null tag,
     * then subPath; none of the input lists is changed. In findPrice this puts the root object's
     * field in front of the path that scanObject found below it.
     */
    private static List<PriceReport.PathStep> appendStep(Field field, int level, List<PriceReport.PathStep> parentPath, List<PriceReport.PathStep> subPath) {
        List<PriceReport.PathStep> currentPath = new ArrayList(parentPath);
        currentPath.add(new PriceReport.PathStep(field.getDeclaringClass().getName(), field.getType().getName(), field.getName(), null, (String)null, level));
        currentPath.addAll(subPath);
        return currentPath;
    }

    /**
     * Returns the largest primitive double field value of obj, or 0.0 when none is positive,
     * because the search starts at 0.0 and only a strictly greater value replaces it; with fields
     * 1.5, 3.0, 3.0 the first 3.0 wins. arrayList and levels must be the index-aligned lists from
     * collectFields for obj.
     */
    private static double pickHighestPrice(ArrayList<Field> arrayList, Object obj, PriceReport priceReport, List<PriceReport.PathStep> path, ArrayList<Integer> levels) {
        double highestPrice = (double)0.0F;
        Field priceField = null;
        int bestLevel = -1;
        int index = 0;

        while(index < arrayList.size()) {
            try {
                Field candidate = (Field)arrayList.get(index);
                candidate.setAccessible(true);
                // Only primitive double fields count; boxed Double fields are skipped.
                if (candidate.getType().equals(Double.TYPE)) {
                    double price = (Double)candidate.get(obj);
                    if (price > highestPrice) {
                        highestPrice = price;
                        priceField = candidate;
                        bestLevel = (Integer)levels.get(index);
                    }
                }
            } catch (Throwable e) {
                // An exception while reading one field ends the whole search, so later fields are
                // not considered; the finally block still advances the index before the break.
                e.printStackTrace();
                break;
            } finally {
                ++index;
            }
        }

        // A chain is recorded only for a positive price; its last step names the winning field,
        // tagged TAG_6, with the depth of its declaring class.
        if (highestPrice > (double)0.0F && priceReport != null && priceField != null) {
            List<PriceReport.PathStep> pathCopy = new ArrayList(path);
            pathCopy.add(new PriceReport.PathStep(priceField.getDeclaringClass().getName(), ((Field)priceField).getType().getName(), ((Field)priceField).getName(), null, "TAG_6", bestLevel));
            priceReport.addChain(pathCopy, highestPrice);
        }

        return highestPrice;
    }

    // Walks the object graph via reflection and records Comparable msdk objects with the field path leading to them.
    private void scanObject(Object obj, WeakHashMap<Object, Object> visited, ArrayList<Object> sources, ArrayList<List<PriceReport.PathStep>> paths, List<PriceReport.PathStep> parentPath) {
        if (obj != null) {
            try {
                // Each object is scanned at most once per visited map; WeakHashMap compares keys
                // with equals, so a distinct object equal to one already seen is also skipped.
                if (visited.containsKey(obj)) {
                    return;
                }

                // Marking the object before its fields are read stops reference cycles from
                // recursing forever.
                visited.put(obj, (Object)null);
                Pair<ArrayList<Field>, ArrayList<Integer>> fieldInfo = collectFields(obj);
                ArrayList<Field> fields = (ArrayList)fieldInfo.first;
                ArrayList<Integer> levels = (ArrayList)fieldInfo.second;
                int index = 0;

                while(index < fields.size()) {
                    int level = (Integer)levels.get(index);
                    Field field = (Field)fields.get(index);
                    field.setAccessible(true);

                    try {
                        Object value = field.get(obj);
                        // currentPath is a fresh copy of parentPath, and each recorded hit gets
                        // its own copy with one extra step, so stored paths are not shared with
                        // the caller's list.
                        List<PriceReport.PathStep> currentPath = new ArrayList(parentPath);
                        if (value instanceof Comparable && value.getClass().getName().startsWith("com.bytedance.msdk")) {
                            // The hit and its path are added in the same step, which keeps sources
                            // and paths index-aligned for findPrice.
                            sources.add(value);
                            List<PriceReport.PathStep> path = new ArrayList(currentPath);
                            path.add(new PriceReport.PathStep(field.getDeclaringClass().getName(), field.getType().getName(), field.getName(), null, "TAG_3", level));
                            paths.add(path);
                        }

                        if (value instanceof List) {
                            List<?> listValue = (List)value;
                            // Iterating a snapshot copy means later changes to the original list
                            // do not affect this loop.
                            CopyOnWriteArrayList<Object> list = new CopyOnWriteArrayList(listValue);
                            int listIndex = 0;

                            while(listIndex < list.size()) {
                                Object element = list.get(listIndex);
                                if (element instanceof Comparable && element.getClass().getName().startsWith("com.bytedance.msdk")) {
                                    sources.add(element);
                                    List<PriceReport.PathStep> path = new ArrayList(currentPath);
                                    path.add(new PriceReport.PathStep(field.getDeclaringClass().getName(), field.getType().getName(), field.getName(), listIndex, "TAG_4", level));
                                    paths.add(path);
                                }

                                // Every element is scanned, whatever its package, and the path
                                // passed down is currentPath, which has no step for this list
                                // field.
                                this.scanObject(element, visited, sources, paths, currentPath);
                                ++listIndex;
                            }
                        }

                        if (value != null) {
                            String className = value.getClass().getName();
                            // Values of other com.bytedance classes, including msdk hits already
                            // recorded above, are descended into with a TAG_5 step; objects
                            // outside that prefix, such as plain collections, are not followed
                            // here.
                            if (!TextUtils.isEmpty(className) && className.startsWith("com.bytedance") && !visited.containsKey(value)) {
                                List<PriceReport.PathStep> path = new ArrayList(currentPath);
                                path.add(new PriceReport.PathStep(field.getDeclaringClass().getName(), ((Field)field).getType().getName(), ((Field)field).getName(), null, "TAG_5", level));
                                this.scanObject(value, visited, sources, paths, path);
                            }
                        }
                    } catch (Throwable e) {
                        // A failure on one field is printed and the loop moves on to the next
                        // field.
                        e.printStackTrace();
                    } finally {
                        ++index;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the highest price across all matching objects, or -1.0 when none matched; a match
     * with no positive double adds 0.0, so the result can be 0.0. With matches giving 0.0, 12.5
     * and 7.0, the descending sort puts 12.5 first. An exception is printed and ends the search,
     * but prices gathered before it are still used.
     */
    final Double findPrice(Object obj, String targetId, PriceReport report) {
        ArrayList<PriceReport.PathStep> filteredTargets = new ArrayList();
        ArrayList<Double> prices = new ArrayList<>();
        if (obj != null) {
            try {
                Pair<ArrayList<Field>, ArrayList<Integer>> fieldInfo = collectFields(obj);
                ArrayList<Field> fields = (ArrayList)fieldInfo.first;
                ArrayList<Integer> levels = (ArrayList)fieldInfo.second;

                for(int i = 0; i < fields.size(); ++i) {
                    int level = (Integer)levels.get(i);
                    Field currentField = (Field)fields.get(i);
                    currentField.setAccessible(true);
                    Object currentObj = currentField.get(obj);
                    if (currentObj != null) {
                        // A fresh visited map per root field means an object reachable from two
                        // root fields is scanned again and may be priced and reported under both.
                        WeakHashMap<Object, Object> visitedSet = new WeakHashMap();
                        ArrayList<Object> objects = new ArrayList();
                        ArrayList<List<PriceReport.PathStep>> paths = new ArrayList();
                        // Nested paths start empty; the step for the root field is put in front
                        // later by appendStep.
                        this.scanObject(currentObj, visitedSet, objects, paths, new ArrayList());
                        visitedSet.clear();
                        Pair<ArrayList<List<PriceReport.PathStep>>, ArrayList<Object>> results = new Pair(paths, objects);
                        ArrayList<List<PriceReport.PathStep>> pathsList = (ArrayList)results.first;
                        ArrayList<Object> objectsList = (ArrayList)results.second;
                        boolean isEmpty = objectsList.isEmpty();
                        if (!isEmpty) {
                            for(int j = 0; j < objectsList.size(); ++j) {
                                boolean found = false;
                                Object objValue = objectsList.get(j);
                                List<PriceReport.PathStep> subPath = (List)pathsList.get(j);
                                Pair<ArrayList<Field>, ArrayList<Integer>> subFieldInfo = collectFields(objValue);
                                ArrayList<Field> subFields = (ArrayList)subFieldInfo.first;
                                ArrayList<Integer> subLevels = (ArrayList)subFieldInfo.second;
                                if (subFields.isEmpty()) {
                                    continue;
                                }

                                // The object qualifies once it has a double field and a String field equal to targetId.
                                boolean match1 = false;
                                boolean match2 = false;
                                int idx = 0;

                                while(idx < subFields.size()) {
                                    Field subField = (Field)subFields.get(idx);
                                    subField.setAccessible(true);
                                    // match1 and match2 accumulate across fields, so the double
                                    // and the matching String may appear in any order, and the
                                    // loop stops as soon as both have been seen.
                                    if (subField.getType().equals(Double.TYPE)) {
                                        match1 = true;
                                    } else if (subField.getType().equals(String.class)) {
                                        String value = (String)subField.get(objValue);
                                        // An empty targetId never matches, since empty String
                                        // values are rejected first.
                                        if (!TextUtils.isEmpty(value) && TextUtils.equals(value, targetId)) {
                                            match2 = true;
                                        }
                                    }

                                    if (match1 && match2) {
                                        found = true;
                                        break;
                                    }

                                    ++idx;
                                }

                                if (found) {
                                    double price;
                                    // Bridge implementations and classes whose name contains '$'
                                    // are always priced; any other class is priced only when its
                                    // direct superclass is not Object.
                                    if (objValue instanceof Bridge) {
                                        price = pickHighestPrice(subFields, objValue, report, appendStep(currentField, level, filteredTargets, subPath), subLevels);
                                    } else if (objValue.getClass().getName().contains("$")) {
                                        price = pickHighestPrice(subFields, objValue, report, appendStep(currentField, level, filteredTargets, subPath), subLevels);
                                    } else {
                                        if (objValue.getClass().getSuperclass() == Object.class) {
                                            continue;
                                        }

                                        price = pickHighestPrice(subFields, objValue, report, appendStep(currentField, level, filteredTargets, subPath), subLevels);
                                    }

                                    prices.add(price);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (!prices.isEmpty()) {
            Collections.sort(prices, (t1, t2) -> Double.compare(t2, t1));
            return (Double)prices.get(0);
        } else {
            return -1.0D;
        }
    }
}
