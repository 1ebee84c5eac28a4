/*
 * Drives each chapter's lesson screen with a fake 75-second track at playlist index 3 and checks
 * its heading and text, the play and pause icon, the timers and seek bar, the blink while paused,
 * the reset on completion, and shutdown during playback. The three tests give checkLesson the
 * lesson class, its playlist and the text to expect.
 */
package de.SolriMex.SchreibenA1zurPrufung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {

    @Test
    public void chapterOneLesson() {
        checkLesson(SongKapitel1Activity01.class, SongKapitel1Activity01.playlist, "Essen eingeladen", "Lieber Lörtz,");
    }

    @Test
    public void chapterTwoLesson() {
        checkLesson(SongKapitel2Activity02.class, SongKapitel2Activity02.playlist, "Die Schule ist aus", "Freund Ali");
    }

    @Test
    public void chapterThreeLesson() {
        checkLesson(SongKapitel3Activity03.class, SongKapitel3Activity03.playlist, "Hochzeit", "Dank für die Einladung.");
    }

    /**
     * Position 3's heading and plain text, then play, progress, pause with blink, resume, the icon
     * back on completion, and closing while playing after a pause and play within one tick.
     */
    private void checkLesson(Class<? extends Activity> lesson, int[] playlist, String heading, String textPart) {
        Context app = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer needs media info registered for the exact data source the screen will
        // set, here an android.resource URI built from the package name and the raw resource id;
        // the info gives a duration of 75000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + playlist[3]),
                new ShadowMediaPlayer.MediaInfo(75000, 0));
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(lesson, new Intent(app, lesson).putExtra("position", 3)).setup();
        Activity activity = controller.get();
        TextView elapsed = activity.findViewById(R.id.starttimer);
        SeekBar seekBar = activity.findViewById(R.id.seekBar1);
        ImageView play = activity.findViewById(R.id.playpause);

        assertEquals(heading, ((TextView) activity.findViewById(R.id.heading)).getText().toString());
        String text = ((TextView) activity.findViewById(R.id.songyrics)).getText().toString();
        assertTrue(text, text.contains(textPart));
        // A "<" or "&" left in the shown text would mean markup or entities reached the view
        // unrendered.
        assertFalse(text, text.contains("<") || text.contains("&"));

        play.performClick();
        assertEquals(R.drawable.pause_btn, shadowOf(play.getDrawable()).getCreatedFromResId());
        // 75000 ms is 1 minute 15 seconds, shown as minutes.seconds.
        assertEquals("01.15", ((TextView) activity.findViewById(R.id.endtimer)).getText().toString());
        // idleFor advances the main looper's clock by 3 s and runs the updates posted in that
        // time, so the elapsed label reads 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00.03", elapsed.getText().toString());
        assertEquals(75000, seekBar.getMax());
        assertNotEquals(0, seekBar.getProgress());

        play.performClick();
        assertEquals(R.drawable.play_btn, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Pausing starts an animation on the elapsed label; the next tap must clear it.
        assertNotNull(elapsed.getAnimation());

        play.performClick();
        assertNull(elapsed.getAnimation());
        // Idling past the 75 s end lets the fake player complete, and completion must bring back
        // the play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        assertEquals(R.drawable.play_btn, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Play, pause and play again within one tick, so the screen is torn down while playing;
        // the final idle then runs any callbacks still queued after destroy.
        play.performClick();
        play.performClick();
        play.performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
