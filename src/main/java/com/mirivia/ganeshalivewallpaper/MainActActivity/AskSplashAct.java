/*
 * Shows a full-screen splash for 3100 ms, then opens AskMainAct and finishes itself. Meanwhile an
 * interstitial ad starts loading into a static field that outlives this screen. The ad is loaded
 * again after each dismissal, and onDestroy drops the pending timer.
 */
package com.mirivia.ganeshalivewallpaper.MainActActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.mirivia.ganeshalivewallpaper.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AskSplashAct extends AppCompatActivity {


    /**
     * Static, so the loaded ad stays reachable after the splash has finished.
     */
    public static InterstitialAd AskFbInterstitial;

    /** Holds the timer, so that leaving the splash before it ends cancels it. */
    private final Handler handler = new Handler();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed before setContentView, because window features must be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_splsh);

        AskFbInterstitialLoad();

        // After 3100 ms the main screen starts and the splash finishes, so Back from the main
        // screen does not return here.
        handler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {


                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(AskSplashAct.this, AskMainAct.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, 3100);
    }

    private void AskFbInterstitialLoad() {
        AskFbInterstitial= new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        AskFbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A fresh ad is loaded after each dismissal so one is ready for the next show. The
                // other callbacks are empty, so a failed load is not retried.
                AskFbInterstitial.loadAd();
            }
        });
        AskFbInterstitial.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
