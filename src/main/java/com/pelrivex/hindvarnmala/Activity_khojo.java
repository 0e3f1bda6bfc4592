/*
 * Runs a letter-finding quiz over 49 cells s1..s49, filled from pipe-separated rows of the
 * level1.txt asset. init fills the cells and the parallel name and sound arrays, then shuffles the
 * question order in index. The TalkNext runnable, posted on handler, takes the next entry from
 * that order, speaks it and shows its picture. swar_click compares the tapped cell's tag (its
 * position) with questindex: a right answer scores and posts TalkNext once, a wrong one scores and
 * keeps the question. SetScore turns the running counts into a star rating, and onDestroy removes
 * any pending TalkNext.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelrivex.Extras.FullInterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Activity_khojo extends AppCompatActivity implements bannerAdInterface {
	/**
	 * Shuffled positions 0..48 giving the question order; GameCtr walks through it.
	 */
	List<Integer> index = new ArrayList<>(49);
    int questindex;
    boolean answered; // the question has had its right answer; TalkNext asks the next one
    MainMyApplication MainApp;
    /**
     * Parallel arrays indexed by cell position: image names, names and the two speech resource
     * names.
     */
    String[] imgname, Swarname, spk_swar, spk_swarname, sqardata;
    int correctans = 0;
    int wrongans = 0;
    int stars = 0;
    int TotalPlayed = 0;
    /**
     * Score images, star rating image and sound toggle icon.
     */
    ImageView ivcorectans, ivwrongans, ivsbtitle, sound;
    /**
     * Next slot in index to ask; wraps at 49.
     */
    int GameCtr = 0;
    Handler handler;
    /**
     * Colour given to tapped cells; changed after every full pass of 49 questions.
     */
    int TextColor = Color.BLACK;
    bannerAdClass AdClass;
    private Runnable TalkNext = new Runnable() {
        @Override
        public void run() {
            TextView txtRow = findViewById(R.id.h1);
            if (index.size() <= GameCtr)
                GameCtr = 0;
            // Position 6 is never asked; only one slot is skipped.
            if (index.get(GameCtr) == 6)
                GameCtr = GameCtr + 1;
            // skipping may run past the end of the list
            if (index.size() <= GameCtr)
                GameCtr = 0;
            questindex = index.get(GameCtr);
            answered = false;
            // speakit reads questindex, so it must be assigned first.
            speakit(txtRow);
            ImageView img = findViewById(R.id.img);
            img.setImageResource(getResources().getIdentifier(imgname[questindex], "drawable", getPackageName()));
            GameCtr = GameCtr + 1;
            // After asking the 49th slot the order restarts and cells get a new random colour.
            if (GameCtr>= 49) {
                GameCtr = 0;
                TextColor = setrandomColor();
            }
        }
    };
    FullInterstitialAd iad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.khojai);
        init();
        // The first question comes one second after the screen opens.
        this.handler.postDelayed(TalkNext, 1000);
    }

    private void init() {
        TextColor = setrandomColor();
        sqardata = getAssetJsonData(Activity_khojo.this).split("\n");
        MainApp = (MainMyApplication) getApplication();
        iad = new FullInterstitialAd(this,Activity_khojo.this,10);
        imgname = new String[49];
        Swarname = new String[49];
        spk_swar = new String[49];
        spk_swarname = new String[49];
        int rowcurvowl = 0;
        for (int i = 0; i < 49; i++) {
            // Cell ids are looked up by name, "s1" for i = 0 up to "s49".
            int resId = getResources().getIdentifier("s" + (i + 1), "id", getPackageName());
            String data[] = sqardata[i].split("\\|");
            TextView txtRow = findViewById(resId);
            txtRow.setText(data[0]);
            txtRow.setTag(data[1]);
            // This tag replaces the one set just above, so each cell's tag is its position
            // "0".."48", the value swar_click compares with questindex.
            txtRow.setTag(String.valueOf(rowcurvowl));
            rowcurvowl++;
            // rowcurvowl always equals i here, so row i fills slot i of every array: data[2]
            // image, data[1] name, data[3] and data[4] speech resources.
            imgname[rowcurvowl - 1] = data[2];
            Swarname[rowcurvowl - 1] = data[1];
            spk_swar[rowcurvowl - 1] = data[3];
            spk_swarname[rowcurvowl - 1] = data[4];
        }
        TextView tv = findViewById(R.id.h1);

        // These tags hold raw resource ids as strings, which talktag parses back with
        // Integer.parseInt.
        tv.setTag(String.valueOf(R.raw.s14));
        tv = findViewById(R.id.word);
        tv.setTag(String.valueOf(R.raw.sa14));
        ivcorectans = findViewById(R.id.correctans);
        ivwrongans = findViewById(R.id.wrongans);
        ivsbtitle = findViewById(R.id.subtitle);
        sound = findViewById(R.id.sound);
        handler = new Handler();
        checksound(MainApp.ib_sound);
        ImageView hn_title = findViewById(R.id.title);
        Bitmap b = MainApp.textToImage("अक्षर खोजें", R.color.black, 1, 20);
        hn_title.setImageBitmap(b);
        for (int i = 0; i < 49; i++) {
            index.add(i);
        }
        // Shuffling once per screen gives a fresh question order each visit.
        Collections.shuffle(index);
        AdClass = new bannerAdClass(this, Activity_khojo.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
        if(MainApp.getKeepScreenAwake())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static String getAssetJsonData(Context context) {
        String json = null;
        try {
            // Opening level1.txt asset
            InputStream is = context.getAssets().open("level1.txt");

            // is.read returns all characters in bytes
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            // closing the stream
            is.close();
            // byte to string conversion
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    public void swar_click(View view) {
        // Every tapped cell is marked, right or wrong.
        view.setBackgroundResource(R.drawable.selector_blue);
        ((TextView) view).setTextColor(TextColor);
        final ArrayList<Integer> sounds = new ArrayList<>();
        // A right answer schedules the next question after 1.5 seconds, once; a wrong one keeps the
        // same question.
        if (view.getTag().toString().equals(String.valueOf(questindex))) {
            if (answered) return;
            answered = true;
            sounds.add(getResources().getIdentifier("rightans", "raw", getPackageName()));
            MainApp.playAudio(sounds);
            this.handler.postDelayed(TalkNext, 1500);
            SetScore(true);
            ((TextView) view).setTextColor(TextColor);
        } else {
            sounds.add(getResources().getIdentifier("wrongans", "raw", getPackageName()));
            MainApp.playAudio(sounds);
            SetScore(false);
            // Only wrong answers trigger the interstitial call.
            iad.showads();
        }
    }

    public void talktag(View view) {
        final ArrayList<Integer> sounds = new ArrayList<>();
        // The tag must be an integer string, or parseInt throws NumberFormatException.
        sounds.add(Integer.parseInt(view.getTag().toString()));
        MainApp.playAudio(sounds);
    }

    public void speakit(View view) {
        ArrayList<Integer> sounds = new ArrayList<Integer>();
        // Plays the letter sound, then the "x" sound when MainApp.iskhali returns false for this
        // position, then the name sound.
        sounds.add(getResources().getIdentifier(spk_swar[questindex], "raw", getPackageName()));
        if (!MainApp.iskhali(questindex))
            sounds.add(getResources().getIdentifier("x", "raw", getPackageName()));
        sounds.add(getResources().getIdentifier(spk_swarname[questindex], "raw", getPackageName()));
        MainApp.playAudio(sounds);
    }

    public void SetSound(View view) {
        // Both calls negate the current value; the icon is updated first, then the setting is
        // stored.
        checksound(!MainApp.ib_sound);
        MainApp.setSound(!MainApp.ib_sound);
    }

    public void checksound(Boolean ib_sound) {
        if (ib_sound)
            sound.setImageResource(R.drawable.ic_speakeron);
        else
            sound.setImageResource(R.drawable.ic_speaker);
    }

    public void SetScore(Boolean b) {
        if (b)
            this.correctans = this.correctans + 1;
        else
            this.wrongans = this.wrongans + 1;
        TotalPlayed = this.correctans + this.wrongans;
        if(TotalPlayed>0)
            stars = (this.correctans * 5) / TotalPlayed;
        ivcorectans.setImageBitmap(MainApp.textToImage(String.valueOf(correctans), R.color.black, 1, 20));
        ivwrongans.setImageBitmap(MainApp.textToImage(String.valueOf(wrongans), R.color.black, 1, 20));
        // The later checks override the earlier ones, so the highest matching image wins; 0 and 1
        // both show stars1.
        if (stars <= 1)
            ivsbtitle.setImageResource(R.drawable.stars1);
        if (stars >= 2)
            ivsbtitle.setImageResource(R.drawable.stars2);
        if (stars >= 3)
            ivsbtitle.setImageResource(R.drawable.stars3);
        if (stars >= 4)
            ivsbtitle.setImageResource(R.drawable.stars4);
        if (stars >= 5)
            ivsbtitle.setImageResource(R.drawable.stars5);
        // GameCtr is saved with the counts so progress includes the position in the order.
        MainApp.setProgress(this.correctans, this.wrongans, this.GameCtr);
    }

    public void ResetScore(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Reset Score");
        alertDialog.setMessage("Would you like to reset score for this game?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                correctans = 0;
                wrongans = 0;
                GameCtr = 0;
                MainApp.setProgress(0, 0, 0);
                ivcorectans.setImageBitmap(MainApp.textToImage(String.valueOf(correctans), R.color.black, 1, 20));
                ivwrongans.setImageBitmap(MainApp.textToImage(String.valueOf(wrongans), R.color.black, 1, 20));
                // After a reset the quiz moves on to the next question after 1.5 seconds.
                handler.postDelayed(TalkNext, 1500);
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alert = alertDialog.create();
        alert.show();
    }

    public void Helpme(View view) {
        // Asks the next question after 1.5 seconds without scoring the current one.
        this.handler.postDelayed(TalkNext, 1500);
    }

    public void ShowHint(View view) {
        // Highlights the answer cell, for example "s5" when questindex is 4.
        String element = "s" + (questindex + 1);
        int resId = getResources().getIdentifier(element, "id", getPackageName());
        TextView txtRow = findViewById(resId);
        txtRow.setBackgroundResource(R.color.white);
    }
	
    private int setrandomColor() {
        Random r = new Random();
        // Opaque colour with red 0..149, green 0..255 and blue 0..49.
        return Color.argb(255, r.nextInt(150), r.nextInt(256), r.nextInt(50));
    }

    @Override
    public void clickedButtonFirst() {
        AdClass = new bannerAdClass(this, Activity_khojo.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }

    @Override
    public void clickedButtonSecond() {
        finish();
    }

    @Override
    public void onBackPressed() {
        AdClass.ShowBannerAd(5);
        AdClass = new bannerAdClass(this, Activity_khojo.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }

    @Override
    protected void onDestroy() {
        // Drops a pending TalkNext so it cannot run after the views are destroyed.
        handler.removeCallbacks(TalkNext);
        super.onDestroy();
    }
}
