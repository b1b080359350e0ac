/*
 * Checks that app data outlives the objects that wrote it. History rows go in through an ORMLite
 * DAO and are read back and deleted through a DAO from a second DataBaseHelper. Settings written
 * by one SharedPrefs are read by a new SharedPrefs on the same context.
 */
package com.obvotor.internetspeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.obvotor.internetspeedtest.Base.DataBaseHelper;
import com.obvotor.internetspeedtest.Base.ModelHistory;
import com.obvotor.internetspeedtest.Base.SharedPrefs;
import com.obvotor.internetspeedtest.Internet.NetworkConnectionType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith( RobolectricTestRunner.class )
public class StorageTest
{
    /**
     * Both tests run against the Robolectric application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an unsaved row in which only the connection type and ping vary.
     */
    private static ModelHistory row( String type, String ping )
    {
        ModelHistory history = new ModelHistory();
        history.date = "17/12/2026";
        history.type = type;
        history.ping = ping;
        history.dlSpeed = "12.5";
        history.upSpeed = "3.1";
        return history;
    }

    @Test
    public void historyRowsAreSavedListedAndDeleted() throws Exception
    {
        DataBaseHelper helper = new DataBaseHelper( context );
        Dao<ModelHistory, Integer> dao = helper.getModelHistoryDao();
        // The helper must hand back the same DAO object on repeated calls.
        assertSame( dao, helper.getModelHistoryDao() );
        dao.create( row( NetworkConnectionType.Wifi, "20" ) );
        dao.create( row( NetworkConnectionType._4G, "45" ) );

        // A separate helper must see rows created through the first one, so the rows are stored in
        // the database rather than in the helper.
        Dao<ModelHistory, Integer> second = new DataBaseHelper( context ).getModelHistoryDao();
        List<ModelHistory> rows = second.queryForAll();
        // The test expects rows back in insertion order: the Wifi row first, then the 4G row.
        assertEquals( 2, rows.size() );
        // Each created row must receive its own generated itemid.
        assertNotEquals( rows.get( 0 ).itemid, rows.get( 1 ).itemid );
        assertEquals( "Wifi", rows.get( 0 ).type );
        assertEquals( "20", rows.get( 0 ).ping );
        assertEquals( "4G", rows.get( 1 ).type );
        assertEquals( "12.5", rows.get( 1 ).dlSpeed );
        assertEquals( "3.1", rows.get( 1 ).upSpeed );
        assertEquals( "17/12/2026", rows.get( 1 ).date );

        // A delete made through the second DAO must be visible through the first, leaving one row.
        second.delete( rows.get( 0 ) );
        assertEquals( 1, dao.queryForAll().size() );
    }

    @Test
    public void settingsAreReadBackByANewSharedPrefs()
    {
        SharedPrefs prefs = new SharedPrefs( context );
        // Before anything is written, the history list reads as null and the Kbps flag as false.
        assertNull( prefs.getHistoryList() );
        assertFalse( prefs.IsKbPs() );
        prefs.setHistoryList( "[{\"ping\":\"20\"}]" );
        prefs.setIsKbps( true );

        SharedPrefs again = new SharedPrefs( context );
        assertEquals( "[{\"ping\":\"20\"}]", again.getHistoryList() );
        assertTrue( again.IsKbPs() );
    }
}
