/*
 * Holds one OptionItem and a list of SearchBox entries as public fields, with matching getters and
 * setters.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class CategoryItem {
    /**
     * Despite its name, list holds a single OptionItem rather than a collection.
     */
    public OptionItem list;
    public List<SearchBox> search_box;

    public OptionItem getList() {
        return this.list;
    }

    public List<SearchBox> getSearch_box() {
        return this.search_box;
    }

    public void setList(OptionItem optionItem) {
        this.list = optionItem;
    }

    public void setSearch_box(List<SearchBox> list) {
        this.search_box = list;
    }

}
