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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Activity_Vyanzan extends AppCompatActivity implements bannerAdInterface {

    String[] sqardata;
    String[] Swarname, spk_swar, spk_swarname, spk_swartts;
    String[] imgname;
    ImageView sound;
    /**
     * Number of the letter view last played by autoplay. It starts at 13 so the first step plays
     * s14, and it is reset to 13 after s49.
     */
    int Linectr = 13;
    boolean ib_stop, isAutoPlay = false;
    bannerAdClass AdClass;
    MainMyApplication MainApp;
    Handler handler;
    FullInterstitialAd iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vyanzan);
        init();
    }

    private void init() {
        MainApp = (MainMyApplication) getApplication();
        handler = new Handler();
        iad = new FullInterstitialAd(this, this,10);
        // shutdown() after execute lets the one queued task run and then lets the thread end.
        ExecutorService es = Executors.newSingleThreadExecutor();
        es.execute(LoadData);
        es.shutdown();

        sound = findViewById(R.id.sound);
        checksound(MainApp.ib_sound);

        final ImageView iv_autoplay = findViewById(R.id.iv_autoplay);
        iv_autoplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isAutoPlay){
                    ib_stop = false;
                    isAutoPlay = true;
                    iv_autoplay.setImageResource(R.drawable.ic_pause);
                    handler.postDelayed(ReadTable, 300);
                }
                else{
                    iv_autoplay.setImageResource(R.drawable.ic_play);
                    ib_stop = true;
                    isAutoPlay = false;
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

        AdClass = new bannerAdClass(this, Activity_Vyanzan.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
        if(MainApp.getKeepScreenAwake()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    Runnable LoadData = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Everything below runs on the UI thread, because findViewById and setText
                    // touch views.
                    int i = 0, resID = 0;
                    TextView mytxtid;
                    Context myapp = getApplicationContext();
                    sqardata = getAssetJsonData(myapp).split("\n");
                    // The loop below fills indices 0 to 35 of these arrays.
                    imgname = new String[39];
                    Swarname = new String[39];
                    spk_swar = new String[39];
                    spk_swarname = new String[39];
                    spk_swartts = new String[39];
                    i = 13;
                    int j = 0;
                    while (i < 49) {
                        String[] frag = sqardata[i].split("\\|");
                        resID = myapp.getResources().getIdentifier("s" + ++i, "id", myapp.getPackageName());
                        mytxtid = findViewById(resID);
                        mytxtid.setText(frag[0]);
                        mytxtid.setTag(String.valueOf(j));

                        imgname[j] = frag[2];
                        Swarname[j] = frag[1];
                        spk_swar[j] = frag[3];
                        spk_swarname[j] = frag[4];
                        spk_swartts[j] = frag[5];

                        mytxtid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Taps are ignored during autoplay, so they cannot start a second
                                // ReadTable chain.
                                if(isAutoPlay) return;
                                swar_click(view);
                            }
                        });
                        j++;
                    }

                    TextView h1, word;
                    h1 = findViewById(R.id.h1);
                    word = findViewById(R.id.word);
                    // Before any tap, talktag on these views plays the first consonant's clips.
                    h1.setTag(String.valueOf(R.raw.s14));
                    word.setTag(String.valueOf(R.raw.sa14));
                    TextView mylabel = findViewById(R.id.label);
                    mylabel.setText("व्यंजन");
                }
            });
        }
    };

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. Returns
     * null on IOException.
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

    public void swar_click(View view) {

        TextView title_txt, h1;
        h1 = findViewById(R.id.h1);
        title_txt = findViewById(R.id.word);
        ImageView img = findViewById(R.id.img);
        TextView clicked = (TextView) view;
        h1.setText(clicked.getText());
        // The tag is the zero-based index set by LoadData, so view s14 maps to position 0.
        int position = Integer.parseInt(clicked.getTag().toString());
        title_txt.setText(Swarname[position]);
        int resID;
        ArrayList<Integer> playthis = new ArrayList<>();

        resID = getResources().getIdentifier(imgname[position], "drawable", getPackageName());
        img.setImageResource(resID);

        resID = getResources().getIdentifier(spk_swar[position], "raw", getPackageName());
        h1.setTag(String.valueOf(resID));

        playthis.add(resID);
        // The shared "x" clip goes between letter and name clips except at iskhali positions.
        // Position 3 plays [letter, x, name], and position 4 plays [letter, name].
        if (!iskhali(position)) {
            resID = getResources().getIdentifier("x", "raw", getPackageName());
            playthis.add(resID);
        }
        resID = getResources().getIdentifier(spk_swarname[position], "raw", getPackageName());
        title_txt.setTag(String.valueOf(resID));

        playthis.add(resID);
        // Here the next step is scheduled, or the ad requested, before playback starts. The 2500
        // ms delay is counted from this call.
        if(isAutoPlay) handler.postDelayed(ReadTable, 2500);
        else iad.showads();
        MainApp.playAudio(playthis, spk_swartts[position], this,MainApp.getTTSSound());

    }

    // Steps through the letter views one by one while autoplay is on.
    private Runnable ReadTable = new Runnable() {
        @Override
        public void run() {
            TextView clicked;
            Linectr++;
            // From 13 the first run plays s14. After s49 the next run takes the else branch,
            // resets to 13, restores the play icon and forces an interstitial.
            if (Linectr <= 49) {
                int resID = getApplicationContext().getResources().getIdentifier("s" + Linectr, "id", getApplicationContext().getPackageName());
                clicked = findViewById(resID);
                swar_click(clicked);
                ib_stop = false;
            }
            else {
                final ImageView iv_autoplay = findViewById(R.id.iv_autoplay);
                iv_autoplay.setImageResource(R.drawable.ic_play);
                ib_stop = true;
                isAutoPlay = false;
                Linectr = 13;
                iad.Forceshowads();
            }
        }
    };

    /**
     * Returns true only for positions 4, 9 and 14. These are the views tagged "4", "9" and "14",
     * i.e. s18, s23 and s28.
     */
    public boolean iskhali(int i) {
        boolean isempy = false;
        if (i == 4 || i == 9 || i == 14) {
            isempy = true;
        }
        return isempy;
    }

    /**
     * Plays the raw resource id stored as a string in the view's tag.
     */
    public void talktag(View v) {
        ArrayList<Integer> playthis = new ArrayList<>();
        playthis.add(Integer.parseInt(v.getTag().toString()));
        MainApp.playAudio(playthis);
    }

    public void SetSound(View v) {
        // The icon is redrawn for the flipped value before that value is stored on
        // MainMyApplication.
        checksound(!MainApp.ib_sound);
        MainApp.setSound(!MainApp.ib_sound);
    }

    public void checksound(Boolean sou) {
        if (sou) {
            sound.setImageResource(R.drawable.ic_speakeron);
        } else {
            sound.setImageResource(R.drawable.ic_speaker);
        }
        // This listener is re-attached on each call. It flips the text-to-speech setting and
        // redraws the icon from the stored value.
        final ImageView iv_enhancesound = findViewById(R.id.iv_enhancesound);
        if(MainApp.getTTSSound()) iv_enhancesound.setImageResource(R.drawable.ic_enhance_on);
        else iv_enhancesound.setImageResource(R.drawable.ic_enhance_off);
        iv_enhancesound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainApp.setTTSSound(!MainApp.getTTSSound());
                if(MainApp.getTTSSound()) iv_enhancesound.setImageResource(R.drawable.ic_enhance_on);
                else iv_enhancesound.setImageResource(R.drawable.ic_enhance_off);
            }
        });
    }

    public void ShowHint(View v) {
        Toast.makeText(this, "Hint not implemented. Please rate us to encourage us.", Toast.LENGTH_LONG).show();
        // Each tap adds 20 degrees of rotation.
        v.setRotation(v.getRotation() + 20);
    }

    @Override
    public void clickedButtonFirst() {
        // A new prompt object replaces the used one after the first button.
        AdClass = new bannerAdClass(this, Activity_Vyanzan.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }

    @Override
    public void clickedButtonSecond() {
        ib_stop = true;
        isAutoPlay = false;
        // The pending step is cancelled before finishing, so ReadTable cannot run afterwards.
        handler.removeCallbacks(ReadTable);
        finish();
    }

    @Override
    public void onBackPressed() {
        isAutoPlay = false;
        handler.removeCallbacks(ReadTable);
        // Autoplay is cancelled first. After showing, a fresh prompt object is built for the next
        // back press.
        AdClass.ShowBannerAd(5.0f);
        AdClass = new bannerAdClass(this, Activity_Vyanzan.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }

    @Override
    protected void onDestroy() {
        // Removes a pending ReadTable so it does not reach views after destruction.
        handler.removeCallbacks(ReadTable);
        super.onDestroy();
    }
}
