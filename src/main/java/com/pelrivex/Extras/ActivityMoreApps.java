package com.pelrivex.Extras;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrivex.hindvarnmala.Fragment_webview;
import com.pelrivex.hindvarnmala.R;

/**
 * The maker's more-apps page (Fragment_webview). Exit returns RESULT_OK so that the caller ends the
 * app; back returns without it.
 */
public class ActivityMoreApps extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreapps);
		// Only on first creation; after a restore the fragment manager brings back the fragment it
		// had, and replacing here would put a new one over it.
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().replace(R.id.moreapps_frame, new Fragment_webview()).commit();
	}

	public void exitApp(View view) {
		setResult(RESULT_OK);
		finish();
	}
}
