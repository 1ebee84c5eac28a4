/*
 * Checks that the chapter list shows "Kapitel 1" to "Kapitel 3" and that tapping row i starts grid
 * screen i. getNextStartedActivity removes each intent as it returns it, so every loop pass sees
 * only the intent from its own tap.
 */
package de.SolriMex.SchreibenA1zurPrufung;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {

    @Test
    public void listsThreeChaptersAndATapOpensThatChaptersGrid() {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        ListView view = list.getListView();
        Class<?>[] grids = {MainKapitel1Activity01.class, MainKapitel2Activity02.class, MainKapitel3Activity03.class};
        assertEquals(3, view.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("Kapitel " + (i + 1), view.getAdapter().getItem(i));
            view.performItemClick(view.getChildAt(i), i, i);
            assertEquals(grids[i].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
