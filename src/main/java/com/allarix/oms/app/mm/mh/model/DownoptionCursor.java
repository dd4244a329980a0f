/*
 * Writes Downoption entities into the ObjectBox store. put spreads the entity's fields over three
 * native collect calls, opening the write, continuing it and then completing it. The final call
 * returns the stored id, which is written back to the entity. Property ids are taken from
 * Downoption_, so the cursor and the entity description use the same ids.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DownoptionCursor extends Cursor<Downoption> {
    /**
     * Shares the ID getter defined in Downoption_ instead of creating its own.
     */
    private static final Downoption_.DownoptionIdGetter ID_GETTER = Downoption_.__ID_GETTER;


    /**
     * Property ids are copied once into static constants when the class loads, so put does not
     * look them up on every call.
     */
    private final static int __ID_label = Downoption_.label.id;
    private final static int __ID_s_chapter = Downoption_.s_chapter.id;
    private final static int __ID_down_num = Downoption_.down_num.id;
    private final static int __ID_down_cunrrent_num = Downoption_.down_cunrrent_num.id;
    private final static int __ID_file_name = Downoption_.file_name.id;
    private final static int __ID_isdown = Downoption_.isdown.id;
    private final static int __ID_book_id = Downoption_.book_id.id;
    private final static int __ID_cover = Downoption_.cover.id;
    private final static int __ID_bookname = Downoption_.bookname.id;
    private final static int __ID_description = Downoption_.description.id;
    private final static int __ID_downoption_size = Downoption_.downoption_size.id;
    private final static int __ID_download_bytes = Downoption_.download_bytes.id;
    private final static int __ID_downoption_date = Downoption_.downoption_date.id;
    private final static int __ID_start_order = Downoption_.start_order.id;
    private final static int __ID_end_order = Downoption_.end_order.id;
    private final static int __ID_showHead = Downoption_.showHead.id;
    private final static int __ID_downTime = Downoption_.downTime.id;

    /**
     * Wraps the native cursor handle for one transaction; instances come from Factory.
     */
    public DownoptionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Downoption_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Downoption entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入数据
     *
     * @param entity 实体类
     */
    @Override
    public final long put(Downoption entity) {
        int __id_label;
        String _label = entity.label;
        int __id_file_name;
        String _file_name = entity.file_name;
        int __id_cover;
        String _cover = entity.cover;
        int __id_bookname;
        String _bookname = entity.bookname;
        int __id_description;
        String _description = entity.description;
        int __id_downoption_size;
        String _downoption_size = entity.downoption_size;
        // A null string gets id 0, which marks the slot as unused, like the 0/null pairs below;
        // that field is then not written.
        if (_label != null) {
            __id_label = __ID_label;
        } else {
            __id_label = 0;
        }
        if (_file_name != null) {
            __id_file_name = __ID_file_name;
        } else {
            __id_file_name = 0;
        }
        if (_cover != null) {
            __id_cover = __ID_cover;
        } else {
            __id_cover = 0;
        }
        if (_bookname != null) {
            __id_bookname = __ID_bookname;
        } else {
            __id_bookname = 0;
        }
        // Flag 1 opens the put and sends four strings; the key is 0 because the record is
        // completed only by the last call.
        collect400000(cursor, 0, 1,
                __id_label, _label, __id_file_name,
                _file_name, __id_cover, _cover,
                __id_bookname, _bookname
        );
        if (_description != null) {
            __id_description = __ID_description;
        } else {
            __id_description = 0;
        }
        if (_downoption_size != null) {
            __id_downoption_size = __ID_downoption_size;
        } else {
            __id_downoption_size = 0;
        }
        // The flag 0 continues the same put. It sends the last two strings, fills three long slots
        // (s_chapter, book_id, download_bytes) and three int slots (down_num, down_cunrrent_num,
        // start_order), and leaves the other slots as 0.
        collect313311(cursor, 0, 0,
                __id_description, _description, __id_downoption_size,
                _downoption_size, 0, null, 0,
                null, __ID_s_chapter, entity.s_chapter,
                __ID_book_id, entity.book_id, __ID_download_bytes,
                entity.download_bytes, __ID_down_num,
                entity.down_num, __ID_down_cunrrent_num,
                entity.down_cunrrent_num, __ID_start_order, entity.start_order,
                0, 0, 0, 0
        );
        // Flag 2 completes the put using entity.id as the key, and the call returns the stored id.
        // The booleans go into int slots as 1 or 0; for example, isdown true is written as 1.
        long id = collect313311(cursor, entity.id, 2,
                0, null, 0,
                null, 0, null,
                0, null, __ID_downoption_date, entity.downoption_date,
                __ID_downTime, entity.downTime,
                __ID_end_order, entity.end_order,
                __ID_isdown, entity.isdown ? 1 : 0, __ID_showHead, entity.showHead ? 1 : 0,
                0, 0, 0, 0,
                0, 0
        );
        // Writing the id back means a later put of the same object updates this record rather than
        // adding a new one.
        entity.id = id;
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<Downoption> {
        @Override
        public Cursor<Downoption> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DownoptionCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
