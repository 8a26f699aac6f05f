/*
 * Drives Index through Robolectric's ActivityController and main looper, and checks which Intent
 * each tile, back press and exit dialog button starts. start() comes first in each test: it builds
 * Index, idles a second, and takes the Clarification launch that a first start queues, so that
 * later nextStarted() calls see only the intent the tapped control started. Started intents are
 * read from the shadow activity one at a time, oldest first, so every assertion on nextStarted()
 * takes one launch off the queue. Tests that rebuild Index assign the same controller field, and
 * from then on the helpers work on the new instance.
 */
package net.sl.kpwl;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen, as a user starts it from the launcher, and what its tiles and back open.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    static final String FACEBOOK_PAGE = "https://www.facebook.com/ExamplePage/";
    static final String STORE_PAGE = "market://details?id=net.sl.kpwl";

    /**
     * Shared by start(), nextStarted() and click(); reassigned whenever a test builds Index again.
     */
    ActivityController<Index> controller;

    /** Starts Index, lets its ads load, and takes the Clarification that a first start opens. */
    Index start() {
        controller = Robolectric.buildActivity(Index.class).setup();
        idle(1000);
        // Each test starts with empty app storage, so Index opens Clarification; asserting on it
        // here also takes that intent off the queue.
        assertEquals(Clarification.class.getName(), nextStarted().getComponent().getClassName());
        return controller.get();
    }

    /**
     * idleFor advances the paused main looper's clock and runs the posted and delayed tasks that
     * fall due within that span; ad loads and handler callbacks only run through it.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    Intent nextStarted() {
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /**
     * The 100 ms idle lets work posted by the click run before the test reads nextStarted().
     */
    void click(int id) {
        controller.get().findViewById(id).performClick();
        idle(100);
    }

    @Test
    public void startShowsSixTilesAndTheBanner() {
        Index index = start();
        int[] tiles = {R.id.listen, R.id.favorite, R.id.apps, R.id.rate, R.id.fb, R.id.support};
        for (int tile : tiles) {
            assertTrue(index.findViewById(tile).isShown());
        }
        assertEquals("Listen", ((TextView) index.findViewById(R.id.text_Album1)).getText().toString());
        assertTrue(index.findViewById(R.id.adView).isShown());
    }

    @Test
    public void clarificationIsAcknowledgedOnce() {
        start();
        // A second activity built on the same app storage stands in for the user answering
        // Clarification.
        Clarification clarification = Robolectric.buildActivity(Clarification.class).setup().get();
        clarification.findViewById(R.id.clarification_ok).performClick();
        assertTrue(clarification.isFinishing());

        // Building Index again acts as a later launch; a null intent shows that the
        // acknowledgement was stored and Clarification is not opened again.
        controller = Robolectric.buildActivity(Index.class).setup();
        assertNull(nextStarted());
    }

    @Test
    public void clarificationDialogStoresTheSameRow() {
        Index index = start();
        // The dialog form, acknowledged from Index, must leave the same stored state as the
        // Clarification screen: the next start again opens nothing.
        ClarificationDialog dialog = new ClarificationDialog(index, "");
        dialog.show();
        dialog.findViewById(R.id.clarification_ok).performClick();
        assertFalse(dialog.isShowing());

        controller = Robolectric.buildActivity(Index.class).setup();
        assertNull(nextStarted());
    }

    @Test
    public void listenOpensAllSongsPlayer() {
        start();
        click(R.id.listen);
        assertEquals(SoundActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void favoriteWithNoFavouritesRedirectsToAllSongs() {
        start();
        click(R.id.favorite);
        assertEquals("Empty Favorite PlayList\nRedirection to All Songs", ShadowToast.getTextOfLatestToast());
        assertEquals(SoundActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void favoriteWithAFavouriteOpensFavouritesPlayer() {
        Index index = start();
        // Adds song 3 with an empty album through a second PlaylistDB on the same file; the pause
        // and resume come before the tap, as when the user leaves and returns.
        new PlaylistDB(index).addChansonToPlaylist("", 3);
        controller.pause().resume();
        click(R.id.favorite);
        assertEquals(SoundPlaylistActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void appsOpensOurApplications() {
        start();
        click(R.id.apps);
        Intent intent = nextStarted();
        assertEquals(OurApplications.class.getName(), intent.getComponent().getClassName());

        // Building the screen from the very intent the tile started checks that its layout
        // inflates and shows.
        OurApplications apps = Robolectric.buildActivity(OurApplications.class, intent).setup().get();
        View content = apps.findViewById(android.R.id.content);
        assertTrue(content.isShown());
    }

    @Test
    public void rateAndFacebookOpenTheirPages() {
        start();
        click(R.id.rate);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());

        click(R.id.fb);
        assertEquals(FACEBOOK_PAGE, nextStarted().getDataString());

        // Installing a package with this name in the shadow package manager changes what the fb
        // tile opens, from the web page to the app's own page link.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(controller.get().getPackageManager()).installPackage(facebook);
        click(R.id.fb);
        assertEquals("fb://page/FACEBOOK_PAGE_ID", nextStarted().getDataString());
    }

    @Test
    public void supportAndInterstitialsRunThroughTheAds() {
        start();
        click(R.id.support);
        // compteurAds starts at 2 and loads an interstitial on the fifth resume, then every sixth.
        for (int i = 0; i < 12; i++) {
            controller.pause().resume();
            idle(100);
        }
        // The loop only checks that the resumes, and the interstitial loads they request, neither
        // finish nor crash Index.
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void backOpensExitDialogAndItsButtonsWork() {
        Index index = start();
        // Each exit dialog button closes the dialog, so every button check opens a new dialog with
        // pressBack().
        ExitDialog exit = pressBack();
        exit.findViewById(R.id.rate_exit_layout).performClick();
        assertEquals(STORE_PAGE, nextStarted().getDataString());
        assertFalse(exit.isShowing());

        pressBack().findViewById(R.id.fb_exit_layout).performClick();
        assertEquals(FACEBOOK_PAGE, nextStarted().getDataString());

        pressBack().findViewById(R.id.share_exit_layout).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text inside the chooser carries the store id of the app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=net.sl.kpwl"));

        pressBack().findViewById(R.id.close_exit_layout).performClick();
        assertTrue(index.isFinishing());
    }

    ExitDialog pressBack() {
        // Back is handled on key up only after its key down was seen, so both events are sent.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog gives the dialog shown last; it must be an ExitDialog that is still
        // showing.
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        return (ExitDialog) dialog;
    }
}
