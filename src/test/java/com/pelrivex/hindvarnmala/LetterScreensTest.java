/*
 * Checks the letter screens and two games by tapping as a user would and comparing shown letters,
 * words and pictures, recorded clip ids and saved scores. Clip checks count only players created
 * since a remembered size, so earlier sound does not disturb them. Autoplay and game rounds
 * advance through the main looper's clock.
 */
package com.pelrivex.hindvarnmala;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LetterScreensTest extends AppTest {

    /** Waits for work that a screen hands to another thread and back to the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times with 10 ms sleeps, about three seconds, and runs the main looper
        // after each sleep.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private List<Integer> playedSince(int before) {
        // Copied, because subList is a view of a list that grows as clips are created.
        return new ArrayList<>(clips().subList(before, players.size()));
    }

    private void tap(View v) {
        v.performClick();
        // Idling lets the work posted by the click run before the caller asserts.
        idle();
    }

    /** Taps a letter cell; checks the letter, word and picture shown and the clips that tap played. */
    private void tapLetter(Activity a, int cell, String letter, String word, int picture, Integer... clips) {
        // An empty clips argument asserts that the tap played nothing.
        int before = players.size();
        tap(a.findViewById(cell));
        assertEquals(letter, text(a, R.id.h1));
        assertEquals(word, text(a, R.id.word));
        assertEquals(picture, drawn(a.findViewById(R.id.img)));
        assertEquals(asList(clips), playedSince(before));
    }

    @Test
    public void swarTapShowsLetterWordPictureAndPlaysOrSpeaksAutoplaySteps() throws Exception {
        // Home tab tile1. Cell n plays clip s<n> and then sa<n>, with x between them only when a
        // word exists; अः has no word, so it plays s13 then sa13.
        Activity_Swar swar = open(R.id.action_home, R.id.tile1);
        tapLetter(swar, R.id.s1, "अ", "अनार", R.drawable.anaar, R.raw.s1, R.raw.x, R.raw.sa1);
        tapLetter(swar, R.id.s13, "अः", "", R.drawable.visarg, R.raw.s13, R.raw.sa13);
        int before = players.size();
        tap(swar.findViewById(R.id.word));
        assertEquals(asList(R.raw.sa13), playedSince(before));

        await(() -> main.MainApp.tts != null);
        View speech = swar.findViewById(R.id.iv_enhancesound);
        // With speech on, the icon shows ic_enhance_off and a letter tap speaks "letter से word"
        // without creating any clip.
        tap(speech);
        assertEquals(R.drawable.ic_enhance_off, drawn(speech));
        tapLetter(swar, R.id.s2, "आ", "आम", R.drawable.aam);
        assertEquals("आ से आम", spoken());
        // Speech is turned back off, so the autoplay steps below play clips.
        tap(speech);

        View auto = swar.findViewById(R.id.iv_autoplay);
        // Autoplay shows the first letter within 300 ms, and while it runs a cell tap such as s5
        // does not change the shown letter.
        tap(auto);
        assertEquals(R.drawable.ic_pause, drawn(auto));
        idleFor(300);
        assertEquals("अ", text(swar, R.id.h1));
        tap(swar.findViewById(R.id.s5));
        assertEquals("अ", text(swar, R.id.h1));
        tap(auto);
        tap(auto); // pausing and going on at once leaves one chain of steps
        // Each step lasts 2500 ms: one step after resuming shows आ, and eleven more reach अः, the
        // 13th letter.
        idleFor(2500);
        assertEquals("आ", text(swar, R.id.h1));
        assertEquals(asList(R.raw.s2, R.raw.x, R.raw.sa2), clips().subList(players.size() - 3, players.size()));
        idleFor(2500 * 11);
        assertEquals("अः", text(swar, R.id.h1));
        // One step past the last letter ends autoplay, and the icon returns to ic_play.
        idleFor(2500);
        assertEquals(R.drawable.ic_play, drawn(auto));
        tapLetter(swar, R.id.s3, "इ", "इमली", R.drawable.imli, R.raw.s3, R.raw.x, R.raw.sa3);
    }

    @Test
    public void vyanzanTapShowsLetterWordPictureAndPlaysOrSpeaksAutoplaySteps() throws Exception {
        Activity_Vyanzan v = open(R.id.action_home, R.id.tile2);
        // The cells are filled after the screen opens, so the test waits until the last cell, s49,
        // has text.
        await(() -> text(v, R.id.s49).length() > 0);
        assertEquals("व्यंजन", text(v, R.id.label));
        assertEquals("ज्ञ", text(v, R.id.s49));
        // Consonant cells continue the vowel numbering, so क is cell and clip 14; ङ has no word,
        // so it skips x.
        tapLetter(v, R.id.s14, "क", "कबूतर", R.drawable.kabootar, R.raw.s14, R.raw.x, R.raw.sa14);
        tapLetter(v, R.id.s18, "ङ", "", R.drawable.nga, R.raw.s18, R.raw.sa18);

        await(() -> main.MainApp.tts != null);
        // Speech stays on for the rest of this test, so autoplay is checked by the shown letter
        // only.
        tap(v.findViewById(R.id.iv_enhancesound));
        tapLetter(v, R.id.s15, "ख", "खरगोश", R.drawable.khargosh);
        assertEquals("ख से खरगोश", spoken());

        tap(v.findViewById(R.id.iv_autoplay));
        idleFor(300);
        assertEquals("क", text(v, R.id.h1));
        idleFor(2500);
        assertEquals("ख", text(v, R.id.h1));
        // This tap pauses autoplay: five seconds, two steps' worth, pass with ख still shown.
        tap(v.findViewById(R.id.iv_autoplay));
        idleFor(5000);
        assertEquals("ख", text(v, R.id.h1));
    }

    @Test
    public void khojoRightAndWrongTapsScoreAndSaveProgress() throws Exception {
        Activity_khojo k = open(R.id.action_profile, R.id.tile1);
        idleFor(1000);
        // The question is heard: the letter's clip names its cell, s1..s49.
        List<Integer> asked = clips();
        // An entry name such as "s7" without its s gives n = 7; line n-1 of the data holds that
        // letter, with its word at index 1 and its picture name at index 2.
        int n = Integer.parseInt(k.getResources().getResourceEntryName(asked.get(0)).substring(1));
        String[] line = Activity_khojo.getAssetJsonData(k).split("\n")[n - 1].split("\\|");
        List<Integer> clips = new ArrayList<>(asList(asked.get(0), R.raw.x, res(k, "sa" + n, "raw")));
        if (line[1].isEmpty()) clips.remove(1); // no example word: no "x" clip
        assertEquals(clips, asked);
        assertEquals(k.getResources().getIdentifier(line[2], "drawable", k.getPackageName()),
                drawn(k.findViewById(R.id.img)));

        int before = players.size();
        // Any cell other than the answer is wrong: s2 when the answer is s1, s1 otherwise.
        tap(k.findViewById(n == 1 ? R.id.s2 : R.id.s1));
        idleFor(1500);
        assertEquals(asList(R.raw.wrongans), playedSince(before));
        // The default of -1 tells a missing key apart from a stored 0.
        assertEquals(1, prefs().getInt("1Wrong", -1));
        assertEquals(0, prefs().getInt("1Correct", -1));

        before = players.size();
        View right = k.findViewById(k.getResources().getIdentifier("s" + n, "id", k.getPackageName()));
        tap(right);
        tap(right); // a second tap before the next question counts once
        assertEquals(asList(R.raw.rightans), playedSince(before));
        assertEquals(1, prefs().getInt("1Correct", -1));
        assertEquals(1, prefs().getInt("1Wrong", -1));
        assertTrue(prefs().getInt("1GameCtr", 0) >= 1);
        assertEquals(R.drawable.stars2, drawn(k.findViewById(R.id.subtitle)));
        idleFor(1500);
        // Skips the rightans clip, so next starts with the new question's letter clip.
        List<Integer> next = playedSince(before + 1);
        assertTrue(next.size() >= 2);
        assertNotEquals(asked.get(0), next.get(0));
    }

    @Test
    public void likhoPrevNextAndTilesChangeBoardAndClips() throws Exception {
        // Home tab tile4 opens on अ. Next and Prev are found by their text, and Next comes first
        // in the list because it is searched first.
        Activity_likho l = open(R.id.action_home, R.id.tile4);
        assertEquals("अ", text(l, R.id.board));
        assertEquals(asList(R.raw.s1, R.raw.x, R.raw.sa1), clips());
        ArrayList<View> found = new ArrayList<>();
        l.getWindow().getDecorView().findViewsWithText(found, "Next", View.FIND_VIEWS_WITH_TEXT);
        l.getWindow().getDecorView().findViewsWithText(found, "Prev", View.FIND_VIEWS_WITH_TEXT);
        View next = found.get(0), prev = found.get(1);
        ViewGroup tiles = l.findViewById(R.id.llgrid);
        assertEquals(49, tiles.getChildCount());

        // Each row holds a tap, the letter then on the board and the clips that tap plays: Prev on
        // अ stays on अ, Next on ज्ञ wraps to अ, and tile index 12 is अः, which has no x.
        Object[][] steps = {
                {next, "आ", asList(R.raw.s2, R.raw.x, R.raw.sa2)},
                {prev, "अ", asList(R.raw.s1, R.raw.x, R.raw.sa1)},
                {prev, "अ", asList(R.raw.s1, R.raw.x, R.raw.sa1)},
                {tiles.getChildAt(12), "अः", asList(R.raw.s13, R.raw.sa13)},
                {next, "क", asList(R.raw.s14, R.raw.x, R.raw.sa14)},
                {tiles.getChildAt(48), "ज्ञ", asList(R.raw.s49, R.raw.x, R.raw.sa49)},
                {next, "अ", asList(R.raw.s1, R.raw.x, R.raw.sa1)}};
        for (Object[] step : steps) {
            int before = players.size();
            tap((View) step[0]);
            assertEquals(step[1], text(l, R.id.board));
            assertEquals(step[2], playedSince(before));
        }
        View scroll = l.findViewById(R.id.scrollv), tile = tiles.getChildAt(40);
        // Tapping tile 40 scrolls the strip so that the tile lies fully inside its visible span.
        tap(tile);
        assertTrue(tile.getLeft() >= scroll.getScrollX());
        assertTrue(tile.getRight() <= scroll.getScrollX() + scroll.getWidth());
    }

    private static final int[] LETTERS = {R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5};
    private static final int[] PICTURES = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5};

    /**
     * The test does not rely on picture order, so it finds a picture view by the drawable it
     * shows.
     */
    private static View showing(Activity a, int drawable) {
        for (int id : PICTURES) if (drawn(a.findViewById(id)) == drawable) return a.findViewById(id);
        throw new AssertionError("no picture " + drawable);
    }

    /** Draws a line with the finger from the centre of one view to the centre of another. */
    private static void line(FingerLine area, View from, View to) {
        int[] origin = new int[2], a = new int[2], b = new int[2];
        area.getLocationInWindow(origin);
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        // Window positions are shifted into the area's own coordinates, so each touch lands at the
        // centre of a view.
        float ax = a[0] - origin[0] + from.getWidth() / 2f, ay = a[1] - origin[1] + from.getHeight() / 2f;
        float bx = b[0] - origin[0] + to.getWidth() / 2f, by = b[1] - origin[1] + to.getHeight() / 2f;
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ax, ay, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, bx, by, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, bx, by, 0));
        idle();
    }

    @Test
    public void milaanLineToItsPictureScoresRightOtherWrongFiveRightLoadNextSet() throws Exception {
        Activity_milaan m = open(R.id.action_profile, R.id.tile2);
        FingerLine area = m.findViewById(R.id.linearea);
        String[] letters = {"अ", "आ", "इ", "ई", "उ"};
        int[] pictures = {R.drawable.anaar, R.drawable.aam, R.drawable.imli, R.drawable.eekh, R.drawable.ullu};
        for (int i = 0; i < 5; i++) assertEquals(letters[i], text(m, LETTERS[i]));

        int before = players.size();
        // A line from अ to आम is wrong: it plays अ's clip and then wrongans, and sx keeps no line.
        line(area, m.findViewById(R.id.a1), showing(m, R.drawable.aam));
        assertEquals(asList(R.raw.s1, R.raw.wrongans), playedSince(before));
        assertEquals(1, prefs().getInt("1Wrong", -1));
        assertEquals(0, prefs().getInt("1Correct", -1));
        assertEquals(0, area.sx.size());

        for (int i = 0; i < 5; i++) {
            before = players.size();
            // Each right line plays the letter clip, x and the word clip, and adds one to 1Correct
            // and one line to sx.
            line(area, m.findViewById(LETTERS[i]), showing(m, pictures[i]));
            assertEquals(asList(res(m, "s" + (i + 1), "raw"), R.raw.x, res(m, "sa" + (i + 1), "raw")), playedSince(before));
            assertEquals(i + 1, prefs().getInt("1Correct", -1));
            assertEquals(i + 1, area.sx.size());
        }
        assertEquals(1, prefs().getInt("1Wrong", -1));
        assertEquals(R.drawable.stars4, drawn(m.findViewById(R.id.subtitle)));

        // One second after the fifth right line, the lines clear and the next five letters load;
        // their pictures are compared as a set.
        idleFor(1000);
        assertEquals(0, area.sx.size());
        String[] nextLetters = {"ऊ", "ऋ", "ए", "ऐ", "ओ"};
        HashSet<Integer> shown = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            assertEquals(nextLetters[i], text(m, LETTERS[i]));
            shown.add(drawn(m.findViewById(PICTURES[i])));
        }
        assertEquals(new HashSet<>(asList(R.drawable.oon, R.drawable.rishi, R.drawable.edi, R.drawable.ainak,
                R.drawable.okhli)), shown);
        before = players.size();
        // The score carries on across sets, so this sixth right answer makes 1Correct 6.
        line(area, m.findViewById(R.id.a1), showing(m, R.drawable.oon));
        assertEquals(6, prefs().getInt("1Correct", -1));
        assertFalse(playedSince(before).contains(R.raw.wrongans));
    }
}
