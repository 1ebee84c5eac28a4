/*
 * Builds the chapter 1 menu, a titled grid of nine topic tiles, and opens SongKapitel1Activity01
 * with the tapped tile's index. onCreate first sets up an interstitial ad, whose unit id is
 * decoded from a string that was Base64-encoded three times, and keeps one ad loading in the
 * background. When an ad is loaded, a tap shows it and parks the Intent in topicIntent. The ad's
 * close callback then starts that Intent and requests the next ad. A layout listener sets the
 * column count and tile height once the grid has a width.
 */
package de.SolriMex.SchreibenA1zurPrufung;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MainKapitel1Activity01 extends Activity {
    /**
     * Tile size and gap in pixels, read from dimension resources in onCreate and used by the
     * layout listener to work out the column count.
     */
    private int mPhotoSize;
    private int mPhotoSpacing;
    /**
     * Tiles in display order; the adapter is built on this list, so a tile's index here is the
     * position sent on tap.
     */
    ArrayList<GridItemActivity> gridArray = new ArrayList<GridItemActivity>();
    TextView maintext;
    GridView gridlsv;
    GridAdapterActivity adapter;
    InterstitialAd mInterstitialAd;
    /**
     * Intent held while an interstitial is on screen: set just before show() and started by
     * onAdClosed.
     */
    Intent topicIntent;

    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainscreenactivity);

        final String base64 = "V1RKRmRGbFlRbmRNV0VJeFdXa3dNRTFVU1RCTlZGVjNUVVJyZUUxRVFURlBWRmw1VEhwVk1VNVVhM2hPVkdNelQxUm5QUT09";

        // The ad unit id is Base64-encoded three times
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        // UTF-8 is a charset that every Java platform supports, so these catch blocks are not
        // expected to run.
        String dbbase1 = null;
        try {
            dbbase1 = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The text from the first decode is itself Base64 and is decoded again; the third round
        // leaves the unit id in dbbase3.
        data = Base64.decode(dbbase1, Base64.DEFAULT);
        String dbbase2 = null;
        try {
            dbbase2 = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        data = Base64.decode(dbbase2, Base64.DEFAULT);
        String dbbase3 = null;
        try {
            dbbase3 = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The unit id and listener are set before the first loadAd call below, because the ads
        // library needs the id before loading.
        mInterstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(dbbase3);
        mInterstitialAd.setAdListener(new AdListener() {
            // After the ad closes, a fresh ad is requested so that a later tap can show one, and
            // then the deferred topic is opened with the same slide animation as the path without
            // an ad.
            public void onAdClosed() {
                requestNewInterstitial();
                startActivity(topicIntent);
                overridePendingTransition(R.anim.rightin, R.anim.rightout);
            }
        });
        // Load ad asynchronously
        requestNewInterstitial();

        Typeface tf = Typeface.createFromAsset(getAssets(), "bubblegumsans.otf");
        maintext = (TextView) findViewById(R.id.maintext);
        maintext.setTypeface(tf);

        maintext.setText("Schreiben A1 zur Prufung");

        // All nine tiles use the same drawable, each decoded into its own Bitmap.
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_1);
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_1);
        Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_1);
        Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_1);
        Bitmap bitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_1);
        Bitmap bitmap6 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_1);
        Bitmap bitmap7 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_1);
        Bitmap bitmap8 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_1);
        Bitmap bitmap9 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_1);

        // The labels in this order map to positions 0 to 8 sent to SongKapitel1Activity01.
        gridArray.add(new GridItemActivity(bitmap1, "Formeller"));
        gridArray.add(new GridItemActivity(bitmap2, "Informeller"));
        gridArray.add(new GridItemActivity(bitmap3, "Zahnschmerzen"));
        gridArray.add(new GridItemActivity(bitmap4, "Essen"));
        gridArray.add(new GridItemActivity(bitmap5, "fahren"));
        gridArray.add(new GridItemActivity(bitmap6, "Wochenende"));
        gridArray.add(new GridItemActivity(bitmap7, "Urlaub"));
        gridArray.add(new GridItemActivity(bitmap8, "Geburtstag"));
        gridArray.add(new GridItemActivity(bitmap9, "Tochter"));

        gridlsv = (GridView) findViewById(R.id.gridview);
        adapter = new GridAdapterActivity(this, R.layout.gridphotoitem, gridArray);
        gridlsv.setAdapter(adapter);

        mPhotoSize = getResources().getDimensionPixelSize(R.dimen.photo_size);
        mPhotoSpacing = getResources().getDimensionPixelSize(R.dimen.photo_spacing);

        // This creates a layout listener to listen for changes in layout dimensions (updating the list)
        ViewTreeObserver viewTreeObserver = gridlsv.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Works only while the adapter reports zero columns, so the sizing happens
                        // once. The listener stays attached and does nothing on later layouts. If
                        // the grid is still zero wide, numColumns is 0 and the check runs again on
                        // the next layout.
                        if (adapter.getNumColumns() == 0) {
                            // Integer division already truncates, so floor changes nothing.
                            // Example: width 1080, size 300 and spacing 20 give 1080 / 320 = 3
                            // columns.
                            final int numColumns = (int) Math.floor(gridlsv.getWidth() / (mPhotoSize + mPhotoSpacing));
                            if (numColumns > 0) {
                                // Continuing the example: 1080 / 3 - 20 = 340 px per column, and
                                // the same value is passed as the item height.
                                final int columnWidth = (gridlsv.getWidth() / numColumns) - mPhotoSpacing;
                                adapter.setNumColumns(numColumns);
                                adapter.setItemHeight(columnWidth);
                            }
                        }
                    }
                }
        );

        gridlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tile index travels in the "position" extra.
                Intent i = new Intent(getApplicationContext(), SongKapitel1Activity01.class);
                i.putExtra("position", position);
                // With an ad loaded, this tap shows the ad, and the Intent is started when it is
                // closed.
                if (mInterstitialAd.isLoaded()) {
                    topicIntent = i;
                    mInterstitialAd.show();
                } else {
                    startActivity(i);

                    overridePendingTransition(R.anim.rightin, R.anim.rightout);

                }
            }
        });
    }

    /**
     * Builds a default request and starts an asynchronous load; isLoaded() reports true only once
     * loading has finished, so taps before then skip the ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
