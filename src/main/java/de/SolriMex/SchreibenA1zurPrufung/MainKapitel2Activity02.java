/*
 * Sets up the chapter 2 menu, and onCreate wires three things in a fixed order. First an
 * interstitial ad is configured: its unit id is unwrapped from three nested Base64 layers, and a
 * load starts in the background. Next the nine-tile grid is filled with tiles that share the
 * kapitel_2 image. Last come two listeners: one sizes the columns from the grid's measured width,
 * and one handles taps. The ad's close callback and the tap handler share topicIntent, which
 * carries the chosen topic across the time the ad is on screen.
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

/**
 * Chapter 2 menu screen: nine topic tiles. A tap opens SongKapitel2Activity02 with the tapped
 * index, after an interstitial when one is loaded.
 */
public class MainKapitel2Activity02 extends Activity {
    /**
     * Pixel size of a tile and of the gap after it, loaded from dimension resources and read by
     * the layout listener.
     */
    private int mPhotoSize;
    private int mPhotoSpacing;
    /**
     * Backing list for the adapter; its order decides which position each label sends to
     * SongKapitel2Activity02.
     */
    ArrayList<GridItemActivity> gridArray = new ArrayList<GridItemActivity>();
    TextView maintext;
    GridView gridlsv;
    GridAdapterActivity adapter;
    InterstitialAd mInterstitialAd;
    /**
     * Pending topic Intent: written only in the tap handler just before the ad is shown, and read
     * in onAdClosed.
     */
    Intent topicIntent;

    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainscreenactivity);

        final String base64 = "V1RKRmRGbFlRbmRNV0VJeFdXa3dNRTFVU1RCTlZGVjNUVVJyZUUxRVFURlBWRmw1VEhwVk1VNVVhM2hPVkdNelQxUm5QUT09";

        // The ad unit id is Base64-encoded three times
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        String dbbase1 = null;
        try {
            // UTF-8 is guaranteed on every Java platform, so the catch is not expected to run.
            dbbase1 = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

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

        // The id and listener are attached before requestNewInterstitial is first called, since
        // the ads library needs the unit id set before any load.
        mInterstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(dbbase3);
        mInterstitialAd.setAdListener(new AdListener() {
            // Requesting the next ad happens first so that one can be ready for a later tap. The
            // topic saved by the tap is then started, with the same right-slide animation used
            // when no ad is shown.
            public void onAdClosed() {
                requestNewInterstitial();
                startActivity(topicIntent);
                overridePendingTransition(R.anim.rightin, R.anim.rightout);
            }
        });
        // Load ad asynchronously
        requestNewInterstitial();

        // Custom font loaded from the assets folder and applied to the title view.
        Typeface tf = Typeface.createFromAsset(getAssets(), "bubblegumsans.otf");
        maintext = (TextView) findViewById(R.id.maintext);
        maintext.setTypeface(tf);

        maintext.setText("Schreiben A1 zur Prufung");

        // Nine separate decodes of one drawable give each tile its own Bitmap object.
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_2);
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_2);
        Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_2);
        Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_2);
        Bitmap bitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_2);
        Bitmap bitmap6 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_2);
        Bitmap bitmap7 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_2);
        Bitmap bitmap8 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_2);
        Bitmap bitmap9 = BitmapFactory.decodeResource(getResources(), R.drawable.kapitel_2);

        // Positions follow this order, 0 for "Termin" up to 8 for "Hotel".
        gridArray.add(new GridItemActivity(bitmap1, "Termin"));
        gridArray.add(new GridItemActivity(bitmap2, "Kindergarten"));
        gridArray.add(new GridItemActivity(bitmap3, "Reisebüro"));
        gridArray.add(new GridItemActivity(bitmap4, "Schule"));
        gridArray.add(new GridItemActivity(bitmap5, "München"));
        gridArray.add(new GridItemActivity(bitmap6, "Krankenhaus"));
        gridArray.add(new GridItemActivity(bitmap7, "Solrimex"));
        gridArray.add(new GridItemActivity(bitmap8, "Feier"));
        gridArray.add(new GridItemActivity(bitmap9, "Hotel"));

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
                        // A column count of zero is the signal that sizing has not happened yet.
                        // After it succeeds, later layout passes skip this block. A grid width of
                        // 0 on an early pass gives numColumns 0, so the attempt repeats on the
                        // next pass.
                        if (adapter.getNumColumns() == 0) {
                            // Integer division truncates before floor sees the value. Example:
                            // width 720, size 200 and spacing 16 give 720 / 216 = 3 columns.
                            final int numColumns = (int) Math.floor(gridlsv.getWidth() / (mPhotoSize + mPhotoSpacing));
                            if (numColumns > 0) {
                                // Width per column minus one gap, 720 / 3 - 16 = 224 px in the
                                // example, which is also the value passed as item height.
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
                // The receiving activity gets the tile index under the "position" key.
                Intent i = new Intent(getApplicationContext(), SongKapitel2Activity02.class);
                i.putExtra("position", position);
                // A loaded ad takes precedence: the tap shows it, and the Intent is started when
                // it is closed.
                if (mInterstitialAd.isLoaded()) {
                    topicIntent = i;
                    mInterstitialAd.show();
                } else {
                    // No ad is ready, so the topic starts right away without touching topicIntent.
                    startActivity(i);

                    overridePendingTransition(R.anim.rightin, R.anim.rightout);

                }
            }
        });
    }

    /**
     * Starts a background load with a default request. Until it finishes, isLoaded() stays false
     * and taps open topics directly.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
