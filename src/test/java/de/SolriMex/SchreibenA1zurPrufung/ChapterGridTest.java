/*
 * Robolectric tests that each chapter grid shows nine tiles with the expected titles in order,
 * sizes them by the same formula as the screen's layout listener, and, on a tap at index 4, starts
 * that chapter's lesson with position 4. The three tests differ only in the screen, the lesson
 * class and the titles they pass to checkGrid.
 */
package de.SolriMex.SchreibenA1zurPrufung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterGridTest {

    @Test
    public void chapterOneGrid() {
        checkGrid(MainKapitel1Activity01.class, SongKapitel1Activity01.class, "Formeller", "Informeller",
                "Zahnschmerzen", "Essen", "fahren", "Wochenende", "Urlaub", "Geburtstag", "Tochter");
    }

    @Test
    public void chapterTwoGrid() {
        checkGrid(MainKapitel2Activity02.class, SongKapitel2Activity02.class, "Termin", "Kindergarten",
                "Reisebüro", "Schule", "München", "Krankenhaus", "Solrimex", "Feier", "Hotel");
    }

    @Test
    public void chapterThreeGrid() {
        checkGrid(MainKapitel3Activity03.class, SongKapitel3Activity03.class, "CD", "Computer",
                "Geburtstagsparty", "Hochzeit", "Entschuldigung", "Freundin", "Hamburg", "Touristinformation", "Ausflug");
    }

    /** Nine titled tiles sized to the grid's width; a tap on a tile opens the lesson at its position. */
    private void checkGrid(Class<? extends Activity> gridClass, Class<?> lesson, String... titles) {
        // setup() takes the activity through create, start, resume and visible, so the grid has
        // been laid out and the layout listener has run before the width is read.
        Activity activity = Robolectric.buildActivity(gridClass).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        GridAdapterActivity adapter = (GridAdapterActivity) grid.getAdapter();
        int size = activity.getResources().getDimensionPixelSize(R.dimen.photo_size);
        int spacing = activity.getResources().getDimensionPixelSize(R.dimen.photo_spacing);
        // Recomputes the column count independently; the next assertion rules out a zero width, in
        // which case 0 would trivially equal the adapter's unset count.
        int columns = grid.getWidth() / (size + spacing);
        assertTrue(columns > 0);
        assertEquals(columns, adapter.getNumColumns());

        assertEquals(titles.length, adapter.getCount());
        for (int i = 0; i < titles.length; i++) {
            // A null convertView makes each call inflate a fresh tile, so the height check sees
            // layout params from this bind only.
            View tile = adapter.getView(i, null, grid);
            assertEquals(titles[i], ((TextView) tile.findViewById(R.id.item_text)).getText().toString());
            // Same formula as the screen: grid width over columns, minus the spacing.
            assertEquals(grid.getWidth() / columns - spacing, tile.getLayoutParams().height);
        }

        // Fires the grid's item click listener for position 4; the screen does not use the id
        // argument.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(lesson.getName(), next.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from a real position.
        assertEquals(4, next.getIntExtra("position", -1));
    }
}
