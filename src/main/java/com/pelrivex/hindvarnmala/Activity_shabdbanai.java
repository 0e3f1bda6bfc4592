/*
 * A word-building game. Each line of shabd_banao.txt splits on "|" into a word, a comma-separated
 * pair of pieces and a drawable name. Setnext takes eight lines, shows their pictures in
 * img1..img8 with blank answer boxes ans1..ans8, and shuffles the sixteen pieces into the tiles
 * s1..s16. swar_click appends each tapped tile to temptext and checks the result against
 * CurrentSet. A match fills the answer box through SetAnswer, while two taps without a match count
 * as one wrong answer. After eight matches GameCounter advances and task reloads the grid 500 ms
 * later.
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
import java.util.Collections;
import java.util.List;

public class Activity_shabdbanai extends AppCompatActivity implements bannerAdInterface
{
	MainMyApplication MainApp;
	String[] sqardata;
	FullInterstitialAd iad;
	Handler handler;	
	ImageView ivcorectans,ivwrongans,sound;	
	bannerAdClass AdClass;
	/**
	 * The tile tapped just before the current one. When a word completes, both tiles are blanked,
	 * since a word is built from two pieces.
	 */
	TextView tv_prev1;
	
	int GameCounter=0;
	int RemainingQ=8;	
	int correctans=0;
	int wrongans=0;
	int stars=0;
	int TotalPlayed=0;
	int GameCtr=0;
	/**
	 * Tiles tapped since temptext was last cleared. It resets on a match, in clearme, and after a
	 * second tap with no match.
	 */
	int try_counter=0;
	/**
	 * Comma-delimited words of the current set, searched for ",word," by swar_click.
	 */
	String CurrentSet="";
	String ansTag;
	/**
	 * Whether ShowHint is currently showing all answers. Setnext turns it off for each new set.
	 */
	boolean ib_helpOn=false;
	
	@Override
    public void onBackPressed() 
	{
		AdClass.ShowBannerAd(5);
		AdClass=new bannerAdClass(this,this,"Exit?","Are you sure you want to exit?","Continue","Main Menu");
    };
    
	public void clickedButtonFirst() 
	{
		AdClass=new bannerAdClass(this,this,"Exit?","Are you sure you want to exit?","Continue","Main Menu");  
	 }
		
	 public void clickedButtonSecond() 
	 {
			finish();
	 }
		
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.shabdbanai);
		init();
	 }
	
	private void init() 
	{
		MainApp=(MainMyApplication) getApplication();		
		iad=new FullInterstitialAd(this,this,2);		
		handler=new Handler();
		sound=(ImageView) findViewById(R.id.sound);
		ivcorectans=(ImageView) findViewById(R.id.correctans);
		ivwrongans=(ImageView) findViewById(R.id.wrongans);		 
		// Must be loaded before Setnext, which reads eight lines per set.
		sqardata = getAssetJsonData(this).split("\n");
		Setnext();
		
		ImageView ivtitle=(ImageView) findViewById(R.id.title);
		ivtitle.setImageBitmap(MainApp.textToImage("शब्द बनाओ", R.color.black, 0, 20));		
		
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
		handler.postDelayed(task,500);
	}
	
	private void Setnext() 
	{
		iad.showads();
		List ch=new ArrayList(); 
		CurrentSet="";		
		
		// Wraps to the first set when GameCounter passes the last full set of eight, or goes below
		// zero. For example, 20 lines give 20/8 = 2 sets, so a GameCounter of 2 becomes 0.
		if(GameCounter>=sqardata.length/8 || GameCounter<0)
		{GameCounter=0;}		
		RemainingQ=8;		
		ib_helpOn=false;
		if(GameCounter>sqardata.length-8){GameCounter=0;}
		int start=((GameCounter+1)*8)-8;
		int end=start+8;	
		int cnt=1;
		for (int i=start;i<end;i++)
		{			
			String[] thisdata=sqardata[i].split("\\|");
			String[] word=thisdata[1].split(",");
			ch.add(word[0]);
			ch.add(word[1]);	
			// Each step wraps the previous string in fresh commas: "" becomes ",,w1,", then
			// ",,,w1,,w2,". Every word therefore sits between commas, which is all the contains
			// check in swar_click needs.
			CurrentSet=","+CurrentSet+","+ thisdata[0] + ",";
			
			int id=getResources().getIdentifier("img"+cnt , "id", this.getPackageName());	
			ImageView iv=(ImageView) findViewById(id);
			iv.setImageResource(getResources().getIdentifier(thisdata[2] , "drawable", this.getPackageName()));
			// The tag holds the word itself, read later by SetAnswer, ShowHint and talktag.
			iv.setTag(thisdata[0]);
			
			id=getResources().getIdentifier("ans"+cnt , "id", this.getPackageName());	
			TextView tv=(TextView) findViewById(id);
			tv.setText("");
			tv.setTag(thisdata[0]);
			cnt++;
		}
		
		// Eight lines with two pieces each give exactly the sixteen entries the loop below reads.
		Collections.shuffle(ch);
		for (int i=1;i<=16;i++)
		{
				int id=getResources().getIdentifier("s"+i , "id", this.getPackageName());	
				TextView tv=(TextView) findViewById(id);
				tv.setText((CharSequence) ch.get(i-1));
		}
		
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
            // Opening shabd_banao.txt file
            InputStream is = context.getAssets().open("shabd_banao.txt");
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
	
	public void swar_click(View v)
	{
		TextView tv=(TextView) v;
		TextView tempwrd=(TextView) findViewById(R.id. temptext);
	
		
		// Blanked tiles (already used in a word) are ignored.
		if(tv.getText().equals(""))
		{
			return;
		}
		else
		{
			// The tapped piece is appended to the text built so far, so taps "ab" then "cd" test
			// "abcd".
			String TempWord=tempwrd.getText()+""+tv.getText();
			TempWord=TempWord.trim();
			try_counter++;
			tempwrd.setText(TempWord);			
			Boolean bRightans=false;
		
			// Spaces are removed on both sides before comparing. The surrounding commas stop a
			// piece from matching inside a longer word.
			if(CurrentSet.replace(" ","").contains(","+TempWord.replace(" ","")+","))
			{
				tempwrd.setText("");
				try_counter=0;
				SetAnswer(TempWord);				
				tv_prev1.setText("");
				tv.setText("");
				
				bRightans=true;
				RemainingQ--;
				correctans++;
				SetScore();

				ArrayList ay = new ArrayList();
				int resid=getResources().getIdentifier("click2", "raw", this.getPackageName());
				ay.add(resid);
				MainApp.playAudio(ay);				
			}
			else
			{
				ArrayList ay = new ArrayList();
				int resid=getResources().getIdentifier("click", "raw", this.getPackageName());
				ay.add(resid);
				MainApp.playAudio(ay);
			}
			
			// A wrong answer is counted only on the second unmatched tap. The first tap of a pair
			// just plays the miss sound and keeps its text.
			if(!bRightans && try_counter>1)
			{
				wrongans++;
				SetScore();
				tempwrd.setText("");
				try_counter=0;
			}			
			tv_prev1=tv;
			
			// All eight words are built, so the next set loads after the delay.
			if(RemainingQ<=0)
			{
				GameCounter++;
				playnext();
			}	
		}
	}
	
	/**
	 * Fills every answer box whose tag equals the built word, ignoring spaces, and speaks it
	 * through talktag.
	 */
	private void SetAnswer(String sNumber) 
	{
		for (int i=1;i<9;i++)
		{
			int id=getResources().getIdentifier("ans"+ i , "id", this.getPackageName());	
			TextView textview=(TextView) findViewById(id);
			String AnsTag=textview.getTag().toString();
			if(AnsTag.replace(" ","").equals(sNumber.replace(" ","")))
			{
				textview.setText(sNumber);
				talktag(textview);
			}
		}
	}

	public void talktag(View v)
	{
		String vtag=v.getTag().toString();	
		
		// Only tags longer than two characters are spoken.
		if(vtag.length()>2)
		{
			MainApp.speakit(vtag);
		}
	}
	
	public void SetSound(View v)
	{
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
	
	/**
	 * The first tap writes each answer's tag into its box. The next tap blanks all eight boxes,
	 * including ones the player had already filled.
	 */
	public void ShowHint(View v)
	{
		for (int i=1;i<9;i++)
		{
			int id=getResources().getIdentifier("ans"+ i , "id", this.getPackageName());	
			TextView textview=(TextView) findViewById(id);
			String AnsTag=textview.getTag().toString();
			String sanstxt="";
			
			if(!ib_helpOn)			
			{
				sanstxt=AnsTag;			
			}
	
			textview.setText(sanstxt);		
		}					
		ib_helpOn=!ib_helpOn;
		v.setRotation(v.getRotation()+20);
		// Called twice, so each tap turns the button 40 degrees in total.
		v.setRotation(v.getRotation()+20);
	}
	
	public void clearme(View v)
	{
		// Discards the partly built word and restarts the two-tap count.
		TextView tempwrd=(TextView) findViewById(R.id. temptext);
		tempwrd.setText("");
		try_counter=0;
	}

	public void SetScore()
	{
		TotalPlayed=correctans+wrongans;
		// This gives a ratio scaled to 0..5. For example, 6 correct out of 8 gives 3, which
		// shows the stars3 image.
		if(TotalPlayed>0){stars=(correctans*5)/TotalPlayed;}
		
		ivcorectans.setImageBitmap(MainApp.textToImage(String.valueOf(correctans), R.color.black, 1,20));
		ivwrongans.setImageBitmap(MainApp.textToImage(String.valueOf(wrongans), R.color.black, 1,20));
		
		ImageView ivsbtitle=(ImageView) findViewById(R.id.subtitle);
		// Later checks override earlier ones, so stars 0 or 1 shows stars1 and 5 shows stars5.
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
				correctans=0;
				wrongans=0;				
				GameCtr=0;
				MainApp.setProgress(0, 0, 0);
				
				ivcorectans.setImageBitmap(MainApp.textToImage(String.valueOf(correctans), R.color.black, 1,20));
				ivwrongans.setImageBitmap(MainApp.textToImage(String.valueOf(wrongans), R.color.black, 1,20));
				// Reloads the current set, which also calls iad.showads again.
				Setnext();
				dialog.dismiss();
			}
		});

		String negativeText = "NO";
		builder.setNegativeButton(negativeText,new DialogInterface.OnClickListener() 
		{
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
				}
		});
		AlertDialog dialog = builder.create();
        dialog.show();
	}
}
