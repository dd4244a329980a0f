package com.allarix.oms.app.mm.mh.ui.localshell.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A reading note. book_id is the note's own key (assignable), not a reference to a Book.
 */
@Entity
public class LocalNotesBean {
    /**
     * A put keeps a nonzero book_id as given, so two notes with equal book_id overwrite each
     * other.
     */
    @Id(assignable = true)
    public long book_id;
    public String frombookTitle;
    public String notesTime;
    public String notesContent;
    public String notesTitle;
    public int day_id;

    public LocalNotesBean() {
    }
}
