/*
 * Plays one recording from a list and shows its title and text, with play/pause, a seek bar and
 * two time labels. The int extra "position" picks the same index in three parallel static arrays:
 * the sound resource, the heading and the HTML text, which is shown as plain text after
 * Html.fromHtml. Playback starts only when the play image is tapped. Each tap reads the duration,
 * sets the end label and the seek bar range, toggles playback and restarts a 100 ms update chain
 * that moves the seek bar and the elapsed-time label while playing. Pausing makes the elapsed
 * label blink, and onDestroy stops, releases and drops the player and removes any pending tick.
 */
package de.SolriMex.SchreibenA1zurPrufung;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SongKapitel3Activity03 extends Activity{
	
	/**
	 * The tick currently posted to the handler, kept so it can be removed before a new one is
	 * posted and again in onDestroy.
	 */
	Runnable notification;
	TextView endtime;
	private MediaPlayer mediaPlayer;
	SeekBar seekbar;
	TextView starttime;
	TextView title;
	TextView song;
	ImageView play;
	/**
	 * Index into playlist, heading and lyrics, read once from the starting intent.
	 */
	int position;
	/**
	 * Track length in ms, filled in on each tap of the play image and 0 until the first tap.
	 */
	private int mediaFileLengthInMilliseconds;
	/**
	 * Created on the main thread, so every posted tick runs there and may touch the views
	 * directly.
	 */
	private final Handler handler = new Handler();
	
	/**
	 * Schedules one tick after 100 ms, and only while the player is playing. Each tick calls this
	 * method again, so the chain ends by itself once playback pauses or completes. A tick still
	 * pending from before a pause is removed when playback starts again, so only one chain runs.
	 */
	private void SeekBarProgressUpdater() {
        if (mediaPlayer.isPlaying()) {
        handler.removeCallbacks(notification);
        notification = new Runnable() {
            @Override
            public void run() {
                // Rescheduling comes first, so the next tick and the seek bar move happen before
                // this label is set; once playback has stopped, nothing more is posted and the
                // label keeps its last value.
                SeekBarProgressUpdater();
                int time = mediaPlayer.getCurrentPosition();
                // Position shown as minutes.seconds, two digits each, e.g. 65500 ms gives 1 minute
                // and 5 seconds, so the label reads "01.05". Minutes wrap at 60.
                int seconds = (time / 1000) % 60;
        		int minutes = (time / (1000 * 60)) % 60;
        		String str = String.format("%02d.%02d", minutes, seconds);
        		starttime.setText(str);
            }
        };
        // The seek bar moves when a tick is scheduled, not inside the tick; its range is the
        // duration in ms, set in play().
        seekbar.setProgress(mediaPlayer.getCurrentPosition());
        handler.postDelayed(notification,100);
        }
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since a window feature can't be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songplayactivity);
		
		// Starts an ad load into the layout's banner view when the screen is created; playback
		// does not depend on it.
		AdView adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
		
		
		title = (TextView) findViewById(R.id.heading);
		song = (TextView) findViewById(R.id.songyrics);
		starttime = (TextView) findViewById(R.id.starttimer);
		endtime = (TextView) findViewById(R.id.endtimer);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		play = (ImageView) findViewById(R.id.playpause);
		
		
		 // The starting intent must carry an int "position". Without any extras, this throws.
         position=getIntent().getExtras().getInt("position");
         
         
         // Valid positions are 0 to 8, the indexes where all three arrays hold an entry; for
         // example, 3 gives the title "Hochzeit", its text and R.raw.hochzeit.
         title.setText(heading[position]);
      	// Html.fromHtml turns the tags and entities into text, and toString keeps the characters
      	// and line breaks but drops any styling spans.
      	song.setText(Html.fromHtml(lyrics[position]).toString());
      	
      	
      	// MediaPlayer.create returns a player that is already prepared, so start can be called
      	// directly later; it is not started here.
      	mediaPlayer = MediaPlayer.create(getApplicationContext(), playlist[position]);
		// Only installs the click handler; nothing plays until the first tap.
		play();
		
		seekbar.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/
	            if (mediaPlayer.isPlaying()) {
	            	// Progress is in ms because the max is the duration, so it can go straight to
	            	// seekTo; while paused the touch moves only the bar, and a tick after resuming
	            	// puts it back to the real position.
	            	SeekBar sb = (SeekBar)v;
	            	int playPositionInMillisecconds = sb.getProgress();
	                mediaPlayer.seekTo(playPositionInMillisecconds);
	            }
	            // Returning false lets the SeekBar handle the touch as well, so its thumb still
	            // follows the finger.
	            return false;
	        }
	    });
		
	    
	    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
	        // For example, 50 percent of a 180000 ms max gives a secondary progress of 90000.
	        public void onBufferingUpdate(MediaPlayer mp, int percent) {
	        	// The buffering value is a percentage, scaled to the max, which is in milliseconds.
	        	seekbar.setSecondaryProgress(percent * seekbar.getMax() / 100);
	        }
	    });
		
	    /** MediaPlayer onCompletion event handler. Method which calls then song playing is complete*/
	    
	    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	        public void onCompletion(MediaPlayer mp) {
	        	// Only swaps the icon back to play; the tick chain ends by itself as isPlaying
	        	// turns false, and a later tap calls start, which after completion plays again
	        	// from the beginning.
	        	play.setImageResource(R.drawable.play_btn);
	        }
	    });
		
	}

    /**
     * Runs on the main thread like the ticks, so no tick can run between nulling the player and
     * removing the pending one; removing it keeps a tick from calling isPlaying on a null player.
     */
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        handler.removeCallbacks(notification);
    }
	
    /**
     * Installs the play/pause click handler; called once from onCreate.
     */
    public void play() {
    	play.setOnClickListener(new View.OnClickListener() {
    	    public void onClick(View v) {
    	    	// Duration, end label and seek bar range are refreshed on every tap, since nothing
    	    	// sets them before the first one.
    	    	mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
        		// Same minutes.seconds format as the running timer, e.g. 185000 ms is shown as
        		// "03.05".
        		int seconds = (mediaFileLengthInMilliseconds / 1000) % 60;
        		int minutes = (mediaFileLengthInMilliseconds / (1000 * 60)) % 60;
        		String str = String.format("%02d.%02d", minutes, seconds);
        		endtime.setText(str);
        		seekbar.setMax(mediaPlayer.getDuration());
    	        // Resuming clears the blink started by the last pause, so the elapsed label stays
    	        // steady while playing.
    	        if (!mediaPlayer.isPlaying()) {
    	            mediaPlayer.start();
    	            play.setImageResource(R.drawable.pause_btn);
    	            starttime.clearAnimation();
                    
    	        } else {
    	            mediaPlayer.pause();
    	            AlphaAnimation blinkanimation= new AlphaAnimation(0, 1); // Change alpha from invisible to fully visible
    	            blinkanimation.setDuration(1000); // duration - one second
    	            blinkanimation.setStartOffset(20); // start offset - 20 milliseconds
    	            blinkanimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
    	            // The blink repeats until clearAnimation runs on the next resume.
    	            starttime.startAnimation(blinkanimation);
    	        	
    	            play.setImageResource(R.drawable.play_btn);
    	        }
    	        // Called after the toggle so it sees the new state: after a start it schedules
    	        // ticks, after a pause it does nothing and the pending tick runs out.
    	        SeekBarProgressUpdater();
    	    }
    	});
    }
    
    
    /**
     * Sound resources by position; the final 0, like the final null in heading and lyrics, holds
     * no track, so index 9 has no content.
     */
    public static int[] playlist = {
    	R.raw.cd,
        R.raw.computer,
        R.raw.geburtstagsparty,
        R.raw.hochzeit,
        R.raw.entschuldigung,
        R.raw.freundin,
        R.raw.hamburg,
        R.raw.touristinformation,
        R.raw.ausflug,
        0
    };

    /**
     * Titles, index for index with playlist and lyrics.
     */
    public static String[] heading = {
  		"CD kaufen",
  		"Computer kaufen",
  		"Geburtstagsparty",
  		"Hochzeit",
  		
  		"Entschuldigung",
  		"Freundin",
  		"in Hamburg",
  		"Touristinformation",
  		"Ausflug machen",
  		null
  	};
    
    /**
     * Task text and model letter for each position, as HTML with entities for umlauts and ß,
     * rendered by Html.fromHtml in onCreate.
     */
    public static String[] lyrics = {
		   "<p>Sie m&ouml;chten eine CD im Internet kaufen, aber Sie wissen nicht, wie Sie die Rechnung bezahlen sollen."
	 	   +"<br />Sie rufen die Firma an, aber es ist immer besetzt. Jetzt schreiben Sie eine E-Mail."
	 	   +"</p><p>&ndash; "
	 	   +"Fragen Sie: Auf welches Konto sollen Sie das Geld &uuml;berweisen?"
	 	   +"<br />&ndash; "
	 	   +"Sagen Sie: Sie k&ouml;nnen auch mit Kreditkarte zahlen oder das Geld bar mit der Post schicken."
	 	   +"<br />Schreiben Sie zu jedem Punkt ein bis zwei S&auml;tze."
		   +"</p>"
		   +"<p>"
		   +"<br />Sehr geehrte Damen und Herren,"
		   +"</p><p>ich m&ouml;chte eine CD bei Ihnen kaufen. Wie kann ich die Rechnung bezahlen?"
		   +"<br />Wohin soll ich das Geld &uuml;berweisen? Ich kann auch mit Kreditkarte bezahlen"
		   +"<br />oder das Geld bar mit der Post schicken. Bitte helfen Sie mir."
		   +"<br />Vielen Dank."
		   +"</p>"
		   +"<p>"
		   +"Mit freundlichen Gr&uuml;&szlig;en"
		   +"</p>"
		   +"<p>"
		   +"(Ihr Vor- und Familienname)"
		  +"</p>",
		     
		  "<p>Ihr Freund, Michael verstehet viel von Computern. Schreiben Sie eine E v mail an Michael."
	     +"</p>"
		 +"<p>"
		 +"- Sie sollten einen neuen Computer kaufen. "
		 +"<br />- Bitten Sie Michael : er soll mit Ihnen einkaufen. "
		 +"<br />- Fragen Sie : Wann hat Michael Zeit?"
		 +"</p>"
		 +"<p>"
		 +"<br />Lieber Michael,"
		 +"</p>"
		 +"<p>"
		 +"ich habe ein Problem, kannst du mir bitte helfen? Ich will einen neuen Computer kaufen. Aber du wei&szlig;t ja, ich bin kein Computer v Experte. "
		 +"<br />Kannst du mit mir in das Gesch&auml;ft gehen? Der LMedia v Shop L ist auch am Sonntag ge&ouml;ffnet. "
		 +"<br />Wann hast du Zeit?"
		 +"</p>"
		 +"<p>"
		 +"Liebe Gr&uuml;&szlig;e."
		 +"</p>"
		 +"<p>"
		 +"(Ihr Vorname)"
		+"</p>",
		 
		"<p>Eine Bekannte, Frau Meyer-Siebeck, hat Sie zu ihrer Geburtstagsparty am Samstag"
	+"<br />eingeladen. Schreiben Sie an Frau Meyer-Siebeck"
	+"</p>"
	+"<p>"
	+"- Sie danken f&uuml;r die Einladung."
	+"<br />- Sie entschuldigen sich: Sie k&ouml;nnen nicht kommen."
	+"<br />- Was machen Sie am Wochenende?"
	+"<br /> "
	+"<br />Liebe Frau Meyer-Siebeck,"
	+"</p>"
	+"<p>herzlichen Dank f&uuml;r die Einladung zu Ihrer Geburtstagsparty."
	+"<br />Leider kann ich am Samstag aber nicht kommen."
	+"<br />Ich muss f&uuml;r meine Firme nach Hamburg fahren, es tut mir sehr leid."
	+"<br />An Montag komme ich wieder nach Hause, vielleicht k&ouml;nnen wir uns dann treffen?"
	+"</p>"
	+"<p>Herzlichen Gl&uuml;ckwunsch zum Geburtstag.</p>"
	+"<p>(Ihr Vorname)</p>",
		 
		"<p>Ihr Freund Roland hat Sie zu seiner Hochzeit nach Bonn eingeladen. Schreiben Sie eine E-Mail:"
		+"<br /><br />- "
		+"Dank f&uuml;r die Einladung."
		+"<br />- "
		+"Ihre Ankunft mit dem Zug: 17. Mai, 15 Uhr 26."
		+"<br />- "
		+"Bitte an Roland: ein Zimmer f&uuml;r drei Nachte bestellen.)"
		+"<br /><br />"
		+"<br />Lieber Roland,"
		+"<br /><br />Ich danke dir f&uuml;r deine Einladung. Ich komme sehr gern. "
		+"<br />Ich komme am 17. Mai um 15 Uhr 26 mit dem Zug an."
		+"<br />K&ouml;nntest du mir bitte vom Bahnhof abholen."
		+"<br />K&ouml;nntest du mich bitte auch Einzelzimmer f&uuml;r drei N&auml;chte reservieren?"
		+"<br />Sreib bitte eine E-mail an mich."
		+"<br /><br />Danke und bis dann."
		+"<br /><br />(Ihr Vorname)</p>",
		
		"<p>Ihre Tochter Anna ist krank. Bitte schreiben Sie eine Entschuldigung f&uuml;r die Schule. Annas Lehrerin hei&szlig;t"
		+"<br />Frau Kleinert."
		+"</p>"
		+"<p>&ndash;"
		+" Schreiben Sie, dass Ihre Tochter vom 10. Oktober bis 13. Oktober den Unterricht nicht besuchen kann."
		+"<br />&ndash; "
		+"Schreiben Sie, warum Ihre Tochter nicht in die Schule kommen kann: Sie hat Bauchschmerzen und Fieber."
		+"<br />&ndash; "
		+"Fragen Sie nach Annas Hausaufgaben. Welche Hausaufgaben muss Anna machen?"
		+"<br />Schreiben Sie zu jedem Punkt ein bis zwei S&auml;tze."
		+"</p>"
		+"<p>Liebe Frau Kleinert,"
		+"</p>"
		+"<p>meine Tochter Anna ist krank. Sie hat Bauchschmerzen und Fieber"
		+"<br />und kann vom 10. Oktober bis zum 13. Oktober nicht in die Schule kommen."
		+"<br />Welche Hausaufgaben muss Anna machen?"
		+"</p>"
		+"<p>"
		+"Mit besten Gr&uuml;&szlig;en"
		+"</p>"
		+"<p>"
		+"(Ihr Vor- und Familienname)</p>",
		
		
		"<p>Ihre Freundin Irene will Sie im August besuchen. Schreiben Sie an Irene.</p>"
		+"<p>- Sie m&uuml;ssen im August f&uuml;r Ihre Firma nach Berlin fahren."
		+"<br />- Bitte Sie Ihre Freundin: Sie soll im September kommen."
		+"<br />- Sie haben am 10.9 Geburtstag."
		+"<br /> "
		+"<br />Liebe Irene,"
		+"</p>"
		+"<p>du m&ouml;chtest mich im August besuchen, das ist nat&uuml;rlich eine gute Idee."
		+"<br />Aber leider muss ich nach Berlin fahren. "
		+"<br />Komm doch lieber im September! "
		+"<br />Du wei&szlig;t: Am 10.September habe ich Geburtstag, dann k&ouml;nnen eine gro&szlig;e Party machen. "
		+"<br />Ich warte auf deine Antwort.</p>"
		+"<p>Viele Gr&uuml;&szlig;e&nbsp;</p>"
		+"<p>(Ihr Vorname)</p>",
		
		"<p>Schreiben Sie eine E-Mail an das Hotel &bdquo;Kaiser Wilhelm&ldquo; in Hamburg. "
		+"<br /><br />- "
		+"Sie brauchen ein Doppelzimmer mit Halbpension."
		+"<br />- "
		+"Sie bleiben vier N&auml;chte, Ankunft: 05.06 Flughafen Fuhlsb&uuml;ttel "
		+"<br />- "
		+"Das Hotelauto soll Sie am Flughafen abholen"
		+"<br /> "
		+"<br />Sehr geehrte Damen und Herren, "
		+"<br /><br />ich m&ouml;chte ein Doppelzimmer mit Halbpension bestellen."
		+"<br />Wir kommen am 5.Juni in Hamburg an."
		+"<br />Wir bleiben dort vier Tage. "
		+"<br />Unser Flugzeug kommt am 5.Juni um 16.30 auf dem"
		+"<br />Flughafen Fuhlsb&uuml;ttel an."
		+"<br />K&ouml;nnen Sie uns bitte am Flughafen abholen?"
		+"<br />Vielen Dank im voraus."
		+"<br /><br />Mit freundlichen Gr&uuml;&szlig;enn"
		+"<br /><br />(Ihr Vor- und Familienname)</p>",
		
		"<p>Schreiben Sie an die Touristinformation in L&uuml;beck.</p>"
		+"<p>- Sie wollen im Sommer nach L&uuml;beck fahren. "
		+"<br />- Bitten Sie Informationen &uuml;ber die Sehensw&uuml;rdigkeiten. "
		+"<br />- Sie m&ouml;chten in der jugendherberge &uuml;bernachten.</p>"
		+"<p><br />Sehr geehrte Damen und Herren,</p>"
		+"<p>In diesem Sommer will ich mit meinen Freunden in Norddeutschland Urlaub machen. "
		+"<br />Wir wollen auch L&uuml;beck besichtigen und wir m&ouml;chten dort in der Jugendherberge &uuml;bernachten. "
		+"<br />K&ouml;nnen Sie mir bitte Informationen &uuml;ber die Sehenw&uuml;rdigkeiten und die Jugendherberge in L&uuml;beck schicken? "
		+"<br />Vielen Dank im voraus.</p>"
		+"<p>Mit freundlichen Gr&uuml;&szlig;en</p>"
		+"<p>(Ihr Vor- und Familienname)</p>",
		
		"<p>Sie m&ouml;chten am Wochenende einen Ausflug mit dem Auto machen, zusammen mit"
		+"<br />Ihrer Freundin Sylvia. Schreiben Sie eine E-Mail an Sylvia.</p>"
		+"<p>- Wohin wollen Sie fahren?"
		+"<br />- Was soll Sylvia mitbringen?"
		+"<br />- Wo wollen Sie sich treffen?</p>"
		+"<p>Hallo Sylvia,</p>"
		+"<p>ich glaube, an diesem Wochenende scheint die Sonne."
		+"<br />Wir k&ouml;nnen ans Meer fahren und schwimmen."
		+"<br />Ich hole dich am Sonntag um 8.30 mit dem Auto ab."
		+"<br />Du musst deinen Fotoapparat und etwas zu essen mitnehmen."
		+"<br />Bitte, ruf mich heute Abend an!</p>"
		+"<p>Herzlichen Gr&uuml;&szlig;e</p>"
		+"<p>(Ihr Vorname)</p>",
		
		null
	};

}
