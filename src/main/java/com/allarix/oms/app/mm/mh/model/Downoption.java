package com.allarix.oms.app.mm.mh.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.IndexType;

/**
 * A novel download option: the chapter range start_order..end_order of book_id. isdown marks a
 * finished download, whose size download_bytes (and downoption_size as text) DownloadStorageManager
 * keeps.
 */
@Entity
public class Downoption {
    /**
     * Assigned by the store: 0 inserts a new row.
     */
    @Id
    public long id;
    public String label;
    public long s_chapter;
    public int down_num;
    public int down_cunrrent_num;
    /**
     * A hash index speeds equality lookups on file_name but gives no ordering.
     */
    @Index(type = IndexType.HASH)
    public String file_name;
    public boolean isdown;
    public long book_id;
    public String cover;
    public String bookname;
    public String description;
    public String downoption_size;
    /**
     * Byte count; downoption_size holds the same size as display text.
     */
    public long download_bytes;
    public long downoption_date;
    /**
     * start_order and end_order bound the chapter range, both ends given.
     */
    public int start_order;
    public int end_order;
    public boolean showHead;
    public long downTime;

    public Downoption() {
    }
}
