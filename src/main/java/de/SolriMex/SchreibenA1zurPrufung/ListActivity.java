/*
 * Shows the three chapter names in a plain list and maps a tapped row to the grid screen at the
 * same index.
 */
package de.SolriMex.SchreibenA1zurPrufung;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The chapter list. A tap opens that chapter's grid.
 */
public class ListActivity extends android.app.ListActivity {
    /**
     * chapters and grids are parallel arrays: entry i of each belongs together, so they must stay
     * the same length and order.
     */
    static final String[] chapters = {"Kapitel 1", "Kapitel 2", "Kapitel 3"};
    static final Class<?>[] grids = {MainKapitel1Activity01.class, MainKapitel2Activity02.class,
            MainKapitel3Activity03.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, chapters));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // position indexes grids directly, with no bounds check.
        startActivity(new Intent(this, grids[position]));
    }
}
