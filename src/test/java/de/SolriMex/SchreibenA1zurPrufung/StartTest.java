/*
 * Checks that the launcher intent opens SplashActivity, which starts nothing at first but then
 * finishes and starts ZActvity, and that building ZActvity on its own throws.
 */
package de.SolriMex.SchreibenA1zurPrufung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenOpensHomeScreenAfterOneSecond() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Polls wall-clock time in 50 ms steps rather than idling the looper, stopping as soon as
        // the splash finishes or after 5 s.
        for (long end = System.currentTimeMillis() + 5000; !splash.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ZActvity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeScreenPackageCheckStaysInForce() {
        // Built with no launcher intent, setup must throw NullPointerException.
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(ZActvity.class).setup());
    }
}
