package com.allarix.oms.app.mm.mh.ui.localshell.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.IndexType;

/**
 * A book file imported from the device. Its id is assigned by the store, and Local_path is the
 * file it was read from.
 */
@Entity
public class LocalBook {
    @Id
    public long book_id;
    /**
     * A hash index serves only equality lookups by exact path, not ordering or prefix matching.
     */
    @Index(type = IndexType.HASH)
    public String Local_path;
    public String name;
    public int isLike;

    public LocalBook() {
    }
}
