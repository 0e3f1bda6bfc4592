/*
 * Writing-practice screen that loads 49 pipe-separated entries from the asset level1.txt and shows
 * one entry at a time on a text board above a drawing surface. Current_index is the only cursor.
 * prev, next and taps on the 49-square strip built by createMenuLayout all change it, clear the
 * drawing with erase, then call setimage to refresh the board, scroll the strip and play the
 * entry's sounds. The pen-size and colour panels are opened by OpenSize and OpenCol and hidden
 * again once a choice is made. Back presses go through bannerAdClass, whose second button closes
 * the screen.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrivex.Extras.FullInterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Activity_likho extends AppCompatActivity implements bannerAdInterface {

	ImageView LastPensize;
	/**
	 * sqardata holds the raw asset lines. The other five arrays are parallel, so index i in each
	 * describes entry i (0 to 48).
	 */
	String[] sqardata,spk_swar,spk_swarname, boardtext, Swarname, imgname;
	/**
	 * sqsize and numcol stay 0 until createMenuLayout measures the screen.
	 */
	int Current_index = 0,sqsize,numcol=0;
	MainMyApplication MainApp;
	bannerAdClass AdClass;
	FullInterstitialAd iad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.likho);
		Initilize();
	}

	public void Initilize()
	{
		MainApp = ((MainMyApplication)getApplication());
		iad = new FullInterstitialAd(this, this, 8);
		String jsonstring = getAssetJsonData(this);
		sqardata = jsonstring.split("\n");
		imgname = new String[49];
		Swarname= new String[49];
		spk_swar= new String[49];
		spk_swarname= new String[49];
		boardtext = new String[49];

		// Each of the first 49 lines must split on '|' into at least five fields: board text,
		// name, image, first sound, second sound. A shorter line, or fewer than 49 lines, throws
		// an index exception here.
		for (int i = 0,j=0; i < 49; i++,j++) {
			String[] d = sqardata[i].split("\\|");
			boardtext[i]=d[0];
			imgname[j]=d[2];
			Swarname[j]=d[1];
			spk_swar[j]=d[3];
			spk_swarname[j]=d[4];
		}
		// setimage runs before createMenuLayout, so on this first call sqsize and numcol are still
		// 0 and the strip scrolls to 0.
		setimage();
		createMenuLayout();
		// pen_pen5 starts highlighted so that SetPen_Size always has a previous pen view to
		// un-highlight.
		LastPensize = (ImageView) findViewById(R.id.pen_pen5);
		LastPensize.setBackgroundResource(R.drawable.selector_blue);

		AdClass=new bannerAdClass(this, this, "Exit?", "Are you sure you want to exit?", "Continue","Main Menu");
		if(MainApp.getKeepScreenAwake())
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static String getAssetJsonData(Context context) {
		String json = null;
		try {

			InputStream is = context.getAssets().open("level1.txt");

			// The whole asset is read into one buffer sized by available() and decoded as UTF-8.
			// On IOException the method returns null.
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

	public void setimage()
	{
		iad.showads();
		// An index past either end resets to 0: prev from 0 gives -1 and becomes 0, next from 48
		// gives 49 and becomes 0. The strip then scrolls to Current_index*sqsize minus numcol. For
		// example, index 10 with sqsize 192 and numcol 540 scrolls to 1380.
		if(Current_index > 48 || Current_index  < 0)
			Current_index=0;

		((TextView)findViewById(R.id.board)).setText(boardtext[Current_index]);
		((HorizontalScrollView)findViewById(R.id.scrollv)).scrollTo((Current_index * sqsize)-(numcol), 0);
		// Builds one playback list: the entry's first sound, then the raw "x" clip unless
		// MainApp.iskhali is true for this index, then its second sound.
		ArrayList<Integer> tempSound=new ArrayList<Integer>();
		tempSound.add(getResources().getIdentifier(spk_swar[Current_index], "raw", getPackageName()));
		if(!MainApp.iskhali(Current_index))
			tempSound.add(getResources().getIdentifier("x", "raw", getPackageName()));
		tempSound.add(getResources().getIdentifier(spk_swarname[Current_index], "raw", getPackageName()));
		MainApp.playAudio(tempSound);
	}

	public void prev(View view)
	{	Current_index--;
		erase(view);
		setimage();
	}

	public void next(View view)
	{	Current_index++;
		erase(view);
		setimage();
	}

	/**
	 * The tapped view's tag string is the colour handed to DrawingView. Both picker panels are
	 * hidden afterwards.
	 */
	public void SetPen_col(View view)
	{
		((DrawingView) findViewById(R.id.drawboard)).setColor(view.getTag().toString());
		LinearLayout ll = ((LinearLayout) findViewById(R.id.ll_pensize));
		LinearLayout llc = ((LinearLayout) findViewById(R.id.ll_color_palet));
		ll.setVisibility(View.INVISIBLE);
		llc.setVisibility(View.INVISIBLE);
	}

	/**
	 * The tapped view's tag must parse as a float brush size, or parseFloat throws. The tapped
	 * view takes the blue highlight and the previous one loses it.
	 */
	public void SetPen_Size(View view)
	{
		((DrawingView) findViewById(R.id.drawboard)).setBrushSize(Float.parseFloat(view.getTag().toString()));
		LinearLayout ll = ((LinearLayout) findViewById(R.id.ll_pensize));
		LinearLayout llc = ((LinearLayout) findViewById(R.id.ll_color_palet));
		ll.setVisibility(View.INVISIBLE);
		llc.setVisibility(View.INVISIBLE);
		ImageView iv = (ImageView) view;
		iv.setBackgroundResource(R.drawable.selector_blue);
		if(!LastPensize.equals(null))
			LastPensize.setBackgroundResource(0);
		LastPensize = iv;
	}

	public void OpenSize(View view)
	{
		LinearLayout ll = ((LinearLayout) findViewById(R.id.ll_pensize));
		LinearLayout llc = ((LinearLayout) findViewById(R.id.ll_color_palet));
		ll.setVisibility(View.VISIBLE);
		llc.setVisibility(View.INVISIBLE);
	}

	public void OpenCol(View view)
	{
		LinearLayout ll = ((LinearLayout) findViewById(R.id.ll_pensize));
		LinearLayout llc = ((LinearLayout) findViewById(R.id.ll_color_palet));
		ll.setVisibility(View.INVISIBLE);
		llc.setVisibility(View.VISIBLE);
	}

	public void erase(View view)
	{
		((DrawingView) findViewById(R.id.drawboard)).startNew();
	}

	
	/**
	 * Square side is 10% of screen height; a 1920-pixel-tall screen gives 192-pixel squares.
	 */
	private void createMenuLayout() 
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		sqsize= (int) (metrics.heightPixels*0.10); 
		int screenWidth = metrics.widthPixels;
		LinearLayout ll = ((LinearLayout) findViewById(R.id.llgrid));
		CustomTextView[] ll_imageview=new CustomTextView[49];
		// numcol is half the screen width, so setimage scrolls the current square's left edge to
		// the screen's centre.
		numcol=screenWidth/2;
		for (int i = 0; i < 49; i++)
		{	ll_imageview[i]=new CustomTextView(this);
			// The view id equals the entry index, so the click listener recovers Current_index
			// with getId.
			ll_imageview[i].setId(i);
			if(isOdd(i))
				ll_imageview[i].setBackgroundResource(R.color.blue);
			else
				ll_imageview[i].setBackgroundResource(R.color.pink);

			ll_imageview[i].setText(boardtext[i]);
			ll_imageview[i].setGravity(Gravity.CENTER);
					ll_imageview[i].setLayoutParams(new ViewGroup.LayoutParams(sqsize, sqsize));
			ll.addView(ll_imageview[i]);
			ll_imageview[i].setId(i);


			// Tapping a square follows the same clear-then-refresh order as prev and next.
			ll_imageview[i].setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{	Current_index = v.getId();
					erase(v);
					setimage();
				}
			});

		}
	}

	@Override
	public void clickedButtonFirst() 
	{	AdClass=new bannerAdClass(this, this, "Exit?", "Are you sure you want to exit?", "Continue","Main Menu");
	}

	@Override
	public void clickedButtonSecond() 
	{	this.finish();
	}
	
	
	@Override
	public void onBackPressed() 
	{
			AdClass.ShowBannerAd(5);
			// A fresh bannerAdClass is made after each display, as clickedButtonFirst also does.
			AdClass=new bannerAdClass(this, this, "Exit?", "Are you sure you want to exit?", "Continue","Main Menu");
	}

    /**
     * Tests the lowest bit, so squares alternate blue for odd indices and pink for even ones.
     */
    boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }

}
