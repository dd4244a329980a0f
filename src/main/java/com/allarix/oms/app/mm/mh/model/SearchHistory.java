/*
 * ObjectBox entity storing one search keyword with an updated_at long, plus getters, setters and a
 * readable toString.
 */
package com.allarix.oms.app.mm.mh.model;

import androidx.annotation.NonNull;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

@Entity
public class SearchHistory implements Serializable {

    /**
     * assignable = true lets callers choose the id before a put; SearchHistoryCursor.put then
     * writes the id it gets back into this field.
     */
    @Id(assignable = true)
    public long id;

    public String keyword;

    public long updated_at;

    public long getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    @NonNull
    @Override
    public String toString() {
        // The keyword is wrapped in quotes so empty or padded keywords stay visible.
        return "SearchHistory{" +
                "id=" + id +
                ", keyword='" + keyword + '\'' +
                ", updated_at=" + updated_at +
                '}';
    }

}
