/*
 * Main menu screen with four buttons. Before wiring them, onCreate decodes a constant string three
 * times as Base64, reading each result as UTF-8, and compares the final text to the app's package
 * name. On a mismatch it dereferences null, so a NullPointerException ends onCreate before any
 * button is set up. Otherwise, the list button opens ListActivity, rate opens this app's store
 * page, more apps opens a publisher search (both fall back to the web store when no store app
 * handles market links), and share sends a plain-text link to this app.
 */
package de.SolriMex.SchreibenA1zurPrufung;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import java.io.UnsupportedEncodingException;

public class ZActvity extends Activity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first);
		
	
		// The value is kept in two parts that are joined before the first decode.
		String unpackagestring = "V2tkVmRWSkhWakZrU0U1cVlVVjBNV051VFhWVk1rNXZZMjFXY0Zs";
		
		unpackagestring = unpackagestring.concat("dFZuVlJWRVkyWkZoS1VXTnVWbTFrVnpWdQ==");
		
		byte[] one = Base64.decode(unpackagestring, Base64.DEFAULT);
		  
		String one_1 = null;
		
		try {
			// UTF-8 is always supported in Java, so this catch and the two below never run.
			one_1 = new String(one, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Each pass decodes the text produced by the pass before; after the third, the result is
		// the name compared below.
		byte[] two = Base64.decode(one_1, Base64.DEFAULT);
		
		String two_2 = null;
		
		try {
			two_2 = new String(two, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
			byte[] three = Base64.decode(two_2, Base64.DEFAULT);
			
		  String three_3 = null;
		
			try {
				three_3 = new String(three, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			
			// Deliberately crash when the package name doesn't match the expected one
			if (getPackageName().compareTo(three_3) != 0) {
				String string_2 = null;
				// Calling a method on null throws a NullPointerException, so onCreate ends here
				// and no button is wired.
				string_2.getBytes();
			}
			
			
     Button listButton, moreAppsButton, rateButton, shareButton;
     listButton = (Button) findViewById(R.id.btnfirst);
     moreAppsButton = (Button) findViewById(R.id.btntwo);
     rateButton = (Button) findViewById(R.id.Ratte);
     shareButton = (Button) findViewById(R.id.share);
	 
	
		// Capturing Button click event
		listButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			    Intent listIntent;
		    	listIntent = new Intent(ZActvity.this, ListActivity.class);
		    	startActivity(listIntent);
				
			}
		});
		
		
		// Capturing Button click event
		rateButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			    String appName = getPackageName();
			    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			    // The app's own package name selects its listing in the store app, and the same id
			    // is reused for the web fallback.
			    rateIntent.setData(Uri.parse("market://details?id="+appName));
			    try {
			    	startActivity(rateIntent);
			    } catch (ActivityNotFoundException e) {
			    	// No store app: the same page opens on the web.
			    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appName)));
			    }
				
			}
		});	
		


		// Capturing Button click event
		moreAppsButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
			    Intent i = new Intent(Intent.ACTION_VIEW); 
			    // A search by publisher name, quoted inside the query, with the same search on the
			    // web as fallback.
			    i.setData(Uri.parse("market://search?q=pub:\"Example Publisher\""));
			    try {
			    	startActivity(i);
			    } catch (ActivityNotFoundException e) {
			    	// No store app: the same search opens on the web.
			    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:\"Example Publisher\"")));
			    }
				
			
			}
		});
		 
		// Capturing Button click event
			shareButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

				    
				    Intent sendIntent = new Intent();
		            sendIntent.setAction(Intent.ACTION_SEND);
		            // The shared text ends with a web link to this app's store page, built from
		            // its package name, so any app accepting plain text can open it.
		            sendIntent.putExtra(Intent.EXTRA_TEXT, "Try this..wow ! https://play.google.com/store/apps/details?id="+getPackageName());
		            sendIntent.setType("text/plain");
		            startActivity(sendIntent);
					
				}
			});
		
			
		}
	
		

}
