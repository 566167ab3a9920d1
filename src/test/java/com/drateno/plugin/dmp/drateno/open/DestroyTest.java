/*
 * Checks that AnalyticsFacade.onDestroy closes a database connection, by counting open
 * SQLiteDatabase objects whose path ends with the event database's file name before and after the
 * call.
 */
package com.drateno.plugin.dmp.drateno.open;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.drateno.TestSupport;
import com.drateno.plugin.dmp.drateno.db.EventDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** onDestroy closes the event table; in a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.drateno.sdk.kit")
public class DestroyTest {

    private static long openTables() {
        // getActiveDatabases is reached by reflection, as it is not part of SQLiteDatabase's
        // public API.
        List<SQLiteDatabase> open = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        return open.stream().filter(db -> db.isOpen() && db.getPath().endsWith("Yodo1DB1.db")).count();
    }

    @Test
    public void onDestroyClosesTheTable() throws Exception {
        Activity activity = TestSupport.startGame();
        TestSupport.initAndUpload(activity, new EventDao(activity));
        // Two connections to the file are open after the upload and one after onDestroy, so the
        // call closes exactly one.
        assertEquals(2, openTables());
        AnalyticsFacade.onDestroy(activity);
        assertEquals(1, openTables());
    }
}
