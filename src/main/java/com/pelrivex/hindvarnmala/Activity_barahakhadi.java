/*
 * Shows a syllable table: each line of barahakhadi_hi.txt supplies 12 pipe-separated entries for
 * cells s1..s12. The matching line of barahakhadi_en.txt supplies the tag for each cell. Setnext
 * fills the cells for currentIndex, then simulates a tap on s1. swar_click speaks the tapped entry
 * and shows it as the s1 entry plus the matching swarmala vowel. next and prev move the index, and
 * Setnext resets any out-of-range index to 0.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrivex.Extras.FullInterstitialAd;

import java.io.IOException;
import java.io.InputStream;

public class Activity_barahakhadi extends AppCompatActivity implements bannerAdInterface {
    bannerAdClass AdClass;
    MainMyApplication MainApp;
    TextView h1, h2;
    FullInterstitialAd iad;
    String[] sqardata; //CONTAINS HINDI WORDS
    String[] sqardata_en; //CONTAINS ENGLISH WORDS
    /**
     * The 12 entries line up with s1..s12, so swarmala[n-1] is the vowel combined in cell sn.
     */
    String[] swarmala = new String[]{
            "अ", "आ", "इ", "ई", "उ", "ऊ", "ए", "ऐ", "ओ", "औ", "अं", "अः"
    };
    ImageView sound;
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barahakhadi);
        init();
    }


    private void init() {
        // Both assets are split by line and indexed by the same currentIndex, so they must have
        // matching line order and at least as many English lines as Hindi ones.
        sqardata = getAssetJsonData(this).split("\n");
        sqardata_en = getAssetJsonData2(this).split("\n");
        MainApp = ((MainMyApplication) getApplication());
        h1 = (TextView) findViewById(R.id.h1);
        h2 = (TextView) findViewById(R.id.h2);
        iad = new FullInterstitialAd(this, this, 12);


        //hide some
        ImageView imageView = (ImageView) findViewById(R.id.iv_enhancesound);
        imageView.setVisibility(View.INVISIBLE);
        imageView = (ImageView) findViewById(R.id.iv_autoplay);
        imageView.setVisibility(View.INVISIBLE);

        //add listener to close activity
        imageView = (ImageView) findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Stores the raw resource id as a decimal string. It is replaced as soon as Setnext calls
        // swar_click and h1 gets new text.
        h1.setTag(String.valueOf(R.raw.s1));
        sound = (ImageView) findViewById(R.id.sound);
        checksound(MainApp.ib_sound);
        Setnext();
        TextView tv_lable = (TextView) findViewById(R.id.label);
        tv_lable.setText("बारहखड़ी");
        AdClass = new bannerAdClass(this, this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
        if (MainApp.getKeepScreenAwake())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    private void Setnext() {

        // Both ends go back to 0. With 36 lines, next from 35 gives 0, and prev from 0 also gives
        // 0, not the last line.
        if (currentIndex >= sqardata.length || currentIndex < 0) {
            currentIndex = 0;
        }
        //SET BARAKHADI WORDS
        String[] str = sqardata[currentIndex].split("\\|");

        //SET BARAKHADI WORDS ENGLISH
        String[] str2 = sqardata_en[currentIndex].split("\\|");

        for (int i = 0; i < 12; i++) {
            TextView textView = (TextView) findViewById(getResources().getIdentifier("s" + (i + 1), "id", this.getPackageName()));
            textView.setText(str[i]);
            textView.setTag(String.valueOf(str2[i]));
        }
        // Passing s1 makes the header show the first combination whenever the line changes.
        swar_click(findViewById(R.id.s1));
    }

    public void next(View view) {
        currentIndex++;
        Setnext();
    }

    public void prev(View view) {
        currentIndex--;
        Setnext();
    }

    public static String getAssetJsonData(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("barahakhadi_hi.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    public static String getAssetJsonData2(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("barahakhadi_en.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    public void talktag(View view) {
    }

    /**
     * Expects a view whose resource entry name is s followed by a number and whose tag was set by
     * Setnext.
     */
    public void swar_click(View view) {
        TextView tv = (TextView) view;
        MainApp.speakit(tv.getText().toString());
        //swar index from the view id (s1..s12)
        String viewnum = this.getResources().getResourceEntryName(view.getId());
        // Parses the digits after the first s. For example, entry name s3 gives 3, which selects
        // swarmala[2].
        int num = Integer.parseInt(viewnum.substring(viewnum.indexOf("s") + 1));

        // Builds the header from the s1 text, the vowel, and the tapped text, in that order,
        // joined by plus and equals signs.
        viewnum = ((TextView) findViewById(R.id.s1)).getText() + " + " + swarmala[num - 1] + " = " + tv.getText().toString();
        //barakhadi word
        h1.setText(viewnum);
        h2.setText(tv.getTag().toString());
        iad.showads();
    }

    /**
     * Flips the application-wide sound flag, updates the speaker icon, and stores the new value
     * through setSound.
     */
    public void SetSound(View view) {
        boolean x = !MainApp.ib_sound;
        checksound(x);
        MainApp.setSound(x);
    }

    public void checksound(Boolean x) {
        if (x)
            sound.setImageResource(R.drawable.ic_speakeron);
        else
            sound.setImageResource(R.drawable.ic_speaker);
    }

    public void ShowHint(View view) {
        Toast.makeText(this, "Hint not implemented. Please rate us to encourage us.", Toast.LENGTH_LONG).show();
        view.setRotation(view.getRotation() + 20);
    }

    //AdClass
    public void clickedButtonFirst() {
        AdClass = new bannerAdClass(this, this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }

    public void clickedButtonSecond() {
        finish();
    }

    /**
     * Each back press calls ShowBannerAd on the current AdClass and then replaces it with a new
     * instance built from the same strings.
     */
    @Override
    public void onBackPressed() {
        AdClass.ShowBannerAd(5.0f);
        AdClass = new bannerAdClass(this, this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }
}
