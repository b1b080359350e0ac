/*
 * Runs the launcher activity under Robolectric with native graphics and checks its screen. The
 * layout's root must hold a SpeedoMeter dial followed by a SpeedoMeterNeedle. Each view is
 * rendered into an off-screen bitmap so single pixels, or whole images, can be compared. The
 * needle test sets a progress value, advances the main looper's clock, then compares renders
 * before and after.
 */
package com.obvotor.internetspeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.example.ramk.myapplication.SpeedoMeter;
import com.example.ramk.myapplication.SpeedoMeterNeedle;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class MainActivityTest
{
    /**
     * Builds a fresh activity through setup (create, start, resume) and returns the root view of
     * its inflated layout.
     */
    private static ViewGroup launch()
    {
        MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
        // Every launch also checks that the activity's base context is a
        // CalligraphyContextWrapper.
        assertTrue( activity.getBaseContext() instanceof CalligraphyContextWrapper );
        ViewGroup content = activity.findViewById( android.R.id.content );
        // The first child of android.R.id.content is the root of the layout set by setContentView.
        return (ViewGroup) content.getChildAt( 0 );
    }

    private static Bitmap draw( View view )
    {
        // The bitmap takes the view's laid-out size, so the view must already have a nonzero width
        // and height, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap( view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888 );
        view.draw( new Canvas( bitmap ) );
        return bitmap;
    }

    @Test
    public void launcherOpensTheSpeedDialWithItsNeedleOnTop()
    {
        ViewGroup root = launch();
        assertEquals( 2, root.getChildCount() );
        assertTrue( root.getChildAt( 0 ) instanceof SpeedoMeter );
        assertTrue( root.getChildAt( 1 ) instanceof SpeedoMeterNeedle );
    }

    @Test
    public void speedDialDrawsTheGaugeImageAtItsCentre()
    {
        View dial = launch().getChildAt( 0 );
        Bitmap bitmap = draw( dial );
        assertEquals( 0xFF455A64, bitmap.getPixel( dial.getWidth() / 2, dial.getHeight() / 2 ) );

        // After a re-layout to 300 by 300, the centre moves to (150, 150), and the same colour
        // must still be drawn there.
        dial.layout( 0, 0, 300, 300 );
        assertEquals( 0xFF455A64, draw( dial ).getPixel( 150, 150 ) );
    }

    @Test
    public void needleSweepsUpForHalfTheScaleAndShowsItsReading()
    {
        SpeedoMeterNeedle needle = (SpeedoMeterNeedle) launch().getChildAt( 1 );
        int x = needle.getWidth() / 2;
        // The probe point sits above the needle's centre by a fifth of getWidthorheight().
        int y = needle.getHeight() / 2 - needle.getWidthorheight() / 5;
        // A pixel value of 0 is fully transparent, so nothing is drawn at the probe point before
        // any progress is set.
        assertEquals( 0, draw( needle ).getPixel( x, y ) );

        needle.setProgress( 30f );
        // Advances the main looper's clock by 3.1 seconds so that work the needle posted there
        // runs before the next render.
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 3100 ) );
        Bitmap swept = draw( needle );
        assertNotEquals( 0, swept.getPixel( x, y ) );

        needle.setprogresstext( "30.0", "Mbps" );
        // Setting the reading text must change the render compared with the swept bitmap taken
        // before it.
        assertFalse( swept.sameAs( draw( needle ) ) );
    }
}
