/*
 * Runs as a single Robolectric test that renders one screen at a fixed device size and dumps it.
 * MainActivity is always built first. A named screen is then built as a second activity from an
 * explicit intent, with no tile tap involved.
 */
package com.pelrivex.hindvarnmala;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a start under Robolectric: starts MainActivity and then, as a user would from
 * it, the screen named by -Dscreen (with -Dextra=KEY=VALUE as its intent's extra), lets its main
 * looper run, prints the screen's visible texts and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        // This class does not extend AppTest, so it sets the same 500 ms clip length itself.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String name = System.getProperty("screen", "MainActivity");
        if (!name.equals("MainActivity")) {
            // Lets MainActivity's posted work run before the second screen is built.
            shadowOf(Looper.getMainLooper()).idle();
            // The name is resolved in this package; a class that is not an Activity makes
            // asSubclass throw ClassCastException.
            Class<? extends Activity> screen = Class.forName("com.pelrivex.hindvarnmala." + name).asSubclass(Activity.class);
            Intent intent = new Intent(activity, screen);
            String extra = System.getProperty("extra", "");
            // Only one extra is taken, split on '=': NAMESOF=n3 gives key NAMESOF and value n3,
            // and any text after a second '=' is dropped.
            if (extra.contains("=")) intent.putExtra(extra.split("=")[0], extra.split("=")[1]);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
        }
        // Three seconds of looper time let timed steps and clips run before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View decor = activity.getWindow().getDecorView();
        print(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must already exist
        // for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View view) {
        // An invisible view's whole subtree is skipped; visible texts print depth first in child
        // order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
