/*
 * Plain holder for one ranking entry, with id, title, desc, rank type and icon list, each open as
 * a public field and also through a getter and setter whose names match the keys in the sample
 * below.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class RankItem {
    /**
     * 排行榜ID
     * "id": 0,
     * "title": "string",
     * "desc": "string",
     * "rank_type": "string",
     * "icon": []
     */

    public int id;
    public String title;
    public String desc;
    public String rank_type;
    public List<String> icon;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getRank_type() {
        return rank_type;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this item.
     */
    public List<String> getIcon() {
        return icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRank_type(String rank_type) {
        this.rank_type = rank_type;
    }

    public void setIcon(List<String> icon) {
        this.icon = icon;
    }
}
