/*
 * Plays the word games against the asset files they load and checks activity counters, saved
 * preference counters, the last sound clip and the spoken word. Tests reread the same asset the
 * screen uses and locate tiles by their text through view and tile, which resolve names such as
 * "s3", "ans1" or "opt2b" into ids with res. playWordGame holds the script shared by the two games
 * that build a word from two parts. Scores are saved under numbered keys such as "1Correct" and
 * "10GameCtr", which saved reads back, with -1 meaning never written.
 */
package com.pelrivex.hindvarnmala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordGamesTest extends AppTest {

    static TextView view(Activity a, String name) {
        // Looks up the id by its resource name, so views are addressed by strings built in loops
        // rather than by R constants.
        return a.findViewById(res(a, name, "id"));
    }

    /** The word tile s1..s16 that shows text. */
    static TextView tile(Activity a, String text) {
        // Names in s1..s16 that resolve to no view give null and are skipped. The first tile whose
        // text matches wins, so with duplicate words the lower-numbered tile is returned.
        for (int i = 1; i <= 16; i++) {
            TextView tv = view(a, "s" + i);
            if (tv != null && tv.getText().toString().equals(text)) return tv;
        }
        throw new AssertionError("no tile " + text);
    }

    static String[] lines(Activity a, String asset) throws Exception {
        try (InputStream in = a.getAssets().open(asset)) {
            // String.split drops trailing empty strings, so a final newline adds no empty line. A
            // carriage return, though, would stay at the end of each line.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n");
        }
    }

    int lastClip() {
        List<Integer> clips = clips();
        // Throws IndexOutOfBoundsException if no clip has played yet.
        return clips.get(clips.size() - 1);
    }

    int saved(String key) {
        return prefs().getInt(key, -1);
    }

    @Test
    public void shabdawaliRightWordScoresAndMovesThePictureOnWrongCountsWrong() throws Exception {
        Activity_shabdawali game = open(R.id.action_profile, R.id.tile3);
        // Opening the game plays click3.
        assertEquals(R.raw.click3, lastClip());
        ImageView img = game.findViewById(R.id.img);
        // The picture's tag holds the word being asked.
        String asked = (String) img.getTag();
        TextView right = tile(game, asked);
        // Uses अनार as the wrong word unless it is the one asked, in which case आम is used, so the
        // board is expected to hold both.
        TextView wrong = tile(game, asked.equals("अनार") ? "आम" : "अनार");

        // A wrong tile adds to wrongans, plays click, and keeps the same picture.
        wrong.performClick();
        assertEquals(1, game.wrongans);
        assertEquals(0, game.correctans);
        assertEquals(R.raw.click, lastClip());
        assertEquals(asked, img.getTag());

        // A right tile plays click2 and moves to a new word. The new picture's drawable is named
        // by field 1 of the "|"-separated line stored in the tag of that word's tile.
        right.performClick();
        assertEquals(1, game.correctans);
        assertEquals(R.raw.click2, lastClip());
        String next = (String) img.getTag();
        assertNotEquals(asked, next);
        String[] line = tile(game, next).getTag().toString().split("\\|");
        assertEquals(res(game, line[1], "drawable"), drawn(img));
        assertEquals(1, saved("1Correct"));
        assertEquals(1, saved("1Wrong"));

        // An answered tile only says its word again.
        int played = clips().size();
        // The count of clips taken before this tap proves that no sound played.
        right.performClick();
        assertEquals(asked, spoken());
        assertEquals(1, game.correctans);
        assertEquals(1, game.wrongans);
        assertEquals(played, clips().size());
    }

    @Test
    public void shabdawaliFifteenAnswersAskEachWordOnceThenLoadTheNextBlock() throws Exception {
        Activity_shabdawali game = open(R.id.action_profile, R.id.tile3);
        String[] data = lines(game, "shabd.txt");
        ImageView img = game.findViewById(R.id.img);
        Set<Object> asked = new HashSet<>();
        // Set.add returns false for a word already asked, which fails the test on any repeat
        // within the block.
        for (int i = 0; i < 15; i++) {
            assertTrue("asked twice: " + img.getTag(), asked.add(img.getTag()));
            tile(game, (String) img.getTag()).performClick();
        }
        assertEquals(15, game.correctans);
        assertEquals(0, game.wrongans);
        // Right after the fifteenth answer, s1 still shows the first block's word; the next block
        // arrives only after the delay.
        assertEquals(data[0].split("\\|")[0], view(game, "s1").getText().toString());
        idleFor(1000);
        for (int i = 0; i < 15; i++)
            assertEquals(data[15 + i], view(game, "s" + (i + 1)).getTag());
        assertEquals(R.raw.click3, lastClip());
        tile(game, (String) img.getTag()).performClick();
        assertEquals(16, game.correctans);
    }

    /**
     * The script both two-part games share: a wrong pair, a right pair, a tap on an emptied tile,
     * then the rest of the eight words, which loads the block whose first word is nextFirst.
     */
    void playWordGame(Activity game, String asset, String nextFirst) throws Exception {
        // Maps each word to its two parts from a line shaped "word|part1,part2".
        Map<String, String[]> parts = new HashMap<>();
        for (String line : lines(game, asset)) {
            String[] d = line.split("\\|");
            parts.put(d[0], d[1].split(","));
        }
        TextView temp = game.findViewById(R.id.temptext);
        String first = view(game, "ans1").getTag().toString();
        String second = view(game, "ans2").getTag().toString();

        // Tapping a first part puts it in temptext and writes no wrong count yet, so 1Wrong is
        // still -1.
        tile(game, parts.get(first)[0]).performClick();
        assertEquals(parts.get(first)[0], temp.getText().toString());
        assertEquals(-1, saved("1Wrong"));
        // Pairing the first word's first part with the second word's first part is wrong: 1Wrong
        // becomes 1, temptext clears, and click plays.
        tile(game, parts.get(second)[0]).performClick();
        assertEquals(1, saved("1Wrong"));
        assertEquals("", temp.getText().toString());
        assertEquals(R.raw.click, lastClip());

        // The right pair fills ans1 only, empties both tiles, saves 1Correct as 1, plays click2
        // and speaks the word.
        TextView a = tile(game, parts.get(first)[0]), b = tile(game, parts.get(first)[1]);
        a.performClick();
        b.performClick();
        assertEquals(first, view(game, "ans1").getText().toString());
        assertEquals("", view(game, "ans2").getText().toString());
        assertEquals("", a.getText().toString());
        assertEquals("", b.getText().toString());
        assertEquals(1, saved("1Correct"));
        assertEquals(R.raw.click2, lastClip());
        assertEquals(first, spoken());

        int played = clips().size();
        // Tapping an emptied tile selects nothing and plays nothing.
        b.performClick();
        assertEquals("", temp.getText().toString());
        assertEquals(played, clips().size());

        // Each remaining word goes into its own ans slot. That gives 8 right and 1 wrong after the
        // loop.
        for (int i = 2; i <= 8; i++) {
            String word = view(game, "ans" + i).getTag().toString();
            tile(game, parts.get(word)[0]).performClick();
            tile(game, parts.get(word)[1]).performClick();
            assertEquals(word, view(game, "ans" + i).getText().toString());
        }
        assertEquals(8, saved("1Correct"));
        assertEquals(1, saved("1Wrong"));
        // After 500 ms the next block loads with all eight answers empty and all sixteen tiles
        // filled.
        idleFor(500);
        assertEquals(nextFirst, view(game, "ans1").getTag().toString());
        for (int i = 1; i <= 8; i++) assertEquals("", view(game, "ans" + i).getText().toString());
        for (int i = 1; i <= 16; i++) assertNotEquals("", view(game, "s" + i).getText().toString());
        // Answering ans3 before ans2 still fills ans3, and the count reaches 9.
        String word = view(game, "ans3").getTag().toString();
        tile(game, parts.get(word)[0]).performClick();
        tile(game, parts.get(word)[1]).performClick();
        assertEquals(word, view(game, "ans3").getText().toString());
        assertEquals(9, saved("1Correct"));
    }

    @Test
    public void shabdbanaiPairsFillAnswersCountWrongAndEightWordsLoadTheNextBlock() throws Exception {
        Activity_shabdbanai game = open(R.id.action_profile, R.id.tile4);
        // The first block begins with कबूतर, and the block after it begins with अंगूर.
        assertEquals("कबूतर", view(game, "ans1").getTag());
        playWordGame(game, "shabd_banao.txt", "अंगूर");
    }

    @Test
    public void namesPairsFillAnswersCountWrongAndEightWordsStartTheCategoryAgain() throws Exception {
        // The category holds eight words from हाथी to बिल्ली. Finishing them reloads the same
        // block, so nextFirst is हाथी again.
        Activity_Names game = open(R.id.action_names, R.id.tile1);
        assertEquals("हाथी", view(game, "ans1").getTag());
        assertEquals("बिल्ली", view(game, "ans8").getTag());
        playWordGame(game, "shabd_category.txt", "हाथी");
    }

    /** Row i's options, the right one first. */
    static TextView[] row(Activity a, int i) {
        // The right option's tag is "T" plus the row number and the wrong one's is "F" plus it,
        // and the order of a and b varies.
        TextView x = view(a, "opt" + i + "a"), y = view(a, "opt" + i + "b");
        return x.getTag().toString().startsWith("T") ? new TextView[] {x, y} : new TextView[] {y, x};
    }

    @Test
    public void matraShabdScoresRowsOnceAndTenAnswersLoadTheNextBoard() throws Exception {
        Activity_MatraShabd game = open(R.id.action_knowhindi, R.id.tile2);
        String[] data = lines(game, "matrashabd.txt");
        // A tap before the board has loaded scores nothing.
        view(game, "opt1a").performClick();
        assertEquals(0, game.correctans + game.wrongans);
        idleFor(1000);
        for (int i = 1; i <= 10; i++) {
            String[] d = data[i - 1].split("\\|");
            // After the delay, row i shows fields 2 and 3 of line i-1 as its right and wrong
            // options.
            assertEquals(d[2], row(game, i)[0].getText().toString());
            assertEquals(d[3], row(game, i)[1].getText().toString());
        }

        TextView[] r1 = row(game, 1);
        // A right answer plays rightans and sets the end-side compound drawable (index 2) as a
        // mark.
        r1[0].performClick();
        assertEquals(1, game.correctans);
        assertEquals(R.raw.rightans, lastClip());
        assertNotNull(r1[0].getCompoundDrawables()[2]);
        int played = clips().size();
        // Once a row is answered, neither of its options scores or plays again.
        r1[1].performClick();
        r1[0].performClick();
        assertEquals(1, game.correctans);
        assertEquals(0, game.wrongans);
        assertEquals(played, clips().size());

        row(game, 2)[1].performClick();
        assertEquals(1, game.wrongans);
        assertEquals(R.raw.wrongans, lastClip());
        // Scores go to the "10" keys and not the "1" keys. 10GameCtr is already 10, the line where
        // the next board starts.
        assertEquals(1, saved("10Correct"));
        assertEquals(1, saved("10Wrong"));
        assertEquals(10, saved("10GameCtr"));
        assertEquals(-1, saved("1Correct"));

        for (int i = 3; i <= 10; i++) row(game, i)[0].performClick();
        assertEquals(9, game.correctans);
        assertEquals(9, saved("10Correct"));
        idleFor(1000);
        for (int i = 1; i <= 10; i++) {
            TextView[] r = row(game, i);
            assertEquals(data[9 + i].split("\\|")[2], r[0].getText().toString());
            assertEquals("T" + i, r[0].getTag());
            assertEquals("F" + i, r[1].getTag());
            assertNull(r[0].getCompoundDrawables()[2]);
        }

        // The saved counter is where a reopened screen starts.
        Activity_MatraShabd again = open(R.id.action_knowhindi, R.id.tile2);
        idleFor(1000);
        assertEquals(data[10].split("\\|")[2], row(again, 1)[0].getText().toString());
    }
}
