/*
 * Describes the SearchHistory entity to the ObjectBox runtime: one shared instance answers every
 * EntityInfo query from static constants. It exposes the entity id and name, the cursor factory,
 * and the three properties id, keyword and updated_at. Java runs static initializers in textual
 * order, and __INSTANCE is created before the Property fields. This order matters because each
 * Property receives __INSTANCE and would otherwise get null. The nested id getter reads the
 * entity's id field directly for the runtime.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SearchHistory_ implements EntityInfo<SearchHistory> {

	public static final int __ENTITY_ID = 11;
	public static final String __ENTITY_NAME = "SearchHistory";
	public static final String __DB_NAME = "SearchHistory";

	public static final Class<SearchHistory> __ENTITY_CLASS = SearchHistory.class;

	public static final CursorFactory<SearchHistory> __CURSOR_FACTORY = new SearchHistoryCursor.Factory();

	@Internal
	static final SearchHistoryIdGetter __ID_GETTER = new SearchHistoryIdGetter();

	public static final SearchHistory_ __INSTANCE = new SearchHistory_();

	/**
	 * The first number is the property's index in __ALL_PROPERTIES and the second its schema
	 * property id; only id passes true, marking it as the ID property.
	 */
	public static final io.objectbox.Property<SearchHistory> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
	public static final io.objectbox.Property<SearchHistory> keyword = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "keyword");
	public static final io.objectbox.Property<SearchHistory> updated_at = new io.objectbox.Property<>(__INSTANCE, 2, 3, long.class, "updated_at");

	@SuppressWarnings("unchecked")
	public static final io.objectbox.Property<SearchHistory>[] __ALL_PROPERTIES = new io.objectbox.Property[] {
		id,
		keyword,
		updated_at
	};

	public static final io.objectbox.Property<SearchHistory> __ID_PROPERTY = id;

	@Override
	public io.objectbox.Property<SearchHistory>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	@Override
	public io.objectbox.Property<SearchHistory> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public Class<SearchHistory> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	@Override
	public int getEntityId() {
		return __ENTITY_ID;
	}

	@Override
	public CursorFactory<SearchHistory> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Internal
	static final class SearchHistoryIdGetter implements IdGetter<SearchHistory> {
		/**
		 * Reads the public id field directly, so a null object throws NullPointerException.
		 */
		public long getId(SearchHistory object) {
			return object.id;
		}
	}

	@Override
	public IdGetter<SearchHistory> getIdGetter() {
		return __ID_GETTER;
	}

}
