/*
 * Metadata that ObjectBox uses to map the Book entity to its store. Each of the 27 properties
 * carries an ordinal, a model property id, a Java type and a stored name. book_id is the id
 * property. The ordinals run 0 to 26 in declaration order, but the model ids do not follow them.
 * The getters at the end hand these shared constants, the id getter and the BookCursor factory to
 * the store, and none of them computes anything.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Book".
 */
public final class Book_ implements EntityInfo<Book> {

    public static final String __DB_NAME = "Book";

    /**
     * Numeric id of this entity in the ObjectBox model; it is separate from the entity name.
     */
    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "Book";

    public static final Class<Book> __ENTITY_CLASS = Book.class;

    public static final CursorFactory<Book> __CURSOR_FACTORY = new BookCursor.Factory();

    @Internal
    static final BookIdGetter __ID_GETTER = new BookIdGetter();

    public static final Book_ __INSTANCE = new Book_();

    /**
     * Ordinal 0 and model id 1. The true flag makes book_id the id, so it must be unique per Book.
     */
    public static final Property<Book> book_id = new Property<>(__INSTANCE, 0, 1, long.class, "book_id", true, "book_id");

    public static final Property<Book> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final Property<Book> is_collect = new Property<>(__INSTANCE, 2, 3, int.class, "is_collect");

    public static final Property<Book> cover = new Property<>(__INSTANCE, 3, 4, String.class, "cover");

    public static final Property<Book> author = new Property<>(__INSTANCE, 4, 5, String.class, "author");

    public static final Property<Book> new_chapter = new Property<>(__INSTANCE, 5, 6, int.class, "new_chapter");

    public static final Property<Book> allPercent = new Property<>(__INSTANCE, 6, 7, String.class, "allPercent");

    /**
     * The ordinal and the model id diverge here: ordinal 7 but id 28. Lookups by model id must use
     * 28, not ordinal + 1.
     */
    public static final Property<Book> total_chapters = new Property<>(__INSTANCE, 7, 28, int.class, "total_chapters");

    public static final Property<Book> current_chapter_id = new Property<>(__INSTANCE, 8, 9, long.class, "current_chapter_id");

    /**
     * Ordinal 9 with model id 27. Next to it, current_chapter_id_hasData has ordinal 10 and id 26,
     * so the ids in this block run downward while the ordinals run upward.
     */
    public static final Property<Book> chapter_id = new Property<>(__INSTANCE, 9, 27, long.class, "chapter_id");

    public static final Property<Book> current_chapter_id_hasData = new Property<>(__INSTANCE, 10, 26, long.class, "current_chapter_id_hasData");

    /**
     * From here on the ids again run one behind the ordinal, through isLocal at ordinal 26 and id
     * 25. No property in this class has model id 8.
     */
    public static final Property<Book> current_chapter_text = new Property<>(__INSTANCE, 11, 10, String.class, "current_chapter_text");

    public static final Property<Book> current_listen_chapter_id = new Property<>(__INSTANCE, 12, 11, long.class, "current_listen_chapter_id");

    public static final Property<Book> is_read = new Property<>(__INSTANCE, 13, 12, int.class, "is_read");

    public static final Property<Book> current_chapter_displayOrder = new Property<>(__INSTANCE, 14, 13, int.class, "current_chapter_displayOrder");

    public static final Property<Book> current_chapter_listen_displayOrder = new Property<>(__INSTANCE, 15, 14, int.class, "current_chapter_listen_displayOrder");

    public static final Property<Book> Chapter_text = new Property<>(__INSTANCE, 16, 15, String.class, "Chapter_text");

    public static final Property<Book> description = new Property<>(__INSTANCE, 17, 16, String.class, "description");

    public static final Property<Book> BookselfPosition = new Property<>(__INSTANCE, 18, 17, int.class, "BookselfPosition");

    public static final Property<Book> language = new Property<>(__INSTANCE, 19, 18, String.class, "language");

    public static final Property<Book> speed = new Property<>(__INSTANCE, 20, 19, String.class, "speed");

    /**
     * isRecommend and isLocal are the only boolean properties. The other non-id fields are int,
     * long or String.
     */
    public static final Property<Book> isRecommend = new Property<>(__INSTANCE, 21, 20, boolean.class, "isRecommend");

    public static final Property<Book> author_id = new Property<>(__INSTANCE, 22, 21, long.class, "author_id");

    public static final Property<Book> author_name = new Property<>(__INSTANCE, 23, 22, String.class, "author_name");

    public static final Property<Book> author_avatar = new Property<>(__INSTANCE, 24, 23, String.class, "author_avatar");

    public static final Property<Book> author_note = new Property<>(__INSTANCE, 25, 24, String.class, "author_note");

    public static final Property<Book> isLocal = new Property<>(__INSTANCE, 26, 25, boolean.class, "isLocal");

    /**
     * The array is ordered by ordinal, not by model id. Index 7 is total_chapters, even though its
     * id is 28.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Book>[] __ALL_PROPERTIES = new Property[]{
            book_id,
            name,
            is_collect,
            cover,
            author,
            new_chapter,
            allPercent,
            total_chapters,
            current_chapter_id,
            chapter_id,
            current_chapter_id_hasData,
            current_chapter_text,
            current_listen_chapter_id,
            is_read,
            current_chapter_displayOrder,
            current_chapter_listen_displayOrder,
            Chapter_text,
            description,
            BookselfPosition,
            language,
            speed,
            isRecommend,
            author_id,
            author_name,
            author_avatar,
            author_note,
            isLocal
    };

    /**
     * Points at the same Property object as book_id, so comparing the two by identity holds.
     */
    public static final Property<Book> __ID_PROPERTY = book_id;

    @Override
    public Property<Book>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Book> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Book> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Book> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Book> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    static final class BookIdGetter implements IdGetter<Book> {
        @Override
        public long getId(Book object) {
            // Reads book_id directly, which matches __ID_PROPERTY.
            return object.book_id;
        }
    }
}
