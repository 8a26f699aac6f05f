/*
 * open() builds the all-songs player only to tap its hearts, which store favourites in tap order,
 * then reaches SoundPlaylistActivity through Index's favorite tile. The favourites player lists
 * them in that order from row 1 and hides the other rows, so a song's number and its row differ,
 * and assertSong takes both. Skips, completion, random mode and row taps move only among the
 * stored favourites, and the crosses delete them from PlaylistDB.
 */
package net.sl.kpwl;

import android.Manifest;
import android.view.View;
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
 * The favourites player, with favourites added by the hearts of the all-songs
 * player and reached from Index's favorite tile.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPlaylistActivityTest extends PlayerTest {

    ActivityController<SoundPlaylistActivity> controller;
    SoundPlaylistActivity player;

    /** Adds songs 5 then 2 with the hearts, then opens the favourites from Index. */
    SoundPlaylistActivity open() {
        // Song 5 ends up in row 1 and song 2 in row 2.
        return open(5, 2);
    }

    /** Adds the songs in this order with the hearts, then opens the favourites from Index. */
    SoundPlaylistActivity open(int... songs) {
        // screen points at the all-songs player so that view() finds its hearts, then moves to the
        // favourites player.
        screen = Robolectric.buildActivity(SoundActivity.class, tapTile(R.id.listen)).setup().get();
        for (int song : songs) {
            view("addedornot" + song).performClick();
        }
        controller = Robolectric.buildActivity(SoundPlaylistActivity.class, tapTile(R.id.favorite)).setup();
        player = controller.get();
        screen = player;
        idle(1000);
        return player;
    }

    void assertSong(int song, int row) {
        assertSong(player.soundPlayer, song, row);
    }

    @Test
    public void opensOnTheFirstFavouriteWithOnlyTheFavourites() {
        open();
        assertSong(5, 1);
        assertTrue(player.soundPlayer.isPlaying());
        assertFalse(player.cdd.isShowing());
        assertEquals("Song 5", ((TextView) view("text_ch1")).getText().toString());
        assertEquals("Song 2", ((TextView) view("text_ch2")).getText().toString());
        // With two favourites, rows 3 to 32 are gone.
        for (int row = 3; row <= 32; row++) {
            assertEquals(View.GONE, view("linear_all_ch" + row).getVisibility());
        }
        assertControlsFit();
    }

    @Test
    public void slowConnectionThenPlayPauseAndSkip() {
        // The 9000 ms prepare: open()'s 1000 ms plus 5000 ms shows the slow-connection dialog, and
        // 3000 ms more reaches 9000, so the song plays.
        prepareIn(9000);
        open();
        idle(5000);
        assertTrue(player.lowConnexion.isShowing());
        idle(3000);
        assertFalse(player.lowConnexion.isShowing());
        assertTrue(player.soundPlayer.isPlaying());

        click(R.id.btnplay);
        assertFalse(player.soundPlayer.isPlaying());
        assertEquals(R.drawable.btnplay, image(view("btnplay")));
        click(R.id.btnplay);
        int position = player.soundPlayer.getCurrentPosition();
        player.findViewById(R.id.btnforward).performClick();
        idle(0);
        assertEquals(position + 5000, player.soundPlayer.getCurrentPosition());
    }

    @Test
    public void nextPreviousCompletionAndTapsStayWithinTheFavourites() {
        open();
        // With favourites 5 and 2, next goes 5 to 2 and wraps to 5, previous goes back to 2, and
        // completion of song 2 wraps to 5.
        click(R.id.next);
        assertSong(2, 2);
        click(R.id.next);
        assertSong(5, 1);
        click(R.id.previous);
        assertSong(2, 2);
        idle(181000);
        assertSong(5, 1);
        assertTrue(player.soundPlayer.isPlaying());
        // A 3000 ms prepare keeps the tapped song loading for 2 s; the third second plays it, and
        // 500 ms is restored so later changes finish within a click's second.
        prepareIn(3000);
        click(R.id.linear_all_ch2);
        idle(1000);
        assertFalse(player.soundPlayer.isPlaying());
        idle(1000);
        assertSong(2, 2);
        assertTrue(player.soundPlayer.isPlaying());
        prepareIn(500);

        // In random mode with two favourites, next must leave song 2 for song 5; single mode then
        // replays song 5 on completion.
        click(R.id.btnrepeat);
        assertEquals(R.drawable.random, image(view("btnrepeat")));
        click(R.id.next);
        assertSong(5, 1);
        click(R.id.btnrepeat);
        idle(181000);
        assertSong(5, 1);
    }

    @Test
    public void lyricsDownloadBackAndMenu() throws Exception {
        open();
        click(R.id.linear_lyrics);
        assertEquals("Lyrics", text(R.id.paroles));
        assertTrue(view("clar_img_paroles").isShown());
        // The permission is granted first, so the download tap goes straight to PleaseCOSDA.
        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.muteunmute);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PleaseCOSDA);

        click(R.id.adView);
        assertTrue(text(R.id.paroles).contains("Lyrics of song 5"));
        assertDownloads("Song 5");

        assertBackgroundMenuAndUp();
    }

    @Test
    public void rotationKeepsTheFavouriteRepeatAndTab() {
        open();
        click(R.id.btnrepeat);
        // Row 2 holds song 2; after recreate, the song, random mode and lyrics tab must carry
        // over.
        click(R.id.linear_all_ch2);
        click(R.id.linear_lyrics);
        SoundPlaylistActivity old = player;
        controller.recreate();
        assertFalse(old.cdd.getWindow().getDecorView().isAttachedToWindow());
        player = controller.get();
        screen = player;
        idle(1000);
        assertSong(2, 2);
        assertEquals(R.drawable.random, image(view("btnrepeat")));
        assertTrue(view("paroles").isShown());
    }

    @Test
    public void crossRemovesAFavouriteAndTheLastOneLeaves() {
        open();
        // Removing row 2's favourite hides that row; removing the last one empties the table,
        // opens the all-songs player and finishes this one.
        view("supp_du_fav2").performClick();
        assertEquals("Song REMOVED\nFrom Fav. Playlist", ShadowToast.getTextOfLatestToast());
        assertEquals("Song 5", ((TextView) view("text_ch1")).getText().toString());
        assertEquals(View.GONE, view("linear_all_ch2").getVisibility());

        view("supp_du_fav1").performClick();
        assertEquals("Empty Favorite PlayList\nRedirection to All Songs", ShadowToast.getTextOfLatestToast());
        assertEquals(SoundActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
        assertEquals(0, new PlaylistDB(player).getAllPlaylistRows().size());
    }

    @Test
    public void crossAboveThePlayingFavouriteKeepsItCurrent() {
        // Favourites 4, 9 and 21; row 3 plays song 21, and removing song 4 from row 1 moves 21 up
        // to row 2 while it stays current.
        open(4, 9, 21);
        click(R.id.linear_all_ch3);
        view("supp_du_fav1").performClick();
        idle(1000);
        assertEquals("Song 21", ((TextView) view("text_ch2")).getText().toString());
        assertSong(21, 2);
        // The banner is not tapped in this test, so the lyrics tab shows only its placeholder.
        click(R.id.linear_lyrics);
        assertEquals("Lyrics", text(R.id.paroles));
        click(R.id.linear_album);
        // Previous from song 21, now in row 2, reaches song 9 in row 1, so the index followed the
        // removal.
        click(R.id.previous);
        assertSong(9, 1);
    }
}
