/*
 * The main screen. A bottom navigation bar swaps one of five fragments into fragment_frame, and
 * CurrentActivity records which one is showing so reselecting it does nothing. onCreate queues
 * initHindi onto the UI thread through a single-thread executor, sets up the bar with badges taken
 * from stored notification flags, and loads the home fragment only on a fresh start. Back press
 * either opens ActivityMoreApps, finishing when it returns RESULT_OK, or calls
 * AdClass.ShowBannerAd. AdClass is built with exit-prompt texts and reports back through
 * clickedButtonFirst and clickedButtonSecond.
 */
package com.pelrivex.hindvarnmala;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelrivex.Extras.ActivityMoreApps;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity  implements bannerAdInterface{


	private BottomNavigationView mBottomNavigationView;
	private static final int MOREAPPS_REQUEST_CODE = 0;
	Boolean is_moreapp = false;
	MainMyApplication MainApp;
	bannerAdClass AdClass;
	/**
	 * Starts empty, so the first load of any fragment goes through; each loader compares against
	 * its own fixed name.
	 */
	String CurrentActivity = "";
	

	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_main);
	        
	        MainApp = (MainMyApplication) getApplication();
	        // The executor thread only posts initHindi back to the UI thread, so initHindi itself
	        // runs on the main thread; shutdown still lets the queued task run before the thread
	        // stops.
	        ExecutorService executorService = Executors.newSingleThreadExecutor();
	        executorService.execute(LaodTTS);
	        executorService.shutdown();
	        
	        setupBottomNavigation();
	        
	        // On recreation the fragment manager restores the previous fragment, so nothing is
	        // loaded here.
	        if (savedInstanceState == null) {
	        	loadHomeFragment();
	        }
	        AdClass = new bannerAdClass(this,this,"Exit?","Are you sure you want to exit App?","No","Yes");
	    }


	 private void setupBottomNavigation() {
	        mBottomNavigationView = findViewById(R.id.bottom_navigation);
	        // Flags are read once, and the listener captures these final copies, so inside it they
	        // keep their setup-time values.
	        final boolean ib_profile = MainApp.GetNotification("action_profile");
	        final boolean ib_names = MainApp.GetNotification("action_names");
	        if(ib_profile)
	        	mBottomNavigationView.getOrCreateBadge(R.id.action_profile).setNumber(6);
	        if(ib_names)
	        	mBottomNavigationView.getOrCreateBadge(R.id.action_names).setNumber(6);
	        mBottomNavigationView.setOnNavigationItemSelectedListener(
	                new BottomNavigationView.OnNavigationItemSelectedListener() {
	                	
						@Override
	                    public boolean onNavigationItemSelected(MenuItem item) {
							is_moreapp = false;
							// The badge is removed on every selection of the item, whether or not
							// it had one.
							mBottomNavigationView.removeBadge(item.getItemId());
							
							
	                           switch (item.getItemId()) {
	                               case R.id.action_home:
	                                    loadHomeFragment();
	                                    return true;
	                                case R.id.action_profile:
	                                	if(ib_profile)
	     	                        		   MainApp.ClearNotification("action_profile");
	                                    loadPlayFragment();
	                                    return true;
	                                case R.id.action_names:
	                                	if(ib_names)
                                		   MainApp.ClearNotification("action_names");
	                                    loadNamesFragment();
	                                    return true;
	                                case R.id.action_helpus:
	                                	
	                                	loadHelpUsFragment();
	                                    return true;
	                                case R.id.action_knowhindi:
	                                	loadKnowMoreFragment();
	                                	
	                                    return true;
	                               
	                            }
	                            // Returning false for an unknown id leaves that item unselected.
	                            return false;
	                    }
	                });
	    }

	    private void loadHomeFragment() {
	    	// The guard stops repeated taps from replacing the fragment with a fresh instance.
	    	if(CurrentActivity.equals("Home")) return;
	    	CurrentActivity = "Home";
	    	Fragment_Learn homeFragment = Fragment_Learn.newInstance();
	        final android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
	        transaction.replace(R.id.fragment_frame, homeFragment);
	        transaction.commit();
	    }

	    private void loadPlayFragment() {
	    	if(CurrentActivity.equals("Play")) return;
	    	CurrentActivity = "Play";
	    	Fragment_play fragment = Fragment_play.newInstance();
	        final android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
	        transaction.replace(R.id.fragment_frame, fragment);
	        transaction.commit();
	    }

	    private void loadNamesFragment() {
	    	if(CurrentActivity.equals("Names")) return;
	    	CurrentActivity = "Names";
	    	Fragment_Names fragment = Fragment_Names.newInstance();
	        final android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
	        transaction.replace(R.id.fragment_frame, fragment);
	        transaction.commit();
	    }
	    private void loadHelpUsFragment() {
	    	if(CurrentActivity.equals("Helpus")) return;
	    	CurrentActivity = "Helpus";
	    	Fragment_HelpUs fragment = Fragment_HelpUs.newInstance();
	        final android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
	        transaction.replace(R.id.fragment_frame, fragment);
	        transaction.commit();
	    }
	    private void loadKnowMoreFragment() {
	    	if(CurrentActivity.equals("Knowmore")) return;
	    	CurrentActivity = "Knowmore";
	    	Fragment_KnowMore fragment = Fragment_KnowMore.newInstance();
	        final android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
	        transaction.replace(R.id.fragment_frame, fragment);
	        transaction.commit();
	    }
	    public void shareme(View view)
	    {
	    	 String packageName = getPackageName();
	    	 Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    	  sendIntent.setType("text/plain");
	    	  String txt = "Sharing: wonderful app for Hindi learning for biginers: https://play.google.com/store/apps/details?id="+packageName;
	    	  sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
	    	  sendIntent.putExtra(Intent.EXTRA_TEXT, txt);
	    	  startActivity(Intent.createChooser(sendIntent, txt));
	    }
	    
	    @Override
		public void onBackPressed() {
			// Without a network, default back handling runs first and ShowBannerAd is still
			// called.
			if(!MainApp.isNetworkAvailable())
			{
				super.onBackPressed();
				AdClass.ShowBannerAd(5);
				return;
			}
			// Default back handling is not called on this path, so the activity ends only through
			// finish in onActivityResult or clickedButtonSecond.
			if(MainApp.showdialog())
			{
					Intent in = new Intent(this,ActivityMoreApps.class);
			   		startActivityForResult(in,MOREAPPS_REQUEST_CODE);
			}else	{
				AdClass.ShowBannerAd(5);
				
			}
		}
		@Override	
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		    super.onActivityResult(requestCode, resultCode, data);
		    if (requestCode == MOREAPPS_REQUEST_CODE) 
		    {
		        // Only RESULT_OK from ActivityMoreApps closes this activity; any other result
		        // leaves it open.
		        if (resultCode == RESULT_OK) 
		        { 
		        	finish();
		        }
		    }

		}
		@Override
		public void clickedButtonFirst() {
			// Rebuilds AdClass with the same exit-prompt texts as onCreate.
			AdClass = new bannerAdClass(this,this,"Exit?","Are you sure you want to exit App?","No","Yes");
		}
		@Override
		public void clickedButtonSecond() {
			finish();
		}

		Runnable LaodTTS = new Runnable() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() 
					{
						MainApp.initHindi();
					}
				});

			}
		};

		
}
