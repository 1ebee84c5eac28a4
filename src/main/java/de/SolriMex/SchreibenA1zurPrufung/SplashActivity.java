/*
 * Shows the splash layout for one second on a background thread, then opens ZActvity and finishes
 * itself, so Back does not return to the splash.
 */
package de.SolriMex.SchreibenA1zurPrufung;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class SplashActivity extends Activity {
	Thread splashTread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Still accepted after super.onCreate, as long as it comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashactivity);

		splashTread = new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);

					Intent intent = new Intent(getBaseContext(),ZActvity.class);
					startActivity(intent);
					finish();
				} catch (Exception e) {
				}
			}
		};
		splashTread.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving during the wait interrupts the sleep, so the main screen is not opened.
		splashTread.interrupt();
	}

}
