/*
 * Keeps one SQLite table of frequency-control rows, each holding a channel id, two placement id
 * strings, month, day, hour and a timestamp. onCreate builds the table, and every path that
 * changes the schema (upgrade, downgrade and resetTable) goes through dropAndRecreate, so stored
 * rows are discarded rather than migrated.
 */
package com.quatatix.vivatb.strategy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * 频次控制使用的SQLite
 * */
public class FrequencyDbHelper extends SQLiteOpenHelper {

	/**
	 * Any change to this number makes the next open call onUpgrade or onDowngrade, and both wipe
	 * every stored row.
	 */
	public static final int DB_VERSION = 2;
	public static final String TABLE_NAME = "table_frequency";
	public static final String DB_NAME = "wm_frequency.db";

	/**
	 * The _ID column is inherited from BaseColumns and becomes the autoincrement primary key in
	 * onCreate.
	 */
	public class FrequencyColumns implements BaseColumns {
		public static final String CHANNEL_ID = "channelId";
		public static final String TB_PLACEMENT_ID = "tbPlacementId";
		public static final String PLACEMENT_ID = "placementId";
		public static final String MONTH = "month";
		public static final String DAY = "day";
		public static final String HOUR = "hour";
		public static final String TAME_STAMP = "tameStamp";
	}

	public FrequencyDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * The table is dropped first and then rebuilt through onCreate. IF EXISTS keeps this from
	 * failing when the table is already gone.
	 */
	private void dropAndRecreate(SQLiteDatabase db) {
		String sqlDropTable = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(sqlDropTable);
		onCreate(db);
	}

	/**
	 * getWritableDatabase opens the database, or creates it, before the wipe runs.
	 */
	public void resetTable() {
		dropAndRecreate(getWritableDatabase());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The channel and time-part columns are integers and the two placement ids are text. The
		// column order here matches FrequencyColumns.
		String criterion = new StringBuffer()
				.append("create table ")
				.append(TABLE_NAME)
				.append(" (")
				.append(FrequencyColumns._ID)
				.append(" integer primary key autoincrement,")
				.append(FrequencyColumns.CHANNEL_ID)
				.append(" integer,")
				.append(FrequencyColumns.TB_PLACEMENT_ID)
				.append(" text,")
				.append(FrequencyColumns.PLACEMENT_ID)
				.append(" text,")
				.append(FrequencyColumns.MONTH)
				.append(" integer,")
				.append(FrequencyColumns.DAY)
				.append(" integer,")
				.append(FrequencyColumns.HOUR)
				.append(" integer,")
				.append(FrequencyColumns.TAME_STAMP)
				.append(" integer)")
				.toString();
		db.execSQL(criterion);
	}

	// 降级处理
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String msg = "onDowngrade database from version " + oldVersion + " to " + newVersion
				+ ", which will destroy all old data";
		// SQLiteOpenHelper's default onDowngrade throws. Dropping and recreating here lets an
		// older build open a file written by a newer schema, at the cost of its data.
		dropAndRecreate(db);
	}

	/**
	 * @param db 数据库操作对象
	 * @param oldVersion 旧版local数据库版本号
	 * @param newVersion 新版local数据库版本号
	 * */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String msg = "onUpgrade database from version " + oldVersion + " to " + newVersion
				+ ", which will destroy all old data";
		dropAndRecreate(db);
	}

}
