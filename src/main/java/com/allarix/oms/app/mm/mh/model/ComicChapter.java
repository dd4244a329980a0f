package com.allarix.oms.app.mm.mh.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One chapter of a comic. downStatus 1 marks a downloaded chapter; ImagesText holds the chapter's
 * image list as text.
 */
@Entity
public class ComicChapter {
    /**
     * chapter_id is set by the app, not chosen by the store, so a put with an existing chapter_id
     * replaces that row.
     */
    @Id(assignable = true)
    public long chapter_id;
    public long comic_id;
    public String chapter_title;
    public String subtitle;
    public String small_cover;
    public int display_order;
    public int is_vip;
    public int is_preview;
    public String updated_at;
    public long last_chapter;
    public long next_chapter;
    public String display_label;
    public String ComicChapterPath;
    public boolean IsRead;
    public String ImagesText;
    public int current_read_img_order;
    public String current_read_img_image_id;
    /**
     * Only the value 1 marks a downloaded chapter; other values do not.
     */
    public int downStatus;
    public int can_read;

    public ComicChapter() {
    }
}
