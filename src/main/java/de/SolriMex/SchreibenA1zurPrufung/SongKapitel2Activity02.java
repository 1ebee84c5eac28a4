/*
 * Shows one writing exercise, chosen by the integer extra "position", and plays the audio
 * recording that goes with it. The playlist, heading and lyrics arrays are parallel, so one index
 * picks the audio resource, the title and the HTML text together. onCreate builds the player and
 * the listeners, but playback starts only when the play/pause image is tapped. Each tap starts the
 * Handler-driven progress loop again, and that loop updates the seek bar and the elapsed-time
 * label every 100 ms while audio plays. onDestroy releases the player and removes the pending
 * progress callback.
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

public class SongKapitel2Activity02 extends Activity {
    /**
     * Index taken from the launching intent and used for all three static arrays.
     */
    int position;
    private MediaPlayer mediaPlayer;
    TextView starttime, endtime,title,song;
    SeekBar seekbar;
    private final Handler handler = new Handler();
    /**
     * Holds the most recently posted progress runnable, so it can be removed before a new one is
     * posted and again in onDestroy.
     */
    Runnable notification;
    ImageView play;
    /**
     * Filled on every play/pause tap, not in onCreate, so it reflects the duration at the time of
     * the latest tap.
     */
    private int mediaFileLengthInMilliseconds;

    // The arrays hold ten slots; the last one is left empty.
    public static int[] playlist = new int[]{
            R.raw.termin,
            R.raw.kindergarten,
            R.raw.reiseburo,
            R.raw.schule,
            R.raw.munchen,
            R.raw.krankenhaus,
            R.raw.solrimex,
            R.raw.feier,
            R.raw.hotel,
            0
    };
    /**
     * Titles in the same order as playlist, shown in the heading view for the same index.
     */
    public static String[] heading = new String[]{
            "Termin",
            "Der Kindergarten",
            "Reisebüro",
            "Die Schule ist aus",
            "München",
            "Krankenhaus",
            "Solrimex",
            "Feier",
            "Hotel",
            null
    };
    /**
     * Exercise texts in HTML, in the same order as playlist. onCreate flattens them to plain text,
     * so their markup only sets line breaks and spacing.
     */
    public static String[] lyrics = new String[]{

           "<div>Sie haben einen Termin für Samstagnachmittag mit Ihrem Nachbarn Christian. In Ihrer Firma gibt es aber ein Problem. Sie müssen am Samstag bis zum Abend arbeiten.</div><div><br />Schreiben Sie an Ihren Nachbarn:</div><div>- Entschuldigung<br />- Sagen Sie, dass Sie nicht können, warum?<br />- Neuer Termin: Wann?</div><div>&nbsp;</div>\n" +
                   "<div>Lieber Christian,</div>\n" +
                   "<div><br />Entschuldigung, ich kann nicht am Samstagnachmittag zum Termin kommen. Denn es gibt ein Problem bei meiner Firma. Ich muss am Samstag bis zum Abend arbeiten. Können wir uns am Samstag um 18 Uhr treffen?</div>\n" +
                   "<div><br />Viele Grüße<br /><br />(Ihr Vorname)</div>",

            "<p><br /> Der Kindergarten Ihres Kindes macht ein Sommerfest und bittet alle Eltern, bei den Vorbereitungen zu helfen.<br />Schreiben Sie im Frau Fohrer im Kindergarten.</p>\n" +
                    "<p>• Grund für Ihr Schreiben <br />• Angebot mitzuhelfen <br />• Vorschläge, was Sie machen könnten <br />• Wie viel Zeit Sie haben</p>\n" +
                    "<p>Liebe Frau Fohrer,</p>\n" +
                    "<p>ich habe Ihren Brief bekommen und möchte Ihnen sofort antworten. Ich möchte gern beim Sommerfest mithelfen. Ich kann zum Beispiel einen Kuchen backen. Beim Fest kann ich auch den Gästen helfen, Kaffee und Kuchen zu bringen. Oder ich kann Getränke verkaufen. Ich habe am Samstag den ganzen Tag Zeit. <br />Ich freue mich auf Ihre Antwort.</p>\n" +
                    "<p>Viele Grüße</p>\n" +
                    "<p>(Ihr Vorname)</p>",

            "<div>Sie möchten am 3. Juli in Deutschland Urlaub machen. Schreiben Sie an Reisebüro:</div>\n" +
                    "<div>&nbsp;</div>\n" +
                    "<div>-Wann?<br />-Wie viele Personen und Zimmer?<br />-Fragen Sie den Preis?</div>\n" +
                    "<div>&nbsp;</div>\n" +
                    "<div>\n" +
                    "<div>Sehr geehrte Damen und Herren,</div>\n" +
                    "<div>&nbsp;</div>\n" +
                    "<div>ich möchte am 3. Juli mit meiner Frau und meiner Tochter in Deutschland Urlaub machen. Wir möchten ein Zimmer für 3 Personen. Wie viel kostet ein Zimmer?</div>\n" +
                    "<div>Ich bitte um Antwort!</div>\n" +
                    "<div>&nbsp;</div>\n" +
                    "<div>Mit freundlichen Grüßen<br /><br />(Ihr Vor- und Familienname)</div>\n" +
                    "</div>",

            "<p>Die Schule ist aus. Sie möchten mit Ihrem Freund Ali nach Deutschland eine Reise machen.<br /><br />- Fragen Sie, wann möchte er fahren?<br />- Mit was möchten sie fahren.<br />- Sie möchten in der Jugendherberge übernachten.<br /><br />Lieber Ali,<br /><br />die Schule ist aus. Ich möchte mit dir nach Deutschland eine Reise machen. Wann<br />möchtest du fahren? Ich möchte mit dem Auto fahren und möchte in der Jugendherberge<br />übernachten.<br />Ich bitte um Antwort!<br /><br />Viele Grüße<br /><br />(Ihr Vorname)</p>",

            "<p>Sie waren letzten Sommer in München in einem Sprachkurs. Sie schreiben an Ihrem Lehrer<br />Herr Bernhardt:</p>\n" +
                    "<p>- Stellen Sie sich vor!<br />- Fragen Sie, gibt es dieses Jahr wieder einen Kurs? Wann?<br />- Sie möchten sich an den Kurs anmelden.</p>\n" +
                    "<p>Lieber Herr Bernhardt,</p>\n" +
                    "<p>ich heiße Deniz Arslan. Ich lebe in der Türkei. Ich war letzten Sommer in Ihrem<br />Sprachkurs. Gibt es dieses Jahr wieder einen Kurs. Wann beginnen Ihre Kurse? Ich<br />möchte mich für den Kurs anmelden.<br />Ich bitte um Antwort!</p>\n" +
                    "<p>Viele Grüße</p>\n" +
                    "<p>(Ihr Vorname)</p>",

            "<p>Sie haben am Freitag um 8 Uhr einen Termin im Krankenhaus St. Marien. Schreiben Sie an<br />das Krankenhaus St. Marien.</p>\n" +
                    "<p>- Sie können nicht kommen.<br />- Sie müssen Ihre Tochter zur Schule bringen.<br />- Fragen Sie: Können sie um10 Uhr kommen.</p>\n" +
                    "<p>Sehr geehrte Damen und Herren,</p>\n" +
                    "<p>ich habe am Freitag um 8 Uhr einen Termin. Ich kann leider nicht kommen. Ich muss<br />meine Tochter zur Schule bringen. Kann ich am Freitag um 10 Uhr kommen.<br />Ich bitte um Antwort!</p>\n" +
                    "<p>Viele Grüße</p>\n" +
                    "<p>(Ihr Vorname)</p>",

            "<p>Sie haben eine Nachricht von Kasimir bekommen. Sie kennen Kasimir aus dem Solrimex. Er hat ganz neu den deutschen Pass bekommen und hat am Wochenende zum ersten Mal gewählt</p>\n" +
                    "<p>• Politik in Ihrem Land <br />• Wahl am Wochenende <br />• gratulieren <br />• Ihre Arbeit / Ihr Solrimex</p>\n" +
                    "<p>Lieber Kasimir,</p>\n" +
                    "<p>danke dir für deinen Brief. Mir geht es gut, ich lerne viel Deutsch und habe auch endlich eine Arbeit gefunden. Herzlichen Glückwunsch zu deinen deutschen Pass. Jetzt kannst du endlich ohne Probleme in ganz Europa reisen. Ich finde gut, dass du gewählt hast. Das ist wichtig für die Demokratie. Wenn man nicht wählen geht, machen die Politiker, was sie wollen. Wir haben in meinem Land jetzt eine neue Regierung. Leider hat früher die Demokratie bei uns noch nicht so gut funktioniert, aber ich hoffe, das wird jetzt besser.</p>\n" +
                    "<p>Liebe Grüße und bis bald,</p>\n" +
                    "<p>(Ihr Vorname)</p>",

            "<p>Sie wohnen seit kurzer Zeit in einer neuen Wohnung. Ihre Frau hat Geburtstag, Sie stachen eine kleine Feier und möchten Ihre Nachbarn dazu einladen. <br />• Grund fiir Ihr Schreiben <br />• Termin fiir die Feier <br />• Wo die Feier stattfindet <br />• Was Sie vorbereiten werden</p>\n" +
                    "<p>Liebe Nachbarn,</p>\n" +
                    "<p>ich schreibe Ihnen, weil meine Frau am nächsten Freitag Geburtstag hat. Wir möchten am Samstag Abend ihren Geburtstag feiern und laden Sie herzlich ein. Wenn das Wetter schön ist, wollen wir im Garten zusammen grillen. Wir haben auch Wein aus unserer Heimat mitgebracht und den wollen wir zusammen mit Ihnen sinken. Ich freue mich schon und warte um acht Uhr auf Sie.</p>\n" +
                    "<p>Viele Grüße</p>\n" +
                    "<p>(Ihr Vorname)</p>",

            "<p>Sie wollen mit Ihrer Familie im Hotel “Winterzeit” Urlaub machen. Schreiben Sie an das Hotel<br />“Winterzeit”:<br /><br />- Urlaubszeit: Wann?<br />- Bitten Sie um Informationen und Sehenswürdigkeiten!<br />- Fragen Sie günstige Zimmer!<br /><br />Sehr geehrte Damen und Herren,<br /><br />ich will mit meiner Familie im Hotel “Winterzeit” Urlaub machen. Wir möchten<br />am Samstag im Hotel “Winterzeit” übernachten. Ich bitte um Informationen und<br />Sehenswürdigkeiten. Haben Sie günstige Zimmer?<br />Ich bitte um Antwort!<br /><br />Viele Grüße<br /><br />(Ihr Vorname)</p>",

            null
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, otherwise Android throws; here
        // the title bar is removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.songplayactivity);
        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();


        // The ad loads on its own and has no effect on playback or on the exercise text.
        mAdView.loadAd(adRequest);
        title = (TextView) findViewById(R.id.heading);
        song = (TextView) findViewById(R.id.songyrics);
        starttime = (TextView) findViewById(R.id.starttimer);
        endtime = (TextView) findViewById(R.id.endtimer);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        play = (ImageView) findViewById(R.id.playpause);

        // getExtras() must return a bundle here, so the activity expects to be started with a
        // "position" extra.
        position = getIntent().getExtras().getInt("position");
        title.setText(heading[position]);

        // toString() drops the spans that fromHtml produces, so only the line breaks and text
        // remain and no styling survives.
        song.setText(Html.fromHtml(lyrics[position]).toString());


        // MediaPlayer.create returns a player that is already prepared, so start() can be called
        // on the first tap without calling prepare().
        mediaPlayer = MediaPlayer.create(getApplicationContext(), playlist[position]);

        // Only installs the click listener; nothing plays yet, and the end-time label and seek-bar
        // maximum stay unset until the first tap.
        play();
        // Seeks the player while the user touches the bar, but only during playback; when paused,
        // the thumb moves without moving the player.
        seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mediaPlayer.isPlaying()) {
                    SeekBar sb = (SeekBar) v;
                    // The touch listener runs before the SeekBar handles the event itself, so
                    // getProgress() returns the value left by the previous touch event.
                    mediaPlayer.seekTo(sb.getProgress());
                }
                // Returning false lets the SeekBar go on processing the touch, so the thumb still
                // follows the finger.
                return false;
            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Scales the buffered percentage to the bar's range, which is in milliseconds once
                // a tap has set the max. For example, 50 percent of a 180000 ms track gives 90000.
                seekbar.setSecondaryProgress(percent * seekbar.getMax() / 100);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the icon changes. The next tap finds the player not playing and calls
                // start(), which plays from the beginning after completion.
                play.setImageResource(R.drawable.play_btn);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is stopped and released before the reference is cleared. Any later use of
        // mediaPlayer in a pending callback would fail, so the removal on the next step matters.
        mediaPlayer.stop();
        mediaPlayer.release();                     // Kill mediaplayer
        mediaPlayer = null;

        handler.removeCallbacks(notification); // Kill the timer
    }
    /**
     * Self-rescheduling progress loop. Each run first calls this method again, which posts the
     * next run 100 ms later only while the player is playing. Pausing or completing therefore ends
     * the chain after one more run, which still refreshes the time label. A run still pending from
     * before a pause is removed when playback starts again, so only one chain runs.
     */
    private void SeekBarProgressUpdater() {
        if (mediaPlayer.isPlaying()) {
            handler.removeCallbacks(notification);
            notification = new Runnable() {
                @Override
                public void run() {
                    SeekBarProgressUpdater();
                    int mediaPos_new = mediaPlayer.getCurrentPosition();
                    // Example: 65500 ms gives seconds 5 and minutes 1, so the label reads
                    // "01.05".
                    int seconds = mediaPos_new / 1000 % 60;
                    int minutes = mediaPos_new / 60000 % 60;
                    String time = String.format("%02d.%02d", minutes, seconds);
                    starttime.setText(time);

                }
            };
            // Progress is written in milliseconds, which fits the seek-bar max that the click
            // handler sets to the duration in milliseconds.
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
            // The 100 ms delay sets how often the elapsed label and the next bar position are
            // refreshed.
            handler.postDelayed(notification, 100);
        }
    }

    /**
     * Each tap updates the labels, toggles between pause and start, and then re-enters the
     * progress loop with the new state.
     */
    public void play() {

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Duration is read again on each tap. For example, 185000 ms gives seconds 5 and
                // minutes 3, so the end label reads "03.05". Minutes wrap at 60 because of the %
                // 60.
                mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                int seconds = mediaFileLengthInMilliseconds / 1000 % 60;
                int minutes = mediaFileLengthInMilliseconds / 60000 % 60;
                String time = String.format("%02d.%02d", minutes, seconds);
                endtime.setText(time);
                // Makes the bar's range equal the track length, so progress values and seekTo
                // positions share milliseconds.
                seekbar.setMax(mediaPlayer.getDuration());

                // Decides the toggle from the player's live state, so the icon chosen below always
                // matches what the player is doing after the tap.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();

                    // Blink the current time while paused
                    AlphaAnimation anim = new AlphaAnimation(0.00f, 1.00f);
                    anim.setDuration(1000);
                    anim.setStartOffset(20);
                    anim.setRepeatCount(Animation.INFINITE);
                    starttime.startAnimation(anim);

                    play.setImageResource(R.drawable.play_btn);
                } else {
                    // After a pause, start() resumes from the paused position. The blinking set on
                    // pause is cleared so the time label shows steadily again.
                    mediaPlayer.start();
                    play.setImageResource(R.drawable.pause_btn);

                    starttime.clearAnimation();
                }
                // Called in both branches. After start() it posts a new chain; after pause()
                // isPlaying is false, so it posts nothing.
                SeekBarProgressUpdater();

            }
        });
    }
}
