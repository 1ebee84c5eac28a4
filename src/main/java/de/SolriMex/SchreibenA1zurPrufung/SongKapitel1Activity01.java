/*
 * Plays the recorded sound for one writing exercise, chosen by an index from the launching intent,
 * and shows its heading and model text with a play/pause image, elapsed and total time and a seek
 * bar. Three static tables are indexed in parallel by that position: heading, HTML text and raw
 * sound resource. onCreate builds the views and a prepared player but does not start it. Each tap
 * on the play image toggles playback, sets the bar's maximum to the duration in milliseconds and
 * calls SeekBarProgressUpdater, which keeps a 100 ms handler loop running while the player plays.
 * onDestroy stops and releases the player and drops the pending tick.
 */
package de.SolriMex.SchreibenA1zurPrufung;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SongKapitel1Activity01 extends Activity {
	/**
	 * Created on the main thread, so posted ticks run on the UI thread and may touch the views
	 * directly.
	 */
	private final Handler handler = new Handler();
	ImageView play;
	TextView starttime, endtime, song, title;
	private MediaPlayer mediaPlayer;
	SeekBar seekbar;
	/**
	 * Set from getDuration on every tap and used only to format the end time.
	 */
	private int mediaFileLengthInMilliseconds;
	/**
	 * Holds the latest scheduled tick, so removeCallbacks in SeekBarProgressUpdater and onDestroy
	 * can cancel it.
	 */
	Runnable notification;
	/**
	 * Static and public, so every instance reads the same tables; index i in playlist, heading and
	 * lyrics describes the same exercise.
	 */
	public static int[] playlist;
	public static String[] heading, lyrics;

	static {
		// Each table has room for ten entries; the last one is left empty.
		heading = new String[] {"Formeller Brief", "Informeller Brief",
				"Zahnschmerzen", "Essen eingeladen", "Stuttgart fahren",
				"Wochenende", "Sommer Urlaub", "Geburtstag", "Tochter", null};
		lyrics = new String[] {
				
				
				"<p>&bull; Formeller Brief</p><p>Sie möchten im Sommer Berlin besuchen. Schreiben Sie eine E-Mail an die Touristeninfo:</p><p>- Warum schreiben Sie?<br />- Informationen über Film, Museen usw. (Kulturprogramm)?<br />- Hoteladressen?<br />Schreiben Sie zu jedem Punkt ein bis zwei Sätze (circa 30 Wörter). Schreiben Sie auch eine Anrede und<br />einen Gruß.</p><p>Sehr geehrte Damen und Herren,</p><p>ich möchte im August Dresden besuchen. Haben Sie Informationen über Film, Museen usw.? Gibt es auch<br />ein Kulturprogramm? Außerdem brauche ich Hoteladressen, bitte.<br />Vielen Dank.</p><p>Mit freundlichen Grüßen,</p><p>(Ihr Vor- und Familienname)</p>",
				
				"<p>&bull; Informeller Brief</p><p>Ihre Freundin Tanja feiert am Samstag Geburtstag und hat Sie zur ihrer Party eingeladen. Antworten Sie<br />Tanja.</p><p>- danke für die Einladung<br />- wann und wo genau?<br />- etwas mitbringen?<br />Schreiben Sie zu jedem Punkt ein bis zwei Sätze (circa 30 Wörter). Schreiben Sie auch eine Anrede und<br />einen Gruß.</p><p>Liebe Tanja,</p><p>vielen Dank für die Einladung! Wann und wo genau ist die Party? Soll ich etwas mitbringen? Ich kann einen<br />Kartoffelsalat machen/bringen.<br />Ich freue mich sehr!</p><p>Viele Grüße</p><p>(Ihr Vorname)</p>",
				
				"<p>Sie haben Zahnschmerzen. Sie können aber nicht gehen. Sie haben einen anderen Termin.<br />Rufen Sie Ihren Zahnarzt Herrn Schmidt an.</p><p>- Sagen Sie, wie lange Sie Zahnschmerzen haben.<br />- Was können Sie im Moment machen?<br />- Neuer Termin: Wann?</p><p>Lieber Herr Schmidt,</p><p>ich habe seit zwei Tagen Zahnschmerzen. Ich kann aber nicht kommen. Ich habe einen<br />anderen Termin. Was kann ich im Moment machen? Können Sie mir bitte morgen um 14<br />Uhr Termin geben?<br />Ich bitte um Antwort!</p><p>Viele Grüße</p><p>(Ihr Vorname)</p>",
				
				"<p>Ihr Freund Lörtz hat Sie zum Essen eingeladen. Sie können nicht kommen. Sie haben Zahnschmerzen und einen Arzttermin am Nachmittag.</p><div>Schreiben Sie an Ihren Freund :<br />- Danke für die Einladung<br />- Sagen Sie, dass Sie nicht können, warum?<br />- Entschuldigung, Sie können nicht kommen</div><div>&nbsp;</div><div>Lieber Lörtz,</div><div><br />ich danke für die Einladung zum Essen. Es tut mir Leid, ich kann nicht kommen. Denn ich habe einen Arzttermin am Nachmittag. Ich entschuldige mich dafür.</div><div>&nbsp;</div><div>Viele Grüße</div><div>&nbsp;</div><div>(Ihr Vorname)</div>",
				
				"<p>Sie möchten am Freitag für eine Woche mit Ihrer Freundin Ece nach Stuttgart fahren.</p><p>Fragen Sie, was müssen Sie mitnehmen?<br />Fragen Sie, hat Sie einen Reiseplan.<br />Sie möchten in einem Hotel mit Halbpension übernachten.</p><p>Liebe Ece,</p><p>ich möchte am Freitag für eine Woche mit dir nach Stuttgart fahren. Was muss ich<br />mitnehmen? Hast du einen Reiseplan? Ich möchte in einem Hotel mit Halbpension<br />übernachten.<br />Ich bitte um Antwort!</p><p>Viele Grüße</p><p>(Ihr Vorname)</p>",
				
				"<p>Sie hatten am Wochenende einen Termin mit Ihrem Freund Philip. Sie sind in einer anderen<br />Stadt und müssen dort arbeiten. Schreiben Sie einen e-mail an Ihrem Freund.</p><p>- Sagen Sie, dass sie arbeiten müssen.<br />- Entschuldigung, Problem erklären<br />- Neuen Termin machen. (Montagabend)</p><p>Lieber Philip,</p><p>ich hatte am Wochenende einen Termin mit dir. Ich bin in einer anderen Stadt und muss<br />dort arbeiten. Es tut mir Leid, ich habe ein Problem mit meinem Chef. Können wir uns am<br />Montagabend treffen.<br />Ich bitte um Antwort!</p><p>Viele Grüße</p><p>(Ihr Vorname)</p>",
				
				"<div>Sie machen im Sommer Urlaub.</div><div>&nbsp;</div><div>Schreiben Sie eine Postkarte an Ihren Freund:<br />- Wo?<br />- Wie ist das Wetter?<br />- Was machen Sie im Urlaub?</div><div>&nbsp;</div><div>Lieber Peter,</div><div>&nbsp;</div><div>ich bin im Urlaub in Bodrum. Das Wetter ist heiß und sonnig hier. Ich schwimme jeden Tag. Am Wochenende gehe ich auf eine Party. Ich tanze gerne. Ich lade dich ein. Screib mir!</div><div><br />Viele Grüße<br /><br />(Ihr Vorname)</div>",
				
				"<p>Ihre Nachbarin Leyla hat am 4.Mai Geburtstag. Sie hat sie eingeladen.</p><p>- Dank für die Einladung!<br />- Warum? (Sie sind am 4.Mai im Ausland)<br />- Sie kommen am 8.Mai aus dem Ausland wieder zurück</p><p>Liebe Leyla,</p><p>ich danke für die Einladung zum Geburtstag. Leider kann ich nicht zum Geburtstag kommen.<br />Denn ich bin am 4.Mai im Ausland. Ich komme am 8. Mai aus dem Ausland wieder zurück.<br />Alles Gute zum Geburtstag!</p><p>Viele Grüße</p><p>(Ihr Vorname)</p>",
				
				"<p>Ihre Tochter Anna ist krank. Bitte schreiben Sie eine Entschuldigung für die Schule. Annas Lehrerin heißt<br />Frau Kleinert.</p><p>– Schreiben Sie, dass Ihre Tochter vom 10. Oktober bis 13. Oktober den Unterricht nicht besuchen kann.<br />– Schreiben Sie, warum Ihre Tochter nicht in die Schule kommen kann: Sie hat Bauchschmerzen und Fieber.<br />– Fragen Sie nach Annas Hausaufgaben. Welche Hausaufgaben muss Anna machen?<br />Schreiben Sie zu jedem Punkt ein bis zwei Sätze.</p><p>Liebe Frau Kleinert,</p><p>meine Tochter Anna ist krank. Sie hat Bauchschmerzen und Fieber<br />und kann vom 10. Oktober bis zum 13. Oktober nicht in die Schule kommen.<br />Welche Hausaufgaben muss Anna machen?</p><p>Viele Grüße</p><p>(Ihr Vorname)</p>",
				
				null
				};
		// Raw sound resource ids passed to MediaPlayer.create; the last slot holds 0.
		playlist = new int[] {R.raw.formeller, R.raw.informeller,
				R.raw.zahnschmerzen, R.raw.eingeladen, R.raw.fahren,
				R.raw.wochenende, R.raw.sommer, R.raw.geburtstag, R.raw.tochter, 0};
	}
	/**
	 * Index from the intent extra "position"; it must be 0 to 8 to pick an entry with a heading,
	 * text and sound.
	 */
	int position;

	/**
	 * Keeps itself going: each run of notification calls this method again, which posts a fresh
	 * runnable 100 ms later. The loop ends on the first tick where the player is no longer
	 * playing, such as after a pause or on completion. A tick still pending from before a pause is
	 * removed when playback starts again, so only one loop runs.
	 */
	private void SeekBarProgressUpdater() {
		if (mediaPlayer.isPlaying()) {
			// Must run before notification is reassigned, since it cancels by the old runnable's
			// reference.
			handler.removeCallbacks(notification);
			notification = new Runnable() {
				public void run() {
					// Rescheduling comes first, so the next tick is queued before this one updates
					// the label.
					SeekBarProgressUpdater();
					int time = mediaPlayer.getCurrentPosition();
					// Two digits each for minutes and seconds, so 65000 ms gives "01.05".
					int second = (time / 1000) % 60;
					int minute = (time / (1000 * 60)) % 60;
					String songTime = String.format("%02d.%02d", minute, second);
					starttime.setText(songTime);
				}
			};
				// Progress is in milliseconds because the click handler sets the bar's maximum to
				// the duration.
				seekbar.setProgress(mediaPlayer.getCurrentPosition());
				handler.postDelayed(notification, 100);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call precedes the
		// layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songplayactivity);
		AdView adView=(AdView)this.findViewById(R.id.adView);
		 AdRequest adRequest= new AdRequest.Builder().build();
         adView.loadAd(adRequest);
		
		
		title = (TextView) findViewById(R.id.heading);
		song = (TextView) findViewById(R.id.songyrics);
		starttime = (TextView) findViewById(R.id.starttimer);
		endtime = (TextView) findViewById(R.id.endtimer);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		play = (ImageView) findViewById(R.id.playpause);
		// Selects the entry in all three static tables.
		position = getIntent().getExtras().getInt("position");
		title.setText(heading[position]);
		// fromHtml turns the paragraphs, breaks and entities into styled text, and toString drops
		// the styling, leaving plain text with line breaks.
		String lyric = Html.fromHtml(lyrics[position]).toString();
		song.setText(lyric);
		// create returns an already prepared player but does not start it, so playback waits for
		// the first tap.
		mediaPlayer = MediaPlayer.create(getApplicationContext(),
				playlist[position]);
		// Only installs the click listener; nothing plays yet.
		play();
		seekbar.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Seeking is skipped while paused or stopped. Returning false lets the SeekBar
				// handle the touch itself and move its thumb.
				if (mediaPlayer.isPlaying()) {
					SeekBar sb = (SeekBar) v;
					int playPositionInMillisecconds = sb.getProgress();
					mediaPlayer.seekTo(playPositionInMillisecconds);
				}
				return false;
			}
		});

		mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {

			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Maps a buffering percentage onto the bar's scale: with a maximum of 120000 ms,
				// 40 percent gives 48000. Multiplying before dividing keeps integer precision.
				seekbar.setSecondaryProgress(percent * seekbar.getMax() / 100);
			}
		});

		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				// Only the icon is reset; the updater loop ends on its next tick because the
				// player no longer reports playing.
				play.setImageResource(R.drawable.play_btn);
			}

		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping and then releasing frees the player's resources.
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		// Cancels the tick still queued, so the loop does not run against the released player.
		handler.removeCallbacks(notification);
	}

	public void play() {
		play.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Recomputed on every tap: 185000 ms gives 3 minutes and 5 seconds, shown as
				// "03.05". The minute count wraps at 60.
				mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
				int second = (mediaFileLengthInMilliseconds / 1000) % 60;
				int minute = (mediaFileLengthInMilliseconds / (1000 * 60)) % 60;
				String songTime = String.format("%02d.%02d", minute, second);
				endtime.setText(songTime);
				// Matching the maximum to the duration lets both progress and seekTo use
				// milliseconds.
				seekbar.setMax(mediaPlayer.getDuration());
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();
					play.setImageResource(R.drawable.pause_btn);
					starttime.clearAnimation();
				} else {
					mediaPlayer.pause();
					// On pause, the elapsed time fades from transparent to opaque over one second,
					// starting 20 ms in. It repeats until the next start clears it.
					AlphaAnimation blink = new AlphaAnimation(0.0f, 1.0f);
					blink.setDuration(1000);
					blink.setStartOffset(20);
					blink.setRepeatCount(Animation.INFINITE);
					starttime.startAnimation(blink);
					play.setImageResource(R.drawable.play_btn);
				}
				// After a start, this call begins the progress loop. After a pause, isPlaying is
				// false, so it does nothing, and the next pending tick ends the loop.
				SeekBarProgressUpdater();
			}
		});
	}

}
