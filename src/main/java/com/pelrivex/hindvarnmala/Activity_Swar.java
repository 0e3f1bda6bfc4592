/*
 * Shows 13 letter views filled from the first 13 lines of the bundled text asset. Tapping a letter
 * shows its name and picture, then plays its audio clips and text-to-speech text through
 * MainMyApplication. Autoplay walks the views in order. ReadTable is posted on a Handler, and each
 * swar_click posts the next step 2.5 s later while isAutoPlay is true. Linectr keeps the position
 * between steps. Sound and enhanced-sound settings live on MainMyApplication. Back or close shows
 * the bannerAdClass prompt built with the exit texts, and its second-button callback stops
 * autoplay and finishes. FullInterstitialAd is asked for an ad after manual taps and when an
 * autoplay run ends.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrivex.Extras.FullInterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Activity_Swar extends AppCompatActivity implements bannerAdInterface {

    String[] sqardata;
    /**
     * Per-letter data, indexed by the zero-based tag of each letter view: display name, letter
     * clip resource name, name clip resource name, and the text passed to text-to-speech.
     */
    String[] Swarname, spk_swar, spk_swarname, spk_swartts;
    String[] imgname;
    ImageView sound;
    /**
     * Number of the letter view last played by autoplay (1 to 13). At 0 the next step starts at
     * s1. Pausing leaves it unchanged, so resuming after s5 continues at s6.
     */
    int Linectr = 0;
    bannerAdClass AdClass;
    boolean ib_stop, isAutoPlay = false;
    MainMyApplication MainApp;
    Handler handler;
    FullInterstitialAd iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swar);
        init();
    }

    private void init() {
        // getAssetJsonData returns null when the asset cannot be read. Each of the first 13 lines
        // needs at least six '|'-separated fields, because fields 0 to 5 are read below.
        sqardata = getAssetJsonData(this).split("\n");
        MainApp = (MainMyApplication) getApplication();
        handler = new Handler();
        iad = new FullInterstitialAd(this, this, 5);

        imgname = new String[13];
        Swarname = new String[13];
        spk_swar = new String[13];
        spk_swarname = new String[13];
        spk_swartts = new String[13];

        int i = 0;

        while (i < 13) {
            String[] frag = sqardata[i].split("\\|");
            // The pre-increment makes index 0 look up view "s1", while i - 1 stays the array
            // index, e.g. record 0 fills view s1 and gets tag "0".
            int resID = getResources().getIdentifier("s" + ++i, "id", getPackageName());
            TextView mytxtid = findViewById(resID);
            mytxtid.setText(frag[0]);
            mytxtid.setTag(String.valueOf(i - 1));

            imgname[i - 1] = frag[2];
            Swarname[i - 1] = frag[1];
            spk_swar[i - 1] = frag[3];
            spk_swarname[i - 1] = frag[4];
            spk_swartts[i - 1] = frag[5];

            mytxtid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Manual taps are ignored during autoplay, so they cannot start a second chain
                    // of ReadTable posts.
                    if (isAutoPlay) return;
                    swar_click(view);
                }
            });

        }
        final ImageView iv_autoplay = findViewById(R.id.iv_autoplay);
        iv_autoplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAutoPlay) {
                    ib_stop = false;
                    isAutoPlay = true;
                    iv_autoplay.setImageResource(R.drawable.ic_pause);
                    // Only the first step is posted here; every later step is posted by
                    // swar_click.
                    handler.postDelayed(ReadTable, 300);
                } else {
                    iv_autoplay.setImageResource(R.drawable.ic_play);
                    ib_stop = true;
                    isAutoPlay = false;
                    // Removing the pending step breaks the chain; Linectr is kept for resuming.
                    handler.removeCallbacks(ReadTable);
                }
            }
        });

        ImageView close = findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView h1, word;
        h1 = findViewById(R.id.h1);
        word = findViewById(R.id.word);
        // Until a letter is tapped, talktag on these two views plays the first letter's clips.
        // swar_click replaces the tags with the tapped letter's raw ids.
        h1.setTag(String.valueOf(R.raw.s1));
        word.setTag(String.valueOf(R.raw.sa1));

        sound = findViewById(R.id.sound);
        checksound(MainApp.ib_sound);
        AdClass = new bannerAdClass(this, Activity_Swar.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
        if(MainApp.getKeepScreenAwake()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. Returns
     * null after printing the stack trace on IOException.
     */
    public static String getAssetJsonData(Context context) {
        String json;
        try {
            InputStream is = context.getAssets().open("level1.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    private void swar_click(View view) {
        TextView title_txt, h1;
        h1 = findViewById(R.id.h1);
        title_txt = findViewById(R.id.word);
        ImageView img = findViewById(R.id.img);
        TextView clicked = (TextView) view;
        h1.setText(clicked.getText());
        // The tag set in init is the index into the per-letter arrays.
        int position = Integer.parseInt(clicked.getTag().toString());
        title_txt.setText(Swarname[position]);
        int resID;
        ArrayList<Integer> playthis = new ArrayList<>();

        resID = getResources().getIdentifier(imgname[position], "drawable", getPackageName());
        img.setImageResource(resID);

        resID = getResources().getIdentifier(spk_swar[position], "raw", getPackageName());
        h1.setTag(String.valueOf(resID));
        playthis.add(resID);
        // Playlist order: the letter clip, then the shared "x" clip unless
        // MainApp.iskhali(position) is true, then the name clip. Both clips' ids are also stored
        // in the view tags for talktag.
        if (!MainApp.iskhali(position)) {
            resID = getResources().getIdentifier("x", "raw", getPackageName());
            playthis.add(resID);
        }
        resID = getResources().getIdentifier(spk_swarname[position], "raw", getPackageName());
        title_txt.setTag(String.valueOf(resID));
        playthis.add(resID);

        MainApp.playAudio(playthis, spk_swartts[position], this, MainApp.getTTSSound());
        // Each autoplay step schedules the next one 2500 ms after this call, so pacing comes from
        // this delay, not from clip length. Ads are requested only for manual taps.
        if (isAutoPlay) handler.postDelayed(ReadTable, 2500);
        else {
            iad.showads();
        }
    }

    // Steps through the letter views one by one while autoplay is on.
    private Runnable ReadTable = new Runnable() {
        @Override
        public void run() {
            TextView clicked;
            // Increment first: from 0 the first run plays s1. The 14th run takes the else branch,
            // resets Linectr to 0, restores the play icon and forces an interstitial.
            Linectr++;
            if (Linectr <= 13) {
                int resID = getApplicationContext().getResources().getIdentifier("s" + Linectr, "id", getApplicationContext().getPackageName());
                clicked = findViewById(resID);
                swar_click(clicked);
                ib_stop = false;
            } else {
                final ImageView iv_autoplay = findViewById(R.id.iv_autoplay);
                iv_autoplay.setImageResource(R.drawable.ic_play);
                ib_stop = true;
                isAutoPlay = false;
                Linectr = 0;
                iad.Forceshowads();
            }
        }
    };

    /**
     * Plays the single raw resource id stored as a string in the view's tag.
     */
    public void talktag(View v) {
        ArrayList<Integer> playthis = new ArrayList<>();
        playthis.add(Integer.parseInt(v.getTag().toString()));
        MainApp.playAudio(playthis);
    }

    public void SetSound(View v) {
        // The icon is redrawn for the flipped value before that value is stored.
        checksound(!MainApp.ib_sound);
        MainApp.setSound(!MainApp.ib_sound);
    }

    public void checksound(Boolean sou) {
        if (sou) {
            sound.setImageResource(R.drawable.ic_speakeron);
        } else {
            sound.setImageResource(R.drawable.ic_speaker);
        }
        // Each call re-attaches this listener. It flips the text-to-speech setting on
        // MainMyApplication and redraws the icon from the stored value.
        final ImageView iv_enhancesound = findViewById(R.id.iv_enhancesound);
        if (MainApp.getTTSSound()) iv_enhancesound.setImageResource(R.drawable.ic_enhance_on);
        else iv_enhancesound.setImageResource(R.drawable.ic_enhance_off);
        iv_enhancesound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainApp.setTTSSound(!MainApp.getTTSSound());
                if (MainApp.getTTSSound())
                    iv_enhancesound.setImageResource(R.drawable.ic_enhance_on);
                else iv_enhancesound.setImageResource(R.drawable.ic_enhance_off);
            }
        });
    }

    public void ShowHint(View v) {
        Toast.makeText(this, "Hint not implemented. Please rate us to encourage us.", Toast.LENGTH_LONG).show();
        // Each tap turns the view a further 20 degrees.
        v.setRotation(v.getRotation() + 20);
    }

    @Override
    public void clickedButtonFirst() {
        // A new prompt object replaces the used one after the first button.
        AdClass = new bannerAdClass(this, Activity_Swar.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }

    @Override
    public void clickedButtonSecond() {
        ib_stop = true;
        isAutoPlay = false;
        // The pending step is cancelled before finishing, so ReadTable does not run on a closing
        // activity.
        handler.removeCallbacks(ReadTable);
        finish();
    }

    @Override
    public void onBackPressed() {
        isAutoPlay = false;
        handler.removeCallbacks(ReadTable);
        // The prompt is shown after autoplay is cancelled, then replaced with a fresh object for
        // the next back press.
        AdClass.ShowBannerAd(5.0f);
        AdClass = new bannerAdClass(this, Activity_Swar.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }

    @Override
    protected void onDestroy() {
        // Drops any pending ReadTable so it never touches views after destruction.
        handler.removeCallbacks(ReadTable);
        super.onDestroy();
    }
}
