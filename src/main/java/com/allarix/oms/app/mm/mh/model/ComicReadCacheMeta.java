/*
 * ObjectBox entity keyed by a caller-assigned chapter_id, storing comic id, access and prefetch
 * times, cached bytes and prefetch stage.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class ComicReadCacheMeta {
    @Id(assignable = true)
    public long chapter_id;
    public long comic_id;
    public long last_access_at;
    public long prefetch_at;
    public long cache_bytes;
    public int prefetch_stage;

    public ComicReadCacheMeta() {
    }

    public ComicReadCacheMeta(long chapter_id) {
        this.chapter_id = chapter_id;
    }
}
