/*
 * Wraps a private preferences file that holds a JSON history string and a kbps display flag. Each
 * setter commits synchronously before it returns.
 */
package com.obvotor.internetspeedtest.Base;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs
{
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public SharedPrefs( Context con )
    {
        // One editor is reused for every write.
        this.prefs = con.getSharedPreferences( "speedTestMeter", Context.MODE_PRIVATE );
        this.editor = this.prefs.edit();
    }

    public void setHistoryList( String json )
    {
        this.editor.putString( "list", json );
        this.editor.commit();
    }

    public String getHistoryList()
    {
        // Returns null when no history has been saved yet.
        return this.prefs.getString( "list", null );
    }

    public void setIsKbps( boolean isKbps )
    {
        this.editor.putBoolean( "kbps", isKbps );
        this.editor.commit();
    }

    public boolean IsKbPs()
    {
        // Returns false until setIsKbps has stored a value.
        return this.prefs.getBoolean( "kbps", false );
    }
}
