/*
 * Shows a grid of forty number cells and, when one is tapped, fills a detail area and speaks its
 * word through the shared application object. Each cell's tag holds two fields split by "|": the
 * first goes to the heading view h1, and the second goes to the word view and to speech. The
 * tapped cell's own text is copied to the img view. Tapping the heading, img or word view speaks
 * what it shows again. The back key and the close icon both go through onBackPressed to
 * bannerAdClass, whose callbacks either rebuild it or finish the activity.
 */
package com.pelrivex.hindvarnmala;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrivex.Extras.FullInterstitialAd;

import java.util.ArrayList;

public class Activity_AnkGyan extends AppCompatActivity implements bannerAdInterface {
    MainMyApplication  MainApp;
    /**
     * Replaced on every back press and in clickedButtonFirst, so each back press works on a new
     * instance.
     */
    bannerAdClass AdClass;
    ImageView im_sound;
    FullInterstitialAd iad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ankgyan);
        init();
    }
    private void init(){
        MainApp = (MainMyApplication) getApplication();
        // swar_click calls showads on this object before every cell update.
        this.iad = new FullInterstitialAd(Activity_AnkGyan.this,this,10);
        final TextView h1 = (TextView) findViewById(R.id.h1);
        TextView img = (TextView) findViewById(R.id.img);
        TextView word = (TextView)findViewById(R.id.word);
        TextView label = (TextView) findViewById(R.id.label);
        im_sound = (ImageView) findViewById(R.id.sound);
        // Cell ids n1 to n40 are found by name at runtime, so the layout must define all forty ids
        // for each cell to get a listener.
        for (int i = 1;i<=40;i++){
            final TextView tv_count = (TextView) findViewById(getResources().getIdentifier("n" + i, "id", getPackageName()));
            tv_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tv_count is final so each listener keeps its own cell; the tapped view is
                    // passed on as the source of tag and text.
                    swar_click(tv_count);
                }
            });
        }
        h1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heading carries text over two lines, and only the part after the first
                // newline is spoken; for "X\nY" only "Y" is spoken, and text with no newline is
                // skipped.
                String data = ((TextView) findViewById(R.id.h1)).getText().toString();
                if(!data.contains("\n"))return;
                String[] dt = data.split("\n");
                if (dt[1].length() > 0) {
                    MainApp.speakit(dt[1]);
                }
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ((TextView) findViewById(R.id.img)).getText().toString();
                if (data.length() > 0) {
                    MainApp.speakit(data);
                }
            }
        });
        word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = ((TextView) findViewById(R.id.word)).getText().toString();
                if (data.length() > 0) {
                    MainApp.speakit(data);
                }
            }
        });
        label.setText(R.string.Label7);
        // Sets the speaker icon to match the app-wide sound flag before the user can toggle it.
        checksound(MainApp.ib_sound);

        ImageView iv_enhancesound = (ImageView) findViewById(R.id.iv_enhancesound);
        iv_enhancesound.setVisibility(View.INVISIBLE);
        ImageView ivautoplay = (ImageView) findViewById(R.id.iv_autoplay);
        ivautoplay.setVisibility(View.INVISIBLE);
        ImageView imclose = (ImageView) findViewById(R.id.iv_close);
        imclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Created up front so that onBackPressed always has an instance to call.
        AdClass = new bannerAdClass(Activity_AnkGyan.this,Activity_AnkGyan.this,"Exit?","Are you sure you want to exit?","Continue","Main Menu");
        if(MainApp.getKeepScreenAwake()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    public void swar_click(View v) {
        iad.showads();
        TextView tv = (TextView)v;
        // The tag must hold a "|" with text on both sides, and its first field must be at least
        // two characters long, because substring(0,2) on a shorter heading throws; for tag "AB|W"
        // the heading and its tag become "AB" and the word becomes "W".
        String[] dt = tv.getTag().toString().split("\\|");
        TextView tv1 = (TextView) findViewById(R.id.h1);
        tv1.setText(dt[0]);
        tv1.setTag(dt[0].substring(0,2));
        tv1 = (TextView) findViewById(R.id.img);
        tv1.setText(tv.getText());
        tv1.setTag(dt[1]);
        tv1 = (TextView) findViewById(R.id.word);
        tv1.setText(dt[1]);
        tv1.setTag(dt[1]);
        // The word is spoken right away, so a tap both shows and pronounces it.
        MainApp.speakit(dt[1]);

    }

    @Override
    public void clickedButtonFirst() {
        AdClass = new bannerAdClass(Activity_AnkGyan.this,Activity_AnkGyan.this,"Exit?","Are you sure you want to exit?","Continue","Main Menu");
    }

    @Override
    public void clickedButtonSecond() {
        Activity_AnkGyan.this.finish();
    }
    @Override
    public void onBackPressed() {
        // Shows the exit prompt through the current instance, then replaces it for the next press;
        // back never calls super, so the activity closes only through clickedButtonSecond.
        AdClass.ShowBannerAd(5);
        AdClass = new bannerAdClass(Activity_AnkGyan.this,Activity_AnkGyan.this,"Exit?","Are you sure you want to exit?","Continue","Main Menu");
    }

    public void talktag(View v){
        ArrayList<Integer> ListOfSound = new ArrayList<Integer>();
        // The view's tag must parse as an integer resource id; zero or less is ignored, and a
        // non-numeric tag throws NumberFormatException.
        int resid = Integer.parseInt(v.getTag().toString());
        if (resid <= 0) return;
        ListOfSound.add(resid);
        MainApp.playAudio(ListOfSound);
    }
    public void SetSound(View view){
        // Both calls get the inverse of the current flag, so the icon and the stored setting
        // change to the same new value.
        checksound(!MainApp.ib_sound);
        MainApp.setSound(!MainApp.ib_sound);
    }
    public void checksound(Boolean value){
        if (value){
            im_sound.setImageResource(R.drawable.ic_speakeron);
        }
        else{
            im_sound.setImageResource(R.drawable.ic_speaker);
        }
    }
    public void ShowHint(View view){
        Toast.makeText(this,"Hint not implemented. Please rate us to encourage us.",Toast.LENGTH_LONG).show();
        // Each tap turns the hint button a further 20 degrees, so the rotation adds up across
        // taps.
        view.setRotation(view.getRotation() + 20F);

    }
}
