/*
 * Opens the app's main screen: after the base activity's own onCreate runs, it inflates the
 * activity_main layout.
 */
package com.obvotor.internetspeedtest;

import android.os.Bundle;

public class MainActivity extends BaseActivity
{

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );
    }
}
