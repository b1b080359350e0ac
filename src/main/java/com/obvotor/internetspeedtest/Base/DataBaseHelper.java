/*
 * Opens an SQLite database through ORMLite with one table mapped from ModelHistory, and hands out
 * a DAO for that table. Creating and upgrading the database both only make sure the table exists,
 * and the DAO is built on first request and then reused.
 */
package com.obvotor.internetspeedtest.Base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper
{
    private static final String DATABASE_NAME = "dbNews.db";
    private static final int DATABASE_VERSION = 1;
    private Dao<ModelHistory, Integer> modelHistoryDao = null;

    public DataBaseHelper( Context context )
    {
        super( context, DATABASE_NAME, null, DATABASE_VERSION );
    }

    @Override
    public void onCreate( SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource )
    {
        try
        {
            // Any SQLException is printed and swallowed, so the helper still opens even if
            // creating the table failed.
            TableUtils.createTableIfNotExists( connectionSource, ModelHistory.class );
        }
        catch ( SQLException e )
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade( SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion )
    {
        try
        {
            // createTableIfNotExists leaves an existing table as it is, so an upgrade adds the
            // table only when it is missing.
            TableUtils.createTableIfNotExists( connectionSource, ModelHistory.class );
        }
        catch ( SQLException e )
        {
            e.printStackTrace();
        }
    }

    public Dao<ModelHistory, Integer> getModelHistoryDao() throws SQLException
    {
        // Caches the DAO in the field after the first call, so later calls return the same
        // instance.
        if ( this.modelHistoryDao == null )
        {
            this.modelHistoryDao = getDao( ModelHistory.class );
        }
        return this.modelHistoryDao;
    }
}
