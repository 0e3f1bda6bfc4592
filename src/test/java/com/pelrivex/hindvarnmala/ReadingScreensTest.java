/*
 * Opens the reading screens from the main menu and checks their labels, board contents, spoken
 * text, images and voice downloads. The field screen holds the activity under test, and tap clicks
 * one of its views and then idles briefly so the posted work settles. Voice downloads go through a
 * loopback HTTP proxy that tapThroughProxy sets for a single tap: dropping gives a server that
 * cuts the body short, and DownloadServer serves whole files from stubs/server. The last test
 * seeds the saved counter "1GameCtr" before opening a screen to check where its boards start and
 * how they wrap.
 */
package com.pelrivex.hindvarnmala;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.DownloadServer;

@RunWith(RobolectricTestRunner.class)
public class ReadingScreensTest extends AppTest {
    /**
     * Each test sets this before calling tap, which reads it.
     */
    private Activity screen;

    private void tap(int id) {
        screen.findViewById(id).performClick();
        idleFor(100);
    }

    @Test
    public void barahakhadiShowsFormsAndMovesThroughLetters() throws Exception {
        // The screen starts at the first letter क with its bare form. Tile s2 gives the aa form,
        // and tapping it shows the sum, shows the romanisation and speaks the form.
        screen = open(R.id.action_knowhindi, R.id.tile1);
        assertEquals("बारहखड़ी", text(screen, R.id.label));
        assertEquals("क + अ = क", text(screen, R.id.h1));
        tap(R.id.s2);
        assertEquals("क + आ = का", text(screen, R.id.h1));
        assertEquals("kaa", text(screen, R.id.h2));
        assertEquals("का", spoken());
        tap(R.id.next);
        assertEquals("ख + अ = ख", text(screen, R.id.h1));
        assertEquals("kha", text(screen, R.id.h2));
        // After next, the form tiles change to the new letter while the bare letter is spoken.
        assertEquals("खा", text(screen, R.id.s2));
        assertEquals("ख", spoken());
        tap(R.id.prev);
        assertEquals("क + अ = क", text(screen, R.id.h1));
        tap(R.id.prev); // before the first letter it stays there
        assertEquals("क + अ = क", text(screen, R.id.h1));
        // From the first letter, 35 nexts reach ज्ञ, so the list holds 36 letters with ज्ञ at
        // index 35. One more next wraps back to index 0.
        for (int i = 0; i < 35; i++) tap(R.id.next);
        assertEquals("ज्ञ + अ = ज्ञ", text(screen, R.id.h1));
        tap(R.id.next); // past the last letter it starts again
        assertEquals("क + अ = क", text(screen, R.id.h1));
        assertEquals("ka", text(screen, R.id.h2));
    }

    @Test
    public void shabdPadhaiShowsBoardsOfNine() throws Exception {
        screen = open(R.id.action_knowhindi, R.id.tile3);
        // The boards appear only after a delay, so the test idles 1000 ms before reading them.
        idleFor(1000);
        assertEquals("जानवर और पक्षी", text(screen, R.id.label));
        assertEquals("कबूतर", text(screen, R.id.opt1a));
        assertEquals("तोता", text(screen, R.id.opt9a));
        tap(R.id.img1);
        assertEquals("कबूतर", spoken());
        // There are four boards of nine words. next and prev move one board at a time, three nexts
        // from the second board reach the fourth ("शब्द पढ़ो"), and one more wraps to the first: 4
        // × 9 = 36 lines.
        tap(R.id.next);
        assertEquals("फल और सब्ज़ियाँ", text(screen, R.id.label));
        assertEquals("अनार", text(screen, R.id.opt1a));
        assertEquals(R.drawable.anaar, drawn(screen.findViewById(R.id.img1)));
        tap(R.id.img1);
        assertEquals("अनार", spoken());
        tap(R.id.prev);
        assertEquals("कबूतर", text(screen, R.id.opt1a));
        for (int i = 0; i < 3; i++) tap(R.id.next);
        assertEquals("शब्द पढ़ो", text(screen, R.id.label));
        assertEquals("औरत", text(screen, R.id.opt9a));
        tap(R.id.next);
        assertEquals("कबूतर", text(screen, R.id.opt1a));
    }

