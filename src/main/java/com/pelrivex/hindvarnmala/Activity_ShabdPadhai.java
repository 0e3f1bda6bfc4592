/*
 * Shows boards of nine picture cards from the shabdpadhai asset, each with a word under it that is
 * spoken through MainApp when the picture is tapped. init loads the asset lines and wires prev and
 * next; SetBoard, run via the SetNext runnable on the handler, reads nine consecutive lines from
 * iLevelCounter and leaves the counter just after them.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrivex.Extras.FullInterstitialAd;

import java.io.IOException;
import java.io.InputStream;

public class Activity_ShabdPadhai extends AppCompatActivity   implements bannerAdInterface {
    bannerAdClass AdClass;
    MainMyApplication MainApp;
    int iLevelCounter =0;
    FullInterstitialAd iad;
    Handler handler;
    /**
     * Pipe-separated records: field 0 is the board label, field 1 a drawable name looked up in
     * lower case, and field 2 the word that is shown and spoken.
     */
    String [] sqardata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shabdpadhai);
        init();
        handler.postDelayed(SetNext,1000);
    }
    private void init() {
        AdClass = new bannerAdClass(Activity_ShabdPadhai.this,this,"Exit?","Are you sure you want to exit?","Continue","Main Menu");

        MainApp = (MainMyApplication) this.getApplication();
        iad=new FullInterstitialAd(this,this,3);
        handler= new Handler();

        MainApp.GameLevel="1";
        iLevelCounter = MainApp.getGamectr();

        sqardata = getAssetJsonData(this).split("\n");
        ImageView prev = (ImageView) findViewById(R.id.prev);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iLevelCounter-=18;
                if(iLevelCounter<0)
                    iLevelCounter=0;
                handler.postDelayed(SetNext,100);
            }
        });

        ImageView next = (ImageView) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.postDelayed(SetNext,100);
            }
        });

        if (MainApp.getKeepScreenAwake())
            this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    private void SetBoard() {
        iad.showads();
        String label="";
        if(iLevelCounter>=sqardata.length)
        {
            iLevelCounter=0;
        }

        // Each row's views are found by ids built from the row number, e.g. img4 and opt4a for row
        // 4.
        for(int opt=1;opt<=9;opt++){
            String imgID="img"+opt;
            int imgId = getResources().getIdentifier(imgID, "id", getPackageName());
            ImageView img = (ImageView) findViewById(imgId);
            String optID="opt"+opt+"a";
            int option1Id = getResources().getIdentifier(optID, "id", getPackageName());
            TextView option1 = (TextView) findViewById(option1Id);

            String[] arsquare = sqardata[iLevelCounter].split("\\|");
            if(opt==1)
            {
                // The label comes from the first of the nine lines, unlike Activity_Padnaseekian,
                // which takes it from the last.
                label=arsquare[0];
            }
            // The name is lowered before lookup, so a field of Mango finds the drawable mango.
            img.setImageResource(getResources().getIdentifier(arsquare[1].toLowerCase(), "drawable", getPackageName()));
            // The word is kept in the tag so the listener can speak it without reading the asset
            // data again.
            img.setTag(arsquare[2]);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String txt = (v.getTag()).toString();
                    MainApp.speakit(txt);
                }
            });
            option1.setText(arsquare[2]);
            iLevelCounter++;
            if(iLevelCounter>=sqardata.length)
                iLevelCounter=0;
        }
        TextView lbl = (TextView) findViewById(R.id.label);
        lbl.setText(label);
    }
    public static String getAssetJsonData(Context context) {
        String json = null;
        try {
            // Opening shabdpadhai asset file
            InputStream is = context.getAssets().open("shabdpadhai");
            int size = is.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);
            is.close();
            // initialize string from file content
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    private Runnable SetNext = new Runnable() {
        @Override
        public void run() {
            SetBoard();
        }
    };
    /**
     * Speaks the tapped view's text directly, with no sound flag check in this class.
     */
    public void swar_click(View view){
        String txt =((TextView)view).getText().toString();
        MainApp.speakit(txt);
    }
    public void ShowHint(View view){
        Toast.makeText(this, "Choose one option", Toast.LENGTH_LONG).show();
    }
    @Override
    public void clickedButtonFirst() {
        AdClass = new bannerAdClass(Activity_ShabdPadhai.this,this,"Exit?","Are you sure you want to exit?","Continue","Main Menu");
    }

    @Override
    public void clickedButtonSecond() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Shows the exit prompt and builds a fresh helper for the next back press;
        // clickedButtonSecond is what finishes the activity.
        AdClass.ShowBannerAd(5f);
        AdClass = new bannerAdClass(Activity_ShabdPadhai.this,this,"Exit?","Are you sure you want to exit?","Continue","Main Menu");
    }
}
