/*
 * Shows boards of nine rows drawn from the padnaseekian asset, one asset line per row, and speaks
 * a row's text when it is tapped. init loads the asset lines into sqardata and wires the controls;
 * SetBoard runs through the handler via SetNext, reads nine consecutive lines from iLevelCounter,
 * and leaves the counter just past them so that next simply shows the following nine. Speech goes
 * through speakit, which plays a downloaded mp3 from app storage when enhanced sound is on and the
 * file exists, and otherwise calls MainApp.speakit. downloadfiles starts one DownloadFileFromURL
 * task per missing mp3, and the two sound toggles flip flags held in MainApp.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrivex.Extras.FullInterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Activity_Padnaseekian extends AppCompatActivity   implements bannerAdInterface {
    bannerAdClass AdClass;
    MainMyApplication MainApp;
    /**
     * Index of the next asset line SetBoard will read; after each board it sits nine lines past
     * that board's first line, wrapping to 0 at the end.
     */
    int iLevelCounter =0;
    FullInterstitialAd iad;
    Handler handler;
    /**
     * Lines of the padnaseekian asset, each a pipe-separated record; SetBoard reads field 0 as the
     * label, 1 as the main text, 2 as a comma list of two or three parts, and 4 as the audio file
     * name.
     */
    String [] sqardata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.padnaseekian);
        init();
        // The first board is drawn one second after creation, on the handler built in init.
        handler.postDelayed(SetNext,1000);
    }
    private void init() {
        AdClass = new bannerAdClass(Activity_Padnaseekian.this,this,"Exit?","Are you sure you want to exit?","Continue","Main Menu");

        MainApp = (MainMyApplication) this.getApplication();
        iad=new FullInterstitialAd(this,this,3);
        handler= new Handler();

        MainApp.GameLevel="1";
        iLevelCounter = MainApp.getGamectr();

        // getAssetJsonData returns null when the asset can't be read, so this split relies on the
        // asset being present.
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
                // The counter needs no change here, since SetBoard left it on the line after the
                // current board.
                handler.postDelayed(SetNext,100);
            }
        });
        final ImageView iv_enhancesound = (ImageView) findViewById(R.id.iv_enhancesound);
        if (MainApp.getEnhanceSound())
        {
            iv_enhancesound.setImageResource(R.drawable.ic_enhance_on);
            // With enhanced sound already on at start, missing mp3 files are fetched in the
            // background right away.
            downloadfiles();
        }
        else {
            iv_enhancesound.setImageResource(R.drawable.ic_enhance_off);
        }
        iv_enhancesound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning enhanced sound on also starts downloads; turning it off keeps the
                // downloaded files, and speakit then uses MainApp.speakit.
                MainApp.setEnhanceSound(!MainApp.getEnhanceSound());
                if (MainApp.getEnhanceSound())
                {
                    iv_enhancesound.setImageResource(R.drawable.ic_enhance_on);
                    downloadfiles();
                }
                else {
                    iv_enhancesound.setImageResource(R.drawable.ic_enhance_off);
                }
            }
        });
        final ImageView iv_sound = (ImageView) findViewById(R.id.iv_sound);
        if (MainApp.getSound())
        {
            iv_sound.setImageResource(R.drawable.ic_speakeron);
        }
        else {
            iv_sound.setImageResource(R.drawable.ic_speaker);
        }
        iv_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag gates speakit; swar_click calls MainApp.speakit directly and does not
                // check it.
                MainApp.setSound(!MainApp.getSound());
                if (MainApp.getSound())
                {
                    iv_sound.setImageResource(R.drawable.ic_speakeron);
                }
                else {
                    iv_sound.setImageResource(R.drawable.ic_speaker);
                }
            }
        });

        if (MainApp.getKeepScreenAwake())
            this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    private void SetBoard() {
        // showads is called on every board change, including the first one.
        iad.showads();
        String label="";
        // Wraps a starting counter that is past the last line, such as one taken from
        // MainApp.getGamectr, back to 0.
        if(iLevelCounter>=sqardata.length)
        {
            iLevelCounter=0;
        }

        // Fills rows 1 to 9, each from one asset line, finding views by ids built from the row
        // number; e.g. row 3 uses opt3d, opt3a, opt3b, opt3c and plus3.
        for(int opt=1;opt<=9;opt++) {

            String[] arsquare = sqardata[iLevelCounter].split("\\|");
            // Overwritten on each row, so the label shown is field 0 of the last of the nine
            // lines.
            label=arsquare[0];
            String optID="opt"+opt+"d";
            int option1Id = getResources().getIdentifier(optID, "id", getPackageName());
            TextView option1 = (TextView) findViewById(option1Id);
            option1.setTag("X");
            option1.setText(arsquare[1]);
            // This tag replaces the "X" set above and holds the audio file name that speakit
            // receives without its .mp3 suffix.
            option1.setTag(arsquare[4]);

            option1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv=(TextView)v;
                    String txt = tv.getText().toString();
                    String fname = tv.getTag().toString();
                    try {
                        speakit(txt,fname);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            // The list needs at least two parts, since options[1] is read unconditionally; a third
            // part shows the c view and the plus sign.
            String[] options = arsquare[2].split(",");

            optID="opt"+opt+"a";
            int option2Id = getResources().getIdentifier(optID, "id", getPackageName());
            TextView option2 = (TextView) findViewById(option2Id);
            option2.setText(options[0]);
            option2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv=(TextView)v;
                    String txt = tv.getText().toString();
                    try {
                        // The text itself is used as the audio file name, so text abc plays
                        // abc.mp3 when that file is present.
                        speakit(txt,txt);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            optID="opt"+opt+"b";
            int option3Id = getResources().getIdentifier(optID, "id", getPackageName());
            TextView option3 = (TextView) findViewById(option3Id);
            option3.setText(options[1]);
            if(options.length>=3)
            {
                optID="opt"+opt+"c";
                int option4Id = getResources().getIdentifier(optID, "id", getPackageName());
                TextView option4 = (TextView) findViewById(option4Id);
                option4.setText(options[2]);
                // Visibility is set in both branches because the views are reused across boards,
                // so a three-part row after a two-part row must turn them back on.
                option4.setVisibility(View.VISIBLE);
                optID="plus"+opt;
                int plusId = getResources().getIdentifier(optID, "id", getPackageName());
                TextView plus = (TextView) findViewById(plusId);
                plus.setVisibility(View.VISIBLE);
            }
            else
            {
                optID="opt"+opt+"c";
                int option4Id = getResources().getIdentifier(optID, "id", getPackageName());
                TextView option4 = (TextView) findViewById(option4Id);

                option4.setVisibility(View.GONE);

                optID="plus"+opt;
                int plusId = getResources().getIdentifier(optID, "id", getPackageName());
                TextView plus = (TextView) findViewById(plusId);
                plus.setVisibility(View.GONE);
            }
            iLevelCounter++;
            if(iLevelCounter>=sqardata.length)
                iLevelCounter=0;
            // Starts the fade animation on the row's three always-visible views; the c view and
            // plus sign are not animated.
            fade(option2);
            fade(option3);
            fade(option1);
        }
        TextView lbl = (TextView) findViewById(R.id.label);
        lbl.setText(label);
    }
    /**
     * Reads the whole asset with one read into a buffer sized by available(), decodes it as UTF-8,
     * and returns null on IOException.
     */
    public static String getAssetJsonData(Context context) {
        String json = null;
        try {
            // Opening padnaseekian asset file
            InputStream is = context.getAssets().open("padnaseekian");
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
    /**
     * Board changes run as a Runnable so that they go through handler.postDelayed instead of
     * running inside the click.
     */
    private Runnable SetNext = new Runnable() {
        @Override
        public void run() {
            SetBoard();
        }
    };
    /**
     * Takes a View in the shape of a layout click handler, bounces it, and speaks its text through
     * MainApp without going through speakit's flag checks.
     */
    public void swar_click(View view){
        bounce(view);
        String txt =((TextView)view).getText().toString();
        MainApp.speakit(txt);
    }
    public void ShowHint(View view){
        Toast.makeText(this, "Choose one option", Toast.LENGTH_LONG).show();
    }
    public void fade(View view){
        Animation fade = AnimationUtils.loadAnimation(this, R.anim.fade);
        view.startAnimation(fade);
    }
    public void bounce(View view){
        Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        view.startAnimation(bounce);
    }
    @Override
    public void clickedButtonFirst() {
        AdClass = new bannerAdClass(Activity_Padnaseekian.this,this,"Exit?","Are you sure you want to exit?","Continue","Main Menu");
    }

    @Override
    public void clickedButtonSecond() {
        // The second button, labelled Main Menu when the helper is built, closes this activity.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Shows the prompt built earlier and then builds a fresh helper for the next back press;
        // the activity closes only through clickedButtonSecond.
        AdClass.ShowBannerAd(5f);
        AdClass = new bannerAdClass(Activity_Padnaseekian.this,this,"Exit?","Are you sure you want to exit?","Continue","Main Menu");
    }
    private void downloadfiles() {
        // Both guards make this a no-op when enhanced sound is off or MainApp reports no network;
        // the callers set the flag first, so the first guard passes on those paths.
        if(!MainApp.getEnhanceSound()) { return; }
        if (!MainApp.isNetworkAvailable()){ return; }

        String striurl ="";

        String []files= {"hi_addiction.mp3","hi_all.mp3","hi_at.mp3","hi_averted.mp3","hi_bird.mp3","hi_body.mp3","hi_bomb.mp3","hi_braided.mp3","hi_burst.mp3","hi_bus.mp3","hi_challange.mp3",
                "hi_cham.mp3","hi_chariot.mp3","hi_climb.mp3","hi_coast.mp3","hi_cover.mp3","hi_deceit.mp3","hi_decorate.mp3","hi_die.mp3","hi_do.mp3","hi_doubt.mp3","hi_eight.mp3","hi_fame.mp3",
                "hi_fang.mp3","hi_fear.mp3","hi_fire.mp3","hi_floor.mp3","hi_force.mp3","hi_forest.mp3","hi_fruit.mp3","hi_god-2.mp3","hi_god.mp3","hi_head.mp3","hi_hope.mp3","hi_jaat.mp3","hi_judge.mp3",
                "hi_jug.mp3","hi_juice.mp3","hi_land.mp3","hi_left.mp3","hi_less.mp3","hi_letter-2.mp3","hi_letter.mp3","hi_male.mp3","hi_mango.mp3","hi_memorize.mp3","hi_mind.mp3","hi_moment.mp3",
                "hi_mugs.mp3","hi_no.mp3","hi_nocross.mp3","hi_nosering.mp3","hi_now.mp3","hi_oek.mp3","hi_one.mp3","hi_path.mp3","hi_pot.mp3","hi_power.mp3","hi_pray.mp3","hi_qty.mp3",
                "hi_raj.mp3","hi_ripe.mp3","hi_rods.mp3","hi_roof.mp3","hi_root.mp3","hi_sacrifice.mp3","hi_sad.mp3","hi_solid.mp3","hi_stare.mp3","hi_sugarcane.mp3","hi_tap.mp3","hi_team.mp3",
                "hi_ten.mp3","hi_then.mp3","hi_thug.mp3","hi_tight.mp3","hi_tired.mp3","hi_today.mp3","hi_tomorrow.mp3","hi_ton.mp3","hi_tub.mp3","hi_udder.mp3","hi_walk.mp3","hi_water.mp3",
                "hi_we.mp3","hi_wealth.mp3","hi_when-2.mp3","hi_when.mp3","hi_yards.mp3","hi_you.mp3"};
        for(int i =0;i<files.length; i++)
        {
            // Only files missing from app storage are requested, one AsyncTask each, and the task
            // checks again before fetching.
            if(!MainApp.isFilePresent(files[i])) {
                striurl = "http://downloads.example/Hindi_Varnmala/hindimp3/" + files[i];
                new DownloadFileFromURL().execute(striurl, files[i]);
            }
        }
    }
    /**
     * Takes the URL and the target file name as its two arguments and writes the download into the
     * app's private files directory under that name.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            FileOutputStream fos = null;
            try {
                String filename =f_url[1];
                // A second check skips a file that appeared after downloadfiles queued this task,
                // e.g. when the toggle is turned on twice in a row.
                if(isFilePresent(filename)) {return null;}

                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);

                // MODE_PRIVATE creates or truncates the file in getFilesDir(), the same directory
                // that isFilePresent and playMusic look in.
                fos = openFileOutput(filename, Context.MODE_PRIVATE);

                byte data[] = new byte[1024];

                long total = 0;

                // Copies in 1 KB chunks and publishes progress as a percentage of the reported
                // content length.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress(""+(int)((total*100)/lenghtOfFile));

                    // writing data to file
                    fos.write(data, 0, count);

                }

                // flushing output
                fos.flush();

                // closing streams
                fos.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // The streams are closed before the file is deleted.
                try {
                    if (fos != null) fos.close();
                    if (input != null) input.close();
                } catch (IOException ignored) { }
                // A file cut off part way would count as present, so it is not kept.
                deleteFile(f_url[1]);
            }

            return null;
        }
    }
    /**
     * Checks only whether the file exists under getFilesDir(), not its size or content.
     */
    public boolean isFilePresent(String filename)
    {
        String path = getFilesDir().getAbsolutePath() + "/" + filename;
        File file = new File(path);
        return file.exists();
    }
    public void speakit(String txt,String fname) throws IOException {

        // With sound off, both mp3 playback and the MainApp fallback are skipped.
        if (!MainApp.getSound()){return;}

        // e.g. fname hi_bomb becomes hi_bomb.mp3, the form used in the download list.
        fname+=".mp3";

        // Uses MainApp.speakit when enhanced sound is off or the mp3 has not been downloaded yet.
        if (!MainApp.getEnhanceSound() || !isFilePresent(fname))
        {
            MainApp.speakit(txt);
            return;
        }

        playMusic(fname);
    }
    public void playMusic(String filename) throws IOException
    {
        String path = getFilesDir().getAbsolutePath() + "/" +filename;
        MediaPlayer mp = new MediaPlayer();
        try
        {
            // Each call builds a new player; if setDataSource or prepare fails, it is released and
            // nothing plays.
            mp.setDataSource(path);
            mp.prepare();
        }
        catch (IOException e) {e.printStackTrace(); mp.release(); return;}
        mp.start();

        // Each player releases itself when playback ends, so overlapping taps each get their own
        // player.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!mp.equals(null)) {
                    if (mp.isPlaying()) {
                        mp.stop();
                    }
                    mp.reset();
                    mp.release();
                    mp = null;
                }
                return;
            }
        });

    }
}
