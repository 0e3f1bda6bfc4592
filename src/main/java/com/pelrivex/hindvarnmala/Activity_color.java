/*
 * Runs a colouring exercise driven by the pipe-separated rows of the fill_color.txt asset.
 * Initilize loads the rows, sets up two drawing boards, shows the current row through setimage and
 * builds a horizontal strip of thumbnails with createMenuLayout. Tapping a thumbnail sets
 * Current_index, clears both boards and redraws. setimage tints one pen swatch with the row's
 * colour and records it in ans_colorView, which SetPen_col checks to pick the right or wrong
 * sound. sqardata must be loaded before either setimage or createMenuLayout runs, since both index
 * into it.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pelrivex.Extras.FullInterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Activity_color extends AppCompatActivity implements bannerAdInterface {
    /**
     * Row shown by setimage, set by thumbnail clicks; setimage resets it to 0 when it leaves
     * 0..48.
     */
    int Current_index = 0;
    /**
     * One asset line per entry, fields split on "|": title, drawable name, spelling text, pen
     * number, hex colour without "#".
     */
    String sqardata[];
    bannerAdClass AdClass;
    /**
     * Swatch holding the current row's colour, compared by identity in SetPen_col.
     */
    ImageView ans_colorView;
    MainMyApplication MainApp;
    /**
     * Thumbnail side in pixels, set in createMenuLayout and used by setimage to compute the scroll
     * offset.
     */
    int sqsize;
    /**
     * Half the screen width, subtracted from the scroll offset so the chosen thumbnail lands near
     * the centre.
     */
    int numcol = 0;
    FullInterstitialAd iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fillcolor);
        Initilize();
    }

    public void Initilize() {
        MainApp = (MainMyApplication) getApplication();
        iad = new FullInterstitialAd(this,Activity_color.this,6);
        sqardata = getAssetJsonData(Activity_color.this).split("\n");
        DrawingView drawView = findViewById(R.id.drawboard);
        // The first board gets a 25 px brush and the second a 15 px one; the same local variable
        // is reused for both.
        drawView.setBrushSize(25);
        drawView = findViewById(R.id.drawboard2);
        drawView.setBrushSize(15);
        // Runs before createMenuLayout, so this first call scrolls with sqsize and numcol still 0,
        // which gives 0*0-0 = 0.
        setimage();
        createMenuLayout();
        AdClass = new bannerAdClass(this, Activity_color.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
        if (MainApp.getKeepScreenAwake())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setimage() {
        iad.showads();
        // Keeps the index within 0..48, so 49 or -1 both fall back to row 0.
        if (Current_index > 48 || Current_index < 0)
            Current_index = 0;
        String[] data = sqardata[Current_index].split("\\|");
        TextView tv = findViewById(R.id.tv_title);
        tv.setText(data[0]);
        int resId = this.getResources().getIdentifier(data[1], "drawable", this.getPackageName());
        ImageView imageView = findViewById(R.id.iv_draw);
        imageView.setImageResource(resId);
        TextView tvSpell = findViewById(R.id.tv_spell);
        tvSpell.setText(data[2]);
        // data[3] picks which swatch, data[4] its colour.
        SetColorPallete(data[3], data[4]);
        HorizontalScrollView hsc = findViewById(R.id.scrollv);
        // With height 2000 and width 1080, sqsize is 200 and numcol is 540; row 5 scrolls to
        // 5*200-540 = 460, putting that thumbnail's left edge at x = 540.
        hsc.scrollTo((Current_index * sqsize) - numcol, 0);
        slide(tv);
        fade(imageView);
        fade(tvSpell);
        MainApp.speakit(data[0]);
    }

    public void SetPen_col(View view) {
        DrawingView drawView = ((DrawingView) findViewById(R.id.drawboard));
        // The swatch tag holds "#RRGGBB", set by SetColorPallete, and is applied as the brush
        // colour.
        drawView.setColor(view.getTag().toString());
        // Identity check: only the swatch most recently set by SetColorPallete counts as the right
        // colour.
        if (ans_colorView == view) {
            int resID = getResources().getIdentifier("correct", "raw", getPackageName());
            ArrayList<Integer> sounds = new ArrayList<>();
            sounds.add(resID);
            MainApp.playAudio(sounds);
        } else {
            int resID = getResources().getIdentifier("wrongans", "raw", getPackageName());
            ArrayList<Integer> sounds = new ArrayList<>();
            sounds.add(resID);
            MainApp.playAudio(sounds);
        }
    }

    /**
     * Sets the colour on the second board only, with no right or wrong sound.
     */
    public void SetPen2_col(View view) {
        DrawingView drawView = ((DrawingView) findViewById(R.id.drawboard2));
        drawView.setColor(view.getTag().toString());
    }

    public void erase(View view) {
        DrawingView drawView = ((DrawingView) findViewById(R.id.drawboard2));
        drawView.startNew();
        drawView = ((DrawingView) findViewById(R.id.drawboard));
        drawView.startNew();
    }

    public void erase2(View view) {
        DrawingView drawView = ((DrawingView) findViewById(R.id.drawboard2));
        drawView.startNew();
    }

    public void saveImage(View view) {
        DrawingView drawView = ((DrawingView) findViewById(R.id.drawboard));
        drawView.SaveImage("test.png");

    }

    private void SetColorPallete(String pennum, String color) {
        // Prefixing "#" lets Color.parseColor read a value like "FF0000"; a malformed value makes
        // it throw IllegalArgumentException.
        int color1 = Color.parseColor("#" + color);
        ImageView iv;
        // Pen numbers "1" to "6" select a swatch; any other value falls back to pen_col1.
        if (pennum.equals("1"))
            iv = findViewById(R.id.pen_col1);
        else if (pennum.equals("2"))
            iv = findViewById(R.id.pen_col2);
        else if (pennum.equals("3"))
            iv = findViewById(R.id.pen_col3);
        else if (pennum.equals("4"))
            iv = findViewById(R.id.pen_col4);
        else if (pennum.equals("5"))
            iv = findViewById(R.id.pen_col5);
        else if (pennum.equals("6"))
            iv = findViewById(R.id.pen_col6);
        else
            iv = findViewById(R.id.pen_col1);
        iv.setColorFilter(color1);
        // Tag and tint always carry the same colour, so the brush matches the swatch.
        iv.setTag("#" + color);
        ans_colorView = iv;
    }

    private void createMenuLayout() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        LinearLayout linear = findViewById(R.id.llgrid);
        // Each thumbnail is a square, 10% of the screen height on each side.
        sqsize = (int) (height * .10);
        // Initilize Square Buttons
        ImageView[] sq = new ImageView[sqardata.length];
        numcol = width/2;
        for (int i = 0; i < sqardata.length; i++) {
            String data[] = sqardata[i].split("\\|");
            sq[i] = new ImageView(this);
            // Thumbnails alternate blue and pink by position, multiplied over the drawable.
            if (isOdd(i))
                sq[i].setColorFilter(ContextCompat.getColor(this, R.color.blue), PorterDuff.Mode.MULTIPLY);
            else
                sq[i].setColorFilter(ContextCompat.getColor(this, R.color.pink), PorterDuff.Mode.MULTIPLY);
            // The view id is the row index; the click listener reads it back as Current_index.
            sq[i].setId(i);
            int resId = this.getResources().getIdentifier(data[1], "drawable", this.getPackageName());
            sq[i].setImageResource(resId);
            sq[i].setLayoutParams(new ViewGroup.LayoutParams(sqsize, sqsize));
            linear.addView(sq[i]);
            sq[i].setId(i);
            sq[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Current_index = v.getId();
                    // Both boards are wiped before the new row is shown.
                    erase(v);
                    setimage();
                }
            });
        }
    }

    /**
     * Reads the whole asset as UTF-8 in one read sized by available(); returns null if opening or
     * reading throws IOException.
     */
    public static String getAssetJsonData(Context context) {
        String json = null;
        try {
            // Opening fill_color.txt asset
            InputStream is = context.getAssets().open("fill_color.txt");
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

    public void slide(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide);
        view.startAnimation(animation);
    }

    public void fade(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade);
        view.startAnimation(animation);
    }

    boolean isOdd(int x) {
        // Tests the low bit, so negative odd numbers also count as odd.
        return (x & 1) != 0;
    }

    @Override
    public void clickedButtonFirst() {
        // Rebuilds the exit dialog helper when the first button is chosen.
        AdClass = new bannerAdClass(this, Activity_color.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }

    @Override
    public void clickedButtonSecond() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back press goes through the exit dialog rather than closing at once; clickedButtonSecond
        // does the finish.
        AdClass.ShowBannerAd(5);
        AdClass = new bannerAdClass(this, Activity_color.this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }
}
