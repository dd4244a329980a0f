package com.quatatix.vivatb.strategy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.FreEntity;
import com.quatatix.vivatb.strategy.FrequencyDbHelper.FrequencyColumns;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 频次控制：每次展示记一条，按自然日、自然小时的展示次数及两次展示的最小间隔（秒）判断是否达到上限。
 */
public class FreqController {

    private static volatile FreqController instance;

    private FrequencyDbHelper dbHelper;

    public static FreqController getInstance() {
        if (instance == null) {
            synchronized (FreqController.class) {
                if (instance == null) {
                    instance = new FreqController();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the first helper; later calls do nothing. Before init, record ignores input and
     * isLimited returns false.
     */
    public void init(Context context) {
        if (dbHelper == null) {
            // The application context is kept so the helper does not hold on to an Activity.
            dbHelper = new FrequencyDbHelper(context.getApplicationContext());
        }
    }

    public synchronized void record(FreEntity entity) {
        if (dbHelper == null || entity == null) {
            return;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            ContentValues values = new ContentValues();
            values.put(FrequencyColumns.CHANNEL_ID, entity.channelId);
            values.put(FrequencyColumns.TB_PLACEMENT_ID, entity.tbPlacementId);
            values.put(FrequencyColumns.PLACEMENT_ID, entity.placementId);
            // Calendar.MONTH is 0-based (January is 0); isLimited queries with the same 0-based
            // value.
            values.put(FrequencyColumns.MONTH, calendar.get(Calendar.MONTH));
            values.put(FrequencyColumns.DAY, calendar.get(Calendar.DAY_OF_MONTH));
            values.put(FrequencyColumns.HOUR, calendar.get(Calendar.HOUR_OF_DAY));
            // Local date fields serve the day and hour caps; the interval check uses only these
            // epoch millis.
            values.put(FrequencyColumns.TAME_STAMP, calendar.getTimeInMillis());
            dbHelper.getWritableDatabase().insert(FrequencyDbHelper.TABLE_NAME, null, values);
        } catch (Throwable e) {
            // A failed insert is only logged, so that show is not counted.
            WMLogUtil.e("FreqController record " + e.getMessage());
        }
    }

    /**
     * channelId 与 placementId 为 null 时按整个聚合广告位统计；上限为 0 表示不限制。
     */
    public synchronized boolean isLimited(String tbPlacementId, Integer channelId, String placementId,
                                          int maxPerDay, int maxPerHour, int intervalSecs) {
        // All limits 0 or negative means no limit, and the database is not touched.
        if (dbHelper == null || (maxPerDay <= 0 && maxPerHour <= 0 && intervalSecs <= 0)) {
            return false;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            String month = String.valueOf(calendar.get(Calendar.MONTH));
            String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            // Limited once the count reaches the cap, e.g. maxPerDay 3 blocks the fourth show of
            // the day.
            if (maxPerDay > 0 && count(tbPlacementId, channelId, placementId,
                    FrequencyColumns.MONTH + "=? AND " + FrequencyColumns.DAY + "=?", month, day) >= maxPerDay) {
                return true;
            }
            if (maxPerHour > 0 && count(tbPlacementId, channelId, placementId,
                    FrequencyColumns.MONTH + "=? AND " + FrequencyColumns.DAY + "=? AND " + FrequencyColumns.HOUR + "=?",
                    month, day, String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))) >= maxPerHour) {
                return true;
            }
            // Any show inside the last intervalSecs blocks; e.g. 30 checks rows newer than now
            // minus 30000 ms.
            if (intervalSecs > 0 && count(tbPlacementId, channelId, placementId, FrequencyColumns.TAME_STAMP + ">?",
                    String.valueOf(calendar.getTimeInMillis() - intervalSecs * 1000L)) > 0) {
                return true;
            }
        } catch (Throwable e) {
            // A query error is logged and counts as not limited.
            WMLogUtil.e("FreqController isLimited " + e.getMessage());
        }
        return false;
    }

    private int count(String tbPlacementId, Integer channelId, String placementId, String selection, String... selectionArgs) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder(FrequencyColumns.TB_PLACEMENT_ID + "=?");
        // String.valueOf turns a null id into the text "null" rather than leaving the argument
        // null.
        args.add(String.valueOf(tbPlacementId));
        if (channelId != null) {
            where.append(" AND ").append(FrequencyColumns.CHANNEL_ID).append("=?");
            args.add(String.valueOf(channelId));
        }
        if (placementId != null) {
            where.append(" AND ").append(FrequencyColumns.PLACEMENT_ID).append("=?");
            args.add(placementId);
        }
        where.append(" AND ").append(selection);
        for (String arg : selectionArgs) {
            args.add(arg);
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Only _ID is selected, since just the row count is used.
        Cursor cursor = db.query(FrequencyDbHelper.TABLE_NAME, new String[]{FrequencyColumns._ID},
                where.toString(), args.toArray(new String[0]), null, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
