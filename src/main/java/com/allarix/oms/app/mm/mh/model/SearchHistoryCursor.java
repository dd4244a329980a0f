/*
 * ObjectBox cursor that writes SearchHistory objects: Factory builds one per transaction, getId
 * reads ids through the SearchHistory_ getter, and put passes keyword and updated_at to the native
 * collect call, then stores the returned id on the entity.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class SearchHistoryCursor extends Cursor<SearchHistory> {
    @Internal
    static final class Factory implements CursorFactory<SearchHistory> {
        @Override
        public Cursor<SearchHistory> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new SearchHistoryCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final int __ID_updated_at = SearchHistory_.updated_at.id;

    private final static SearchHistory_.SearchHistoryIdGetter ID_GETTER = SearchHistory_.__ID_GETTER;

    private static final int __ID_keyword = SearchHistory_.keyword.id;


    public SearchHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchHistory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SearchHistory entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SearchHistory entity) {
        String keyword = entity.getKeyword();
        // A null keyword is sent with property id 0, so that string slot carries no value instead
        // of storing null.
        int __id1 = keyword != null ? __ID_keyword : 0;

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, keyword, 0, null, 0, null, 0, null, __ID_updated_at, entity.getUpdated_at(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Copying the returned id back lets later puts and removes on this same object refer to
        // the stored record.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
