/*
 * Drives the main screen under Robolectric and checks what each tile, button and back press leads
 * to. Tile tests click Fragment_Learn.TILES in order on a tab and read the intents the main
 * activity started, one per click. The Help Us tests route the app's HTTP through DownloadServer
 * as a proxy, so what the tab shows depends on whether the served root holds the file the app
 * fetches. Back-press tests read the newest dialog through ShadowDialog, answer it with
 * answerDialog, and then check isFinishing or the next started activity.
 */
package com.pelrivex.hindvarnmala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelrivex.Extras.ActivityMoreApps;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.DownloadServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    /**
     * Selects the tab, then clicks the first screens.length entries of Fragment_Learn.TILES and
     * checks that click i started screens[i]. getNextStartedActivity takes intents off
     * Robolectric's queue one at a time, so the classes must be listed in tile order.
     */
    private void assertTilesStart(int tab, Class<?>... screens) {
        selectTab(tab);
        for (int i = 0; i < screens.length; i++) {
            main.findViewById(Fragment_Learn.TILES[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void eachTabStartsItsScreens() {
        startApp();
        // The profile tab is checked with five tiles and the knowhindi tab with four, so only
        // those many TILES entries are clicked there.
        assertTilesStart(R.id.action_profile, Activity_khojo.class, Activity_milaan.class, Activity_shabdawali.class,
                Activity_shabdbanai.class, Activity_arrange.class);
        assertTilesStart(R.id.action_knowhindi, Activity_barahakhadi.class, Activity_MatraShabd.class,
                Activity_ShabdPadhai.class, Activity_Padnaseekian.class);
        assertTilesStart(R.id.action_home, Activity_Swar.class, Activity_Vyanzan.class, Activity_AnkGyan.class,
                Activity_likho.class, Activity_color.class);
        // All six tiles of the names tab start Activity_Names and differ only in the NAMESOF
        // extra: tile 0 sends "n1" and tile 5 sends "n6".
        selectTab(R.id.action_names);
        for (int i = 0; i < 6; i++) {
            main.findViewById(Fragment_Learn.TILES[i]).performClick();
            Intent names = shadowOf(main).getNextStartedActivity();
            assertEquals(Activity_Names.class.getName(), names.getComponent().getClassName());
            assertEquals("n" + (i + 1), names.getStringExtra("NAMESOF"));
        }
    }

    @Test
    public void shareButtonSharesTheApp() {
        startApp();
        // The share button has no id used here; it is taken as the last child of the layout that
        // holds tile1, so reordering that layout makes this click hit another view.
        ViewGroup home = (ViewGroup) main.findViewById(R.id.tile1).getParent();
        home.getChildAt(home.getChildCount() - 1).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The started intent is a chooser, and the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.pelrivex.hindvarnmala"));
    }

    @Test
    public void badgesClearOnceVisited() {
        startApp();
        selectTab(R.id.action_profile);
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // Visiting the profile tab removes its badge while the names tab keeps its count of 6. The
        // second startApp checks that both states persist into a fresh start.
        assertNull(nav.getBadge(R.id.action_profile));
        assertEquals(6, nav.getBadge(R.id.action_names).getNumber());
        startApp();
        nav = main.findViewById(R.id.bottom_navigation);
        assertNull(nav.getBadge(R.id.action_profile));
        assertEquals(6, nav.getBadge(R.id.action_names).getNumber());
    }

    private View helpUs(File root) throws Exception {
        HttpServer server = DownloadServer.start(root, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            startApp();
            selectTab(R.id.action_helpus);
            return main.findViewById(R.id.fragment_frame);
        } finally {
            server.stop(0);
            System.clearProperty("http.proxyHost");
        }
    }

    @Test
    public void helpUsShowsVideoAndVersionFromTheUpdateFile() throws Exception {
        // The stubs/server root holds the file the tab reads. Both views show, and tvh_5 opens a
        // vnd.youtube URI built from the id that file gives.
        View tab = helpUs(new File("stubs/server"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvh_5).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvh_version).getVisibility());
        tab.findViewById(R.id.tvh_5).performClick();
        assertEquals("vnd.youtube:aBcDeF12345", shadowOf(main).getNextStartedActivity().getDataString());
        // tvh_3 opens the more-apps screen.
        tab.findViewById(R.id.tvh_3).performClick();
        assertEquals(ActivityMoreApps.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpUsHidesBothWithoutTheUpdateFile() throws Exception {
        // An empty temporary root makes every request end in 404, and the tab then hides both
        // views.
        View tab = helpUs(Files.createTempDirectory("empty").toFile());
        assertEquals(View.GONE, tab.findViewById(R.id.tvh_5).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tvh_version).getVisibility());
    }

    @Test
    public void keepAwakeIsSavedAndScreensHonourIt() throws Exception {
        startApp();
        selectTab(R.id.action_helpus);
        // The button stores the setting on MainApp, and a screen opened afterwards applies it. A
        // nonzero AND with FLAG_KEEP_SCREEN_ON means that bit is set in the window flags.
        main.findViewById(R.id.btn_awake).performClick();
        assertTrue(main.MainApp.getKeepScreenAwake());
        Activity swar = open(R.id.action_home, R.id.tile1);
        assertNotEquals(0, swar.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Taps a button of the exit dialog that is showing. */
    private static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets the work posted by the click run before the caller asserts.
        idle();
    }

    @Test
    public void aScreenAsksBeforeItClosesToTheMainMenu() throws Exception {
        // On a learning screen the positive button keeps the screen open and the negative button
        // closes it.
        Activity swar = open(R.id.action_home, R.id.tile1);
        swar.onBackPressed();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(swar.isFinishing());
        swar.onBackPressed();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(swar.isFinishing());
    }

    @Test
    public void backAlternatesExitDialogAndMoreApps() {
        startApp();
        // The first back press shows the exit dialog, and its positive button keeps main open.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(main.isFinishing());
        // The second back press shows no dialog and starts ActivityMoreApps for a result.
        main.onBackPressed();
        Intent more = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ActivityMoreApps.class.getName(), more.getComponent().getClassName());
        // The more-apps screen is built from the very intent main sent. Its exitApp sets
        // RESULT_OK, and that result is then handed to main by hand with the same intent, which
        // makes main finish.
        ActivityMoreApps moreApps = Robolectric.buildActivity(ActivityMoreApps.class, more).setup().get();
        moreApps.exitApp(null);
        assertEquals(Activity.RESULT_OK, shadowOf(moreApps).getResultCode());
        shadowOf(main).receiveResult(more, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitDialogYesEndsTheApp() {
        startApp();
        main.onBackPressed();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutNetworkBackGoesBackThenShowsTheDialog() {
        startApp();
        // With no active network, back finishes main, still shows the dialog, and starts no
        // more-apps screen.
        shadowOf(main.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
