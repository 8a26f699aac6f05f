package net.sl.kpwl;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the player tests share: the device's part for streams, the song server, the main looper,
 * and how a user reaches a player from Index.
 */
public abstract class PlayerTest {

    /** The player on screen. */
    AppCompatActivity screen;

    @Before
    public void streams() {
        // The device decodes streams: every song lasts 3 minutes and prepares in half a second.
        prepareIn(500);
    }

    static void prepareIn(final int millis) {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(180000, millis);
            }
        });
    }

    /** Starts Index, taps one of its tiles and gives the screen it opens (past Clarification). */
    static Intent tapTile(int tile) {
        Index index = Robolectric.buildActivity(Index.class).setup().get();
        index.findViewById(tile).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        while (next.getComponent().getClassName().equals(Clarification.class.getName())) {
            next = shadowOf(index).getNextStartedActivity();
        }
        return next;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        idle(1000);
    }

    View view(String name) {
        return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
    }

    static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Song N is loaded, its title is in the action bar, and the given row is highlighted. */
    void assertSong(MediaPlayer player, int song, int row) {
        assertEquals(DataSource.toDataSource("http://localhost:8080/" + song + ".mp3"),
                shadowOf(player).getDataSource());
        assertEquals("Song " + song, ((TextView) screen.getSupportActionBar().getCustomView()).getText().toString().trim());
        assertEquals(R.drawable.logo_play_song_current, image(view("imageview_logo_play" + row)));
    }

    /** The seven controls are laid out side by side or in rows, each at least 32 dp wide, on screen. */
    void assertControlsFit() {
        float density = screen.getResources().getDisplayMetrics().density;
        View decor = screen.getWindow().getDecorView();
        int[] at = new int[2];
        for (int id : new int[]{R.id.btnrepeat, R.id.previous, R.id.btnbackward, R.id.btnplay,
                R.id.btnforward, R.id.next, R.id.muteunmute}) {
            View control = screen.findViewById(id);
            control.getLocationOnScreen(at);
            assertTrue(control.getWidth() >= 32 * density);
            assertTrue(at[0] >= 0 && at[0] + control.getWidth() <= decor.getWidth());
            assertTrue(at[1] >= 0 && at[1] + control.getHeight() <= decor.getHeight());
        }
    }

    /** Back's MinimiseDialog and the options menu send the app home; up finishes the player. */
    void assertBackgroundMenuAndUp() {
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.background).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(screen.isFinishing());
        shadowOf(screen).clickMenuItem(R.id.home_screen);
        assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(screen.isFinishing());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    /**
     * Serves a made-up song at url_chanson and taps download twice: a transfer cut off halfway
     * leaves no file and says so, then a whole one writes the song.
     */
    void assertDownloads(String title) throws Exception {
        byte[] song = new byte[3000];
        new Random(1).nextBytes(song);
        File file = new File(Environment.getExternalStorageDirectory(), "download/" + title + ".mp3");
        final boolean[] cut = {true};
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (cut[0]) {
                    exchange.sendResponseHeaders(200, 0);
                    exchange.getResponseBody().write(song, 0, song.length / 2);
                    exchange.getResponseBody().flush();
                    throw new IOException("connection lost");
                }
                exchange.sendResponseHeaders(200, song.length);
                exchange.getResponseBody().write(song);
                exchange.close();
            }
        });
        server.start();
        try {
            click(R.id.muteunmute);
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
                Thread.sleep(50);
                idle(50);
            }
            assertEquals("Download FAILED", ShadowToast.getTextOfLatestToast());
            assertFalse(file.exists());
            cut[0] = false;
            click(R.id.muteunmute);
            for (int i = 0; i < 100 && file.length() != song.length; i++) {
                Thread.sleep(50);
                idle(50);
            }
        } finally {
            server.stop(0);
        }
        assertArrayEquals(song, Files.readAllBytes(file.toPath()));
    }
}
