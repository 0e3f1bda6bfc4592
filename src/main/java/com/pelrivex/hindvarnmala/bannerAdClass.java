/*
 * Builds a non-cancelable dialog with a title, message, two buttons, a banner ad and a five-star
 * rating bar, and reports button presses to a bannerAdInterface listener. The builder and its
 * custom view are made once in the constructor, where the ad is also requested; each ShowBannerAd
 * call sets the rating, optionally new texts, and shows a fresh dialog from the same builder.
 */
package com.pelrivex.hindvarnmala;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

class bannerAdClass {
    private bannerAdInterface AdInterface;
    private Context basecontext;
    private AlertDialog.Builder builder;
    private RatingBar ratingBar;
    private View customView;

    bannerAdClass(Context context, bannerAdInterface listener,
                  String Lefttext,String bodyText,String textfor_LeftButton,String textfor_RightButton)
    {
        basecontext = context;
        AdInterface = listener;
        initBannerAd(Lefttext,bodyText,textfor_LeftButton,textfor_RightButton);
    }
    private void initBannerAd(String Lefttext,String bodyText,String textfor_LeftButton,String textfor_RightButton)
    {
        createalert(Lefttext,bodyText,textfor_LeftButton,textfor_RightButton);
    }
    private void createalert(String Lefttext,String bodyText,String textfor_LeftButton,String textfor_RightButton)
    {
        AdRequest _adRequest = new AdRequest.Builder().build();
        builder = new AlertDialog.Builder(basecontext);
        builder.setTitle(Lefttext);
        builder.setMessage(bodyText);
        builder.setCancelable(false);
        // The positive button takes the left-button text and calls clickedButtonFirst; the
        // negative takes the right text and calls clickedButtonSecond. With cancel disabled, back
        // presses and outside taps don't close the dialog.
        builder.setPositiveButton(textfor_LeftButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AdInterface.clickedButtonFirst();
            }
        }).setNegativeButton(textfor_RightButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AdInterface.clickedButtonSecond();
            }
        });

        LayoutInflater inflater = (LayoutInflater) basecontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        customView = inflater.inflate(R.layout.nextlevel_bannerad, null);
        // A freshly inflated view has no parent; one shown before is in its old dialog, and is
        // taken out of it before each show.
        ViewGroup parent =(ViewGroup) customView.getParent();
        if (parent!=null)
            parent.removeAllViews();
        builder.setView(customView);
        AdView _adView = (AdView) customView.findViewById(R.id.bannerAdView);
        ratingBar = (RatingBar) customView.findViewById(R.id.ratingBar);
        ratingBar.setNumStars(5);
        builder.create();
       // The ad is requested only here; later shows reuse this AdView without a new request.
       _adView.loadAd(_adRequest);
    }
    void ShowBannerAd(float rating)
    {
        // Clamps into the bar's 1 to 5 range, e.g. 0.4 becomes 1 and 7 becomes 5.
        if (rating < 1.0f) rating = 1.0f;
        if (rating > 5.0f) rating = 5.0f;
        SetRating(rating);

        // Each show builds a new dialog around the same view, which can't be added while it is
        // still inside the previous dialog, so it is detached first.
        if (customView.getParent() != null) ((ViewGroup) customView.getParent()).removeView(customView);
        builder.show();
    }
    void ShowBannerAd(String title,String bodyText)
    {
        builder.setTitle(title);
        builder.setMessage(bodyText);
        SetRating(5.0f);
        if (customView.getParent() != null) ((ViewGroup) customView.getParent()).removeView(customView);
         builder.show();
    }
    private void SetRating(float rating)
    {
        ratingBar.setRating(rating);
     }


}
