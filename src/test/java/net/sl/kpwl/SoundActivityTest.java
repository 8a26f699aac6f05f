/*
 * Each test reaches SoundActivity through PlayerTest.tapTile with the intent Index started, then
 * idles a second so that the default half-second prepare ends and song 1 plays. The controller,
 * player and screen fields are reassigned together whenever the activity is rebuilt, because the
 * PlayerTest helpers read screen. Besides views and toasts, tests read the activity's own fields
 * soundPlayer, cdd, lowConnexion, n and repeat. Songs and rows are numbered 1 to 32, while n
 * counts from 0, so the playing song is n + 1.
 */
package net.sl.kpwl;

import android.Manifest;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The all-songs player, reached from Index's listen tile.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundActivityTest extends PlayerTest {

    ActivityController<SoundActivity> controller;
    SoundActivity player;

    /**
     * The 1000 ms idle outlasts the 500 ms prepare set in PlayerTest, so the player is playing
     * when open() returns.
     */
    SoundActivity open() {
        controller = Robolectric.buildActivity(SoundActivity.class, tapTile(R.id.listen)).setup();
        player = controller.get();
        screen = player;
        idle(1000);
        return player;
    }

    /**
     * In the all-songs list, song N always sits in row N.
     */
    void assertSong(int song) {
        assertSong(player.soundPlayer, song, song);
    }

    @Test
    public void opensOnSongOnePlaying() {
        // Built without open() so that the loading dialog can be checked before the looper runs
        // and the prepare finishes.
        player = Robolectric.buildActivity(SoundActivity.class, tapTile(R.id.listen)).setup().get();
        screen = player;
        assertTrue(player.cdd.isShowing());
        idle(1000);

        assertFalse(player.cdd.isShowing());
        assertTrue(player.soundPlayer.isPlaying());
        assertSong(1);
        for (int i = 1; i <= 32; i++) {
            assertEquals("Song " + i, ((TextView) view("text_ch" + i)).getText().toString());
        }
        // Only the playing row gets the current-song logo; row 2 keeps the plain one.
        assertEquals(R.drawable.logo_play_song, image(view("imageview_logo_play2")));
        assertControlsFit();
    }

    @Test
    public void playPauseSkipAndSeek() {
        open();
        click(R.id.btnplay);
        assertFalse(player.soundPlayer.isPlaying());
        assertEquals(R.drawable.btnplay, image(screen.findViewById(R.id.btnplay)));
        click(R.id.btnplay);
        assertTrue(player.soundPlayer.isPlaying());
        assertEquals(R.drawable.btnpause, image(screen.findViewById(R.id.btnplay)));

        SeekBar bar = player.findViewById(R.id.soundSeekBar);
        // The listener is called directly with fromUser true, as a drag would be; the 250 ms idle
        // lets the position label update. A 60000 ms seek on a 180000 ms song reads "01:00 /
        // 03:00".
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 60000, true);
        idle(250);
        assertEquals(180000, bar.getMax());
        int position = player.soundPlayer.getCurrentPosition();
        assertEquals("01:00 / 03:00", text(R.id.positioncourante));
        // idle(0) runs only tasks already due; forward then backward moves p to p + 5000 and back
        // to p.
        player.findViewById(R.id.btnforward).performClick();
        idle(0);
        assertEquals(position + 5000, player.soundPlayer.getCurrentPosition());
        player.findViewById(R.id.btnbackward).performClick();
        idle(0);
        assertEquals(position, player.soundPlayer.getCurrentPosition());
    }

    @Test
    public void nextPreviousAndCompletionMoveThroughTheAlbum() {
        open();
        click(R.id.next);
        assertSong(2);
        click(R.id.previous);
        // From song 2, two previous taps go to 1 and then wrap to 32, and next from 32 wraps back
        // to 1.
        click(R.id.previous);
        assertSong(32);
        click(R.id.next);
        assertSong(1);
        // 181000 ms passes the 180000 ms length, so completion moves on to song 2 and keeps
        // playing.
        idle(181000);
        assertSong(2);
        assertTrue(player.soundPlayer.isPlaying());
        // The sixth song change requests an interstitial (compteurAds 9), shown once loaded.
        click(R.id.next);
        assertSong(3);
    }

    @Test
    public void repeatButtonCyclesModes() {
        open();
        // The icon runs through album, random, single and back to album; in random mode next
        // leaves song 1, so n is no longer 0.
        click(R.id.btnrepeat);
        assertEquals(R.drawable.random, image(screen.findViewById(R.id.btnrepeat)));
        click(R.id.next);
        assertTrue(player.n != 0);
        click(R.id.btnrepeat);
        assertEquals(R.drawable.repeat_single, image(screen.findViewById(R.id.btnrepeat)));
        // In single mode completion replays the same song, so n + 1 is still the song after the
        // idle.
        int song = player.n + 1;
        idle(181000);
        assertSong(song);
        click(R.id.btnrepeat);
        assertEquals(R.drawable.repeat_album, image(screen.findViewById(R.id.btnrepeat)));
    }

    @Test
    public void randomModeNeverPicksTheSameSongTwice() {
        open();
        // repeat 2 is the random mode, as the rotation test shows with the random icon. The 300
        // calls rotate through next, previous and completion; each must change n and keep it from
        // 0 to 31.
        player.repeat = 2;
        for (int i = 0; i < 300; i++) {
            int before = player.n;
            if (i % 3 == 0) {
                player.reglageChansonNumeroAndAlbumsNEXT();
            } else if (i % 3 == 1) {
                player.reglageChansonNumeroAndAlbumsPREVIOUS();
            } else {
                player.reglageChansonNumeroAndAlbumsOnCOMPLETION();
            }
            assertTrue(player.n != before && player.n >= 0 && player.n < 32);
        }
    }

    @Test
    public void rowTapPlaysThatSong() {
        open();
        // With a 3000 ms prepare, the click's 1000 ms and the next 1000 ms leave the song still
        // loading, well before the six-second dialog.
        prepareIn(3000);
        click(R.id.linear_all_ch5);
        idle(1000);
        // Still loading: nothing plays, and the slow-connection dialog waits for its six seconds.
        assertFalse(player.soundPlayer.isPlaying());
        assertFalse(player.lowConnexion.isShowing());
        // The third second reaches the 3000 ms prepare, so song 5 plays.
        idle(1000);
        assertSong(5);
        assertTrue(player.soundPlayer.isPlaying());
    }

    @Test
    public void lyricsWaitForTheBannerTap() {
        open();
        // Until the banner is tapped, the lyrics tab shows the placeholder text and image, and the
        // song list is hidden.
        click(R.id.linear_lyrics);
        assertEquals("Lyrics", text(R.id.paroles));
        assertTrue(player.findViewById(R.id.clar_img_paroles).isShown());
        assertFalse(player.findViewById(R.id.linear_all_songs).isShown());

        // Tapping the banner unlocks the lyrics of the playing song; the album tab then restores
        // the list.
        click(R.id.adView);
        assertTrue(text(R.id.paroles).contains("Lyrics of song 1"));
        click(R.id.linear_album);
        assertTrue(player.findViewById(R.id.linear_all_songs).isShown());
        assertFalse(player.findViewById(R.id.paroles).isShown());
    }

    @Test
    public void heartAddsAndRemovesAFavourite() {
        open();
        // Row 3's heart: the first tap stores a favourite with number "3", and the second deletes
        // it, leaving the table empty.
        View heart = view("addedornot3");
        heart.performClick();
        assertEquals("Song ADDED\nto Fav. Playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.logo_added_true, image(heart));
        assertEquals("3", new PlaylistDB(player).getAllPlaylistRows().get(0).getNum());

        heart.performClick();
        assertEquals("Song REMOVED\nFrom Fav. Playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.logo_added_false, image(heart));
        assertEquals(0, new PlaylistDB(player).getAllPlaylistRows().size());
    }

    @Test
    public void slowConnectionShowsUntilTheSongPlays() {
        // With a 9000 ms prepare: open()'s 1000 ms plus 5000 ms makes 6000, and both dialogs are
        // up; 3000 ms more reaches 9000, and both close as the song plays.
        prepareIn(9000);
        open();
        idle(5000);
        assertTrue(player.cdd.isShowing());
        assertTrue(player.lowConnexion.isShowing());
        idle(3000);
        assertFalse(player.lowConnexion.isShowing());
        assertFalse(player.cdd.isShowing());
        assertTrue(player.soundPlayer.isPlaying());
    }

    @Test
    public void backAndMenu() {
        open();
        assertBackgroundMenuAndUp();
    }

    @Test
    public void backButtonOfMinimiseDialogFinishes() {
        open();
        // Unlike the background button, the back button of the same dialog finishes the player.
        player.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void rotationKeepsSongRepeatAndTab() {
        open();
        click(R.id.btnrepeat);
        click(R.id.linear_all_ch7);
        click(R.id.linear_lyrics);
        SoundActivity old = player;
        // recreate destroys the activity and builds a new one, so player and screen are
        // reassigned; song 7, repeat 2 and the lyrics tab must carry over.
        controller.recreate();
        // The old screen's loading dialog leaves with it.
        assertFalse(old.cdd.getWindow().getDecorView().isAttachedToWindow());
        player = controller.get();
        screen = player;
        idle(1000);
        assertSong(7);
        assertEquals(2, player.repeat);
        assertEquals(R.drawable.random, image(screen.findViewById(R.id.btnrepeat)));
        assertTrue(player.findViewById(R.id.paroles).isShown());
    }

    @Test
    public void downloadAsksPermissionThenWaitsForTheBannerTap() throws Exception {
        open();
        // Without the permission, the first tap only requests storage writing; after the grant,
        // the tap shows PleaseCOSDA, and the banner tap lets assertDownloads run its two
        // downloads.
        click(R.id.muteunmute);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.muteunmute);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PleaseCOSDA);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(R.id.adView);
        assertDownloads("Song 1");
    }
}
