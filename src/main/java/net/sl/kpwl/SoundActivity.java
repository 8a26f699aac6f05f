/*
 * Plays a numbered list of 32 streamed songs in one screen, showing the song list, the lyrics, a
 * seek bar, a time label and ad banners, and downloading the current song on request. The current
 * song is held by the index n, and each song is built from string resources by chansonCourante.
 * Every song change follows the same sequence: adjust n, refresh the views, replace the
 * MediaPlayer, and reattach the listeners in onPrepared. Two repeating Handler runnables share the
 * player state: one updates the seek bar every 250 ms, and one animates the banner and shows a
 * slow-connection dialog. The flags adBannerFirst and adBannerClicked decide whether lyrics and
 * downloads are offered straight away or held back behind the ad.
 */
package net.sl.kpwl;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class SoundActivity extends AppCompatActivity {
    /**
     * Variables
     Variables Holding Current Album and Song
     */
    public int lenthAlb = 32;
    /**
     * Zero-based index of the current song. Row i of the list and string resources numbered i+1
     * belong to it, so n=0 maps to "s1", "p1" and "…1.mp3".
     */
    public int n=0;
    /**
     * Album key passed around the song helpers. chansonCourante builds its song from n alone, so
     * this value does not change which song plays.
     */
    public String alb;
    String language;
    /**
     * True while the lyrics panel is shown instead of the song list. Song changes skip init(n)
     * while it is set.
     */
    boolean isLyrics = false;
    public Chanson currentChanson;
    /**
     * Playback mode, cycled 0 → 1 → 2 by the repeat button. 0 replays the same song on completion,
     * 1 steps through the album, and 2 picks a random other song. The next/previous helpers also
     * handle a value of 3 (random album).
     */
    public int repeat = 1;
    /**
     * Only read here: it comes back from saved state and sets the player volume to 0 or 1 and the
     * speaker icon.
     */
    public boolean isMute=false;
    public String url;
    /**
     * Mirrors whether playback is running. The banner animation runs only while it is true. It is
     * cleared at the start of every song change and set again in onPrepared.
     */
    private boolean  isPlaying = false;
    /**
     * Frame number 1–6 of the playing-banner animation, advanced on each tick of
     * testDelaiAvantCommencement.
     */
    private int  imgPlaying = 1;

    /**
     * Counter shared by affichageAds (interstitial when divisible by 9) and the list-row clicks
     * (interstitial when divisible by 12). Starting at 4, the first next/previous/completion call
     * that reaches 9 is the sixth one.
     */
    public  int compteurAds = 4;
    /**
     * Declaring Database Variable
     */
    private PlaylistDB mydb;
    /**
     * Cached playlist rows. isAdded reloads them from the database on each call, so this is
     * refreshed often.
     */
    ArrayList<Playlist> myPlaylist = new ArrayList<Playlist>();
    /**
     * Set once the user leaves the app through the banner ad. From then on, lyrics and downloads
     * are no longer held back.
     */
    boolean  adBannerClicked  = false;
    /**
     * True until the banner first loads. While it is true, lyrics and downloads stay available
     * even though the banner was never clicked.
     */
    boolean  adBannerFirst  = true;
    /**
     * Declaring Interstitial And Banner Ads Variable

     */
    private InterstitialAd interstitial;
    /**
     * Loading dialog, shown from the start of every song change until onPrepared. ccdIsShowing
     * tracks its state for the slow-connection check.
     */
    CustonLoadingDialog cdd;
    /**
     * Slow-connection dialog. testDelaiAvantCommencement shows it when loading takes too long, and
     * onPrepared hides it.
     */
    ConnexionTropLente lowConnexion ;
    MinimiseDialog minimiseDialog;
    PleaseCOSDA pleaseCOSDA;
    /**
     * Declaring Views/ or UI Widget Variables
     */
    public TextView paroles;

    ImageView   clar_img_paroles;
    LinearLayout linearAdView;

    public ImageView   startButton;
    public ImageView   banner;
    public ImageView   forward;
    public ImageView   backward;
    public ImageView   muteunmute;
    public ImageView   nextBtn;
    public ImageView   previousBtn;
    public ImageView   btnrepeatAB;
    public SeekBar soundSeekBar;
    public TextView positionCourante;

    public MediaPlayer soundPlayer;
    LinearLayout linearChanson;

    TextView textChanson;

    LinearLayout linear_album;
    LinearLayout linear_lyrics;
    LinearLayout linear_all_songs;

    TextView  text_album;
    TextView  text_lyrics;
    ScrollView bgparoles;
    Typeface ubuntuBold;
    Typeface ubuntuMedium;

    ImageView ImageViewAddedOrNot;
    ImageView ImageViewLogoPlay;
    LinearLayout linear_paroles;
    boolean paire;


    /**
     * Declaring Other needed Variable
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private ProgressDialog mProgressDialog;
    Menu optionsMenu;

    /**
     * Constants for the request code.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION = 1;

    /**
     * Builds the dialogs, restores the saved state, sets up the views and ads, then starts
     * preparing the first song asynchronously. InstallationdAffichage must run before
     * AdViewBannerReglage and init, because those use the views it looks up.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);
        // REMOVE ACTION BAR SHADOW
        getSupportActionBar().setElevation(0);
        /**
         * Connexion Trop Lente Dialog
         */
        lowConnexion = new ConnexionTropLente(SoundActivity.this);
        // A transparent window background lets the dialog's own layout define its visible shape.
        lowConnexion.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lowConnexion.setCancelable(false);

        /**
         * Please wait For Play Or Download Alert Dialog
         */
        pleaseCOSDA = new PleaseCOSDA(SoundActivity.this);

        /**
         * Loading Dialog
         */
        cdd = new CustonLoadingDialog(SoundActivity.this);
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdd.setCancelable(false);
        // Shown before anything loads. The onPrepared listener below hides it once the first song
        // can play.
        cdd.show();

        /**
         * Handler For Updating PlaySong Picture (GIF)
         */
        myTestHandler = new Handler();
        // Starts the banner and timeout ticker right away, so its tick counter c begins counting
        // toward the slow-connection threshold from the first load.
        startTestDelaiTask();

        /**
         * InitialSeting Database
         */
        mydb = new PlaylistDB(this);
        myPlaylist = mydb.getAllPlaylistRows();

        /**
         * Loading Ubuntu Font
         * --------------------
         * fonts/Ubuntu-B.ttf for Bold Mode
         * fonts/Ubuntu-R.ttf for Regular Mode
         * Note That Font Is Loading From ASSETS for Convenience
         */
        ubuntuBold = Typeface.createFromAsset(getAssets(),      "fonts/Ubuntu-B.ttf");
        ubuntuMedium = Typeface.createFromAsset(getAssets(),    "fonts/Ubuntu-R.ttf");
        /**
         * INIT OF ALBUM / CHANSONC & LANGUAGE
         * Note : the String language is just for convinience reasons
         */
        alb= "";
        // Defaults for a fresh start. The saved-state block below overwrites them after a
        // configuration change, using the same keys as onSaveInstanceState.
        n=0;
        language = "_en";
        /**
         * INIT OF alb & n When ORIENTATION CHANGE
         */
        if (savedInstanceState != null) {
            alb= savedInstanceState.getString("savedAlbum");
            n=savedInstanceState.getInt("savedNum");
            repeat = savedInstanceState.getInt("savedRepeat");
            isMute = savedInstanceState.getBoolean("savedMute");
            isLyrics = savedInstanceState.getBoolean("savedLyrics");

        }
        // Now Call InstallationdAffichage() To INITIAL DISPLAY
        InstallationdAffichage();
        // HERE WE CALL ADVIEWBANNERREGLAGE()
        AdViewBannerReglage ();
        /**
         * SET UP SOUNDPLAYER
         */
        soundPlayer = new MediaPlayer();
        soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // The URL comes from the restored or default index n. If setDataSource fails, the
            // IOException is only printed, the loading dialog stays up and the ticker later shows
            // the slow-connection dialog.
            soundPlayer.setDataSource(chansonCourante(alb, n).getUrl());
            // CANCEL / HIDE OUR DIALOG WHEN DATA IS LOADED
            soundPlayer.prepareAsync();
            // All remaining wiring waits for this callback. setupListeners attaches the completion
            // listener to this specific player instance, and the loading dialog closes only once
            // audio can start.
            soundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    setupListeners();
                    soundPlayer.start();
                    cdd.hide();
                    ccdIsShowing = false;
                    lowConnexion.hide ();
                    isPlaying = true;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Now Init Our List Of Chansons
        init(n);
        // Updating SeekBar Every 250 ms
        mHandler = new Handler();
        // The first call runs the seek-bar update at once, and each run then reposts itself every
        // 250 ms.
        startRepeatingTask();

    }

    /**
     * onRestoreInstanceState
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * onSaveInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate. Saving them lets album, index, repeat
        // mode, mute state and the lyrics view survive a rotation.
        outState.putString("savedAlbum", alb);
        outState.putInt("savedNum", n);
        outState.putInt("savedRepeat",repeat);
        outState.putBoolean("savedMute",isMute);
        outState.putBoolean("savedLyrics",isLyrics);
        super.onSaveInstanceState(outState);
    }

    /**
     * Update SeekBar Permanently
     */
    private Handler mHandler;

    /**
     * Runs the updater immediately on the calling thread. Later runs come from
     * mHandler.postDelayed.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Must be called before the player is released, because the runnable reads soundPlayer on
     * every run.
     */
    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * Each run sets the bar maximum to the track duration in ms, reinstalls the seek listener, and
     * moves the bar and time label to the current position. The finally block reposts it even when
     * one of those calls throws.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {

            //setMax
            int soundTotal = soundPlayer.getDuration();
            soundSeekBar.setMax(soundTotal);
            //call to regle Affichage()
            reglerSeekBarAffichage();

            try {
                int currentPosition = soundPlayer.getCurrentPosition();
                soundSeekBar.setProgress(currentPosition);
                //call to afficherPositionCourante()
                afficherPositionCourante(currentPosition);

            } finally {
                // A 250 ms repost gives four updates per second, which is fine enough for the
                // seconds shown in the time label.
                mHandler.postDelayed(mStatusChecker, 250);
            }
        }
    };
    /**
     * Update pLAY Song Picture Permanently with myTestHandler
     */
    private Handler myTestHandler;
    /**
     * Tick counter, reset to 0 at every song change. With delayTest at 1000 ms, c reaches 6 about
     * six seconds after loading began.
     */
    int c=0;
    /**
     * Tick interval: 1000 ms while a song loads, and 250 ms once playback runs, which speeds up
     * the banner animation.
     */
    int delayTest = 1000;
    /**
     * Starts true because onCreate shows the loading dialog before the first song is ready.
     */
    boolean  ccdIsShowing  = true;

    /**
     * Runs the first tick directly. Every later tick is posted through myTestHandler.
     */
    void startTestDelaiTask() {
        testDelaiAvantCommencement.run();
    }

    void stopRepeatingTestDelaiTask() {
        myTestHandler.removeCallbacks(testDelaiAvantCommencement);
    }


    /**
     * One tick: may show the slow-connection dialog, draws the next banner frame if playing, then
     * advances c and the frame number and reposts itself after delayTest ms.
     */
    Runnable testDelaiAvantCommencement = new Runnable() {
        @Override
        public void run()
        {
            try {

                // Fires once per load only, on the tick where c equals 6 while the loading dialog
                // is still up. If onPrepared has already run, ccdIsShowing is false and nothing
                // happens.
                if((c==6)&&(ccdIsShowing))
                {
                    lowConnexion.show();
                }

                if (isPlaying)
                {
                    // Once playback runs, ticks speed up to 250 ms and stay there until the next
                    // song change resets delayTest to 1000.
                    delayTest = 250;
                    if(imgPlaying==1)
                    {
                        banner.setImageResource(R.drawable.banner_playing_1);

                    }
                    if(imgPlaying==2)
                    {
                        banner.setImageResource(R.drawable.banner_playing_2);
                    }

                    if(imgPlaying==3)
                    {
                        banner.setImageResource(R.drawable.banner_playing_3);
                    }
                    if(imgPlaying==4)
                    {
                        banner.setImageResource(R.drawable.banner_playing_4);
                    }

                    if(imgPlaying==5)
                    {
                        banner.setImageResource(R.drawable.banner_playing_5);
                    }

                    if(imgPlaying==6)
                    {
                        banner.setImageResource(R.drawable.banner_playing_6);
                    }
                }

                // Wraps the frame counter: 6 becomes 0, and the increment below makes it 1, giving
                // the cycle 1,2,…,6,1.
                if(imgPlaying==6)
                {
                    imgPlaying=0;
                }
                c++;
                imgPlaying++;

            }
            finally{
                // 100% guarantee that this always happens, even if
                // your update method throws an exception
                myTestHandler.postDelayed(testDelaiAvantCommencement, delayTest);

            }
        }
    };

    /**
     * Called from every onPrepared callback, because each song change creates a new MediaPlayer
     * and the completion listener must be attached to that new instance. The button listeners are
     * simply replaced, and the volume is set again from isMute.
     */
    private void setupListeners() {

        /**
         * BTN REPEAT
         */
        btnrepeatAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cycles repeat 0 → 1 → 2 → 0 and shows the icon for the new mode. Any other
                // value, such as 3, also falls into the last branch and resets to 0.
                if(repeat==0)
                {
                    btnrepeatAB.setImageResource(R.drawable.repeat_album);
                    repeat = 1;
                }
                else if(repeat==1)
                {
                    btnrepeatAB.setImageResource(R.drawable.random);
                    repeat = 2;
                }
                else
                {
                    btnrepeatAB.setImageResource(R.drawable.repeat_single);
                    repeat = 0;
                }
            }
        });

        /**
         * Download Current Song
         */
        muteunmute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View currentView) {

                /**
                 * CHECK PERMISSION
                 */
                int permissionCheck = ContextCompat.checkSelfPermission(SoundActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without write permission, this click only triggers the system request. The user
                // has to tap again after granting it, because the result is not handled here to
                // resume the download.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SoundActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION);
                    return;
                }
                else {
                    // While the banner is loaded and has not been clicked, a dialog replaces the
                    // download. Before the first banner load, or after a click, the download
                    // starts at once.
                    if((!adBannerClicked)&&(!adBannerFirst))
                    {

                        pleaseCOSDA.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        pleaseCOSDA.setCancelable(true);
                        pleaseCOSDA.show();
                    }
                    else {
                        startDownload();
                    }
                }
            }
        });
        // Applied to the player that just became prepared, because a new MediaPlayer starts at
        // full volume.
        if (isMute==true) {
            soundPlayer.setVolume(0,0);
        }
        else {
            soundPlayer.setVolume(1, 1);
        }
        /**
         * BTN START=PAUSE
         */
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Toggles on the player's real state rather than isPlaying, then keeps the button
            // icon, banner and flag in step with it.
            if (soundPlayer.isPlaying()) {
                soundPlayer.pause();
                startButton.setImageResource(R.drawable.btnplay);
                banner.setImageResource(R.drawable.banner2);
                isPlaying =false;
            } else {
                soundPlayer.start();
                startButton.setImageResource(R.drawable.btnpause);
                banner.setImageResource(R.drawable.banner1);
                isPlaying = true;
            }
            }
        });
        /**
         * BTN FORWARD
         */
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundPlayer.isPlaying()) {
                    // Skips forward only while playing and only if the jump stays before the end.
                    // For example, at 178 s of a 180 s track, nothing happens.
                    if (soundPlayer.getCurrentPosition()+5000<soundPlayer.getDuration()) {
                    soundPlayer.seekTo(soundPlayer.getCurrentPosition() + 5000);
                    }

                }

            }
        });

        /**
         * BTN BACKWARD
         */
        backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Goes back 5 s when playing and past 5 s. Otherwise, including any tap while paused,
            // it seeks to the start: at 3000 ms, it seeks to 0.
            if (soundPlayer.isPlaying()&&soundPlayer.getCurrentPosition()>5000) {
                soundPlayer.seekTo(soundPlayer.getCurrentPosition() - 5000);
            } else {
                soundPlayer.seekTo(0);
            }
            }
        });

        /**_____________----------------_____________________------------------------___________________
         * Next Song _______________Pass to The Next Song_____________________________________
         -----------------------______________------------_________________-------------------*/
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View currentView) {
                // Song-change sequence, shared with previous, completion and row clicks: mark not
                // playing, show the loading dialog, restart the timeout counter at the slow
                // interval, then load the new song.
                isPlaying = false;
                cdd.show();
                ccdIsShowing = true;
                //Delai Ableton test
                c = 0;
                delayTest = 1000;

                // Updates n, and for repeat 3 also alb, before anything reads them.
                // InstallationdAffichage then builds currentChanson from these values.
                reglageChansonNumeroAndAlbumsNEXT ();
                // Only redraws the list highlight when the list is visible. The lyrics view is
                // left showing the earlier text.
                if (!isLyrics)
                {  init(n);  }

                InstallationdAffichage();
                // The old player is stopped and released before the field is replaced, so its
                // native resources are freed and its listeners stop firing.
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer  = new MediaPlayer();
                soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    // currentChanson was just set by InstallationdAffichage, so this is the URL of
                    // the song chosen above.
                    soundPlayer.setDataSource(currentChanson.getUrl());
                    soundPlayer.prepareAsync();
                    soundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {

                            setupListeners();
                            soundPlayer.start();
                            cdd.hide();
                            ccdIsShowing = false;
                            lowConnexion.hide ();
                            isPlaying = true;
                            cdd.hide();

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sets volume and icon on the new, not yet prepared player. onPrepared applies the
                // volume again through setupListeners.
                if (isMute==true) {
                    soundPlayer.setVolume(0, 0);
                    muteunmute.setImageResource(R.drawable.mute);
                }
                else {
                    soundPlayer.setVolume(1, 1);
                    muteunmute.setImageResource(R.drawable.unmute);
                }
                /**
                 * CALL TO affichageAds()
                 */
                affichageAds();
            }
        });

        /**_____________----------------_____________________------------------------___________________
         * Previous Song _______________Pass to The Previous Song_____________________________________
         -----------------------______________------------_________________-------------------*/
        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View currentView) {
                // Same sequence as the next button, but the index moves backward through
                // reglageChansonNumeroAndAlbumsPREVIOUS.
                isPlaying = false;
                cdd.show();
                ccdIsShowing = true;
                //Delai Ableton test
                c = 0;
                delayTest = 1000;

                reglageChansonNumeroAndAlbumsPREVIOUS();

                if (!isLyrics)
                { init(n); }

                InstallationdAffichage();
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer = new MediaPlayer();
                soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    soundPlayer.setDataSource(currentChanson.getUrl());
                    soundPlayer.prepareAsync();
                    soundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {

                            setupListeners();
                            soundPlayer.start();
                            cdd.hide();
                            ccdIsShowing = false;
                            lowConnexion.hide();
                            isPlaying = true;
                            cdd.hide();

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (isMute==true) {
                    soundPlayer.setVolume(0, 0);
                    muteunmute.setImageResource(R.drawable.mute);
                }
                else {
                    soundPlayer.setVolume(1, 1);
                    muteunmute.setImageResource(R.drawable.unmute);
                }
                /**
                 * CALL TO affichageAds()
                 */
                affichageAds();
            }
        });
        /**_____________----------------_____________________------------------------___________________
         * On Song Completed  _______________Pass to The Next Song_____________________________________
         -----------------------______________------------_________________-------------------*/
        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Runs when a track ends. With repeat 0, the index does not change, so the same
                // song is reloaded from its URL and played again.
                isPlaying = false;
                cdd.show();
                ccdIsShowing = true;
                //Delai Ableton test
                c = 0;
                delayTest = 1000;

                // May reset the finished player before the stop and release below.
                reglageChansonNumeroAndAlbumsOnCOMPLETION();
                if (!isLyrics) { init(n); }
                InstallationdAffichage();
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer  = new MediaPlayer();
                soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    soundPlayer.setDataSource(currentChanson.getUrl());
                    soundPlayer.prepareAsync();
                    soundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {

                            setupListeners();
                            soundPlayer.start();
                            cdd.hide();
                            ccdIsShowing = false;
                            lowConnexion.hide ();
                            isPlaying = true;
                            cdd.hide();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (isMute==true) {
                    soundPlayer.setVolume(0, 0);
                    muteunmute.setImageResource(R.drawable.mute);
                }
                else {
                    soundPlayer.setVolume(1, 1);
                    muteunmute.setImageResource(R.drawable.unmute);
                }

                affichageAds();
            }
        });
        /**
         * _______________LINEAR ALBUM______________
         */
        linear_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches back to the song list only if lyrics are showing. It restores the list
                // highlight for n and the tab colours and fonts.
                if (isLyrics) {
                    isLyrics = false;
                    linear_paroles.setVisibility(View.GONE);
                    linear_all_songs.setVisibility(View.VISIBLE);
                    bgparoles.setBackgroundResource(R.drawable.bg_other);
                    init(n);
                    paroles.setText("");

                    text_album.setTextColor(getResources().getColor(R.color.color_c70142));
                    text_lyrics.setTextColor(getResources().getColor(R.color.blackColor));

                    text_album.setTypeface(ubuntuBold);
                    text_lyrics.setTypeface(ubuntuMedium);
                    clar_img_paroles.setVisibility(View.GONE);

                }
            }
        });
        /**
         * _______________LINEAR LYRICS______________
         */
        linear_lyrics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the lyrics panel. The full lyrics are set first, then replaced by a
                // placeholder if the banner ad is loaded and has not been clicked.
                if (!isLyrics)
                {
                    isLyrics = true;
                    linear_paroles .setVisibility   (         View.VISIBLE);
                    bgparoles.setBackgroundResource (R.drawable.bg_other_50);
                    linear_all_songs .setVisibility (         View.GONE   );
                    paroles.setText("\n"+chansonCourante(alb, n).getParole());
                    text_album.setTextColor (getResources().getColor(R.color.blackColor   ));
                    text_lyrics.setTextColor(getResources().getColor(R.color.color_c70142 ));
                    text_lyrics.setTypeface(ubuntuBold);
                    text_album .setTypeface(ubuntuMedium);

                    /**
                     * Affichage AdsBanner before Display Lyrics
                     */
                    if((!adBannerClicked)&&(!adBannerFirst))
                    {
                        paroles.setText("Lyrics");
                        clar_img_paroles.setVisibility(View.VISIBLE);

                    }
                    else {
                        paroles.setText("\n"+chansonCourante(alb, n).getParole());
                        clar_img_paroles.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * _------------___________________-----------------------------------------------
     * __________M A I N__________F U N C T I O N_________________________________________
     ---------------------------------------------------------------------------------------*/
    /**
     * ///////////////__________ INITIAL__D I S P L A Y __(First Update Views)//////////////////////
     * */
    private void InstallationdAffichage ()
    {
        /**
         * Loading Album Current Chanson
         */
        currentChanson = chansonCourante(alb, n);
        // Refreshes currentChanson and url from n and looks up all the player views. It applies
        // the lyrics/list state, tab styling, mute and repeat icons and the title, and runs on
        // start and on every next, previous or completion change.
        url = chansonCourante(alb, n).getUrl();

        /**
         * ___PAROLES___
         * Whit Font ------ fonts/Ubuntu-R.ttf
         */
        paroles = findViewById(R.id.paroles);
        Typeface fontParoles = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
        clar_img_paroles = findViewById(R.id.clar_img_paroles);
        paroles.setTypeface(fontParoles);
        /**
         * ___linearAdView___
         */
        linearAdView =  findViewById(R.id.linearAdView);
        linear_paroles = findViewById(R.id.linear_paroles);

        /**
         * that is always defult but is GONE when Display View Album sonng
         */
        if(isLyrics==false)
        {
            // In list mode, the lyrics panel and its ad image are hidden whatever their earlier
            // state.
            linear_paroles .setVisibility(View.GONE);
            clar_img_paroles.setVisibility(View.GONE);
        }
        else
        {
            // Same ad gate as the lyrics tab: the placeholder and ad image replace the lyrics
            // until the banner is clicked or while no banner has loaded.
            if((!adBannerClicked)&&(!adBannerFirst))
            {
                paroles.setText("Lyrics");
                clar_img_paroles.setVisibility(View.VISIBLE);

            }
            else {
                paroles.setText("\n"+chansonCourante(alb, n).getParole());
            }
        }

        /**
         * ___LINEAR_ALBUM & LINEAR_LYRICS___
         */
        linear_album     =  findViewById(R.id.linear_album     );
        linear_lyrics    =  findViewById(R.id.linear_lyrics    );
        linear_all_songs =  findViewById(R.id.linear_all_songs );

        /**
         * ___TEXT_ALBUM & TEXT_LYRICS___
         */
        text_album          = findViewById(R.id.text_album);
        text_lyrics         = findViewById(R.id.text_lyrics);
        bgparoles            = findViewById(R.id.bgparoles);
        /**
         * Whit Font ------ fonts/Ubuntu-R.ttf
         */
        text_album.setTypeface(fontParoles);
        text_lyrics.setTypeface(fontParoles);

        /**
         * that is always defult but is GONE when Display View Album sonng
         */
        if(isLyrics==true) {
            text_album.setTextColor   (getResources().getColor(R.color.blackColor));
            text_lyrics.setTextColor  (getResources().getColor(R.color.color_c70142));
            text_lyrics.setTypeface(ubuntuBold);
            bgparoles.setBackgroundResource(R.drawable.bg_other_50);
        }
        else
        {
            text_lyrics.setTextColor   (getResources().getColor(R.color.blackColor));
            text_album.setTextColor  (getResources().getColor(R.color.color_c70142));
            text_album.setTypeface(ubuntuBold);
            bgparoles.setBackgroundResource(R.drawable.bg_other);
        }


        /**
         * _______________TitleBar and title of actual Song and Lyrics_______________
         */
        setTitle(chansonCourante("", n).getTitre());
        /**
         * Lenth of The Current Album
         -----------------------------------*/
        lenthAlb = 32;

        /**
         * Loading copia title bar To APPEAR Left Arrow
         */
        if (getSupportActionBar() != null) {
            // Enables the up arrow. setTitle below resets the display options, so the same calls
            // are repeated at the end of this method.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        /**
         * Loading our Views In Widget
         -----------------------*/
        startButton  = findViewById(R.id.btnplay);
        // The views are looked up again on each call. This is harmless because findViewById
        // returns the views of the one layout set in onCreate.
        banner = findViewById(R.id.banner);
        forward      = findViewById(R.id.btnforward);
        backward     = findViewById(R.id.btnbackward);
        muteunmute  = findViewById(R.id.muteunmute);
        nextBtn     = findViewById(R.id.next);
        previousBtn     = findViewById(R.id.previous);
        btnrepeatAB   = findViewById(R.id.btnrepeat);

        soundSeekBar = findViewById(R.id.soundSeekBar);
        positionCourante = findViewById(R.id.positioncourante);



        /**
         *Reglage Images Met a jour intialement Only One Time
         */


        banner.setImageResource(R.drawable.banner1);
        // Every refresh shows the pause icon, because each caller is about to start a song.
        startButton.setImageResource(R.drawable.btnpause);

        /**
         * Reglage Group AlbumBtn
         */
        reglerButtonGroupAlbum ();

        if (isMute==true) {
            muteunmute.setImageResource(R.drawable.mute);
        }
        else
        {
            muteunmute.setImageResource(R.drawable.unmute);
        }
        // The icon must match the mode restored from saved state, using the same mapping as the
        // repeat button.
        if(repeat==1)
        {
            btnrepeatAB.setImageResource(R.drawable.repeat_album);
        }
        else if(repeat==2)
        {
            btnrepeatAB.setImageResource(R.drawable.random);
        }
        else
        {
            btnrepeatAB.setImageResource(R.drawable.repeat_single);
        }
        /**
         * ACTION BAR
         ____________*/
        if (getSupportActionBar() != null) {
            // setTitle calls setDisplayOptions(DISPLAY_SHOW_CUSTOM), which replaces every other
            // display flag, so the up arrow is enabled again after it.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Ads
     */
    public void affichageAdsInterStitielNOW()
    {
        // Builds and loads an interstitial straight away, with no counter. The listener shows it
        // as soon as it finishes loading.
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(SoundActivity.this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest2);
        interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

    }
    /**
     * AFFICHAGE ADS
     */
    public void affichageAds ()
    {
        // Loads an interstitial only on multiples of 9, then counts the call whether an ad was
        // requested or not. From the initial 4, ads come at the 6th, 15th, 24th call and so on,
        // unless row clicks also moved the counter.
        if(compteurAds%9==0)
        {
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitial = new InterstitialAd(SoundActivity.this);
            interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
            interstitial.loadAd(adRequest2);
            interstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    displayInterstitial();
                }
            });
        }
        compteurAds++;
    }

    /**
     * reglageChansonNumeroAndAlbums NEXT
     */
    public void reglageChansonNumeroAndAlbumsNEXT ()
    {
        // Upper bound for the random album number. Integer.parseInt throws if the string resource
        // is not a plain integer.
        int nombreAlbum = Integer.parseInt(getResources().getString(R.string.nbreAlbums));
        // Steps forward one song. In random mode, the line below instead draws any index in 0–31
        // except the song just played (n-1 after the increment).
        n++;
        if (repeat==2)
        {
            n = randomIntervalle(0, lenthAlb-1, n-1);
        }
        // Wraps past the last row: with n=31 and repeat 1, n becomes 32 and then 0.
        if (n>=lenthAlb)
        {
            n=0;
        }
        // Random-album mode: picks "ALB" plus a number in 1..nombreAlbum other than 88, then a
        // random song index different from n+1.
        if(repeat==3){
            alb = "ALB"+ randomIntervalle(1, nombreAlbum, 88);
            lenthAlb = 32;
            n= randomIntervalle(0, lenthAlb-1,n+1);
        }
    }

    /**
     * reglageChansonNumeroAndAlbums PREVIOUS
     */
    public void reglageChansonNumeroAndAlbumsPREVIOUS ()
    {
        int nombreAlbum = Integer.parseInt(getResources().getString(R.string.nbreAlbums));
        // Steps back one song. In random mode, the line below excludes the song just played (n+1
        // after the decrement).
        n--;
        if (repeat==2)
        {
            n = randomIntervalle(0, lenthAlb-1, n+1);
        }
        // Wraps before the first row: with n=0, n becomes -1 and then lenthAlb-1, which is 31.
        if (n<0)
        {
            n=lenthAlb-1;
        }
        if(repeat==3){
            alb = "ALB"+ randomIntervalle(1, nombreAlbum, 88);
            lenthAlb = 32;
            n= randomIntervalle(0, lenthAlb-1,n+1);
        }
    }

    /**
     * ON COMLETION
     */
    public void reglageChansonNumeroAndAlbumsOnCOMPLETION()
    {

        // Read even when repeat is 0. In that case, no branch uses it and n stays put, so the
        // completion handler replays the same song.
        int nombreAlbum = Integer.parseInt(getResources().getString(R.string.nbreAlbums));

        if(repeat==1||repeat==2||repeat==3)
        {
            // Resets the finished player first. The completion handler then still calls stop and
            // release on it.
            soundPlayer.reset();
            n++;
            if (repeat==2)
            {
                n = randomIntervalle(0, lenthAlb-1, n-1);
            }
            if (n>=lenthAlb)
            {
                n=0;
            }
            if(repeat==3){
                alb = "ALB"+ randomIntervalle(1, nombreAlbum, 88);
                lenthAlb = 32;
                n= randomIntervalle(0, lenthAlb-1,n+1);
            }
        }
    }
    /**
     * Show minimise dialog on back press
     */
    @Override
    public void onBackPressed() {

        // Replaces the default back behaviour, since super is not called, so back shows the dialog
        // instead of finishing the activity.
        minimiseDialog=new MinimiseDialog(this);
        minimiseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        minimiseDialog.show();
    }

    /**
     * AdViewBannerReglage for AdWeb Banner
     * load the banner and handle the thing on success or failure
     */
    public void  AdViewBannerReglage ()
    {
        // Starts with the banner, its container and the lyrics ad image hidden. They appear only
        // after onAdLoaded, so a failed load leaves the screen as if there were no ad.
        AdView mAdView = findViewById(R.id.adView);

        mAdView.setVisibility(View.GONE);
        linearAdView .setVisibility(View.GONE);
        clar_img_paroles.setVisibility(View.GONE);
        // The banner callbacks drive the two ad flags: loading clears adBannerFirst, and leaving
        // the app through the ad sets adBannerClicked.
        mAdView.setAdListener(new AdListener() {
            private void showToast(String message) {}
            @Override
            public void onAdLoaded() {
                // Only the first load changes the layout. Later refreshes find the view already
                // visible and skip this block.
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                    adBannerFirst = false;
                    linearAdView.setVisibility(View.VISIBLE);

                    // If lyrics are open when the ad arrives, they are swapped for the placeholder
                    // at once, as the lyrics tab would do.
                    if (isLyrics) {
                        paroles.setText("Lyrics");
                        clar_img_paroles.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                showToast("Ad closed.");
            }

            @Override
            public void onAdLeftApplication() {
                // A click on the banner hides it and shows the full lyrics with trailing blank
                // lines. adBannerClicked keeps lyrics and downloads available from then on.
                linearAdView .setVisibility(View.GONE);
                paroles.setText("\n" + chansonCourante(alb, n).getParole() +"\n\n");
                adBannerClicked  = true;
            }
        });
        /**
         * Load the adView with an ad request.
         */
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous. The listener above must be set first so that onAdLoaded is not
        // missed.
        mAdView.loadAd(adRequest);
    }


    /**
     * RANDOM GENERATOR
     */
    public int randomIntervalle(int min, int max, int n)
    {
        // Draws uniformly from min..max inclusive and retries until the result differs from n. The
        // range must hold some value other than n, or the loop does not end. With 0..31 and n=5,
        // it returns one of 31 values.
        int res = 1;
        boolean keepGoing = true;
        while(keepGoing)
        {
            int range = max - min + 1;
            // Math.random() is in [0,1), so for range 32 the product is in [0,32) and the cast
            // gives 0..31, which min then shifts.
            res = (int)(Math.random() * range) + min;
            if(res != n) { keepGoing = false;}
        }
        return res;
    }

    /**
     * SEEKBAR FUNCTION
     */
    public String milliSecondsToTimer(long milliseconds){
        // Formats ms as m:ss with zero-padded minutes, adding "h:" only when hours are non-zero.
        // 65000 gives "01:05" and 3725000 gives "1:02:05".
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // The remainder after whole hours is split into minutes; in the next line, the remainder
        // after whole minutes gives seconds.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}

        if(minutes < 10){
            finalTimerString = finalTimerString + "0"+minutes+":"+secondsString;
        }else{
            finalTimerString = finalTimerString + minutes+":"+secondsString;}

        // return timer string
        return finalTimerString;
    }

    /**
     * afficherPositionCourante FUNCTION
     */
    public void afficherPositionCourante (int c)
    {
        // Shows "position / duration", for example "01:05 / 03:20". It is called from the 250 ms
        // updater with the position it just read.
        positionCourante.setText(milliSecondsToTimer(c)+" / "+ milliSecondsToTimer(soundPlayer.getDuration()));
    }

    /**
     * reglerSeekBarAffichage FUNCTION
     */
    public void reglerSeekBarAffichage ()
    {
        // Reinstalled on every updater tick. Only changes with fromUser set seek the player, so
        // the updater's own setProgress calls do not cause seeks.
        soundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    soundPlayer.seekTo(progress);}
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }
    /**
     * OptionMenu FUNCTION
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Adds the items of R.menu.mymenu_actionbar to the action bar.
        getMenuInflater().inflate(R.menu.mymenu_actionbar, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow finishes this screen. Every other menu item instead opens the home screen,
        // leaving this activity and its player as they are.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() != android.R.id.home) {

            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Release the media player
     */
    public void releaseMediaPlayer() {
        // Safe to call twice, because the field is set to null after release.
        if (soundPlayer != null) {
            if (soundPlayer.isPlaying()) {
                soundPlayer.stop();
            }
            soundPlayer.release();
            soundPlayer = null;
        }

    }
    /**
     * OnDestroy
     */
    @Override
    protected void onDestroy() {
        // The tickers are stopped before the player is released, since both runnables read
        // soundPlayer or views on every tick.
        super.onDestroy();
        stopRepeatingTask();
        stopRepeatingTestDelaiTask();
        AudioManager audio  = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Clears any system mute on the music stream when the screen is destroyed.
        audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
        releaseMediaPlayer();
        // hide() keeps a dialog's window; dismiss() removes it with the screen.
        cdd.dismiss();
        lowConnexion.dismiss();
    }


    /**
     * setTitle FUNCTION
     */
    public void setTitle(String title)
    {
        // Takes a String, so it is an overload of Activity.setTitle(CharSequence), not an
        // override. It shows the title as a centred custom TextView in the Ubuntu regular font.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView textView = new TextView(this);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
        textView.setTypeface(font);
        textView.setText(title);
        textView.setTextSize(18);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        // Sets the custom-view flag and clears every other display option, including home-as-up.
        // Callers therefore enable the up arrow again afterwards.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);

    }
    //Basic Type Functions
    /**
     * INTER STITIEL ADS
     */
    public void displayInterstitial() {
        // Called from onAdLoaded, so the check normally passes. It protects direct calls made
        // before an interstitial has loaded.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    /**
     * checkAddedOrNot FUNCTION
     */
    public boolean isAdded (String alb, int n)
    {
        // Reloads all playlist rows on each call and returns true if any row's album number equals
        // the decimal string of n. The alb parameter takes no part in the match.
        boolean result = false;
        myPlaylist = mydb.getAllPlaylistRows();
        if(myPlaylist!=null){
            for (int i=0;i<myPlaylist.size();i++)
            {
                if (myPlaylist.get(i).getAlbnum().equals(new String(""+n)))
                {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * __________R E G L E R___G R O U P E___A L B U M___B T N ___FUNCTION
     */
    public void reglerButtonGroupAlbum ()
    {

    }

    /**
     * __________chansonCourante__FUNCTION
     */
    public Chanson chansonCourante(String alb, int n)
    {
        // The result depends only on n. For n=2, the title and lyrics come from resources "s3" and
        // "p3", and the URL is the url_chanson string followed by "3.mp3".
        String titre = getStringResourceByName("s" + (n + 1));
        String parole= getStringResourceByName("p" + (n + 1));
        String url = getResources().getString
                (R.string.url_chanson)+ (n + 1)+".mp3";
        Chanson MyCurrentSong = new Chanson(titre, parole, url);
        return MyCurrentSong;
    }
    /**
     * updateLengthAlbum
     */
    public int updateLengthAlbum(String alb)
    {
        int NbreChansonAlbumCourant;
        // Looks up "nb_chanson_" plus the lower-cased album key, for example "ALB2" gives
        // "nb_chanson_alb2", and parses it as an integer.
        NbreChansonAlbumCourant= Integer.parseInt(getStringResourceByName("nb_chanson_"+alb.toLowerCase()));
        return  NbreChansonAlbumCourant;
    }
    private String getStringResourceByName(String aString) {
        String packageName = getPackageName();
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException. Every name built here must exist as a string resource.
        int resId = getResources()
                .getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

    /**
     * init
     */
    public void init(int n){
        // Stores the index as the current song, then redraws all 32 rows and attaches row and
        // favourite listeners. Row clicks rely on it to set n.
        this.n=n;
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
        paire = true;
        for(int i = 0;i<32;i++) {
            // Row views are found by composed IDs, for example row i=0 uses text_ch1,
            // linear_all_ch1, addedornot1 and imageview_logo_play1. The layout must define all 32
            // of each.
            int textChansonId = getResources().getIdentifier("text_ch"+Integer.toString(i+1),"id", getPackageName());
            int linearChansonId =  getResources().getIdentifier("linear_all_ch"+ Integer.toString(i+1),"id", getPackageName());
            int ImageViewAddedOrNotId =  getResources().getIdentifier("addedornot"+ Integer.toString(i+1),"id", getPackageName());
            int ImageViewLogoPlayId =  getResources().getIdentifier("imageview_logo_play"+ Integer.toString(i+1),"id", getPackageName());

            linearChanson       = findViewById(linearChansonId);
            ImageViewAddedOrNot = findViewById(ImageViewAddedOrNotId);
            ImageViewLogoPlay   = findViewById(ImageViewLogoPlayId);

            /**
             * SET ADDED /UNADDED IMAGE
             */
            if(isAdded ("",(i+1)))
            {
                // Row i is marked as a favourite if a playlist row stores album number i+1. This
                // makes one database read per row.
                ImageViewAddedOrNot.setImageResource(R.drawable.logo_added_true);
            }else {
                ImageViewAddedOrNot.setImageResource(R.drawable.logo_added_false);
            }
            // Both lists are appended on every call. The listener loop below uses entries 0–31.
            listeAddedOrNot.add(ImageViewAddedOrNot);

            /**
             * Paire Impaire 1 2 3 4 5 6 ...........
             */
            if(paire==true){paire=false;}
            else  {paire=true;}

                // Each row is first reset to the plain style, and only row n is highlighted below,
                // which clears the previous song's highlight.
                linearChanson.setBackgroundColor(getResources().getColor(R.color.transparent));
                ImageViewLogoPlay.setImageResource(R.drawable.logo_play_song);

            listeChanson.add(linearChanson);
            textChanson   = findViewById(textChansonId);
            textChanson.setTypeface(font);
            textChanson.setTextSize(18);
            textChanson.setTextColor(getResources().getColor(R.color.colorChanson));
            textChanson.setText(getStringResourceByName  ("s"+(i+1)));

            // The highlight follows the index argument, so it matches the song that a song change
            // or row click has just selected.
            if(i==n)
            {
                linearChanson.setBackgroundColor(getResources().getColor(R.color.WhiteColor));
                textChanson.setTextColor (getResources().getColor(R.color.color_c70142_this));
                ImageViewLogoPlay.setImageResource(R.drawable.logo_play_song_current);

            }
        }
        /*
         * EVENT LISTENER
         */
        for (int cc=0;cc<32;cc++)
        {
            /**
             * final type int can not be edited
             * Hold The Value Of cc
             */
            final int finalC = cc;
            // A row click runs the same loading sequence as the next button for the song in this
            // row, then calls init(finalC), which makes finalC the new n.
            listeChanson.get(cc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MARK AS NOT PLAYING WHILE LOADING
                    isPlaying = false;
                    cdd.show();
                    ccdIsShowing = true;
                    //Delai Ableton test
                    c = 0;

                    delayTest = 1000;
                    // Gives immediate feedback on the tapped row before the new song loads. The
                    // init call further down redraws every row anyway.
                    listeChanson.get(finalC).setBackgroundColor(getResources().getColor(R.color.WhiteColor));
                    int textChansonId = getResources().getIdentifier("text_ch"+Integer.toString(finalC+1),"id", getPackageName());
                    textChanson  = findViewById(textChansonId);
                    textChanson.setTextColor(getResources().getColor(R.color.color_c70142_this));

                    /* HERE  WE SHOW PUP ADS  */
                    if(compteurAds%12==0) {
                        // Row clicks use a divisor of 12 on the shared counter, unlike the divisor
                        // of 9 in affichageAds.
                        AdRequest adRequest2 = new AdRequest.Builder().build();
                        interstitial = new InterstitialAd(SoundActivity.this);
                        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
                        interstitial.loadAd(adRequest2);
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                displayInterstitial();
                            }
                        });
                    }
                    compteurAds++;
                    /**
                     * HERE WE LOAD THE LYRICS OF THE SELECTED SONG
                     */
                    if(isLyrics){
                        // Updates the lyrics text directly, without the banner placeholder check
                        // made by the lyrics tab.
                        paroles.setText("\n" + chansonCourante(alb, finalC).getParole());
                    }

                    // The current player is stopped and released before a new one is created for
                    // the tapped song, as on the other song changes.
                    soundPlayer.stop();
                    soundPlayer.release();
                    soundPlayer  = new MediaPlayer();
                    soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        // Builds the URL from the row index, because n and currentChanson are not
                        // yet updated at this point.
                        soundPlayer.setDataSource(chansonCourante("", finalC).getUrl());
                        soundPlayer.prepareAsync();
                        soundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                setupListeners();

                                soundPlayer.start();
                                cdd.hide();
                                ccdIsShowing = false;
                                lowConnexion.hide ();
                                isPlaying = true;
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Sets the action-bar title to the tapped song. The lines after init then
                    // enable the up arrow again, which setTitle cleared.
                    setTitle(chansonCourante("", finalC).getTitre());
                    init(finalC);
                    // CHANGE BANNER AND PAUSE BT; onPrepared starts the song once it has loaded
                    banner.setImageResource(R.drawable.banner1);
                    startButton.setImageResource(R.drawable.btnpause);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setDisplayShowHomeEnabled(true);
                    }

                }
            });
            /**
             * LOGO FAV CHANGE THINGS
             */
            listeAddedOrNot.get(cc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String toast_message_removed = "Song REMOVED\nFrom Fav. Playlist";
                    String toast_message_added   = "Song ADDED\nto Fav. Playlist";

                    // Favourites toggle against the database: an existing entry for album number
                    // finalC+1 is deleted, otherwise one is added, and then the icon and cached
                    // rows are updated.
                    if (isAdded("",(finalC+1)))
                    {
                        listeAddedOrNot.get(finalC).setImageResource(R.drawable.logo_added_false);
                        mydb.deleteChanson("", finalC+1);
                        myPlaylist = mydb.getAllPlaylistRows();

                        Toast.makeText(getApplicationContext(), toast_message_removed, Toast.LENGTH_LONG).show();
                    }
                    else {
                        listeAddedOrNot.get(finalC).setImageResource(R.drawable.logo_added_true);
                        mydb.addChansonToPlaylist("", finalC+1);
                        myPlaylist = mydb.getAllPlaylistRows();
                        Toast.makeText(getApplicationContext(), toast_message_added, Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }

    /**
     * startDownload
     */
    private void startDownload() {
        // The URL and title are evaluated here on the UI thread. The task receives them as urls[0]
        // and urls[1].
        new DownloadFileAsync().execute(chansonCourante(alb, n).getUrl(),chansonCourante(alb, n).getTitre());

    }

    /**
     * onCreateDialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        final String message = "Downloading..";
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                // Managed dialog created on the first showDialog call. The download task relies on
                // mProgressDialog having been set here before progress arrives.
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage(message);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;

            default:
                return null;
        }
    }

    /**
     * class DownloadFileAsync AsyncTask
     */
    class DownloadFileAsync  extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Creates and shows the progress dialog on the UI thread before doInBackground starts.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected String doInBackground(String... urls) {
            int count;
            File file = null;
            InputStream input = null;
            OutputStream output = null;
            try {

                // Streams urls[0] into <external storage>/download/<urls[1]>.mp3, publishing
                // progress in whole percent. It returns null on success or a message on any
                // exception.
                URL url = new URL(urls[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                // ______________________________Change DiResTORY_______________________________
                File root =  Environment.getExternalStorageDirectory();
                // mkdirs creates the folder if it is missing. Its return value is not checked, and
                // a failure shows up when the file is opened.
                File dir = new File(root.getAbsolutePath() + "/download");

                dir.mkdirs();
                // The song title is used directly as the file name, so a file with the same title
                // is overwritten.
                file = new File(dir, urls[1]+".mp3");

                // Read through conexion, so closing input also lets its connection go.
                input = new BufferedInputStream(conexion.getInputStream());
                output = new FileOutputStream(file);
                // Copies in 1 KB chunks. total is a long, so the percentage below does not
                // overflow for large files.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress, when the server gives the file's length....
                    if (lenghtOfFile > 0) {
                        // For example, 512000 of 1024000 bytes gives 50. Progress is skipped when
                        // the server sends no length, in which case getContentLength returns -1.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    output.write(data, 0, count);
                }

            // On success, the streams are closed here. The finally block closes them again, which
            // streams ignore once they are closed.
            output.flush();
            output.close();
            input.close();

            } catch (Exception e) {
                // A download cut off partway keeps no partial file, and onPostExecute says so.
                if (output != null) {
                    file.delete();
                }
                return "Download FAILED";
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {}
            }

            // A null result tells onPostExecute that the download succeeded, so no toast is shown.
            return null;
        }
        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC",progress[0]);
            // Runs on the UI thread with the percentage string from publishProgress.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }
        @Override
        protected void onPostExecute(String failure) {
            // Closes the progress dialog in both cases. A non-null result is the failure message
            // from doInBackground.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            if (failure != null) {
                Toast.makeText(getApplicationContext(), failure, Toast.LENGTH_LONG).show();
            }
        }

    }
    /**
     * _______________________________________________ Chanson Class__________________________________
     -------------------------------------------------_____________------------------------------------------- */
    class Chanson
    {
        //var
        String titre;
        /**
         * Plain holder for the title, lyrics text and stream URL of one song, built by
         * chansonCourante.
         */
        String parole;
        String url;

        //Constructeur
        public Chanson(String titre, String parole, String url)
        {
            this.titre  = titre;
            this.parole = parole;
            this.url    = url;
        }

        //setter
        public   void setUrl(String url) {this.url   = url;}
        public   void setParole(String parole) {this.parole = parole;}
        public   void setTitre(String titre) {this.titre  = titre;}

        //getter
        public String getUrl  () {return url;}
        public String getParole() {return parole;}
        public String getTitre () {return titre;}
    }
    /**
     * Row containers and favourite icons collected by init. The listeners are attached to entries
     * 0 to 31 by index.
     */
    ArrayList<LinearLayout> listeChanson    = new ArrayList<>();
    ArrayList<ImageView   > listeAddedOrNot = new ArrayList<>();
}
