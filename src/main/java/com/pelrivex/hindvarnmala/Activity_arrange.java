/*
 * Runs a 36-cell drag-and-drop letter puzzle. init reads one pipe-separated line per cell from
 * arrange.txt and fills views s1..s36 with text, image, word and audio names. shufflenow then
 * calls itself every 500 ms through the shared handler, swapping cell i with a randomly chosen
 * cell. Switch_Them slides two views into each other's places and exchanges their tags, so a cell
 * counts as solved when its tag equals its text. Touches are ignored while isShuffling or
 * isAnimating. A drop is accepted only when the dragged text equals the target's tag. When
 * unsolved reaches zero, onBackPressed is called.
 */
package com.pelrivex.hindvarnmala;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.pelrivex.Extras.FullInterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class Activity_arrange extends AppCompatActivity implements bannerAdInterface {

    bannerAdClass AdClass;
    FullInterstitialAd iad;
    MainMyApplication MainApp;
    String[] sqardata;

    /**
     * control_list holds the view ids s1..s36 in layout order; control_list_Shuffled holds the
     * same ids in random order and is the shuffle partner for each index.
     */
    ArrayList<Integer> control_list = new ArrayList<>();
    ArrayList<Integer> control_list_Shuffled = new ArrayList<>();
    Handler handler;
    /**
     * currentidx is the shuffle step, 0..35. unsolved counts cells whose tag differs from their
     * text; it stays 0 until CountUnresolved first sets it.
     */
    int currentidx = 0, unsolved = 0;
    boolean isAnimating, isShuffling;
    ImageView sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arrange2);
        init();

    }

    private void init() {
        // Both flags start true so touches are ignored until shufflenow finishes.
        isAnimating = true;
        isShuffling = true;
        sqardata = getAssetJsonData(this).split("\n");
        MainApp = ((MainMyApplication) getApplication());
        iad = new FullInterstitialAd(this, this, 3);
        MainApp.tts.setSpeechRate(1f);
        sound = (ImageView) findViewById(R.id.sound);
        checksound(MainApp.ib_sound);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Cells are sized from the screen: five columns across the width, and eight rows in 73% of
        // the height. For example, on 1080x1920, w is 216 and h is (int)1401.6/8, which is 175.
        int w = width / 5;
        int h = (int) (height * 0.73) / 8;

        for (int i = 0; i < 36; i++) {

            // Each line is split into five fields: [0] the cell text and its initial tag, [1] a
            // drawable name, [2] a word, [3] a raw name to speak on a correct drop, and [4] an
            // audio name.
            String[] str = sqardata[i].split("\\|");
            // Ids are looked up by the names s1..s36, so the layout must define all 36 and the
            // asset must have at least 36 lines.
            int idx = getResources().getIdentifier("s" + (i + 1), "id", getPackageName());
            control_list.add(idx);
            CustomTextView textView = (CustomTextView) findViewById(idx);
            textView.setText(str[0]);
            textView.Set_StrTag(str[0]);
            textView.setOnTouchListener(new ChoiceTouchListener());
            textView.setOnDragListener(new ChoiceDragListener());
            //adjust window size per device
            textView.SetWidth(w, h);

            //text and image
            textView.Set_Speakit(str[3]);
            textView.Set_ImageResource(getResources().getIdentifier(str[1], "drawable", getPackageName()));
            textView.Set_word(str[2]);
            textView.Set_Speakaudio(str[4]);
        }

        //hide some
        ImageView imageView = (ImageView) findViewById(R.id.iv_enhancesound);
        imageView.setVisibility(View.INVISIBLE);
        imageView = (ImageView) findViewById(R.id.iv_autoplay);
        imageView.setVisibility(View.INVISIBLE);

        imageView = (ImageView) findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView tv_lable = (TextView) findViewById(R.id.label);
        tv_lable.setText(R.string.lable9);

        // The shuffled copy pairs each position with a random partner. A position may pair with
        // itself, in which case the swap moves nothing.
        control_list_Shuffled = new ArrayList<>();
        control_list_Shuffled.addAll(control_list);
        Collections.shuffle(control_list_Shuffled);
        handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                shufflenow();
            }
        };
        // The first shuffle step waits 500 ms. Every later step is posted by shufflenow itself.
        handler.postDelayed(runnable, 500);
        AdClass = new bannerAdClass(this, this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
        Showmsg("We are building puzzle for you. Please wait...");
        if (MainApp.getKeepScreenAwake())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onDestroy() {
        // Drops the pending shufflenow posts so they do not run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void Showmsg(String msg) {
        Snackbar sb = null;
        GridLayout gl = (GridLayout) findViewById(R.id.ll_base);
        sb = Snackbar.make(gl, msg, Snackbar.LENGTH_LONG);
        TextView textView = (TextView) sb.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        sb.show();
    }

    private void CountUnresolved() {
        CustomTextView t = null;
        // Counts down from 36. Each cell whose tag matches its text, ignoring case, is locked by
        // removing its touch and drag listeners, so it can no longer be dragged or dropped on.
        unsolved = 36;
        for (int i = 0; i < 36; i++) {
            t = (CustomTextView) findViewById(control_list_Shuffled.get(i));
            if (t.Get_StrTag().equalsIgnoreCase((String) t.getText())) {
                t.setOnTouchListener(null);
                t.setOnDragListener(null);
                unsolved--;
            }

        }
    }

    public void shufflenow() {
        // Index 36 ends the shuffle: it clears both flags, counts the solved cells, and posts
        // nothing more.
        if (currentidx > 35 || currentidx < 0) {
            currentidx = 0;
            Showmsg("YOU ARE READY TO GO.");
            isAnimating = false;
            CountUnresolved();
            isShuffling = false;
            return;
        }

        if (currentidx ==10)
            Showmsg("Few more shuffling. Please wait...");
        if (currentidx ==20)
            Showmsg("Making more harder for you :) Please wait...");
        CustomTextView t1 = (CustomTextView) findViewById(control_list.get(currentidx));
        CustomTextView t2 = (CustomTextView) findViewById(control_list_Shuffled.get(currentidx));
        // Clears isAnimating before each step so that Switch_Them never skips a shuffle swap, even
        // if the previous animation's timer has not fired yet.
        isAnimating = false;
        Switch_Them(t1, t2);
        currentidx++;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                shufflenow();
            }
        };
        handler.postDelayed(runnable, 500);
    }


    /**
     * Reads the whole asset in one read sized by available() and decodes it as UTF-8. Returns null
     * on IOException.
     */
    public static String getAssetJsonData(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("arrange.txt");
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
        // The view's tag is taken as a raw resource name. Its id is looked up and passed to
        // playAudio as a one-item list.
        String tag = view.getTag().toString();
        ArrayList<Integer> x = new ArrayList<Integer>();
        x.add(getResources().getIdentifier(tag, "raw", getPackageName()));
        MainApp.playAudio(x);
    }

    public void SpeakAudio(View view) {
        CustomTextView customTextView = (CustomTextView) view;
        String tag = customTextView.Get_Speakaudio();
        ArrayList<Integer> x = new ArrayList<Integer>();
        x.add(getResources().getIdentifier(tag, "raw", getPackageName()));
        MainApp.playAudio(x);
    }

    public void SetSound(View view) {
        // Flips the application-wide sound flag, updating the icon first and then the stored
        // setting.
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

    @Override
    public void onBackPressed() {
        AdClass.ShowBannerAd(5.0f);
        AdClass = new bannerAdClass(this, this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
    }


    private final class ChoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View tview, MotionEvent motionEvent) {
            // Returning false during animation or shuffling leaves the event unhandled, so no drag
            // starts.
            if (isAnimating)
                return false;
            if (isShuffling)
                return false;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(tview);
                // The touched view is passed as local state, so the drop handler can get it back
                // through getLocalState.
                tview.startDrag(data, shadowBuilder, tview, 0);
                return true;
            } else {
                // Any other action performs a click and returns false, so it is not consumed.
                tview.performClick();
                return false;
            }
        }
    }

    private class ChoiceDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            Drawable enterShape = getResources().getDrawable(
                    R.drawable.ic_hint);
            int fh = enterShape.getIntrinsicHeight();
            enterShape.setBounds(0, 0, enterShape.getIntrinsicWidth(), fh);

            Drawable normalShape = getResources().getDrawable(
                    R.drawable.ic_speaker);
            fh = normalShape.getIntrinsicHeight();
            normalShape.setBounds(0, 0, normalShape.getIntrinsicWidth(), fh);

            // Only ACTION_DROP is handled. Every other drag event falls through to return true,
            // which keeps this view receiving the rest of the drag.
            if (event.getAction() == DragEvent.ACTION_DROP) {
                iad.showads();
                try {
                    View view = (View) event.getLocalState();
                    CustomTextView boximage = (CustomTextView) v;
                    CustomTextView dragimage = (CustomTextView) view;
                    if (dragimage.equals(null))
                        return false;
                    if (boximage.equals(null))
                        return false;
                    // The target's tag is the character that belongs at the place the target now
                    // occupies, so equality means the dragged cell fits there.
                    String tag = boximage.Get_StrTag();
                    String nw = dragimage.getText().toString();
                    if (tag.equals(nw)) {
                        //swap
                        Switch_Them(boximage, dragimage);
                        ArrayList<Integer> x = new ArrayList<Integer>();
                        x.add(getResources().getIdentifier(dragimage.Get_Speakit(), "raw", getPackageName()));
                        MainApp.playAudio(x);
                        //if tag matches set text/image/spoken text/word text
                        CustomTextView h1 = (CustomTextView) findViewById(R.id.h1),
                                word = (CustomTextView) findViewById(R.id.word);
                        ImageView img = (ImageView) findViewById(R.id.img);
                        h1.setText(dragimage.Get_StrTag());
                        h1.setTag(dragimage.Get_StrTag());
                        word.setText(dragimage.Get_word());
                        word.setTag(dragimage.Get_Speakaudio());
                        h1.setTag(dragimage.Get_Speakit());
                        img.setImageResource(dragimage.Get_ImageResource());
                        img.setTag(dragimage.Get_Speakit());

                        // While 13 or more cells remain, each correct drop only decrements the
                        // counter. Below 13, every drop recounts through CountUnresolved, which
                        // also locks newly solved cells. For example, 13 drops to 12, and the next
                        // drop triggers a recount.
                        if (unsolved < 13) {
                            //switching on remaining ones
                            CountUnresolved();
                        } else {
                            unsolved--;
                        }

                        if (unsolved <= 0) {
                            onBackPressed();
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
            }
            // Non-drop events and mismatched drops return true. A ClassCastException or any other
            // exception on drop returns false.
            return true;
        }
    }

    /**
     * Skips the call if an animation is still flagged. Otherwise it sets the flag and keeps it
     * until a timer of the animation's duration plus 5 ms clears it.
     */
    public void Switch_Them(CustomTextView t1, CustomTextView t2) {
        if (isAnimating)
            return;
        isAnimating = true;

        float x2 = 0, x1 = 0, y2 = 0, y1 = 0;
        x1 = getRelativeX(t1);
        y1 = getRelativeY(t1);

        x2 = getRelativeX(t2);
        y2 = getRelativeY(t2);

        // The offsets are in root coordinates. For example, with x1 at 0 and x2 at 216, t1 moves
        // right by 216 and t2 moves left by 216.
        float dx = x2 - x1;
        float dy = y2 - y1;
        t1.animate().xBy(dx).yBy(dy);
        t2.animate().xBy(-dx).yBy(-dy);
        long duration = t1.animate().getDuration();
        // Only the tags are exchanged. The views keep their text, so each tag stays with the
        // screen position and names the character expected there.
        String tt = t1.Get_StrTag();
        t1.Set_StrTag(t2.Get_StrTag());
        t2.Set_StrTag(tt);
        new CountDownTimer(duration + 5, duration + 5) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isAnimating = false;
            }
        }.start();
    }

    /**
     * Adds getX of the view and of each ancestor until the parent is the root view. This gives
     * positions comparable across different parents.
     */
    private float getRelativeX(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getX();
        else
            return myView.getX() + getRelativeX((View) myView.getParent());
    }

    private float getRelativeY(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getY();
        else
            return myView.getY() + getRelativeY((View) myView.getParent());
    }
}
