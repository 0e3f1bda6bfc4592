/*
 * A picture-to-word quiz screen. It loads lines from the shabd.txt asset, splits each on "|" into
 * a word and a drawable name, and shows them fifteen at a time in the TextViews s1..s15. Setnext
 * fills a set and shuffles the slot indices 0..14 into arr. setRandomImage then shows the picture
 * for slot arr[RemainingQ-1], and swar_click compares the tapped word with ansTag, lowering
 * RemainingQ on a match. When RemainingQ reaches zero, setRandomImage advances GameCounter and
 * posts task, which calls Setnext again one second later.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.content.DialogInterface;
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
import java.util.Arrays;
import java.util.Collections;

public class Activity_shabdawali extends AppCompatActivity implements bannerAdInterface 
{
	MainMyApplication MainApp;
	String[] sqardata;
	FullInterstitialAd iad;
	Handler handler;
	ImageView img,sound,ivcorectans,ivwrongans,ivsbtitle,ivtitle;	
	bannerAdClass AdClass;
	String ansTag;
	/**
	 * Shuffled slot indices 0..14. Pictures are taken from the end, at arr[RemainingQ-1], so each
	 * slot is asked once per set.
	 */
	Integer arr[];
	int GameCounter=0;
	/**
	 * Words in the current set not yet matched. It also serves as the index into arr, counted from
	 * the end.
	 */
	int RemainingQ=15;
	int correctans=0;
	int wrongans=0;
	int stars=0;
	int TotalPlayed=0;
	int GameCtr=0;

	@Override
    public void onBackPressed() {
		 // AdClass is rebuilt with the same exit texts after each showing, as in init and
		 // clickedButtonFirst.
		 AdClass.ShowBannerAd(5);
		AdClass=new bannerAdClass(this,this,"Exit?","Are you sure you want to exit?","Continue","Main Menu");
    };
	
	 public void clickedButtonFirst() {
		AdClass=new bannerAdClass(this,this,"Exit?","Are you sure you want to exit?","Continue","Main Menu");  
		 }
		
	 public void clickedButtonSecond() {
			finish();
		 }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.shabdawali);
		init();
	 }
	private void init() 
	{
		// Each line is expected as word|drawableName. This must run before Setnext, which indexes
		// these lines set by set.
		sqardata = getAssetJsonData(this).split("\n");
		MainApp=(MainMyApplication) getApplication();
		iad=new FullInterstitialAd(this,this,10);
		img=(ImageView) findViewById(R.id.img);
		sound=(ImageView) findViewById(R.id.sound);
		ivcorectans=(ImageView) findViewById(R.id.correctans);
		ivwrongans=(ImageView) findViewById(R.id.wrongans);
		ivsbtitle=(ImageView) findViewById(R.id.subtitle);
		ivtitle=(ImageView) findViewById(R.id.title);
		checksound(MainApp.ib_sound);
		ivtitle.setImageBitmap(MainApp.textToImage("शब्दावली", R.color.black, 1, 20));
		handler=new Handler();
		// Setnext needs sqardata and the views found above, so it runs after them.
		Setnext();
		AdClass=new bannerAdClass(this, this, "Exit?", "Are you sure you want to exit?", "Continue", "Main Menu");
		if (MainApp.getKeepScreenAwake()) 
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
	private Runnable task = new Runnable() 
	{
		public void run() 
		{
			Setnext();
		}
	};

	private void playnext() 
	{
		// Waits 1000 ms before task reloads the grid through Setnext on the thread that created
		// handler.
		handler.postDelayed(task,1000);
	}
	
	private void Setnext() 
	{				
		//SET RANDOM HERE
		arr = new Integer[15];
	    for (int i = 0; i < 15; i++) 
	    {
	        arr[i] = i;
	    }
	    // Arrays.asList is backed by arr, so shuffling the list reorders arr itself.
	    Collections.shuffle(Arrays.asList(arr));

		
		// Wraps GameCounter to 0 once it passes the last full set, or goes below zero through
		// prev. For example, 47 lines give 47/15 = 3 full sets, so a GameCounter of 3 resets to 0.
		if(GameCounter>=sqardata.length/15 || GameCounter<0)
		{
			GameCounter=0;
		}		
		RemainingQ=15;
		
		if(GameCounter>sqardata.length-15)
		{
			GameCounter=0;
		}
		int start=((GameCounter+1)*15)-15;
		int end=start+14;	
		int cnt=1;
		for (int i=start;i<=end;i++)
		{
			String[] thisdata=sqardata[i].split("\\|");
			int id=getResources().getIdentifier("s"+cnt , "id", this.getPackageName());	
			TextView tv=(TextView) findViewById(id);
			tv.setBackgroundResource(R.drawable.selector_blue);
			tv.setText(thisdata[0]);
			// The whole line is kept as the tag so setRandomImage can read the drawable name back
			// from it. swar_click replaces it with XXX once the word is matched.
			tv.setTag(sqardata[i]);
			cnt++;
		}
		
		setRandomImage();

		ArrayList ay = new ArrayList();
		int resid=getResources().getIdentifier("click3", "raw", this.getPackageName());
		ay.add(resid);
		MainApp.playAudio(ay);
		
	}

	private void setRandomImage() 
	{
		// Once every slot is matched, the next set is requested and loads after the delay.
		if(RemainingQ<=0)
		{
			GameCounter++;
			playnext();
			return;
		}
		
		// With RemainingQ at 15 this reads arr[14]. Each correct answer moves the index one step
		// toward arr[0].
		int gettag=arr[RemainingQ-1];
		

		int id=getResources().getIdentifier("s"+(gettag + 1), "id", this.getPackageName());	
		TextView anstag=(TextView) findViewById(id);
		
		String[] thisdata=anstag.getTag().toString().split("\\|");
		
		
		ImageView iview=(ImageView) findViewById(R.id.img);
		id=this.getResources().getIdentifier(thisdata[1],"drawable",this.getPackageName());
		iview.setImageResource(id);
		iview.setTag(thisdata[0]);
		// Holds the word the shown picture stands for. swar_click checks taps against it and
		// ShowHint speaks it.
		ansTag=thisdata[0];
		
	}

	public void next(View v) 
	{
		GameCounter++;
		playnext();
	}
	
	public void prev(View v) 
	{
		GameCounter--;
		playnext();
	}

	public static String getAssetJsonData(Context context) 
	{
        String json = null;
        try 
        {
            // Opening shabd.txt file
            InputStream is = context.getAssets().open("shabd.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer,"UTF-8");
        }
        catch (IOException e) 
        {
            e.printStackTrace();
            return null;
        }
        return json;
    }
	
	
	/**
	 * The tapped word is spoken first, even if it was already matched.
	 */
	public void swar_click(View v)
	{

		ArrayList ay = new ArrayList();
		int resid=0;

		TextView tv=(TextView) v;

		MainApp.speakit(tv.getText().toString());

		// Matched slots carry the tag XXX, so tapping them again only speaks the word.
		if(tv.getTag().equals("XXX"))
		{
			return;
		}
		
		if(tv.getText().equals(ansTag))
		{
			tv.setTag("XXX");
			tv.setBackgroundResource(R.drawable.ract_green_border);
			// RemainingQ drops before setRandomImage runs, so that call picks the next slot or, at
			// zero, moves to the next set.
			RemainingQ--;
			setRandomImage();
			correctans++;
			SetScore();
			resid=getResources().getIdentifier("click2", "raw", this.getPackageName());
			ay.add(resid);
			MainApp.playAudio(ay);
			
		}
		else
		{
			tv.setBackgroundResource(R.drawable.ract_red_border);
			wrongans++;
			resid=getResources().getIdentifier("click", "raw", this.getPackageName());
			ay.add(resid);
			MainApp.playAudio(ay);
			SetScore();
			// Only a wrong tap triggers iad.showads here.
			iad.showads();
		}
	}	
	
	public void talktag(View v)
	{
		ArrayList ay = new ArrayList();
		// The tag must hold a raw resource id as decimal text, or parseInt throws.
		int resid=Integer.parseInt(v.getTag().toString());
		ay.add(resid);
		MainApp.playAudio(ay);
	}
	
	

	
	public void SetSound(View v)
	{
		// The icon and setSound both receive the negation of the current ib_sound, so they agree
		// on the new state.
		checksound(!MainApp.ib_sound);
		MainApp.setSound(!MainApp.ib_sound);
	}

	public void checksound(Boolean check)
	{		
		if(check)
		{
			sound.setImageResource(R.drawable.ic_speakeron);
		}
		else
		{
			sound.setImageResource(R.drawable.ic_speaker);
		}		
	}
	
	
	public void Helpme(View v)
	{
	}
	
	
	public void ShowHint(View v)
	{
		MainApp.speakit(ansTag);
		// Each hint tap turns the button a further 20 degrees.
		v.setRotation(v.getRotation()+20);
	}


	public void SetScore()
	{
		TotalPlayed=correctans+wrongans;
		// This gives a ratio scaled to 0..5. For example, 3 correct out of 10 gives 1. With no
		// answers yet, stars keeps its previous value.
		if(TotalPlayed>0){stars=(correctans*5)/TotalPlayed;}
		
		ivcorectans.setImageBitmap(MainApp.textToImage(String.valueOf(correctans), R.color.black, 1,20));
		ivwrongans.setImageBitmap(MainApp.textToImage(String.valueOf(wrongans), R.color.black, 1,20));
		
		// These checks are not exclusive, so the last one that holds decides. A stars value of 0
		// or 1 shows stars1, and 4 ends on stars4.
		if (stars<=1)
			ivsbtitle.setImageResource(R.drawable.stars1);
		if (stars>=2)
			ivsbtitle.setImageResource(R.drawable.stars2);
		if (stars>=3)
			ivsbtitle.setImageResource(R.drawable.stars3);
		if (stars>=4)
			ivsbtitle.setImageResource(R.drawable.stars4);
		if (stars>=5)
			ivsbtitle.setImageResource(R.drawable.stars5);
		
		MainApp.setProgress(correctans, wrongans,GameCtr);
	}	
		
	public void ResetScore(View v)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);			
		builder.setTitle("Reset Score");
		builder.setMessage("Would you like to reset score for this game?");	
		String positiveText = "YES";
		builder.setPositiveButton(positiveText,new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				// After the counts and stored progress are cleared, Setnext reloads the current
				// GameCounter set from the start.
				correctans=0;
				wrongans=0;				
				GameCtr=0;
				MainApp.setProgress(0, 0, 0);
				
				ivcorectans.setImageBitmap(MainApp.textToImage(String.valueOf(correctans), R.color.black, 1,20));
				ivwrongans.setImageBitmap(MainApp.textToImage(String.valueOf(wrongans), R.color.black, 1,20));
				Setnext();
				dialog.dismiss();
			}
		});

		String negativeText = "NO";
		builder.setNegativeButton(negativeText,new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) 
		{
				dialog.dismiss();
				}
		});
		AlertDialog dialog = builder.create();
        dialog.show();

	}
}
