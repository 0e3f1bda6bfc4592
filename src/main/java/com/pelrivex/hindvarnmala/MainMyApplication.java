/*
 * Application-wide state and helpers: settings and per-level progress kept in the default
 * SharedPreferences, a few in-memory values, text rendered to bitmaps, sound playback and Hindi
 * text-to-speech. Every preference method fetches prefs again and writes with apply(). playAudio
 * and speakit check only the ib_sound field, so a stored sound setting takes effect once setSound
 * or getSound has run in this process. Speech starts lazily: the first speakit call starts the
 * engine through initHindi, and later calls speak unless setup marked the engine unusable.
 */
package com.pelrivex.hindvarnmala;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MainMyApplication extends Application {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    boolean ib_showAds = true;
    boolean ib_showMoreapps = true;
    boolean ib_sound = true;
    boolean  KeepScreenAwake = false;
    Typeface custom_font;
    TextToSpeech tts;
    /**
     * Speech state: 0 means not started, 1 means initHindi has run (set before the engine reports
     * ready), -1 means the engine or language failed and speakit stays silent.
     */
    int ttsok = 0;
    /**
     * Prefix for the progress keys used by setProgress and getGamectr; nothing in this class
     * changes it.
     */
    String GameLevel="1";
    /**
     * Kept only in memory, so it is 0 again whenever the process is recreated.
     */
    int AdCounter=0;
 @Override
    public void onCreate() {
        super.onCreate();

    }

 public void setSound(boolean sound)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        ib_sound = sound;
        editor.putBoolean("SOUND", ib_sound);
        editor.apply();
    }
    public boolean getSound()
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The current field is the default, so before any SOUND value is stored this returns true,
        // the field's starting value.
        ib_sound = prefs.getBoolean("SOUND", ib_sound);
        return ib_sound;
    }
    public void setKeepScreenAwake(boolean bKeepScreenAwake)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        KeepScreenAwake = bKeepScreenAwake;
        editor.putBoolean("KEEPAWAKE", KeepScreenAwake);
        editor.apply();
    }
    public boolean getKeepScreenAwake()
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        KeepScreenAwake = prefs.getBoolean("KEEPAWAKE", KeepScreenAwake);
        return KeepScreenAwake;
    }
    public void SetAdCounter(int adcount)
     {
       AdCounter = adcount;
     }
    public int GetAdCounter()
    {
        return AdCounter;
    }
    public void setEnhanceSound(boolean sound)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        editor.putBoolean("ENHANCESOUND", sound);
        editor.apply();
    }

    public boolean getEnhanceSound()
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults differ: enhanced sound reads false and TTS sound reads true until a value is
        // stored.
        return prefs.getBoolean("ENHANCESOUND", false);
    }
    public void setTTSSound(boolean sound)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        editor.putBoolean("TTSSOUND", sound);
        editor.apply();
    }

    public boolean getTTSSound()
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("TTSSOUND", true);
    }
    /**
     * Writes the correct count, wrong count and total under keys prefixed by GameLevel, e.g.
     * level "1" gives "1Correct", "1Wrong" and "1GameCtr".
     */
    public void setProgress(int correct,int wrong,int total)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        String pro = GameLevel+"Correct";
        editor.putInt(pro, correct);
        pro = GameLevel+"Wrong";
        editor.putInt(pro,wrong);
        pro = GameLevel+"GameCtr";
        editor.putInt(pro,total);
        editor.apply();
    }

    public int getGamectr()
    {
        String pro = GameLevel+"GameCtr";
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // 0 if setProgress has never run for the current GameLevel.
        return prefs.getInt(pro,0);
    }
    /**
     * color is a color resource id, font 1 selects custom_font, and size goes to setTextSize as
     * scaled pixels. Measuring with UNSPECIFIED specs lets the TextView take its natural size
     * before layout, and the cache is rebuilt so it holds this text.
     */
    public Bitmap textToImage(String text,int color,int font,int size) {

        TextView textView = new TextView(getBaseContext());
        textView.setText(text);
        if (font==1)
            textView.setTypeface(custom_font);
        textView.setTextSize(size);
        textView.setTextColor(getResources().getColor(color));
        textView.setDrawingCacheEnabled(true);
        textView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        textView.layout(0,0,textView.getMeasuredWidth(),textView.getMeasuredHeight());
        textView.destroyDrawingCache();
        textView.buildDrawingCache();
        Bitmap  b = textView.getDrawingCache();
        // The drawing cache belongs to the TextView, so a separate bitmap is returned.
        b = getTransparentBitmapCopy(b);
        return b;
    }

    /**
     * Pixels pass through an int array of width*height entries, e.g. 120 by 40 pixels uses 4800
     * ints; ARGB_8888 keeps the source's alpha.
     */
    private Bitmap getTransparentBitmapCopy(Bitmap src) {
        // Source image size
        int width = src.getWidth();
        int height = src.getHeight();
        // create an empty bitmap
        Bitmap transBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // create an array to contain the image pixel data
        int[] pixels = new int[width * height];
        // copy pixel data from the Bitmap into the array
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        // copy the pixels into the new bitmap
        transBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return transBitmap;
    }
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false; a network that exists but is not connected
        // also gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * bSpeak false sends curr to text-to-speech. Otherwise mp3 is handed to PlayMedia with
     * curr_ctx, but a list longer than five, an empty list or one starting with 0 plays nothing,
     * e.g. [0, 7] is ignored.
     */
    public void playAudio(ArrayList<Integer> mp3,String curr,Context curr_ctx,boolean bSpeak)
    {
        if (!ib_sound) return;
        if (!bSpeak){
            speakit(curr);
            return;
        }
        if (mp3.size()>5) return;
        int[] mp3array;
        if (mp3.size()>0)
        {
            mp3array = convertIntegers(mp3);
            if (mp3array.length>0)
            {
                if (mp3array[0]==0)
                    return;
            }
            else return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE)
            {
                new PlayMedia(curr_ctx, mp3array).execute();
            }
            else
                speakit(curr);
        }
    }
    /**
     * Same checks as the four-argument form, but plays with the application context and never
     * falls back to speech.
     */
    public void playAudio(ArrayList<Integer> mp3)
    {
        if (!ib_sound) return;

        int[] mp3array;
        if (mp3.size()>5) return;
        if (mp3.size()>0)
        {
            mp3array = convertIntegers(mp3);
            if (mp3array.length>0)
            {
                if (mp3array[0]==0)
                    return;
            }
            else return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE)
            {
                new PlayMedia(this, mp3array).execute();
            }
        }
    }
    /**
     * Unboxes in list order; an empty list gives an empty array, and a null element throws
     * NullPointerException at intValue.
     */
    public static int[] convertIntegers(List<Integer> integers)
    {
        int[] ret = new int[integers.size()];
        Iterator<Integer> iterator = integers.iterator();
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = iterator.next().intValue();
        }
        return ret;
    }
    /**
     * min is lowered by one and clamped at 0, and the result is nextInt(max-min)+min, so it falls
     * in min-1 to max-1. For example min 5, max 10 gives nextInt(6)+4, a value from 4 to 9; min 1,
     * max 10 gives 0 to 9. A min at least two above max returns max.
     */
    public int GetRandomNumber(int min,int max)
    {int number=0;
    Random rand = new Random();
        min = min - 1;
    if (min < 0)
        min = 0;
    if (min > max) return max;
        number = rand.nextInt(max-min)+min;
        if ((number<min) || (number>max)) return 0;
        return number;
    }
    /**
     * Flips the in-memory flag, which starts true, stores it under MoreAPPS and returns it: the
     * first call in a process gives false, the next true. The stored value is never read here.
     */
    public Boolean showdialog() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        ib_showMoreapps = !ib_showMoreapps;
        editor.putBoolean("MoreAPPS", ib_showMoreapps);
        editor.apply();
       return ib_showMoreapps;
    }

    public void ClearNotification(String notificationname)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        editor.putBoolean(notificationname, false);
        editor.apply();
    }

    /**
     * Any name never cleared reads true; once ClearNotification stores false, nothing here sets it
     * back.
     */
    public boolean GetNotification(String notificationname)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean(notificationname, true);
    }
    /**
     * ttsok becomes 1 at once, before the engine's asynchronous start finishes, and any earlier
     * engine is shut down so only one stays open.
     */
    public void initHindi(){
        ttsok = 1;
        if (tts != null) tts.shutdown();
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                int result = 0;

                if (status == TextToSpeech.SUCCESS) {
                    try {
                        Locale loc = new Locale("hin", "IND", "hin-IND");

                        result = tts.setLanguage(loc);
                    } catch (IllegalArgumentException e) {//if hindi is not available then use english
                        result = tts.setLanguage(Locale.US);
                    }

                } else {
                    result = -1;
                }
                // Missing data and unsupported language are forced to -1, as is a failed engine
                // start, so the check below marks speech unusable.
                switch (result) {
                    case TextToSpeech.LANG_AVAILABLE://0
                        Log.i("TAG", "LANG_AVAILABLE");
                        break;
                    case TextToSpeech.LANG_COUNTRY_AVAILABLE://1
                        Log.i("TAG", "LANG_COUNTRY_AVAILABLE");
                        break;
                    case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE://2
                        Log.i("TAG", "LANG_COUNTRY_VAR_AVAILABLE");
                        break;
                    case TextToSpeech.LANG_MISSING_DATA://-1
                        Log.i("TAG", "LANG_MISSING_DATA");
                        result = -1;
                        break;
                    case TextToSpeech.LANG_NOT_SUPPORTED://-2
                        Log.i("TAG", "LANG_NOT_SUPPORTED");
                        result = -1;
                        break;
                }
                if (result < 0)
                    ttsok = -1;

            }
        });
    }

    /**
     * The first call, with ttsok 0, only starts the engine and drops its text, so speech begins
     * from the second call. QUEUE_FLUSH cuts off anything still being spoken.
     */
    public void speakit(String curr) {
        if (curr.length()<=0) return;
        if (ttsok==-1) return;
        if (ttsok == 0) {
            initHindi();
            return;
        }

        // Checked after the start step, so the engine still starts while sound is off.
        if (!ib_sound) return;
        tts.speak(curr, TextToSpeech.QUEUE_FLUSH, null);
    }
    public boolean isFilePresent( String filename) {
        String Path = this.getFilesDir().getAbsolutePath()+"/"+filename;

        File file = new File(Path);
        return file.exists();
    }

    /**
     * True for exactly 12, 17, 22 and 27; any other value gives false.
     */
    public boolean iskhali(int val) {
        if (val == 12 || val == 17 || val == 22 || val == 27) return true;
        return false;
    }
}
