/*
 * Runs a name-building game for one category picked by the "NAMESOF" intent extra. Lines of
 * shabd_category.txt that contain the category label are kept, at most eight, and each splits on
 * "|" into a name, a comma-separated pair of pieces and a drawable name. Setnext shows the eight
 * pictures with empty answer slots tagged by name, and deals the sixteen pieces, shuffled, onto
 * buttons s1 to s16. swar_click joins tapped pieces in temptext and checks them against
 * CurrentSet: a match fills its slot and speaks it, a second tap with no match counts as wrong,
 * and when all eight are found a new round is posted.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class Activity_Names extends AppCompatActivity implements bannerAdInterface {
    MainMyApplication MainApp;
    int GameCounter = 0;
    /**
     * Names still to find in this round; at 0, swar_click posts the next round.
     */
    int RemainingQ = 8;
    ImageView sound, ivcorectans, ivwrongans;
    int correctans = 0;
    int wrongans = 0;
    int stars = 0;
    int TotalPlayed = 0;
    Handler handler;
    String[] sqardata;
    FullInterstitialAd iad;
    int GameCtr = 0;
    /**
     * Taps since the buffer was last cleared; a second tap without a match scores a wrong answer.
     */
    int try_counter = 0;
    String Category;
    /**
     * Every name in the round, each wrapped in commas, so a lookup of ",name," matches only a
     * whole name.
     */
    String CurrentSet = "";
    /**
     * Toggled by ShowHint to switch between showing every answer and clearing the slots.
     */
    Boolean ib_helpOn = false;
    /**
     * The piece button tapped just before; it is emptied along with the current one on a match, so
     * both pieces of a found name vanish.
     */
    TextView tv_prev1;

    bannerAdClass AdClass;

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            Setnext();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.names_search);
        init();
    }

    private void init() {
        Intent it = getIntent();
        String CategoryName = it.getStringExtra("NAMESOF");
        // Short codes become the category labels used both as the line filter and as the title;
        // any other value is used as it is.
        if (CategoryName.equals("n1")) CategoryName = "जानवरों के नाम";
        else if (CategoryName.equals("n2")) CategoryName = "पक्षियों के नाम";
        else if (CategoryName.equals("n3")) CategoryName = "फलों के नाम";
        else if (CategoryName.equals("n4")) CategoryName = "सब्जियों के नाम";
        else if (CategoryName.equals("n5")) CategoryName = "फूलों के नाम";
        else if (CategoryName.equals("n6")) CategoryName = "रंगों के नाम";
        String[] sqardata1 = getAssetJsonData(this).split("\n");
        sqardata = new String[8];
        int icounter = 0;
        for (int i = 0; i < sqardata1.length; i++) {
            // Matches the label anywhere in a line, keeps the first eight matches in file order
            // and ignores the rest.
            if (sqardata1[i].contains(CategoryName)) {
                if (icounter < 8) {
                    sqardata[icounter] = sqardata1[i];
                    icounter += 1;
                }
            }
        }
        handler = new Handler();
        MainApp = (MainMyApplication) getApplication();
        iad = new FullInterstitialAd(Activity_Names.this, this, 1);
        sound = (ImageView) findViewById(R.id.sound);
        ivcorectans = (ImageView) findViewById(R.id.correctans);
        ivwrongans = (ImageView) findViewById(R.id.wrongans);
        ImageView ivtitle = (ImageView) findViewById(R.id.title);
        ivtitle.setImageBitmap(MainApp.textToImage(String.valueOf(CategoryName), R.color.black, 0, 20));
        Setnext();
        AdClass = new bannerAdClass(Activity_Names.this, Activity_Names.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
        if(MainApp.getKeepScreenAwake()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void playnext() {
        // Delays the redeal by 500 ms, so the last tap's sound and score show before the board
        // changes.
        handler.postDelayed(task, 500);
    }

    private void Setnext() {
        iad.showads();
        TextView tvans;
        List<String> arAl = new ArrayList<String>();
        CurrentSet = "";
        // sqardata always has eight entries, so sqardata.length / 8 is 1 and any GameCounter other
        // than 0 resets to 0. Every round uses the same eight lines, and next and prev only
        // reshuffle the pieces.
        if (GameCounter >= (sqardata.length / 8) || GameCounter < 0) GameCounter = 0;
        RemainingQ = 8;
        ib_helpOn = false;
        if (GameCounter > sqardata.length - 8) {
            GameCounter = 0;
        }
        int icounter = 1;
        // The start index is GameCounter * 8, so counter 0 covers entries 0 to 7.
        int istartfrom = ((GameCounter + 1) * 8) - 8;
        int imaxfrom = istartfrom + 7;
        for (int icur = istartfrom; icur <= imaxfrom; icur++) {
            String[] dt = sqardata[icur].split("\\|");
            // The piece field must hold at least two comma-separated parts; only the first two are
            // dealt.
            String[] ar = dt[1].split(",");
            arAl.add(ar[0]);
            arAl.add(ar[1]);
            // Each step wraps the old text and the new name in commas. After names A and B it is
            // ",,,A,,B,", so every name sits between commas.
            CurrentSet = "," + CurrentSet + "," + dt[0] + ",";
            ImageView iv1 = (ImageView) findViewById(getResources().getIdentifier("img" + (icounter), "id", getPackageName()));
            iv1.setImageResource(getResources().getIdentifier(dt[2], "drawable", getPackageName()));
            iv1.setTag(dt[0]);
            tvans = (TextView) findViewById(getResources().getIdentifier("ans" + (icounter), "id", getPackageName()));
            tvans.setText("");
            tvans.setTag(dt[0]);
            icounter += 1;
        }
        // The shuffle randomises the order of the 8 × 2 = 16 pieces, which exactly fill s1 to s16.
        Collections.shuffle(arAl);

        for (int silblings = 1; silblings <= 16; silblings++) {
            TextView sbtn = (TextView) findViewById(getResources().getIdentifier("s" + silblings, "id", getPackageName()));
            sbtn.setText(arAl.get(silblings - 1));
        }
    }

    public void next(View view) {
        GameCounter += 1;
        playnext();
    }

    public void prev(View view) {
        GameCounter -= 1;
        playnext();
    }

    public static String getAssetJsonData(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("shabd_category.txt");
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
        TextView sbtn = (TextView) v;
        TextView temptext = (TextView) findViewById(R.id.temptext);
        // A button already emptied by a match is ignored and adds no tap.
        if (sbtn.getText().equals("")) return;
        String tempcontent = temptext.getText() + "";
        tempcontent = (tempcontent + sbtn.getText()).trim();
        try_counter += 1;
        temptext.setText(tempcontent);
        Boolean isfound = false;
        // Spaces are removed on both sides, so a name written with spaces matches the pieces
        // joined without them.
        String cmp = CurrentSet.replace(" ", "");
        if (cmp.contains("," + tempcontent.replace(" ", "") + ","))
            isfound = true;
        if (isfound) {
            correctans += 1;
            temptext.setText("");
            try_counter = 0;
            SetAnswer(tempcontent);
            // Clears the piece tapped before the match as well as the current one.
            tv_prev1.setText("");
            sbtn.setText("");
            RemainingQ -= 1;
            SetScore();
            ArrayList<Integer> ListOfSound = new ArrayList<Integer>();
            ListOfSound.add(getResources().getIdentifier("click2", "raw", getPackageName()));
            MainApp.playAudio(ListOfSound);
        } else {
            ArrayList<Integer> ListOfSound = new ArrayList<Integer>();
            ListOfSound.add(getResources().getIdentifier("click", "raw", getPackageName()));
            MainApp.playAudio(ListOfSound);
        }
        // The first unmatched tap is kept as a possible first half of a name, and the second
        // clears the buffer and scores a wrong answer; names must therefore be completed within
        // two taps.
        if (!isfound && try_counter > 1) {
            wrongans += 1;
            SetScore();
            temptext.setText("");
            try_counter = 0;
        }
        // Recorded after grading, so on the next match it refers to the piece tapped just before.
        tv_prev1 = sbtn;
        // When all eight names are found, the counter moves on and a new deal is posted.
        if (RemainingQ <= 0) {
            GameCounter += 1;
            playnext();
        }
    }

    private void SetAnswer(String value) {
        TextView temptext1;
        for (int i = 1; i < 9; i++) {
            temptext1 = (TextView) findViewById(getResources().getIdentifier("ans" + i, "id", getPackageName()));
            String keyvalue = temptext1.getTag().toString().replace(" ", "");
            // Slot tags and the entered text are compared without spaces; the matching slot shows
            // the text as entered and speaks its tag.
            if (keyvalue.equals(value.replace(" ", ""))) {
                temptext1.setText(value);
                talktag(temptext1);
            }
        }
    }

    public void talktag(View v) {
        String text = v.getTag().toString();
        // Tags of two characters or fewer are not spoken.
        if (text.length() > 2)
            MainApp.speakit(text);
    }

    public void SetSound(View view) {
        checksound(!MainApp.ib_sound);
        MainApp.setSound(!MainApp.ib_sound);
    }

    public void checksound(Boolean x) {
        if (x) {
            sound.setImageResource(R.drawable.ic_speakeron);
        } else {
            sound.setImageResource(R.drawable.ic_speaker);
        }
    }

    public void ShowHint(View view) {
        String tempcontent;
        for (int i = 1; i < 9; i++) {

            TextView temptext1 = (TextView) findViewById(getResources().getIdentifier("ans" + i, "id", getPackageName()));
            tempcontent = temptext1.getTag().toString();
            // The first tap fills every slot with its name, and the next tap clears all slots,
            // found names included.
            if (!ib_helpOn) {
                temptext1.setText(tempcontent);
            } else {
                temptext1.setText("");
            }
        }
        ib_helpOn = !ib_helpOn;
        view.setRotation(view.getRotation() + 20F);
    }

    public void SetScore() {
        TotalPlayed = correctans + wrongans;
        // Stars run 0 to 5; e.g. 3 right of 9 gives 15/9 = 1.
        if (TotalPlayed > 0) stars = (correctans * 5) / TotalPlayed;
        ivcorectans.setImageBitmap(MainApp.textToImage(String.valueOf(correctans), R.color.black, 1, 20));
        ivwrongans.setImageBitmap(MainApp.textToImage(String.valueOf(wrongans), R.color.black, 1, 20));
        ImageView ivsbtitle = (ImageView) findViewById(R.id.subtitle);
        // The checks run in order and the last match wins, so 0 or 1 star shows stars1.
        if (stars <= 1) ivsbtitle.setImageResource(R.drawable.stars1);
        if (stars >= 2) ivsbtitle.setImageResource(R.drawable.stars2);
        if (stars >= 3) ivsbtitle.setImageResource(R.drawable.stars3);
        if (stars >= 4) ivsbtitle.setImageResource(R.drawable.stars4);
        if (stars >= 5) ivsbtitle.setImageResource(R.drawable.stars5);
        MainApp.setProgress(correctans, wrongans, GameCtr);
    }

    public void ResetScore(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Reset Score");
        builder.setMessage("Would you like to reset score for this game?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                correctans = 0;
                wrongans = 0;
                GameCtr = 0;
                // The stored progress is zeroed as well as the in-memory counters, and the board
                // is then dealt again.
                MainApp.setProgress(0, 0, 0);
                ivcorectans.setImageBitmap(MainApp.textToImage(String.valueOf(correctans), R.color.black, 1, 20));
                ivwrongans.setImageBitmap(MainApp.textToImage(String.valueOf(wrongans), R.color.black, 1, 20));
                Setnext();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void clickedButtonFirst() {
        AdClass = new bannerAdClass(Activity_Names.this, Activity_Names.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }

    @Override
    public void clickedButtonSecond() {
        Activity_Names.this.finish();
    }

    @Override
    public void onBackPressed() {
        AdClass.ShowBannerAd(5);
        AdClass = new bannerAdClass(Activity_Names.this, Activity_Names.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }

    public void Helpme(View view) {

    }

    public void clearme(View view) {
        TextView temptext = (TextView) findViewById(R.id.temptext);
        // Clearing try_counter with the buffer lets the next tap start a fresh name without
        // scoring a wrong answer.
        temptext.setText("");
        try_counter = 0;
    }
}
