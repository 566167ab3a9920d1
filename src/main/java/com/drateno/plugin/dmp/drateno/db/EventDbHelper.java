/*
 * Opens a SQLite database file with a fixed name at schema version 1 and creates one event table,
 * whose name is given per instance, with every column stored as text. On its first call in the
 * process, the readable-database getter creates a directory under the app's data folder and points
 * SQLite's temporary storage at it before returning the database.
 */
package com.drateno.plugin.dmp.drateno.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drateno.sdk.kit.AppUtils;

import java.io.File;

public class EventDbHelper extends SQLiteOpenHelper {
	private String tableName;
	private Context context;
	private static boolean tempDirSet = false;

	public EventDbHelper(Context context, String tableName) {
		super(context, "Yodo1DB1.db", null, 1);
		this.tableName = tableName;
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private void createTable(SQLiteDatabase db) {
		// tableName is concatenated into the SQL, so it must be a valid identifier. onCreate runs
		// only when the database file does not yet exist, so only the first helper's table is
		// created here.
		String tableSql = "create table " + tableName + "(sessionid text,timestamp text,eventid text,event_data text,channel text,client_version text,event_type text,network text,device_id text,terminal text,bundle_id text," +
				"device_name text,phone_version text,os_version text,os text,android_gaid text,android_imei text,android_id text)";
		db.execSQL(tableSql);
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {

		if (tempDirSet == false) {
			String path = "/data/data/" + AppUtils.getPackageName(context) + "/databases/main";
			File dir = new File(path);
			// mkdirs returns false when the directory already exists; the result is only logged.
			boolean creation = dir.mkdirs();
			Log.d("Yodo1DBUtil", "" + creation);

			String tmpdir = "PRAGMA temp_store_directory = '" + path + "'";
			super.getReadableDatabase().execSQL(tmpdir);
			tempDirSet = true;

			return super.getReadableDatabase();
		}
		return super.getReadableDatabase();
	}
}
