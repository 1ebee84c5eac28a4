/*
 * Immutable holder: both fields are set once in the constructor, and MainKapitel3Activity03 shares
 * one bitmap across all of its tiles.
 */
package de.SolriMex.SchreibenA1zurPrufung;

import android.graphics.Bitmap;

/**
 * One tile of a chapter grid: its picture and its title. Not a screen.
 */
public class GridItemActivity {
    private final Bitmap image;
    private final String title;

    public GridItemActivity(Bitmap image, String title) {
        this.image = image;
        this.title = title;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
