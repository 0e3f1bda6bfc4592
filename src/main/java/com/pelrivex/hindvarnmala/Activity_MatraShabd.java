/*
 * Runs a two-choice quiz of ten rows per board, read line by line from the asset matrashabd.txt.
 * Each line splits on "|" into a title, a drawable name, the right option and the wrong option.
 * SetBoard fills ten rows, each an image with two options, from consecutive lines, wrapping to the
 * first line at the end, and randomly sets which side holds the right answer. swar_click grades a
 * tap, locks that row, updates the score through SetScore, and once all ten rows are answered
 * posts SetBoard again after one second. The start line comes from MainApp.getGamectr(), and
 * progress goes back through MainApp.setProgress.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class Activity_MatraShabd extends AppCompatActivity implements bannerAdInterface {

    int correctans = 0;
    int wrongans = 0;
    int stars = 0;
    int TotalPlayed = 0;
    MainMyApplication MainApp;
    ImageView ivcorectans, ivwrongans, ivsbtitle;
    /**
     * Index of the next data line to show; it keeps advancing across boards and is reported to
     * setProgress.
     */
    int iLevelCounter = 0;
    String[] sqardata;
    Handler handler;
    int questindex;
    bannerAdClass AdClass;
    FullInterstitialAd iad;
    /**
     * Rows answered on the current board; SetBoard resets it to 0, and reaching 10 schedules the
     * next board.
     */
    int totalanswered = 0;

    /**
     * Posted through handler so a new board is built after a delay instead of inside the click
     * that finished the last one.
     */
    private Runnable SetNext = new Runnable() {
        public void run() {
            SetBoard();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.matrashabd);
        init();

        // The first board is built one second after onCreate, not at once; onDestroy removes this
        // callback if it is still pending.
        handler.postDelayed(SetNext, 1000);

    }

    private void init() {
        AdClass = new bannerAdClass(Activity_MatraShabd.this, Activity_MatraShabd.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
        MainApp = (MainMyApplication) getApplication();
        iad = new FullInterstitialAd(Activity_MatraShabd.this, this, 2);
        handler = new Handler();
        MainApp.GameLevel = "10";
        iLevelCounter = MainApp.getGamectr();
        ivsbtitle = (ImageView) findViewById(R.id.subtitle);
        ivcorectans = (ImageView) findViewById(R.id.correctans);
        ivwrongans = (ImageView) findViewById(R.id.wrongans);
        checksound(MainApp.ib_sound);
        // The whole asset is read as one string and split on newlines, so each array element is
        // one quiz line.
        sqardata = getAssetJsonData(this).split("\n");
        if(MainApp.getKeepScreenAwake()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    private void SetBoard() {
        // Wraps a saved counter that is at or past the end of the file back to the first line.
        if (iLevelCounter >= sqardata.length) iLevelCounter = 0;
        TextView tvans, tvans2;
        String title = "";
        totalanswered = 0;
        for (int i = 1; i <= 10; i++) {
            ImageView iv = (ImageView) findViewById(getResources().getIdentifier("img" + i, "id", getPackageName()));
            tvans = (TextView) findViewById(getResources().getIdentifier("opt" + i + "a", "id", getPackageName()));
            tvans2 = (TextView) findViewById(getResources().getIdentifier("opt" + i + "b", "id", getPackageName()));
            String[] dt = sqardata[iLevelCounter].split("\\|");
            // Only the first row's title is kept and drawn as the board heading.
            if (i == 1) title = dt[0];
            iv.setImageResource(getResources().getIdentifier(dt[1], "drawable", getPackageName()));
            tvans.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvans2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Tags "T<i>" and "F<i>" record both correctness and row number; if row 3 gets the
            // right option on side b, b is tagged "T3" and a is tagged "F3".
            int r = MainApp.GetRandomNumber(0, 2);
            if (r == 1) {
                tvans.setText(dt[2]);
                tvans2.setText(dt[3]);
                tvans.setTag("T" + i);
                tvans2.setTag("F" + i);
            } else {
                tvans2.setText(dt[2]);
                tvans.setText(dt[3]);
                tvans2.setTag("T" + i);
                tvans.setTag("F" + i);
            }
            iLevelCounter++;
            if (iLevelCounter >= sqardata.length) iLevelCounter = 0;
        }
        ImageView ivtitle = (ImageView) findViewById(R.id.title);
        ivtitle.setImageBitmap(MainApp.textToImage(title, R.color.black, 1, 20));
        iad.showads();
    }

    public static String getAssetJsonData(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("matrashabd.txt");
            // The stream's available() count is taken as the file size, and the bytes are read in
            // one call and then decoded as UTF-8.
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

    public void swar_click(View v) {
        TextView tv = (TextView) v;
        String mytag = v.getTag().toString();
        ArrayList<Integer> ListOfSound = new ArrayList<Integer>();
        // "X" marks a row already answered, so a second tap on either of its options is ignored.
        if (mytag.equals("X")) return;
        // The first letter gives the verdict and the rest gives the row; "T7" gives row "7" and
        // answer "T".
        mytag = mytag.substring(1, mytag.length());
        String ans = v.getTag().toString().substring(0, 1);
        TextView tvans = (TextView) findViewById(getResources().getIdentifier("opt" + mytag + "a", "id", getPackageName()));
        // Both options of the row are locked before grading, so the row can be scored only once.
        tvans.setTag("X");
        tvans = (TextView) findViewById(getResources().getIdentifier("opt" + mytag + "b", "id", getPackageName()));
        tvans.setTag("X");
        if (ans.equals("T")) {
            //correct ans
            int resid = getResources().getIdentifier("rightans", "raw", getPackageName());
            ListOfSound.add(resid);
            // The sound plays only when the raw resource is found (id above 0); the score and mark
            // are applied either way.
            if (resid > 0)
                MainApp.playAudio(ListOfSound);
            SetScore(true);
            Drawable img = getResources().getDrawable(R.drawable.ic_check);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        } else {
            //wrong ans
            int resid = getResources().getIdentifier("wrongans", "raw", getPackageName());
            ListOfSound.add(resid);
            if (resid > 0)
                MainApp.playAudio(ListOfSound);
            SetScore(false);
            Drawable img = getResources().getDrawable(R.drawable.ic_wrong);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        }
        totalanswered += 1;
        // The next board is posted only after all ten rows have an answer.
        if (totalanswered >= 10) {
            handler.postDelayed(SetNext, 1000);
        }
    }

    public void ShowHint(View view) {
        Toast.makeText(Activity_MatraShabd.this, "एक विकल्प चुनें।", Toast.LENGTH_LONG).show();
    }

    public void SetSound(View view) {
        checksound(!MainApp.ib_sound);
        MainApp.setSound(!MainApp.ib_sound);
    }

    public void checksound(Boolean x) {
        ImageView im_sound = (ImageView) findViewById(R.id.sound);
        if (x) {
            im_sound.setImageResource(R.drawable.ic_speakeron);
        } else {
            im_sound.setImageResource(R.drawable.ic_speaker);
        }
    }

    public void SetScore(Boolean iscorrect) {
        if (iscorrect) {
            correctans += 1;
        } else {
            wrongans += 1;
        }
        TotalPlayed = correctans + wrongans;
        // Integer division turns the ratio into 0 to 5 stars; 7 right of 10 gives 35/10 = 3.
        if (TotalPlayed > 0) stars = (correctans * 5) / TotalPlayed;
        ivcorectans.setImageBitmap(MainApp.textToImage(String.valueOf(correctans), R.color.black, 1, 20));
        ivwrongans.setImageBitmap(MainApp.textToImage(String.valueOf(wrongans), R.color.black, 1, 20));
        // The checks run in order and the last match wins, so 0 or 1 star shows stars1 and 5 shows
        // stars5.
        if (stars <= 1) ivsbtitle.setImageResource(R.drawable.stars1);
        if (stars >= 2) ivsbtitle.setImageResource(R.drawable.stars2);
        if (stars >= 3) ivsbtitle.setImageResource(R.drawable.stars3);
        if (stars >= 4) ivsbtitle.setImageResource(R.drawable.stars4);
        if (stars >= 5) ivsbtitle.setImageResource(R.drawable.stars5);
        // After SetBoard, iLevelCounter already points at the first line of the next board, and
        // that is the value saved.
        MainApp.setProgress(correctans, wrongans, iLevelCounter);
    }

    @Override
    public void clickedButtonFirst() {
        AdClass = new bannerAdClass(Activity_MatraShabd.this, Activity_MatraShabd.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }

    @Override
    public void clickedButtonSecond() {
        Activity_MatraShabd.this.finish();
    }

    @Override
    public void onBackPressed() {
        AdClass.ShowBannerAd(5);
        AdClass = new bannerAdClass(Activity_MatraShabd.this, Activity_MatraShabd.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }

    @Override
    protected void onDestroy() {
        // Removes a pending SetBoard so it cannot run against a destroyed activity.
        handler.removeCallbacks(SetNext);
        super.onDestroy();
    }
}
