/*
 * Streams the songs saved in the playlist database, one at a time, and shows them as a tappable
 * list or as lyrics for the current song. Each database row gives a song number. chansonCourante
 * turns that number into a title and lyrics from string resources and a stream URL. Every song
 * change stops and releases the current MediaPlayer, builds a new one and prepares it
 * asynchronously. onPrepared then starts it and calls setupListeners again, so the controls and
 * the completion listener act on the new player. Two handler loops run on the main thread: one
 * updates the seek bar and time label every 250 ms, the other times the loading dialogs and
 * animates the banner. Banner ad state decides whether lyrics and downloads are offered.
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

public class SoundPlaylistActivity extends AppCompatActivity {

    String Myparole, language;
    public String url, alb;
    Typeface ubuntuBold, ubuntuMedium;

    public ImageView startButton, forward, banner,
            previousBtn, nextBtn, backward, muteunmute, group, album, btnrepeatAB;
    ImageView clar_img_paroles;
    /**
     * Restored from the saved state. When true, each new player gets volume 0 and the mute icon;
     * when false, full volume and the unmute icon.
     */
    private boolean isMute = false;
    /**
     * Refreshed from the database row count in onCreate and in each setupListeners call.
     */
    public int lenthPlaylist = 0;
    /**
     * After InstallationdAffichage this is the zero-based song number of the current row (the
     * row's getNum minus one). onCreate first sets it to row 0's one-based number, but
     * InstallationdAffichage overwrites it before playback reads it.
     */
    public int n = 0;
    /**
     * Position of the current row inside myPlaylist, counted from 0. It differs from the song
     * number that the row stores.
     */
    public int indice = 0;
    public TextView paroles, positionCourante;
    /**
     * True while the lyrics tab is shown and false while the song list is shown. It is restored
     * from the saved state.
     */
    boolean isLyrics = false;
    LinearLayout linearChanson, linear_paroles, linear_all_songs, linearAdView;
    LinearLayout linear_album, linear_lyrics;
    ScrollView bgparoles;
    CustonLoadingDialog cdd;
    ConnexionTropLente lowConnexion;
    PleaseCOSDA pleaseCOSDA;
    private Handler mHandler;
    int currentPosition;
    private PlaylistDB mydb;
    boolean paire;
    TextView textChanson, text_album, text_lyrics;
    ImageView ImageViewLogoPlay, ImageViewSuppDuFav;
    /**
     * Set true only in onPrepared and false whenever loading starts. The banner animation in
     * testDelaiAvantCommencement runs only while it is true.
     */
    private boolean isPlaying = false;
    /**
     * Banner frame counter. It cycles 1 through 8: after frame 8 it is set to 0 and then
     * incremented to 1. Frames 7 and 8 change no image, so frame 6 stays up for two extra ticks.
     */
    private int imgPlaying = 1;
    /**
     * Play mode: 0 replays the same row when a song ends, 1 moves on through the list and wraps,
     * and 2 picks a random other row. The repeat button cycles 0, 1, 2, 0.
     */
    public int repeat = 1;
    /**
     * Shared ad counter. affichageAds shows an interstitial when it is a multiple of 9, and row
     * taps show one when it is a multiple of 11. Starting from 4, the sixth next, previous or
     * completion event is the first to reach 9.
     */
    public int compteurAds = 4;
    public SeekBar soundSeekBar;
    public MediaPlayer soundPlayer;
    public Chanson currentChanson;
    Menu optionsMenu;
    ArrayList<Playlist> myPlaylist = new ArrayList<Playlist>();
    //for adb
    boolean adBannerClicked = false;
    /**
     * True until the banner ad first loads. While it or adBannerClicked is true, lyrics are shown
     * and the download control downloads.
     */
    boolean adBannerFirst = true;
    private InterstitialAd interstitial;
    MinimiseDialog minimiseDialog;
    /**
     * Sets the seek bar maximum from the current player's duration on every tick, because each
     * song change brings a new player with a different length.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            int soundTotal = soundPlayer.getDuration();
            soundSeekBar.setMax(soundTotal);
            reglerSeekBarAffichage();

            try {
                currentPosition = soundPlayer.getCurrentPosition();
                soundSeekBar.setProgress(currentPosition);
                afficherPositionCourante(currentPosition);
            } finally {
                // Rescheduling sits in finally so the 250 ms loop keeps going even if one of the
                // calls above throws.
                mHandler.postDelayed(mStatusChecker, 250);
            }
        }
    };
    /**
     * init appends to this list on every call, so it grows. Index cc still resolves the layout row
     * for position cc, because each call looks up the same numbered view ids in the same order.
     */
    ArrayList<LinearLayout> listeChanson = new ArrayList<LinearLayout>();
    ArrayList<ImageView> listeSuppDuFav = new ArrayList<ImageView>();
    private ProgressDialog mProgressDialog;
    /**
     * Number of testDelaiAvantCommencement ticks since the current song began loading. Every song
     * change resets it to 0.
     */
    int c = 0;
    /**
     * Tick interval in milliseconds: 1000 while counting load time, and 250 once the song plays
     * and more than six ticks have passed.
     */
    int delayTest = 1000;
    private Handler myTestHandler;
    /**
     * True while the loading dialog cdd is up. The slow-connection dialog appears only if this is
     * still true on the sixth tick.
     */
    boolean ccdIsShowing = true;
    /**
     * Ticks every second from the start of loading. With c running 0, 1, 2…, the check c == 6 hits
     * about six seconds in, so lowConnexion shows only if the song has not started by then. Once c
     * exceeds 6 and the song is playing, the interval drops to 250 ms and the banner steps through
     * its frames.
     */
    Runnable testDelaiAvantCommencement = new Runnable() {

        @Override
        public void run() {
            try {

                if (c == 6 && ccdIsShowing) {
                    lowConnexion.show();
                }
                if (c > 6) {
                    if (isPlaying) {
                        delayTest = 250;

                        // Frames 1 to 6 each pick one banner drawable; the values 7 and 8 leave
                        // the last image in place.
                        if (imgPlaying == 1) {
                            banner.setImageResource(R.drawable.banner_playing_1);
                        }
                        if (imgPlaying == 2) {
                            banner.setImageResource(R.drawable.banner_playing_2);
                        }
                        if (imgPlaying == 3) {
                            banner.setImageResource(R.drawable.banner_playing_3);
                        }
                        if (imgPlaying == 4) {
                            banner.setImageResource(R.drawable.banner_playing_4);
                        }
                        if (imgPlaying == 5) {
                            banner.setImageResource(R.drawable.banner_playing_5);
                        }
                        if (imgPlaying == 6) {
                            banner.setImageResource(R.drawable.banner_playing_6);
                        }
                    }
                }

                // Wraps the counter to 0 so that the increment below brings it back to frame 1.
                if (imgPlaying == 8) {
                    imgPlaying = 0;
                }
                c++;
                imgPlaying++;
            } finally {

                // Rescheduled in finally so the loop survives an exception from a dialog or image
                // call.
                myTestHandler.postDelayed(testDelaiAvantCommencement, delayTest);
            }
        }
    };

    /**
     * The order here matters. myPlaylist.get(0) needs at least one database row. init and
     * InstallationdAffichage must run before AdViewBannerReglage and the seek-bar loop, because
     * those use the views that InstallationdAffichage looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_layout_20);
        getSupportActionBar().setElevation(0);
        lowConnexion = new ConnexionTropLente(this);
        lowConnexion.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lowConnexion.setCancelable(false);
        pleaseCOSDA = new PleaseCOSDA(this);
        cdd = new CustonLoadingDialog(this);
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdd.setCancelable(false);
        // The loading dialog shows and the load timer starts before the database is read, so both
        // cover the whole start-up.
        cdd.show();
        myTestHandler = new Handler();
        startTestDelaiTask();
        mydb = new PlaylistDB(this);
        myPlaylist = mydb.getAllPlaylistRows();
        lenthPlaylist = myPlaylist.size();
        ubuntuBold = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-B.ttf");
        ubuntuMedium = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
        alb = "";
        // Default song number from the first row; the saved state below may replace it.
        n = Integer.parseInt(myPlaylist.get(0).getNum());
        indice = 0;
        language = "_en";
        currentPosition = 0;
        // Saved values override the defaults, so a recreated screen resumes at the same row, play
        // mode, mute setting and tab.
        if (savedInstanceState != null) {
            n = savedInstanceState.getInt("savedNum");
            indice = savedInstanceState.getInt("savedIndice");
            repeat = savedInstanceState.getInt("savedRepeat");
            isMute = savedInstanceState.getBoolean("savedMute");
            isLyrics = savedInstanceState.getBoolean("savedLyrics");

        }
        init(indice);
        InstallationdAffichage();
        AdViewBannerReglage();
        // Converts the row's one-based song number to the zero-based form that chansonCourante
        // takes.
        currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);

        soundPlayer = new MediaPlayer();
        soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // n is zero-based here because InstallationdAffichage has just derived it from the
            // current row.
            soundPlayer.setDataSource(chansonCourante("", n).getUrl());

            soundPlayer.prepareAsync();
            soundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Listeners are bound only after prepare completes, so the controls and the
                    // completion listener work on a ready player.
                    setupListeners();
                    soundPlayer.start();

                    // Hiding the loading dialog and clearing ccdIsShowing stops the
                    // slow-connection dialog from appearing later.
                    cdd.hide();
                    ccdIsShowing = false;
                    lowConnexion.hide();
                    isPlaying = true;
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }


        // The handler must exist before startRepeatingTask, because the first run posts its next
        // tick to mHandler.
        mHandler = new Handler();
        startRepeatingTask();
    }

    /**
     * Leaves out the super call, so no view state is restored here. onCreate reads the saved
     * fields instead.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones read back in onCreate.
        outState.putInt("savedNum", n);
        outState.putInt("savedIndice", indice);
        outState.putInt("savedRepeat", repeat);
        outState.putBoolean("savedMute", isMute);
        outState.putBoolean("savedLyrics", isLyrics);
        super.onSaveInstanceState(outState);
    }

    void startRepeatingTask() {
        // The first tick runs synchronously on the calling thread; the following ticks come
        // through mHandler.
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }

    void startTestDelaiTask() {
        // Runs the first tick at once; after that it reposts itself on myTestHandler at delayTest
        // intervals.
        testDelaiAvantCommencement.run();
    }

    void stopRepeatingTestDelaiTask() {
        myTestHandler.removeCallbacks(testDelaiAvantCommencement);
    }

    /**
     * Called from every onPrepared, so each click listener is replaced with a new one and the
     * completion listener goes onto the newly built player. It reloads the playlist so that rows
     * removed since the last call are left out.
     */
    private void setupListeners() {
        myPlaylist = mydb.getAllPlaylistRows();
        lenthPlaylist = myPlaylist.size();
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips ahead only while playing and when more than 5 s remain. For example, at 57
                // s of a 60 s song the click does nothing.
                if (soundPlayer.isPlaying() && soundPlayer.getCurrentPosition() + 5000 < soundPlayer.getDuration())
                    soundPlayer.seekTo(soundPlayer.getCurrentPosition() + 5000);
            }
        });
        backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When paused, or within the first 5 s, it jumps to the start. For example, at 3 s
                // it seeks to 0.
                if (soundPlayer.isPlaying() && soundPlayer.getCurrentPosition() > 5000)
                    soundPlayer.seekTo(soundPlayer.getCurrentPosition() - 5000);
                else {
                    soundPlayer.seekTo(0);
                }
            }
        });

        // Toggles pause and play and swaps the button and banner images to match. The isPlaying
        // flag also pauses the banner animation.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundPlayer.isPlaying()) {
                    soundPlayer.pause();
                    startButton.setImageResource(R.drawable.btnplay);
                    banner.setImageResource(R.drawable.banner2);
                    isPlaying = false;
                } else {
                    soundPlayer.start();
                    startButton.setImageResource(R.drawable.btnpause);
                    banner.setImageResource(R.drawable.banner1);
                    isPlaying = true;
                }
            }
        });

        // This control downloads the current song rather than muting. It first needs storage write
        // permission; if permission is missing the click only asks for it, and a later click
        // starts the download. Once a banner has loaded and has not been clicked, the click shows
        // the PleaseCOSDA dialog instead.
        muteunmute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View currentView) {
                int writeExternalStoragePermission = ContextCompat.checkSelfPermission(SoundPlaylistActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(SoundPlaylistActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION
                    );
                } else {
                    if (adBannerClicked || adBannerFirst) {
                        startDownload();
                    } else {
                        pleaseCOSDA.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        pleaseCOSDA.setCancelable(true);
                        pleaseCOSDA.show();
                    }
                }
            }
        });


        // Applies the saved mute setting to the player that has just been prepared.
        if (isMute) {
            soundPlayer.setVolume(0f, 0f);
        } else {
            soundPlayer.setVolume(1f, 1f);
        }


        // Cycles through the three play modes and shows the icon for the new mode.
        btnrepeatAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repeat == 0) {
                    btnrepeatAB.setImageResource(R.drawable.repeat_album);
                    repeat = 1;
                } else if (repeat == 1) {
                    btnrepeatAB.setImageResource(R.drawable.random);
                    repeat = 2;
                } else {
                    btnrepeatAB.setImageResource(R.drawable.repeat_single);
                    repeat = 0;
                }
            }
        });


        // Moves to the next row, or to a random row in mode 2. It shows the loading dialog, resets
        // the load timer, and replaces the player.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View currentView) {
                cdd.show();
                ccdIsShowing = true;
                c = 0;
                isPlaying = false;
                delayTest = 1000;
                indice++;
                // indice has already been incremented, so indice - 1 is the row that was playing
                // and is excluded. With one row, randomIntervalle could only draw the excluded
                // value and would never return, hence the size check.
                if (repeat == 2 && myPlaylist.size() > 1) {

                    indice = randomIntervalle(0, myPlaylist.size() - 1, indice - 1);

                }
                // Wraps past the last row back to the first. For example, with 5 rows, index 5
                // becomes 0.
                if (indice >= myPlaylist.size()) {

                    indice = 0;
                }
                currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);
                alb = "";
                // The song list is refreshed only when it is visible. Switching back to the list
                // tab calls init itself.
                if (!isLyrics) {

                    init(indice);
                }

                InstallationdAffichage();

                // The old player is stopped and released before a new one is built, so its
                // listeners go with it.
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

                // Volume and icon are set now for the new player; setupListeners applies the
                // volume again once it is prepared.
                if (isMute) {

                    soundPlayer.setVolume(0f, 0f);
                    muteunmute.setImageResource(R.drawable.mute);
                } else {

                    soundPlayer.setVolume(1f, 1f);
                    muteunmute.setImageResource(R.drawable.unmute);

                }


                // Counts this song change toward the interstitial shown every ninth count.
                affichageAds();


            }
        });


        // Mirror of the next button. It steps back a row, wraps from the first row to the last,
        // and in mode 2 excludes indice + 1, the row that was playing.
        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View currentView) {
                cdd.show();
                ccdIsShowing = true;
                c = 0;
                isPlaying = false;
                delayTest = 1000;
                InstallationdAffichage();

                indice--;


                if (repeat == 2 && myPlaylist.size() > 1) {

                    indice = randomIntervalle(0, myPlaylist.size() - 1, indice + 1);

                }
                // For example, with 5 rows, index -1 becomes 4.
                if (indice < 0) {

                    indice = myPlaylist.size() - 1;
                }
                currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);
                alb = "";
                if (!isLyrics) {

                    init(indice);
                }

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

                if (isMute) {

                    soundPlayer.setVolume(0f, 0f);
                    muteunmute.setImageResource(R.drawable.mute);
                } else {

                    soundPlayer.setVolume(1f, 1f);
                    muteunmute.setImageResource(R.drawable.unmute);

                }
                affichageAds();


            }
        });


        // Chooses what plays after a song ends. Mode 0 keeps indice, so the same row replays. Mode
        // 1 advances and wraps. Mode 2 draws a random row other than the one that just finished.
        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                cdd.show();
                ccdIsShowing = true;
                c = 0;
                isPlaying = false;
                delayTest = 1000;

                InstallationdAffichage();

                // Default for mode 0, and for mode 2 with a single row: the song at the unchanged
                // index.
                currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);

                if (repeat == 1) {
                    indice++;
                    if (indice >= myPlaylist.size()) {

                        indice = 0;
                    }
                    currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);

                } else if (repeat == 2 && myPlaylist.size() > 1) {

                    // Excludes indice itself, which here is still the row that has just finished.
                    indice = randomIntervalle(0, myPlaylist.size() - 1, indice);

                    if (indice >= myPlaylist.size()) {

                        indice = 0;
                    }
                    if (indice < 0) {

                        indice = myPlaylist.size() - 1;
                    }
                    currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);

                }

                alb = "";
                if (!isLyrics) {

                    init(indice);
                }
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

                if (isMute) {

                    soundPlayer.setVolume(0f, 0f);
                    muteunmute.setImageResource(R.drawable.mute);
                } else {

                    soundPlayer.setVolume(1f, 1f);
                    muteunmute.setImageResource(R.drawable.unmute);

                }
                affichageAds();
            }
        });


        // Switches to the song list only when the lyrics tab is showing. It calls init so that the
        // list highlights the current row.
        linear_album.setOnClickListener(new View.OnClickListener()


        {
            @Override
            public void onClick(View v) {
                if (isLyrics) {
                    isLyrics = false;
                    linear_paroles.setVisibility(View.GONE);
                    linear_all_songs.setVisibility(View.VISIBLE);
                    bgparoles.setBackgroundResource(R.drawable.bg_other);
                    init(indice);
                    paroles.setText("");
                    text_album.setTextColor(getResources().getColor(R.color.color_c70142));
                    text_lyrics.setTextColor(getResources().getColor(R.color.blackColor));

                    text_album.setTypeface(ubuntuBold);
                    text_lyrics.setTypeface(ubuntuMedium);
                    clar_img_paroles.setVisibility(View.GONE);
                }
            }
        });

        // Switches to the lyrics tab. It shows the current song's lyrics after a leading newline
        // while no banner has loaded or the banner has been clicked; otherwise it shows the
        // placeholder text and the clar_img_paroles image.
        linear_lyrics.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                if (!isLyrics) {

                    isLyrics = true;

                    linear_paroles.setVisibility(View.VISIBLE);
                    bgparoles.setBackgroundResource(R.drawable.bg_other_50);
                    linear_all_songs.setVisibility(View.GONE);

                    paroles.setText("\n" + chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1).getParole());

                    text_album.setTextColor(getResources().getColor(R.color.blackColor));
                    text_lyrics.setTextColor(getResources().getColor(R.color.color_c70142));

                    text_lyrics.setTypeface(ubuntuBold);
                    text_album.setTypeface(ubuntuMedium);
                    if (adBannerClicked || adBannerFirst) {
                        paroles.setText("\n" + chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1).getParole());
                        clar_img_paroles.setVisibility(View.GONE);

                    } else {
                        paroles.setText("Lyrics");
                        clar_img_paroles.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }


    /**
     * Derives currentChanson, n and url from indice. It then looks up every control view and
     * styles the tabs, buttons and icons to match isLyrics, isMute and repeat. Other methods rely
     * on it having run first, because the view fields are set only here.
     */
    private void InstallationdAffichage() {
        currentChanson = chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1);
        alb = "";
        // Stores the zero-based song number; for example, a row holding "7" gives n = 6.
        n = Integer.parseInt(myPlaylist.get(indice).getNum()) - 1;
        url = currentChanson.getUrl();


        paroles = findViewById(R.id.paroles);
        Typeface fontParoles = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");

        clar_img_paroles = findViewById(R.id.clar_img_paroles);
        linearAdView = findViewById(R.id.linearAdView);

        paroles.setTypeface(fontParoles);
        linear_paroles = findViewById(R.id.linear_paroles);
        // With lyrics showing, the banner rule decides between the real lyrics and the
        // placeholder. With the list showing, both lyric views are hidden.
        if (isLyrics) {
            if (adBannerClicked || adBannerFirst) {
                paroles.setText("\n" + chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1).getParole());
            } else {
                paroles.setText("Lyrics");
                clar_img_paroles.setVisibility(View.VISIBLE);
            }

        } else {
            linear_paroles.setVisibility(View.GONE);
            clar_img_paroles.setVisibility(View.GONE);
        }
        // setTitle resets the action bar display flags, which is why the up and home flags are
        // enabled again after it.
        setTitle(currentChanson.getTitre());


        linear_album = findViewById(R.id.linear_album);
        linear_lyrics = findViewById(R.id.linear_lyrics);
        linear_all_songs = findViewById(R.id.linear_all_songs);


        text_album = findViewById(R.id.text_album);
        text_lyrics = findViewById(R.id.text_lyrics);
        bgparoles = findViewById(R.id.bgparoles);

        text_lyrics.setTypeface(fontParoles);
        text_album.setTypeface(fontParoles);
        if (isLyrics) {
            text_album.setTextColor(getResources().getColor(R.color.blackColor));
            text_lyrics.setTextColor(getResources().getColor(R.color.color_c70142));
            text_lyrics.setTypeface(ubuntuBold);
            bgparoles.setBackgroundResource(R.drawable.bg_other_50);


        } else {
            text_lyrics.setTextColor(getResources().getColor(R.color.blackColor));
            text_album.setTextColor(getResources().getColor(R.color.color_c70142));
            text_album.setTypeface(ubuntuBold);
            bgparoles.setBackgroundResource(R.drawable.bg_other);

        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        startButton = findViewById(R.id.btnplay);
        banner = findViewById(R.id.banner);
        forward = findViewById(R.id.btnforward);
        backward = findViewById(R.id.btnbackward);
        muteunmute = findViewById(R.id.muteunmute);
        nextBtn = findViewById(R.id.next);
        previousBtn = findViewById(R.id.previous);
        btnrepeatAB = findViewById(R.id.btnrepeat);
        soundSeekBar = findViewById(R.id.soundSeekBar);
        positionCourante = findViewById(R.id.positioncourante);

        // Each call resets the banner and play button to the playing look, even while a new song
        // is still loading.
        banner.setImageResource(R.drawable.banner1);

        startButton.setImageResource(R.drawable.btnpause);
        reglerButtonGroupAlbum();
        if (isMute) {
            muteunmute.setImageResource(R.drawable.mute);
        } else {
            muteunmute.setImageResource(R.drawable.unmute);
        }

        // Icon mapping for the play modes: 1 repeat album, 2 random, anything else (0) repeat
        // single.
        if (repeat == 1) {
            btnrepeatAB.setImageResource(R.drawable.repeat_album);
        } else if (repeat == 2) {
            btnrepeatAB.setImageResource(R.drawable.random);
        } else {
            btnrepeatAB.setImageResource(R.drawable.repeat_single);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Loads an interstitial and shows it as soon as it arrives, with no counter check.
     */
    public void affichageAdsInterStitielNOW() {
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(SoundPlaylistActivity.this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

        interstitial.loadAd(adRequest2);
        // Prepare an Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Call displayInterstitial() function
                displayInterstitial();
            }
        });


    }

    /**
     * Checks the counter before incrementing it. Starting from 4, the calls check 4, 5, 6, 7, 8,
     * 9, so the sixth call requests an ad; the next request comes at 18.
     */
    public void affichageAds() {

        // Showing INTERSTITIALS ads every 9 plays
        if (compteurAds % 9 == 0) {
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitial = new InterstitialAd(SoundPlaylistActivity.this);
            // Insert the Ad Unit ID
            interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

            interstitial.loadAd(adRequest2);
            // Prepare an Interstitial Ad Listener
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Call displayInterstitial() function
                    displayInterstitial();
                }
            });

        }
        compteurAds++;
    }

    /**
     * Keeps the banner area hidden until an ad loads. The first load shows the banner and clears
     * adBannerFirst, which puts lyrics and downloads behind the banner. Leaving the app through
     * the banner sets adBannerClicked and unlocks them again.
     */
    public void AdViewBannerReglage() {

        final AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        linearAdView.setVisibility(View.GONE);
        clar_img_paroles.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The GONE check limits this to the first load; later loads find the banner
                // already visible and change nothing.
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                    adBannerFirst = false;
                    linearAdView.setVisibility(View.VISIBLE);
                    if (isLyrics) {
                        // If lyrics are on screen when the banner appears, they are swapped for
                        // the placeholder immediately.
                        paroles.setText("Lyrics");
                        clar_img_paroles.setVisibility(View.VISIBLE);

                    }

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.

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
                // After the banner has taken the user out of the app, the banner row is hidden and
                // the current lyrics are restored.
                linearAdView.setVisibility(View.GONE);
                paroles.setText("\n" + chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1).getParole());
                adBannerClicked = true;


            }

            private void showToast(String message) {

            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }

    /**
     * Returns a random integer from min to max inclusive, different from n. Math.random() * range
     * lies in [0, range), so the cast gives 0 to range-1. For example, min 0, max 4, n 2 gives
     * draws from 0 to 4, and any 2 is redrawn. When min equals max equals n, every draw equals n
     * and the loop never ends.
     */
    public int randomIntervalle(int min, int max, int n) {
        int res = 1;
        boolean egal = true;
        while (egal) {
            int range = max - min + 1;
            res = (int) (Math.random() * range) + min;
            if (res != n)
                egal = false;
            else egal = true;
        }
        return res;
    }


    /**
     * Formats a duration as "M:SS" style text. Minutes always have two digits; hours appear only
     * when non-zero and are not padded. 65000 ms gives 0 h, 1 min, 5 s, which is "01:05". 3725000
     * ms gives 1 h, with a remainder of 125000 that yields 2 min and 5 s, which is "1:02:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // The cast applies to the remainder, which is under one hour of milliseconds and so fits
        // in an int before the division.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there

        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (minutes < 10) {
            finalTimerString += "0" + minutes;
        } else {
            finalTimerString += minutes;
        }
        if (seconds < 10) {
            finalTimerString += ":0" + seconds;
        } else {
            finalTimerString += ":" + seconds;
        }

        // return timer string
        return finalTimerString;
    }

    public void afficherPositionCourante(int c) {
        // Shows elapsed time over total time, for example "01:05 / 03:20".
        positionCourante.setText(milliSecondsToTimer(c) + " / " + milliSecondsToTimer(soundPlayer.getDuration()));

    }

    /**
     * Only drags by the user seek the player. The periodic setProgress calls from mStatusChecker
     * arrive with fromUser false, so they do not seek.
     */
    public void reglerSeekBarAffichage() {
        soundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {

                    soundPlayer.seekTo(progress);

                }

            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.mymenu_actionbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The up button closes the screen. Any other menu item launches the home screen, which sends
     * the app to the background without finishing this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
     * Nulls the field after release so that a second call does nothing.
     */
    public void releaseMediaPlayer() {
        if (soundPlayer != null) {
            if (soundPlayer.isPlaying()) {
                soundPlayer.stop();
            }
            soundPlayer.release();
            soundPlayer = null;
        }
    }


    /**
     * Both loops are stopped before the player is released and nulled, because mStatusChecker
     * reads soundPlayer on every tick. The music stream is also unmuted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRepeatingTask();
        stopRepeatingTestDelaiTask();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        releaseMediaPlayer();
        // hide() keeps a dialog's window; dismiss() removes it with the screen.
        cdd.dismiss();
        lowConnexion.dismiss();
    }


    /**
     * Replaces the action bar title with a centered custom text view. setDisplayOptions with a
     * single flag clears every other display flag, so callers enable the up and home flags again
     * afterward.
     */
    @SuppressWarnings("deprecation")
    public void setTitle(String title) {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView textView = new TextView(this);
        Typeface fontTitle = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
        textView.setTypeface(fontTitle);
        textView.setText("  " + title);
        textView.setTextSize(18);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);
    }

    /**
     * Called from onAdLoaded, so it normally finds the ad ready; otherwise it shows nothing.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();

        }
    }

    /**
     * Returns true when any playlist row's album number equals n, compared as text. It replaces
     * the myPlaylist field with a fresh read from the database as a side effect.
     */
    public boolean isAdded(String alb, int n) {
        boolean result = false;
        myPlaylist = mydb.getAllPlaylistRows();
        if (myPlaylist != null) {

            for (int i = 0; i < myPlaylist.size(); i++) {

                if (myPlaylist.get(i).getAlbnum().equals(new String("" + n))) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Shows the MinimiseDialog instead of the default back action. super is not called, so the
     * back key does not close the screen by itself.
     */
    @Override
    public void onBackPressed() {

        minimiseDialog = new MinimiseDialog(this);
        minimiseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        minimiseDialog.show();

    }

    public void reglerButtonGroupAlbum() {
    }

    /**
     * Takes a zero-based song number and uses n + 1 in resource names. For example, n = 4 reads
     * strings "s5" for the title and "p5" for the lyrics, and builds the URL from the url_chanson
     * string followed by "5.mp3".
     */
    public Chanson chansonCourante(String alb, int n) {

        String titre, url, parole;

        titre = getStringResourceByName("s" + (n + 1));
        parole = getStringResourceByName("p" + (n + 1));
        url = getResources().getString(R.string.url_chanson) + (n + 1) + ".mp3";

        Chanson MyCurrentSong = new Chanson(titre, parole, url);

        return MyCurrentSong;
    }


    /**
     * getIdentifier returns 0 when no string of that name exists, and getString then throws
     * Resources.NotFoundException.
     */
    private String getStringResourceByName(String aString) {
        String packageName = getPackageName();
        int resId = getResources()
                .getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

    /**
     * Plain holder for one song's title, lyrics and stream URL.
     */
    class Chanson {

        String titre;
        String parole;
        String url;

        public Chanson(String titre, String parole, String url) {
            this.titre = titre;
            this.parole = parole;
            this.url = url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setParole(String parole) {
            this.parole = parole;
        }

        public void setTitre(String titre) {
            this.titre = titre;
        }

        public String getUrl() {
            return url;
        }

        public String getParole() {
            return parole;
        }

        public String getTitre() {
            return titre;
        }
    }

    /**
     * Dialog id passed to showDialog and dismissDialog and matched in onCreateDialog.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    /**
     * Binds playlist position i to the layout row numbered i + 1 through view ids such as
     * "text_ch1" and "linear_all_ch1". It labels and highlights the rows and attaches a play
     * handler and a remove handler to each. Rows beyond the playlist size, up to 32, are hidden.
     */
    public void init(int indice) {

        // Makes the given index the current row, which the remove handler and the next, previous
        // and completion handlers read.
        this.indice = indice;

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
        paire = true;
        for (int i = 0; i < myPlaylist.size(); i++) {
            int textChansonId = getResources().getIdentifier("text_ch" + Integer.toString(i + 1), "id", getPackageName());
            int linearChansonId = getResources().getIdentifier("linear_all_ch" + Integer.toString(i + 1), "id", getPackageName());
            int ImageViewSuppDuFavId = getResources().getIdentifier("supp_du_fav" + Integer.toString(i + 1), "id", getPackageName());
            int ImageViewLogoPlayId = getResources().getIdentifier("imageview_logo_play" + Integer.toString(i + 1), "id", getPackageName());

            linearChanson = findViewById(linearChansonId);
            ImageViewSuppDuFav = findViewById(ImageViewSuppDuFavId);
            ImageViewLogoPlay = findViewById(ImageViewLogoPlayId);
            listeSuppDuFav.add(ImageViewSuppDuFav);

            if (paire) {
                paire = false;
            } else {
                paire = true;
            }

            // Each row is first reset to the unselected look, so a row highlighted earlier is
            // cleared before the current one is marked.
            linearChanson.setBackgroundColor(getResources().getColor(R.color.transparent));
            ImageViewLogoPlay.setImageResource(R.drawable.logo_play_song);
            listeChanson.add(linearChanson);
            textChanson = findViewById(textChansonId);
            textChanson.setTypeface(font);
            textChanson.setTextSize(18);
            textChanson.setTextColor(getResources().getColor(R.color.colorChanson));
            // The label comes from the row's stored song number, not from its position. A row
            // holding "12" at position 0 shows string "s12".
            textChanson.setText(getStringResourceByName("s" + Integer.parseInt(myPlaylist.get(i).getNum())));

            if (i == indice) {
                linearChanson.setBackgroundColor(getResources().getColor(R.color.WhiteColor));
                textChanson.setTextColor(getResources().getColor(R.color.color_c70142_this));
                ImageViewLogoPlay.setImageResource(R.drawable.logo_play_song_current);
            }

        }
        for (int cc = 0; cc < myPlaylist.size(); cc++) {
            // Copied into a final local so each anonymous listener keeps its own row position.
            final int finalC = cc;
            listeChanson.get(cc).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Plays the tapped row. It starts the loading dialog and timer, highlights the
                    // row at once, replaces the player, and calls init(finalC) so that indice
                    // points at the tapped row.
                    isPlaying = false;
                    cdd.show();
                    ccdIsShowing = true;
                    c = 0;
                    delayTest = 1000;

                    listeChanson.get(finalC).setBackgroundColor(getResources().getColor(R.color.WhiteColor));
                    int textChansonId = getResources().getIdentifier("text_ch" + Integer.toString(finalC + 1), "id", getPackageName());
                    textChanson = findViewById(textChansonId);
                    textChanson.setTextColor(getResources().getColor(R.color.color_c70142_this));


                    // Shares compteurAds with affichageAds but tests multiples of 11; for example,
                    // a tap while the counter reads 22 requests an interstitial.
                    if (compteurAds % 11 == 0) {
                        AdRequest adRequest2 = new AdRequest.Builder().build();
                        interstitial = new InterstitialAd(SoundPlaylistActivity.this);
                        // Insert the Ad Unit ID
                        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

                        interstitial.loadAd(adRequest2);
                        // Prepare an Interstitial Ad Listener
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // Call displayInterstitial() function
                                displayInterstitial();
                            }
                        });
                    }
                    compteurAds++;
                    if (isLyrics) {
                        paroles.setText("\n" + chansonCourante("", Integer.parseInt(myPlaylist.get(finalC).getNum()) - 1).getParole());
                    }


                    soundPlayer.stop();
                    soundPlayer.release();
                    soundPlayer = new MediaPlayer();
                    soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        // The URL comes from the tapped row directly, because indice is updated
                        // only by the init call further down.
                        soundPlayer.setDataSource(chansonCourante("", Integer.parseInt(myPlaylist.get(finalC).getNum()) - 1).getUrl());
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


                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    setTitle(chansonCourante("", Integer.parseInt(myPlaylist.get(finalC).getNum()) - 1).getTitre());
                    init(finalC);
                    // onPrepared starts the song once it has loaded.

                    banner.setImageResource(R.drawable.banner1);
                    startButton.setImageResource(R.drawable.btnpause);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setDisplayShowHomeEnabled(true);
                    }


                }

            });

            // Removes this row's song from the database by its song number. The current song keeps
            // playing.
            listeSuppDuFav.get(cc).setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                    String redirection = "Empty Favorite PlayList\nRedirection to All Songs";
                    String toast_message_removed = "Song REMOVED\nFrom Fav. Playlist";

                    // Checks the list size before the delete. When the last remaining row is
                    // removed, the screen moves to SoundActivity and closes.
                    if (myPlaylist.size() > 1) {

                        mydb.deleteChanson("", Integer.parseInt(myPlaylist.get(finalC).getNum()));
                        myPlaylist = mydb.getAllPlaylistRows();
                        Toast.makeText(getApplicationContext(), toast_message_removed, Toast.LENGTH_LONG).show();
                        // A row above the playing one moves it up by one; the last row's removal
                        // keeps the position inside the shorter list.
                        int playing = SoundPlaylistActivity.this.indice;
                        init(finalC < playing ? playing - 1 : Math.min(playing, myPlaylist.size() - 1));
                    } else {
                        mydb.deleteChanson("", Integer.parseInt(myPlaylist.get(finalC).getNum()));
                        Toast.makeText(getApplicationContext(), redirection, Toast.LENGTH_LONG).show();
                        Intent to1 = new Intent(getApplicationContext(), SoundActivity.class);
                        startActivity(to1);
                        finish();
                    }


                }
            });


        }
        // Hides the layout rows that have no playlist entry. After a removal, the row freed at the
        // end of the list is hidden here.
        for (int b = myPlaylist.size(); b < 32; b++
                ) {
            int linearChansonId = getResources().getIdentifier("linear_all_ch" + Integer.toString(b + 1), "id", getPackageName());
            linearChanson = findViewById(linearChansonId);

            linearChanson.setVisibility(View.GONE);

        }
    }

    /**
     * Request code passed with the storage permission request.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION = 1;


    /**
     * Passes the stream URL and the title; the title becomes the file name.
     */
    private void startDownload() {

        new DownloadFileAsync().execute(chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1).getUrl(),
                chansonCourante("", Integer.parseInt(myPlaylist.get(indice).getNum()) - 1).getTitre());
    }

    /**
     * Builds the horizontal progress dialog for DIALOG_DOWNLOAD_PROGRESS; any other id yields no
     * dialog.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        String message = "Downloading..";

        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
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
     * Downloads aurl[0] in the background into the download folder of external storage as aurl[1]
     * plus ".mp3". Progress goes out as percent strings, and the result is null on success or a
     * failure message.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the background work starts; onPostExecute dismisses
            // it.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            int lenghtOfFile = 0;
            File file = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // getContentLength returns -1 when the server sends no length, which turns off the
                // percentage updates below.
                lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);


                File root = Environment.getExternalStorageDirectory();
                File dir = new File(root.getAbsolutePath() + "/download");

                // Creates the folder and any missing parent folders; an existing folder is left as
                // it is.
                dir.mkdirs();

                file = new File(dir, aurl[1] + ".mp3");
                // Read through conexion, so closing input also lets its connection go.
                input = new BufferedInputStream(conexion.getInputStream());
                output = new FileOutputStream(file);

                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent of bytes received: 512000 of 2048000 gives 25. total is a long, so
                    // total * 100 cannot overflow for large files. Without a content length from
                    // the server there is no figure.
                    if (lenghtOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    output.write(data, 0, count);
                }

                // On success the streams are closed here. The finally block closes them again and
                // also covers the failure path.
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // A download cut off partway keeps no partial file, and onPostExecute says so.
                if (output != null) {
                    // file is always set before output is opened, so it is non-null whenever
                    // output is.
                    file.delete();
                }
                return "Download FAILED";
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                }
            }
            // onPostExecute runs and dismisses the progress dialog either way.
            return null;

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Moves the progress bar to the published percentage, from 0 to 100.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String failure) {
            // Closes the progress dialog before any failure toast appears.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            if (failure != null) {
                Toast.makeText(getApplicationContext(), failure, Toast.LENGTH_LONG).show();
            }



        }
    }

}
