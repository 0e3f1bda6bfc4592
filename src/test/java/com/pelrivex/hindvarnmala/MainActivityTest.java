/*
 * Checks MainActivity's start state and the app object's audio rules through the players and
 * speech that AppTest records. The 500 ms clip length set in AppTest fixes the timings below.
 */
package com.pelrivex.hindvarnmala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void startShowsHomeTabBadgesAndStartsSpeech() {
        startApp();
        // The home tab's Fragment_Learn shows first; the Play and names tabs carry a badge of 6,
        // and the home tab has none.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.fragment_frame) instanceof Fragment_Learn);
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        assertEquals(6, nav.getBadge(R.id.action_profile).getNumber());
        assertEquals(6, nav.getBadge(R.id.action_names).getNumber());
        assertNull(nav.getBadge(R.id.action_home));
        assertNotNull(main.MainApp.tts);
        main.MainApp.speakit("क");
        assertEquals("क", spoken());
    }

    @Test
    public void playAudioPlaysClipsOneAfterAnother() {
        startApp();
        // All three players exist after one idle, but only the first one has started.
        main.MainApp.playAudio(new ArrayList<>(Arrays.asList(R.raw.s1, R.raw.x, R.raw.sa1)), "अ से अनार", main, true);
        idle();
        assertEquals(Arrays.asList(R.raw.s1, R.raw.x, R.raw.sa1), clips());
        assertEquals(State.STARTED, players.get(0).getState());
        assertEquals(State.PREPARED, players.get(1).getState());
        // After 600 ms the first 500 ms clip has ended in END, the shadow state after release, and
        // the second has started; 1200 ms more covers the last two clips.
        idleFor(600);
        assertEquals(State.END, players.get(0).getState());
        assertEquals(State.STARTED, players.get(1).getState());
        idleFor(1200);
        assertEquals(State.END, players.get(2).getState());
    }

    @Test
    public void playAudioRules() {
        startApp();
        MainMyApplication app = main.MainApp;
        // The test expects no player for a six-clip list or for a list that holds the id 0.
        app.playAudio(new ArrayList<>(Arrays.asList(R.raw.s1, R.raw.s1, R.raw.s1, R.raw.s1, R.raw.s1, R.raw.s1)));
        app.playAudio(new ArrayList<>(Arrays.asList(0, R.raw.s1)));
        idle();
        assertTrue(players.isEmpty());
        // With false the text is spoken, and the empty check below shows that no player was
        // created for it.
        app.playAudio(new ArrayList<>(Arrays.asList(R.raw.s1)), "अ से अनार", main, false);
        assertEquals("अ से अनार", spoken());
        app.setSound(false);
        app.playAudio(new ArrayList<>(Arrays.asList(R.raw.s1)));
        idle();
        assertTrue(players.isEmpty());
    }
}
