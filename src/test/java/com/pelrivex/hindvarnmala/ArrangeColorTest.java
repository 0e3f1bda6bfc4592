/*
 * Drives the Arrange game and the colouring screen through AppTest. It checks view positions,
 * shown drawables, recorded clips and rendered pixels. Arrange tiles have the ids s1..s36, and
 * each tile's laid-out left and top mark its letter's place. drop sends a bare ACTION_DROP that
 * carries the dragged tile as local state, so no drag gesture is needed. The colour tests tap pens
 * and thumbnails, stroke the two boards with synthetic touches and read back a single pixel.
 */
package com.pelrivex.hindvarnmala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics make draw() render real pixels, which pixel() reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArrangeColorTest extends AppTest {
    private Activity_arrange arrange;

    /** Opens Arrange from the Play tab and lets the 36 shuffle steps run. */
    private void openShuffled() throws Exception {
        // action_profile is the Play tab, and its tile5 opens Activity_arrange.
        arrange = open(R.id.action_profile, R.id.tile5);
        idleFor(19000);
        // Clips played during the shuffle are dropped, so clips() lists only clips from later
        // drops and taps.
        players.clear();
    }

    private CustomTextView tile(int i) {
        // Tile i is 0-based; i = 0 gives the id s1.
        return arrange.findViewById(res(arrange, "s" + (i + 1), "id"));
    }

    /** Letter i's place is where its tile was laid out; swaps move tiles by translation. */
    private boolean home(int i) {
        return Math.abs(tile(i).getTranslationX()) < 0.5f && Math.abs(tile(i).getTranslationY()) < 0.5f;
    }

    /** The tile now standing on letter i's place. */
    private CustomTextView placeOf(int i) {
        // Compares each tile's current x and y (left and top plus translation) with letter i's
        // laid-out corner; for a letter already home, this returns tile i itself.
        for (int j = 0; j < 36; j++)
            if (Math.abs(tile(j).getX() - tile(i).getLeft()) < 0.5f && Math.abs(tile(j).getY() - tile(i).getTop()) < 0.5f)
                return tile(j);
        throw new AssertionError("no tile on the place of " + tile(i).getText());
    }

    private void drop(View dragged, View onto) {
        onto.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(dragged).build());
        // Running the looper for 400 ms lets the work posted by the drop finish before positions
        // are read.
        idleFor(400);
    }

    @Test
    public void arrangeDropOnItsPlaceSwapsPlaysAndShowsTheLetter() throws Exception {
        openShuffled();
        // As this test reads arrange.txt, line k+1 belongs to tile k, with fields split on '|' in
        // this order: letter, picture drawable name, word, letter clip name, word clip name.
        BufferedReader lines = new BufferedReader(new InputStreamReader(arrange.getAssets().open("arrange.txt"), "UTF-8"));
        lines.readLine(); // the first letter, क, is shown before any drop
        int i = 1;
        String[] f = lines.readLine().split("\\|");
        // Skips tiles the shuffle left in place and keeps f on the current tile's line; if tiles 1
        // and 2 are home, i ends at 3 with the fourth line in f.
        for (; home(i); i++) f = lines.readLine().split("\\|");
        int j = 0;
        while (j == i || home(j) || placeOf(j) == tile(i)) j++;
        CustomTextView letter = tile(i), place = placeOf(i), other = placeOf(j);
        float x = letter.getX(), y = letter.getY();
        TextView h1 = arrange.findViewById(R.id.h1), word = arrange.findViewById(R.id.word);
        ImageView img = arrange.findViewById(R.id.img);

        drop(letter, other); // another letter's place: nothing moves or plays
        assertEquals(x, letter.getX(), 0.5f);
        assertTrue(clips().isEmpty());
        assertEquals("क", h1.getText().toString());

        // Dropping onto the tile on letter i's place swaps the two: the letter goes home and the
        // displaced tile takes the letter's old x and y.
        drop(letter, place);
        assertTrue(home(i));
        assertEquals(x, place.getX(), 0.5f);
        assertEquals(y, place.getY(), 0.5f);
        int say = res(arrange, f[3], "raw"), sayWord = res(arrange, f[4], "raw");
        assertEquals(Collections.singletonList(say), clips());
        assertEquals(f[0], h1.getText().toString());
        assertEquals(f[2], word.getText().toString());
        assertEquals(res(arrange, f[1], "drawable"), drawn(img));
        // The picture replays the letter clip, while the word and the placed tile each play the
        // word clip; both are appended after the drop's clip.
        img.performClick();
        word.performClick();
        letter.performClick();
        assertEquals(Arrays.asList(say, say, sayWord, sayWord), clips());
    }

    @Test
    public void arrangeSolvedTilesLockAndTheLastOneAsksToExit() throws Exception {
        openShuffled();
        ImageView img = arrange.findViewById(R.id.img);
        for (int i = 0; i < 36; i++) {
            // A swap can also carry the displaced tile home, so each tile is checked again just
            // before its turn; the dialog must not appear before the last tile is placed.
            if (home(i)) continue;
            assertNull(ShadowDialog.getLatestDialog());
            drop(tile(i), placeOf(i));
            assertTrue(tile(i).getText() + " placed", home(i));
            assertNotNull(tile(i).getText() + " shows its picture", img.getDrawable());
        }
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        players.clear();
        for (int i = 0; i < 36; i++) drop(tile(i), tile(i)); // locked: no drop is taken
        assertTrue(clips().isEmpty());
    }

    @Test
    public void colourPensThumbnailsAndTitle() throws Exception {
        // Home tab tile5 opens Activity_color on its first picture and speaks that picture's
        // title.
        Activity_color color = open(R.id.action_home, R.id.tile5);
        TextView title = color.findViewById(R.id.tv_title), spell = color.findViewById(R.id.tv_spell);
        ImageView picture = color.findViewById(R.id.iv_draw);
        assertEquals("अ से अनार", title.getText().toString());
        assertEquals("अ से अनार", spoken());
        assertEquals(R.drawable.anaar, drawn(picture));
        // For अनार, pen_col1 counts as right and pen_col3 as wrong; for आम below, the roles swap.
        color.findViewById(R.id.pen_col1).performClick();
        color.findViewById(R.id.pen_col3).performClick();
        assertEquals(Arrays.asList(R.raw.correct, R.raw.wrongans), clips());

        LinearLayout thumbs = color.findViewById(R.id.llgrid);
        // Thumbnail index k shows letter k+1: index 1 is आ, and index 48, the last of 49, is ज्ञ.
        thumbs.getChildAt(1).performClick();
        assertEquals("आ से आम", title.getText().toString());
        assertEquals("आ से आम", spoken());
        assertEquals("Aam - Mango", spell.getText().toString());
        assertEquals(R.drawable.aam, drawn(picture));
        players.clear();
        color.findViewById(R.id.pen_col3).performClick();
        color.findViewById(R.id.pen_col1).performClick();
        assertEquals(Arrays.asList(R.raw.correct, R.raw.wrongans), clips());

        thumbs.getChildAt(48).performClick();
        assertEquals("ज्ञ से ज्ञानी", title.getText().toString());
        assertEquals(R.drawable.gyani, drawn(picture));
    }

    private static void stroke(View board) {
        long t = SystemClock.uptimeMillis();
        // A horizontal stroke in board coordinates from (10,20) to (60,20).
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 20, 0));
    }

    private static int pixel(View board) {
        Bitmap shot = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(shot));
        // (35,21) lies halfway along the stroke, so it shows the pen colour once the stroke is
        // drawn.
        return shot.getPixel(35, 21);
    }

    @Test
    public void colourBoardsDrawEraseAndSave() throws Exception {
        Activity_color color = open(R.id.action_home, R.id.tile5);
        View board = color.findViewById(R.id.drawboard), board2 = color.findViewById(R.id.drawboard2);
        int blank = pixel(board), blank2 = pixel(board2);
        // Each board keeps its own pen, so the two strokes come out in the two different colours
        // asserted below.
        color.findViewById(R.id.pen_col4).performClick();
        color.findViewById(R.id.pen2_col1).performClick();
        stroke(board);
        stroke(board2);
        assertEquals(0xFF43A047, pixel(board));
        assertEquals(0xFFE53935, pixel(board2));

        // erase2 clears only the second board.
        color.findViewById(R.id.erase2).performClick();
        assertEquals(blank2, pixel(board2));
        assertEquals(0xFF43A047, pixel(board));
        stroke(board2);
        // erase clears both boards: the second board, stroked again just before, is blank
        // afterwards too.
        color.findViewById(R.id.erase).performClick();
        assertEquals(blank, pixel(board));
        assertEquals(blank2, pixel(board2));

        stroke(board);
        color.findViewById(R.id.saveImage).performClick();
        // A non-empty file under saved_images in external storage is all this check requires.
        File saved = new File(Environment.getExternalStorageDirectory(), "saved_images/test.png");
        assertTrue(saved.length() > 0);
    }
}
