/*
 * Adapts a list of GridItemActivity tiles to a grid by inflating one layout per tile, filling in
 * its picture and title, and giving every tile one shared height. The owning screen sets the
 * column count and the height once the grid has a width, and changing the height redraws all
 * tiles.
 */
package de.SolriMex.SchreibenA1zurPrufung;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fills a chapter grid with its tiles. The column count stays 0 until the grid's layout listener
 * sets it, together with the tile height.
 */
public class GridAdapterActivity extends ArrayAdapter<GridItemActivity> {
    private final int layoutResourceId;
    private int mNumColumns = 0;
    private int mItemHeight = AbsListView.LayoutParams.WRAP_CONTENT;

    public GridAdapterActivity(Context context, int layoutResourceId, ArrayList<GridItemActivity> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, so inflation happens only for new tiles; attachToRoot
        // is false because the grid adds the view itself.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        GridItemActivity item = getItem(position);
        ((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.getImage());
        ((TextView) row.findViewById(R.id.item_text)).setText(item.getTitle());
        // This is set again on every bind so that a recycled tile picks up the current height;
        // until setItemHeight is called, the height is WRAP_CONTENT.
        row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight));
        return row;
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    public void setNumColumns(int numColumns) {
        mNumColumns = numColumns;
    }

    public void setItemHeight(int height) {
        mItemHeight = height;
        // Makes the grid rebind its visible tiles so they take the new height at once.
        notifyDataSetChanged();
    }
}
