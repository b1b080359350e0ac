/*
 * Base for activities that wraps each base context with Calligraphy so that its font handling
 * applies. The onCreate overload only delegates to the superclass.
 */
package com.obvotor.internetspeedtest;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity
{

    @Override
    public void onCreate( Bundle savedInstanceState, PersistableBundle persistentState )
    {
        super.onCreate( savedInstanceState, persistentState );
    }

    @Override
    protected void attachBaseContext( Context newBase )
    {
        super.attachBaseContext( CalligraphyContextWrapper.wrap( newBase ) );
    }
}
