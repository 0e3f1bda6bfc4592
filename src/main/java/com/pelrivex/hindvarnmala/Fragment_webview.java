/*
 * A fragment that shows one fixed web page in a WebView, with JavaScript on and cached copies
 * preferred over the network.
 */
package com.pelrivex.hindvarnmala;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Fragment_webview extends Fragment {

	public WebView mWebView;
	public Fragment_webview() {
	    // Required empty public constructor
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    // Inflate the layout for this fragment
	    View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
	    
	    mWebView = (WebView) rootView.findViewById(R.id.webView1);
	    WebSettings webSettings = mWebView.getSettings();
	    webSettings.setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK uses cached content even when it is stale, and goes to the
		// network only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		mWebView.setWebViewClient(new WebViewClient());
	  	mWebView.loadUrl("https://sites.google.com/view/sample-studio/more-aaps");

	    return rootView;
	}
}
