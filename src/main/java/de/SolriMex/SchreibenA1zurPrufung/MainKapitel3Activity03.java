/*
 * Builds the chapter 3 menu: a title in a bundled font, then a grid of nine tiles that share one
 * picture. The first layout pass that finds the grid wide enough derives a column count and a tile
 * height from the grid's width and the photo size and spacing dimensions, and hands both to the
 * adapter. A tap starts the lesson screen with the tile's index as the "position" extra and slides
 * it in.
 */
package de.SolriMex.SchreibenA1zurPrufung;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Chapter 3 menu screen: nine topic tiles. A tap opens SongKapitel3Activity03 with the tapped
 * index.
 */
public class MainKapitel3Activity03 extends Activity {
    private int mPhotoSize;
    private int mPhotoSpacing;
    ArrayList<GridItemActivity> gridArray = new ArrayList<GridItemActivity>();
    TextView maintext;
    GridView gridlsv;
    GridAdapterActivity adapter;

    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainscreenactivity);

        Typeface tf = Typeface.createFromAsset(getAssets(), "bubblegumsans.otf");
        maintext = (TextView) findViewById(R.id.maintext);
        maintext.setTypeface(tf);

        maintext.setText("Schreiben A1 zur Prufung");

        // In the order of SongKapitel3Activity03's playlist, since the index is the "position" sent.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_3);
        for (String title : new String[] {"CD", "Computer", "Geburtstagsparty", "Hochzeit",
                "Entschuldigung", "Freundin", "Hamburg", "Touristinformation", "Ausflug"}) {
            gridArray.add(new GridItemActivity(bitmap, title));
        }

        gridlsv = (GridView) findViewById(R.id.gridview);
        adapter = new GridAdapterActivity(this, R.layout.gridphotoitem, gridArray);
        gridlsv.setAdapter(adapter);

        mPhotoSize = getResources().getDimensionPixelSize(R.dimen.photo_size);
        mPhotoSpacing = getResources().getDimensionPixelSize(R.dimen.photo_spacing);

        gridlsv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Global layout fires on every layout pass; this zero check makes the
                        // sizing run only once, and the listener stays registered but does nothing
                        // afterwards.
                        if (adapter.getNumColumns() == 0) {
                            final int numColumns = gridlsv.getWidth() / (mPhotoSize + mPhotoSpacing);
                            // A width still 0, or narrower than one photo plus spacing, gives 0
                            // columns; sizing is skipped and retried on a later pass, which also
                            // keeps the next line from dividing by zero.
                            if (numColumns > 0) {
                                adapter.setNumColumns(numColumns);
                                adapter.setItemHeight((gridlsv.getWidth() / numColumns) - mPhotoSpacing);
                            }
                        }
                    }
                }
        );

        gridlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent i = new Intent(getApplicationContext(), SongKapitel3Activity03.class);
                // position is the tile's index in gridArray, which the lesson screen reads under
                // this key.
                i.putExtra("position", position);
                startActivity(i);
                // Must come right after startActivity to apply to this transition.
                overridePendingTransition(R.anim.rightin, R.anim.rightout);
            }
        });
    }
}
