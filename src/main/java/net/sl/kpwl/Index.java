/*
 * Runs the home screen: it wires six buttons to listening, favourites, other apps, rating,
 * Facebook and a rewarded video, and it shows banner, interstitial and rewarded ads. onCreate
 * prepares the rewarded video, starts Clarification while ClarificationDB holds no rows, and loads
 * the banner. onResume then calls init, which rebinds the views and rereads PlaylistDB, and
 * affichageAds, which counts resumes to pace interstitials. The back key opens ExitDialog instead
 * of leaving directly.
 */
package net.sl.kpwl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;

public class Index extends AppCompatActivity implements RewardedVideoAdListener {
    LinearLayout listen;
    LinearLayout favorite;
    LinearLayout apps;
    LinearLayout rate;
    LinearLayout fb;
    LinearLayout support;



    TextView titreAlbum;
    TextView titreAlbum2;
    TextView textAlbum;
    TextView textYearNbSong;
    private InterstitialAd interstitial;
    /**
     * Counts onResume calls for affichageAds; because it starts at 2, the first interstitial loads
     * on the fifth resume.
     */
    int compteurAds = 2;
    private PlaylistDB mydb ;
    /**
     * init refills this on each resume, so the favourite check uses the table as it stood when
     * this screen was last shown.
     */
    ArrayList<Playlist> myPlaylist = new ArrayList<Playlist>();
    ArrayList<String> listPackage = new ArrayList<String>();


    private ClarificationDB mydb_clarification ;
    ArrayList<Playlist> myPlaylist_clarification = new ArrayList<Playlist>();

    private RewardedVideoAd mAd;


    /**
     * Runs on every onResume, so the views are looked up, the fonts set and the listeners replaced
     * again each time the screen returns.
     */
    public void init (  ) {

                titreAlbum = findViewById(R.id.titre_alb);
                titreAlbum2 = findViewById(R.id.titre_alb2);
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
                titreAlbum.setTypeface(font);
                titreAlbum2.setTypeface(font);

                // permitAll lifts StrictMode's checks for disk and network access on the main
                // thread for the rest of that thread's life, not only for this activity.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);



                // Looks up text_Album1..6 and text_year_nbr_song1..6 by name; if the layout lacks
                // one, getIdentifier returns 0, findViewById returns null and setTypeface throws.
                for (int i=0; i<6; i++)
                {
                    int textAlbumId = getResources().getIdentifier("text_Album" + Integer.toString(i + 1), "id", getPackageName());

                    int textYearNbSongId = getResources().getIdentifier("text_year_nbr_song" + Integer.toString(i + 1), "id", getPackageName());

                    textAlbum = findViewById(textAlbumId);
                    textYearNbSong = findViewById(textYearNbSongId);
                    textAlbum.setTypeface(font);
                    textAlbum.setTextSize(18);
                    textYearNbSong.setTypeface(font);
                    textYearNbSong.setTextSize(18);

                }


                mydb = new PlaylistDB(this);
                myPlaylist = mydb.getAllPlaylistRows();



        listen = findViewById(R.id.listen);
        favorite = findViewById(R.id.favorite);
        rate = findViewById(R.id.rate);
        fb = findViewById(R.id.fb);
        support = findViewById(R.id.support);
        apps = findViewById(R.id.apps);





        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rewarded video is shown only once it has loaded; a tap before that does
                // nothing and gives no feedback.
                if (mAd.isLoaded()) {
                    mAd.show();
                }
             }
        });




        apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentt = new Intent(v.getContext(), OurApplications.class);
                startActivity(intentt);
            }
        });
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFacebookApp();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                startActivity(rateIntent);
            }
        });







        listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentt = new Intent(v.getContext(), SoundActivity.class);
                startActivity(intentt);
            }
        });


        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty PlaylistDB sends the user to the full song list with a toast, in place
                // of an empty favourites screen.
                if (myPlaylist.size() > 0) {
                    Intent intentt = new Intent(v.getContext(), SoundPlaylistActivity.class);
                    startActivity(intentt);
                } else {
                    String redirection = "Empty Favorite PlayList\nRedirection to All Songs";
                    Toast.makeText(getApplicationContext(), redirection,
                            Toast.LENGTH_LONG).show();

                    Intent intentt = new Intent(v.getContext(), SoundActivity.class);
                    startActivity(intentt);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accueil);
        // getSupportActionBar returns null when the theme has no action bar, so this line requires
        // one.
        getSupportActionBar().hide();

// Use an activity context to get the rewarded video instance.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        // Loading starts here, once per activity creation; loadVideoAd skips the request when a
        // video is already loaded.
        loadVideoAd();


        // Show the clarification screen until it has been acknowledged once
        mydb_clarification = new ClarificationDB(this);
        myPlaylist_clarification= mydb_clarification.getAllPlaylistRows();
        // Only the row count is checked, never the row values; because this runs in onCreate, the
        // check repeats each time this activity is created, not on each resume.
        if ( myPlaylist_clarification.size() == 0)
        {
            Intent cn = new Intent(this, Clarification.class);
            startActivity(cn);
        }

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);









    }
    private void loadVideoAd() {
        if (!mAd.isLoaded()) {
            mAd.loadAd(getString(R.string.admob_video_id),
                    new AdRequest.Builder().build()   );
        }
    }


    @Override
        public void onResume() {
        super.onResume();
        // Calling init here, and not in onCreate, refreshes myPlaylist each time the screen
        // becomes visible.
        init();

        affichageAds();

        }



    public void displayInterstitial() {
        // In this class displayInterstitial is called only from the onAdLoaded listener below.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }



    @Override
    public void onBackPressed() {
        // This replaces the default back action, so pressing back never finishes Index directly;
        // the user has to pick close in ExitDialog. The transparent window background lets the
        // shape of the layout's own image show.
        ExitDialog cdd = new ExitDialog (this, "_en");
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdd.show();
    }


    // Loads an interstitial on every sixth call
    public void affichageAds ()
    {
        // Trace: compteurAds is 2 on the first resume, so loads happen at counts 6, 12, 18 and so
        // on, which are resumes 5, 11 and 17. Each load builds a new InterstitialAd that replaces
        // the previous one.
        if (compteurAds % 6 == 0) {
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

            interstitial.loadAd (adRequest2);


            // The ad is shown as soon as it finishes loading, not at a later user action.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    displayInterstitial();
                }
            });

        }

        compteurAds++;
    }





    private void openFacebookApp() {
        // Get the URL for the facebook page
        String facebookUrl = "https://www.facebook.com/ExamplePage/";
        String facebookID = "FACEBOOK_PAGE_ID";
        try {
            int versionCode = getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            if (!facebookID.isEmpty()) {
                Uri uri = Uri.parse("fb://page/" + facebookID);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                // fall back if page ID is not defined:
                if (versionCode >= 3002850 && !facebookUrl.isEmpty()) {
                    Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else { // open website on older facebook versions
                    Uri uri = Uri.parse(facebookUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // facebook is not installed: open the website
            Uri uri = Uri.parse(facebookUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }



    /**
     * All the rewarded-video callbacks are empty, so no reward is granted and no new video is
     * loaded after one is shown or fails.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }
}
