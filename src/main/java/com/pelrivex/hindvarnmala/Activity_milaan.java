/*
 * Matching game in which five board texts on the left must be joined by a drawn line to their five
 * shuffled images on the right. SetNextLeel fills slots a1–a5 and b1–b5 from the 49 asset entries,
 * and it tags both sides with the same "sound1|sound2" string so a match is a plain tag
 * comparison. A stroke is handled in two steps: getSourceViewFromXY finds the left view under its
 * start and sets isdrawing, then getDestinationViewFromXY finds the right view under its end and
 * calls checkanswer. Matched views are retagged "YY" (left) and "XX" (right) so they cannot score
 * again. After five correct matches, task is posted to load the next five after one second.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrivex.Extras.FullInterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Activity_milaan extends AppCompatActivity implements bannerAdInterface {

	/**
	 * GamesoptionsLside holds "board|sound1|sound2" and GamesoptionsRside holds
	 * "image|sound1|sound2" for each of the 49 entries.
	 */
	String[] Swarname,imgname, spk_swar, spk_swarname, sqardata, GamesoptionsLside,GamesoptionsRside;
	bannerAdClass AdClass;
	MainMyApplication MainApp;
	LinearLayout mainll, leftside, rightside, llgap;
	ImageView sound, ivcorectans, ivwrongans, ivsbtitle;
	FullInterstitialAd iad;
	String SourceName = "", DestinationName = "";
	TextView SourceImageView;
	FingerLine linearea;
	/**
	 * ib records whether the current stroke should stay drawn. firsttime turns true once the left
	 * column has been measured.
	 */
	Boolean ib = false, firsttime = false;
	Handler handler;
	/**
	 * GameCtr is the index of the first entry for the next round of five. correctans and wrongans
	 * accumulate over the whole session.
	 */
	int GameCtr = 0, TotalCorrectAns = 0, correctans = 0, wrongans = 0, stars = 0, TotalPlayed = 0;
	float Sourcellwidth = (float) 0.0,Sourcellheight;
	boolean isdrawing=false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.milaan);
		leftside = (LinearLayout) findViewById(R.id.leftside);
		rightside = (LinearLayout) findViewById(R.id.rightside);
		linearea = (FingerLine) findViewById(R.id.linearea);
		linearea.SetActivity(this);
		mainll = (LinearLayout) findViewById(R.id.mainll);
		llgap = (LinearLayout) findViewById(R.id.llgap);
		init();
	}

	private void init() {
		String jsonstring = getAssetJsonData(this);
		sqardata = jsonstring.split("\n");
		GameCtr = 0;
		MainApp = ((MainMyApplication) getApplication());
		iad = new FullInterstitialAd(this, this, 2);

		imgname = new String[49];
		Swarname = new String[49];
		spk_swar = new String[49];
		spk_swarname = new String[49];
		GamesoptionsRside = new String[49];
		GamesoptionsLside = new String[49];

		int i;
		for (i = 0; i < 49; i++) {
			String[] d = sqardata[i].split("\\|");
			imgname[i] = d[2];
			Swarname[i] = d[1];
			spk_swar[i] = d[3];
			spk_swarname[i] = d[4];
			// Both sides end in the same two sound fields, so a left tag and its right tag compare
			// equal.
			GamesoptionsLside[i] = d[0] + "|" + d[3] + "|" + d[4];
			GamesoptionsRside[i] = d[2] + "|" + d[3] + "|" + d[4];
		}

		handler = new Handler();
		SetNextLeel();

		sound = (ImageView) findViewById(R.id.sound);
		ivcorectans = (ImageView) findViewById(R.id.correctans);
		ivwrongans = (ImageView) findViewById(R.id.wrongans);
		ivsbtitle = (ImageView) findViewById(R.id.subtitle);
		checksound(MainApp.ib_sound);

		((ImageView)findViewById(R.id.title)).setImageBitmap(MainApp.textToImage("मिलाओ", R.color.black, 1, 20));
		AdClass = new bannerAdClass(this, this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");

		if (MainApp.getKeepScreenAwake())
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}


	/**
	 * The outRect passed in is fully overwritten with the child's bounds in its parent's
	 * coordinates, translation included.
	 */
	private static void getHitRect(View child, Rect outRect) {
		outRect.left = (int) (child.getLeft() + child.getTranslationX());
		outRect.top = (int) (child.getTop() + child.getTranslationY());
		outRect.right = outRect.left + child.getWidth();
		outRect.bottom = outRect.top + child.getHeight();

	}

	/**
	 * Clears the canvas and loads the next five entries, posted one second after the fifth correct
	 * match.
	 */
	private Runnable task = new Runnable() {

		public void run() {
			linearea.SetIsDrawLine(false);
			ib=false;
			linearea.ResetCanvas();
			SetNextLeel();
		}
	};


	private void SetNextLeel() {
		linearea.SetIsDrawLine(false);
		ib=false;
		linearea.ResetCanvas();
		int counter=0;
		int index = GameCtr;
		int slot = 1;
		List<String> tmp_RightSide = new ArrayList<String>(5);
		// With GameCtr 45 the slots get entries 45–48 and then 0. Resetting GameCtr to 0 also
		// lowers the loop bound, so the loop stops after that fifth entry and GameCtr then becomes
		// 5.
		for (counter = GameCtr; counter < (GameCtr+5) ; counter++)
		{
			// past the last entry: continue from the start of the list
			if(counter >= 49)
			{	GameCtr=0;
				index=0;
			}
			String[] selection = GamesoptionsLside[index].split("\\|");
			TextView op = (TextView) findViewById(getResources().getIdentifier("a" + slot, "id", getPackageName()));
			op.setText(selection[0]);
			op.setTag(selection[1] + "|" + selection[2]);
			ImageView target = (ImageView) findViewById(getResources().getIdentifier("b" + slot, "id", getPackageName()));
			target.setTag(selection[1] + "|" + selection[2]);
			slot++;
			tmp_RightSide.add(GamesoptionsRside[index]);
			index++;

		}
		// Only the image side is shuffled, so each left slot keeps its order while images move.
		// Each b view gets the tag of the image it now shows.
		Collections.shuffle(tmp_RightSide);
		for (int i=0;i<5;i++) {
			String[] array = tmp_RightSide.get(i).split("\\|");
			ImageView iv = (ImageView) findViewById(getResources().getIdentifier("b" + (i+1), "id", getPackageName()));
			iv.setImageResource(getResources().getIdentifier(array[0], "drawable", getPackageName()));
			iv.setTag(array[1] + "|" + array[2]) ;
		}
		GameCtr += 5;
		iad.showads();
	}



		public static String getAssetJsonData(Context context) {
		String json = null;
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


	public void getDestinationViewFromXY(float x, float y) {
		ArrayList<Integer> tempSound = new ArrayList<Integer>();
		// Only a stroke that began on an unmatched left view is checked.
		if(!isdrawing)
			return;
		ib=false;
        // Touch x is relative to the whole row, so the widths of leftside and llgap are subtracted
        // to convert it into rightside's coordinates.
        float xOffset = llgap.getWidth()+leftside.getWidth();
		Rect outRect;
		int childCount = rightside.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View child =  rightside.getChildAt(i);
			outRect = new Rect(0, 0, (int) x + 5, (int) y + 5);
			getHitRect(child, outRect);
			if (outRect.contains((int)(x-xOffset),(int)y)) {
                DestinationName = child.getTag().toString();
                ImageView iv = (ImageView) child;
				// DestinationName must be set before checkanswer, which compares it with
				// SourceName.
				Boolean ca = checkanswer();
				if (ca) {
					// Sentinel tags mark this pair as used: checkanswer rejects "XX" destinations
					// and "YY" sources without counting them.
					iv.setTag("XX");
					SourceImageView.setTag("YY");
					ib=true;
					String[] arr = DestinationName.split("\\|");
					// Success plays the "x" clip, then the sound named by the pair's second field
					// when that resource exists.
					tempSound.add(getResources().getIdentifier("x", "raw", getPackageName()));
					int sound = getResources().getIdentifier(arr[1], "raw", getPackageName());
					if(sound > 0) {
						tempSound.add(sound);
						MainApp.playAudio(tempSound);
					}
				} else {
					int sound= getResources().getIdentifier("wrongans", "raw", getPackageName());
					if(sound > 0) {
						tempSound.add(sound);
						MainApp.playAudio(tempSound);
					}
					ib=false;
					linearea.SetIsDrawLine(false);
					linearea.SetInvalidUp(!ib);

				}
			}
		}
		linearea.SetIsDrawLine(ib);
		linearea.SetInvalidUp(!ib);
		// Clears isdrawing so a release without a new valid start is ignored.
		isdrawing=false;
	}


	public void getSourceViewFromXY(float x, float y)
	{
		ArrayList<Integer> tempSound = new ArrayList<Integer>();
		// Measured on the first touch rather than in onCreate, when layout sizes are not yet
		// available. The start and end x of the line area come from the left column width and the
		// gap.
		if(!firsttime)
		{
			Sourcellwidth = leftside.getWidth();
			Sourcellheight = leftside.getHeight();
			linearea.SetStartEndpoint(Sourcellwidth, Sourcellwidth + llgap.getWidth());
			firsttime=!firsttime;
		}

		ib=false;
		int childCount = leftside.getChildCount();
			for (int i = 0; i < childCount; ++i) {
			View child = leftside.getChildAt(i);
			Rect outRect = new Rect((int) (x), (int) (y), (int) x + 5, (int) y + 5);
			getHitRect(child, outRect);
			if (outRect.contains((int)(x),(int)(y)))
			{	SourceName = child.getTag().toString();

				String[] arr = SourceName.split("\\|");
				// The pair's first sound is played whenever a left view is touched, even one
				// already matched.
				int sound = getResources().getIdentifier(arr[0], "raw", getPackageName());
				if(sound > 0) {
					tempSound.add(sound);
					MainApp.playAudio(tempSound);
				}

				// An already matched source gets no line and leaves isdrawing unchanged.
				if(SourceName.equals("YY"))
				{	linearea.SetIsDrawLine(false);
					ib=false;
					return;
				}

				linearea.SetIsDrawLine(true);
				ib=true;
                isdrawing=true;
				SourceImageView = (TextView) child;

			}
		}

		linearea.SetIsDrawLine(ib);
	}

	private Boolean checkanswer()
	{	if(DestinationName.equals("XX"))
			return false;
		if(SourceName.equals("YY"))
			return false;
		// Only real attempts reach this point; TotalPlayed is recomputed by SetScore anyway.
		TotalPlayed++;
		if(SourceName.equals(DestinationName))
		{	SetScore(true);
			TotalCorrectAns++;
			// Counts matches in the current round; the fifth resets the count and schedules task.
			if(TotalCorrectAns >= 5)
			{	TotalCorrectAns=0;
				handler.postDelayed(task, 1000);
			}
			return true;
		}
		else
		{	SetScore(false);
			return false;
		}

	}
	public void ShowHint(View view)
	{
		Toast.makeText(this, "Hint not implemented. Please rate us to encourage us.", Toast.LENGTH_LONG).show();
		// Each press turns the button a further 20 degrees.
		view.setRotation(view.getRotation()+20);
	}

	public void SetSound(View view) {
		// The icon is updated from the negated flag before MainApp stores it, since both read the
		// old value.
		checksound(!MainApp.ib_sound);
		MainApp.setSound(!MainApp.ib_sound);
	}

	public void checksound(Boolean snd) {
		if (snd)
			sound.setImageResource(R.drawable.ic_speakeron);
		else
			sound.setImageResource(R.drawable.ic_speaker);
	}

	public void SetScore(Boolean ib) {
		if (ib)
			correctans++;
		else
			wrongans++;
		TotalPlayed = correctans + wrongans;
		if (TotalPlayed > 0)
			stars = (correctans * 5) / TotalPlayed;
		ivcorectans.setImageBitmap(MainApp.textToImage(String.valueOf(correctans), R.color.black, 1, 20));
		ivwrongans.setImageBitmap(MainApp.textToImage(String.valueOf(wrongans), R.color.black, 1, 20));

		// The checks cascade, so the last one that passes decides the image; 0 or 1 both show
		// stars1.
		if (stars <= 1) {
			ivsbtitle.setImageResource(R.drawable.stars1);
		}
		if (stars >= 2) {
			ivsbtitle.setImageResource(R.drawable.stars2);
		}
		if (stars >= 3) {
			ivsbtitle.setImageResource(R.drawable.stars3);
		}

		if (stars >= 4) {
			ivsbtitle.setImageResource(R.drawable.stars4);
		}
		if (stars >= 5) {
			ivsbtitle.setImageResource(R.drawable.stars5);
		}
		MainApp.setProgress(correctans,wrongans,GameCtr);
	}

	@Override
	public void clickedButtonFirst() {
		AdClass = new bannerAdClass(this, this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
	}

	@Override
	public void clickedButtonSecond() {
		this.finish();
	}


	@Override
	public void onBackPressed() {
		// A fresh bannerAdClass is made after each display, matching clickedButtonFirst.
		AdClass.ShowBannerAd(5);
		AdClass = new bannerAdClass(this, this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
	}


}
