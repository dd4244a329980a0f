/*
 * ObjectBox entity holding per-chapter cache bookkeeping, keyed by the chapter id itself. Its four
 * long fields are read and written directly by its cursor.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class BookReadCacheMeta {

    @Id(assignable = true)
    public long chapter_id;      // 主键，直接用章节ID

    public long book_id;         // 所属书ID
    public long last_access_at;  // 最近一次访问时间
    public long prefetch_at;     // 最近一次预缓存时间
    public long cache_bytes;     // 该章缓存文本大小（字节）

    // ObjectBox 需要一个无参构造
    public BookReadCacheMeta() {}

    /**
     * All fields other than chapter_id start at 0.
     */
    public BookReadCacheMeta(long chapter_id) {
        this.chapter_id = chapter_id;
    }
}
