/*
 * Reads and writes EventRecord rows in the event_record table of an EventDbHelper database, one
 * column per field. queryAll and deleteOldest both order by rowid, so the first n records queryAll
 * returns are the n that deleteOldest(n) removes. Every call gets its database from the helper,
 * and close releases it.
 */
package com.drateno.plugin.dmp.drateno.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.drateno.plugin.dmp.drateno.constants.EventRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics records, in the table "event_record" of EventDbHelper.
 */
public class EventDao {
	private static final String TABLE = "event_record";
	private final EventDbHelper helper;

	public EventDao(Context context) {
		// The column names used below must exist in the table that EventDbHelper creates.
		helper = new EventDbHelper(context, TABLE);
	}

	public void insert(EventRecord record) {
		ContentValues values = new ContentValues();
		values.put("sessionid", record.getSessionId());
		values.put("timestamp", record.getTimestamp());
		values.put("eventid", record.getEventId());
		values.put("event_data", record.getEventData());
		values.put("channel", record.getChannel());
		values.put("client_version", record.getClientVersion());
		values.put("event_type", record.getEventType());
		values.put("network", record.getNetwork());
		values.put("device_id", record.getDeviceId());
		values.put("terminal", record.getTerminal());
		values.put("bundle_id", record.getBundleId());
		values.put("device_name", record.getDeviceName());
		values.put("phone_version", record.getPhoneVersion());
		values.put("os_version", record.getOsVersion());
		values.put("os", record.getOs());
		values.put("android_gaid", record.getAndroidGaid());
		values.put("android_imei", record.getAndroidImei());
		values.put("android_id", record.getAndroidId());
		helper.getWritableDatabase().insert(TABLE, null, values);
	}

	/** Every record, oldest first. */
	public List<EventRecord> queryAll() {
		List<EventRecord> records = new ArrayList<>();
		// try-with-resources closes the cursor even when getColumnIndexOrThrow throws partway
		// through.
		try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid")) {
			while (cursor.moveToNext()) {
				EventRecord record = new EventRecord();
				record.setSessionId(text(cursor, "sessionid"));
				record.setTimestamp(text(cursor, "timestamp"));
				record.setEventId(text(cursor, "eventid"));
				record.setEventData(text(cursor, "event_data"));
				record.setChannel(text(cursor, "channel"));
				record.setClientVersion(text(cursor, "client_version"));
				record.setEventType(text(cursor, "event_type"));
				record.setNetwork(text(cursor, "network"));
				record.setDeviceId(text(cursor, "device_id"));
				record.setTerminal(text(cursor, "terminal"));
				record.setBundleId(text(cursor, "bundle_id"));
				record.setDeviceName(text(cursor, "device_name"));
				record.setPhoneVersion(text(cursor, "phone_version"));
				record.setOsVersion(text(cursor, "os_version"));
				record.setOs(text(cursor, "os"));
				record.setAndroidGaid(text(cursor, "android_gaid"));
				record.setAndroidImei(text(cursor, "android_imei"));
				record.setAndroidId(text(cursor, "android_id"));
				records.add(record);
			}
		}
		return records;
	}

	private static String text(Cursor cursor, String column) {
		// getColumnIndexOrThrow throws IllegalArgumentException for an unknown column, so a
		// renamed column fails at once instead of reading the wrong one.
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	public long getCount() {
		// Runs a COUNT(*) query on every call; the number is not cached.
		return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE);
	}

	/** Deletes the count oldest records, as queryAll returns them. */
	public void deleteOldest(int count) {
		// The subquery picks the count smallest rowids. With 5 rows and count 3, two rows remain;
		// 0 deletes nothing. A count above the row count, or a negative one, which SQLite's LIMIT
		// reads as no limit, empties the table.
		helper.getWritableDatabase().delete(TABLE, "rowid in (select rowid from " + TABLE + " order by rowid limit ?)", new String[]{String.valueOf(count)});
	}

	public void clear() {
		// A null where clause deletes every row but leaves the table itself.
		helper.getWritableDatabase().delete(TABLE, null, null);
	}

	public void close() {
		// A later call through this same helper opens the database again.
		helper.close();
	}
}
