package com.pelrivex.hindvarnmala;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Shared by the tests: clips last 500 ms and are recorded as they are created, AsyncTasks run in
 * the caller, and screens are opened from the main screen's tabs as a user opens them.
 */
abstract class AppTest {
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    MainActivity main;

    @Before
    public void setUpHost() {
        // Every clip reports 500 ms, so idleFor(600) passes the end of exactly one clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Records every player the app creates, in creation order; clips() and playedSince read
        // this list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // AsyncTask background work runs on the calling thread instead of a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    MainActivity startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    void selectTab(int tab) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        idle();
    }

    /** Starts the app, taps the tile on the tab and starts the screen that the tap asks for. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(int tab, int tile) throws ClassNotFoundException {
        startApp();
        selectTab(tab);
        main.findViewById(tile).performClick();
        // The tap only asks for the screen; Robolectric records the intent without starting it, so
        // the test builds that screen from the intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        // Takes the class from the intent's component, so the tile must start an explicit intent.
        Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs everything already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The drawable resource an ImageView shows. */
    static int drawn(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    static int res(Activity screen, String name, String type) {
        return screen.getResources().getIdentifier(name, type, screen.getPackageName());
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The raw ids of the clips created so far, in order. */
    List<Integer> clips() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer player : players) ids.add(player.getSourceResId());
        return ids;
    }

    String spoken() {
        return shadowOf(main.MainApp.tts).getLastSpokenText();
    }
}
