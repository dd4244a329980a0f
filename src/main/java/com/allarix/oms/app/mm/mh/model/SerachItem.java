/*
 * Carries search results as book and comic items, together with hot words.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class SerachItem {
    public List<BaseBookComic> list;
    public List<String> hot_word;
}
