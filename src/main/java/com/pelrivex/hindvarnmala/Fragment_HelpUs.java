/*
 * A help screen. Its text views open store pages, a share chooser, ActivityMoreApps and web pages,
 * and its toggle stores the keep-screen-awake setting in MainMyApplication. Once the activity is
 * created it starts GetNotePadFileFromServer, which reads a '|'-separated text file from
 * TextFileURL on a background thread into TextHolder. Back on the UI thread, a first field longer
 * than two characters becomes the YouTube video id behind tv5 and makes tv5 visible. A second
 * field that differs from Version_str makes tvh_version visible. A failed read sets TextHolder to
 * "X", which is under three characters, so both views are left as they are.
 */
package com.pelrivex.hindvarnmala;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelrivex.Extras.ActivityMoreApps;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class Fragment_HelpUs extends Fragment {
	
	Activity at;
	TextView tv5;
	TextView tvh_version;
	String TextHolder = "";
	String TextHolder2 = "";
	/**
	 * Compared case-insensitively with the second field of the server file; any other value there
	 * shows tvh_version.
	 */
	String Version_str = "19";
	String str_link;
	/**
	 * Content is fields separated by '|'; for example, "abc123|20" gives video id abc123 and,
	 * since 20 is not 19, shows the version link.
	 */
	String TextFileURL = "http://app-updates.example/Hindi_Varnmala/hindi_kavita.txt" ;

	public static Fragment_HelpUs newInstance() 
	{
		Fragment_HelpUs fragment = new Fragment_HelpUs();
	    return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    // Inflate the layout for this fragment
	    return inflater.inflate(R.layout.fragment_helpus, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		at = getActivity();
		// Views are looked up through the activity, which works because the fragment's layout is
		// attached by the time onActivityCreated runs.
		TextView tv1 = (TextView) at.findViewById(R.id.tvh_1);
		TextView tv2 = (TextView) at.findViewById(R.id.tvh_2);
		TextView tv3 = (TextView) at.findViewById(R.id.tvh_3);
		TextView tv4 = (TextView) at.findViewById(R.id.tvh_4);
		final ToggleButton btn_awake = (ToggleButton) at.findViewById(R.id.btn_awake);
		
		
		tvh_version = (TextView) at.findViewById(R.id.tvh_version);
		tv5 = (TextView) at.findViewById(R.id.tvh_5);
		final MainMyApplication MainApp = (MainMyApplication) at.getApplication();
		// The toggle starts from the stored setting, and each click writes the new checked state
		// back.
		btn_awake.setChecked(MainApp.getKeepScreenAwake());
		GetNotePadFileFromServer runner = new GetNotePadFileFromServer();
		runner.execute();
		
		tv1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Intent.ACTION_VIEW, 
						 Uri.parse("https://play.google.com/store/apps/details?id=com.pelrivex.hindvarnmala&hl=en")));
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String packageName = at.getPackageName();
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
		    	sendIntent.setType("text/plain");
		    	String txt = "Sharing: wonderful app for Hindi learning for biginers: https://play.google.com/store/apps/details?id="+packageName;
		    	sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		    	sendIntent.putExtra(Intent.EXTRA_TEXT, txt);
		    	startActivity(Intent.createChooser(sendIntent, txt));
			}
		});
		tv3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(at,ActivityMoreApps.class);
		   		startActivityForResult(in,0);
			}
		});
		tv4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Intent.ACTION_VIEW, 
						 Uri.parse("https://sites.google.com/view/sample-studio/coronavirus-disease-covid-19-who-advice-for-the-public")));
			}
		});
		tv5.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
		      // Tries the YouTube app scheme first and falls back to the web watch URL when no
		      // activity can handle it; str_link is set before tv5 is made visible.
		      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+str_link));
		      Intent webIntent = new Intent(Intent.ACTION_VIEW, 
		            Uri.parse("http://www.youtube.com/watch?v="+str_link));
		      try {
		           startActivity(intent);
		      } catch (ActivityNotFoundException ex) {
		           startActivity(webIntent);
		      }
		   }
		});
		tvh_version.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Intent.ACTION_VIEW, 
						 Uri.parse("https://play.google.com/store/apps/details?id=com.pelrivex.hindvarnmala&hl=en")));
			
			}
		});
		btn_awake.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				boolean status = btn_awake.isChecked();
				MainApp.setKeepScreenAwake(status);
			}
		});
	}
	public class GetNotePadFileFromServer extends AsyncTask<Void, Void, Void> {            
   
        protected Void doInBackground(Void... args) {
             
             BufferedReader reader = null;
             try {
            	 
            	 URL url = new URL(TextFileURL);                                                                                                                              

                 reader = new BufferedReader(new InputStreamReader(url.openStream()));
              // Read Server Response
                 while((TextHolder2 = reader.readLine()) != null) {
                         //Append Server Response To content
                         TextHolder += TextHolder2;
                 }
                 reader.close();
             } catch (MalformedURLException mex) {
            	 mex.printStackTrace(); 
            	 // This marker is shorter than three characters, so onPostExecute returns without
            	 // changing any view.
            	 TextHolder = "X";
             } catch (IOException ioEx) {
                 ioEx.printStackTrace(); 
                 TextHolder = "X";
                 try { if (reader != null) reader.close(); } catch (IOException ignored) { }
             }
             

        return null;
        }

        @Override
        protected void onPostExecute(Void args) {
        	
        	// Also returns early on an empty reply.
        	if(TextHolder.length() < 3) return;
        	// The pipe is escaped because split takes a regex; trailing empty fields are dropped,
        	// so "abc123|" gives a single element, which is why the next field's length is
        	// checked.
        	String[] sb4 = TextHolder.split("\\|");
        	
        	// first field is the video link, second the latest version
        	if(sb4[0].length() > 2)
        	{
        		str_link = sb4[0];
        		tv5.setVisibility(View.VISIBLE);
        	}
        	if(sb4.length > 1 && sb4[1].length() > 1)
        	{
        		if(!sb4[1].equalsIgnoreCase(Version_str))
        			tvh_version.setVisibility(View.VISIBLE);
        	}
            
            super.onPostExecute(args);
        }
    }
}