    /** Taps the view with the app's HTTP proxy at this machine's port. */
    private void tapThroughProxy(int port, int id) {
        // The proxy is set for this one tap only. Both properties are cleared in finally, so later
        // taps use no proxy even when this tap throws.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            tap(id);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Answers each request with the start of a chunked body, then drops the connection. */
    private static ServerSocket dropping() throws IOException {
        // Port 0 gives a free port; the socket is bound to loopback only and has a backlog of 50.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // Skips the request headers up to the blank line. It then writes the chunked
                    // header and one four-byte chunk with no closing zero-length chunk, and
                    // leaving the try closes the socket, so the client sees the body end
                    // mid-stream.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) { }
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nID3x\r\n".getBytes());
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    @Test
    public void padnaseekianSpeaksWordsThenPlaysDownloadedVoice() throws Exception {
        // A two-letter word fills opt1a and opt1b with its letters and hides opt1c.
        screen = open(R.id.action_knowhindi, R.id.tile4);
        idleFor(1000);
        assertEquals("दो अक्षर वाले शब्द", text(screen, R.id.label));
        assertEquals("जल", text(screen, R.id.opt1d));
        assertEquals("ज", text(screen, R.id.opt1a));
        assertEquals("ल", text(screen, R.id.opt1b));
        assertEquals(View.GONE, screen.findViewById(R.id.opt1c).getVisibility());
        tap(R.id.opt1d);
        assertEquals("जल", spoken());

        File saved = new File(screen.getFilesDir(), "hi_tap.mp3");
        try (ServerSocket dropping = dropping()) {
            // The first download goes through the server that cuts the body short.
            tapThroughProxy(dropping.getLocalPort(), R.id.iv_enhancesound);
        }
        assertFalse(saved.exists()); // a download cut off part way keeps no file
        tap(R.id.iv_enhancesound);
        File root = new File("stubs/server");
        // The app's request for downloads.example/Hindi_Varnmala/hindimp3/hi_tap.mp3 is answered
        // with that file under stubs/server, and the saved copy must then match it byte for byte.
        HttpServer server = DownloadServer.start(root, 0);
        try {
            tapThroughProxy(server.getAddress().getPort(), R.id.iv_enhancesound);
        } finally {
            server.stop(0);
        }
        assertEquals(R.drawable.ic_enhance_on, drawn(screen.findViewById(R.id.iv_enhancesound)));
        assertArrayEquals(Files.readAllBytes(new File(root, "downloads.example/Hindi_Varnmala/hindimp3/hi_tap.mp3").toPath()),
                Files.readAllBytes(saved.toPath()));
        // Clearing the players makes the next tap's player the only entry, at index 0.
        players.clear();
        tap(R.id.opt2d);
        assertEquals("जल", spoken()); // नल is played, not spoken
        // A single player is created; its source is the saved file and it is left in STARTED.
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(saved.getAbsolutePath()), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void ankGyanShowsAndSpeaksANumber() throws Exception {
        // Tapping n10 shows the digits with the word, the Devanagari numeral and the word, and
        // speaks the word.
        screen = open(R.id.action_home, R.id.tile3);
        assertEquals("अंक ज्ञान", text(screen, R.id.label));
        tap(R.id.n10);
        assertEquals("10\nदस", text(screen, R.id.h1));
        assertEquals("१०", text(screen, R.id.img));
        assertEquals("दस", text(screen, R.id.word));
        assertEquals("दस", spoken());
    }

    private void saveCounter(int counter) {
        // commit writes synchronously, so the counter is stored before the screen opens and reads
        // it.
        prefs().edit().putInt("1GameCtr", counter).commit();
    }

    @Test
    public void savedCounterAtOrNearTheEndWraps() throws Exception {
        saveCounter(36); // shabdpadhai has 36 lines
        screen = open(R.id.action_knowhindi, R.id.tile3);
        idleFor(1000);
        assertEquals("कबूतर", text(screen, R.id.opt1a));
        saveCounter(27); // padnaseekian has 27 lines
        screen = open(R.id.action_knowhindi, R.id.tile4);
        idleFor(1000);
        assertEquals("जल", text(screen, R.id.opt1d));
        saveCounter(20); // a board running past the last line
        screen = open(R.id.action_knowhindi, R.id.tile4);
        idleFor(1000);
        assertEquals("बदन", text(screen, R.id.opt1d));
        assertEquals("न", text(screen, R.id.opt1c));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.plus1).getVisibility());
        assertEquals("यश", text(screen, R.id.opt7d));
        assertEquals("जल", text(screen, R.id.opt8d));
        assertEquals("नल", text(screen, R.id.opt9d));
    }
}
