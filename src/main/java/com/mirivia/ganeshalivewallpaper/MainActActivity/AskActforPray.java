/*
 * Runs a prayer screen. onCreate may show or load a shared interstitial when the device is online,
 * picks the falling-item drawables from Conts.sflweer, prepares two bundled clips and schedules
 * the controls to appear in stages. The lamp and stick click listeners disable both buttons and
 * swap the still image for a moving copy that is started three times. They then call visible,
 * which hides the copy, restores the still image and re-enables both buttons. All delayed work,
 * including the check polling loop, is posted on the one handler, so onDestroy can cancel it in a
 * single call before releasing the players.
 */
package com.mirivia.ganeshalivewallpaper.MainActActivity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivia.ganeshalivewallpaper.Conts;
import com.mirivia.ganeshalivewallpaper.PreAnim;
import com.mirivia.ganeshalivewallpaper.R;
import com.waynell.library.DropAnimationView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Prayer screen. Controls appear in timed steps, and the lamp and stick each run a timed
 * move-and-return sequence. Two MediaPlayers are kept for the rest of the screen's life and
 * released when it is destroyed.
 */
public class AskActforPray extends AppCompatActivity
{

    /**
     * Views bound in onCreate. moveaskimgLMP and askMAgrbati are the moving copies shown only
     * while a lamp or stick sequence runs. askimgLMP_on and stickON are the buttons that start
     * those sequences.
     */
    ImageView finish, back_btn, flweer, danko, askBati, askimgLMP, askplyMusic, moveaskimgLMP, askMAgrbati, askimgLMP_on, stickON;
    DropAnimationView askdownAnim;
    LinearLayout lay;
    /**
     * askMAnim is reassigned on each lamp or stick click and inside visible, so it holds whichever
     * up or down animation was loaded last. animaskimgLMP and animagarbatti are built once and
     * reused by every run.
     */
    Animation shakeAnim, imageAnim, bounceAnim, askzmAnim, askMAnim, animaskimgLMP, animagarbatti;
    /**
     * askMP plays the clip triggered by danko taps; askartPryr is the clip toggled by askplyMusic
     * and polled by check.
     */
    MediaPlayer askMP, askartPryr;
    int back_pos;
    Handler handler = new Handler();
    InputStream is;
    Drawable d;
    /**
     * True while the drop animation has been started by the flweer listener; the next press stops
     * it and clears the flag.
     */
    boolean askPress = false;
    /**
     * File names listed from the "finish" asset folder; back_pos indexes into this array.
     */
    String[] backs;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_preyr);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Ad work is only attempted when a connection is reported, and any exception it throws is
        // printed so the screen still builds.
        if (NetworkAvailable()) {
            try {
                // A loaded ad is shown now; one that exists but is not loaded is asked to load for
                // a later visit; a null ad skips both branches.
                if (AskSplashAct.AskFbInterstitial != null
                        && AskSplashAct.AskFbInterstitial.isAdLoaded()) {
                    AskSplashAct.AskFbInterstitial.show();
                } else if (AskSplashAct.AskFbInterstitial != null) {
                    AskSplashAct.AskFbInterstitial.loadAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        finish = findViewById(R.id.finish);
        flweer = findViewById(R.id.flweer);
        danko = findViewById(R.id.danko);
        askBati = findViewById(R.id.askBati);
        askimgLMP = findViewById(R.id.askimgLMP);
        askplyMusic = findViewById(R.id.askplyMusic);
        moveaskimgLMP = findViewById(R.id.moveaskimgLMP);
        askMAgrbati = findViewById(R.id.moveagarbatti);
        askimgLMP_on = findViewById(R.id.askimgLMP_on);
        stickON = findViewById(R.id.stickON);
        back_btn = findViewById(R.id.back_btn);
        lay = findViewById(R.id.lay);
        askdownAnim = findViewById(R.id.drop_animation_view);

        // Each branch passes 32 drawables: "0" cycles ask1 to ask4 eight times, while "1" to "4"
        // repeat a single image 32 times. Any other value makes no setDrawables call.
        if (Conts.sflweer.equals("0")) {
            askdownAnim.setDrawables(
                    R.drawable.ask1, R.drawable.ask2, R.drawable.ask3, R.drawable.ask4,
                    R.drawable.ask1, R.drawable.ask2, R.drawable.ask3, R.drawable.ask4,
                    R.drawable.ask1, R.drawable.ask2, R.drawable.ask3, R.drawable.ask4,
                    R.drawable.ask1, R.drawable.ask2, R.drawable.ask3, R.drawable.ask4,
                    R.drawable.ask1, R.drawable.ask2, R.drawable.ask3, R.drawable.ask4,
                    R.drawable.ask1, R.drawable.ask2, R.drawable.ask3, R.drawable.ask4,
                    R.drawable.ask1, R.drawable.ask2, R.drawable.ask3, R.drawable.ask4,
                    R.drawable.ask1, R.drawable.ask2, R.drawable.ask3, R.drawable.ask4);
        }

        if (Conts.sflweer.equals("1")) {
            askdownAnim.setDrawables(
                    R.drawable.ask1, R.drawable.ask1, R.drawable.ask1, R.drawable.ask1
                    , R.drawable.ask1, R.drawable.ask1, R.drawable.ask1, R.drawable.ask1,
                    R.drawable.ask1, R.drawable.ask1, R.drawable.ask1, R.drawable.ask1,
                    R.drawable.ask1, R.drawable.ask1, R.drawable.ask1, R.drawable.ask1,
                    R.drawable.ask1, R.drawable.ask1, R.drawable.ask1, R.drawable.ask1,
                    R.drawable.ask1, R.drawable.ask1, R.drawable.ask1, R.drawable.ask1,
                    R.drawable.ask1, R.drawable.ask1, R.drawable.ask1, R.drawable.ask1,
                    R.drawable.ask1, R.drawable.ask1, R.drawable.ask1, R.drawable.ask1);
        }
        if (Conts.sflweer.equals("2")) {
            askdownAnim.setDrawables(
                    R.drawable.ask2, R.drawable.ask2, R.drawable.ask2, R.drawable.ask2
                    , R.drawable.ask2, R.drawable.ask2, R.drawable.ask2, R.drawable.ask2,
                    R.drawable.ask2, R.drawable.ask2, R.drawable.ask2, R.drawable.ask2,
                    R.drawable.ask2, R.drawable.ask2, R.drawable.ask2, R.drawable.ask2,
                    R.drawable.ask2, R.drawable.ask2, R.drawable.ask2, R.drawable.ask2,
                    R.drawable.ask2, R.drawable.ask2, R.drawable.ask2, R.drawable.ask2,
                    R.drawable.ask2, R.drawable.ask2, R.drawable.ask2, R.drawable.ask2,
                    R.drawable.ask2, R.drawable.ask2, R.drawable.ask2, R.drawable.ask2);
        }

        if (Conts.sflweer.equals("3")) {
            askdownAnim.setDrawables(
                    R.drawable.ask3, R.drawable.ask3, R.drawable.ask3, R.drawable.ask3
                    , R.drawable.ask3, R.drawable.ask3, R.drawable.ask3, R.drawable.ask3,
                    R.drawable.ask3, R.drawable.ask3, R.drawable.ask3, R.drawable.ask3,
                    R.drawable.ask3, R.drawable.ask3, R.drawable.ask3, R.drawable.ask3,
                    R.drawable.ask3, R.drawable.ask3, R.drawable.ask3, R.drawable.ask3,
                    R.drawable.ask3, R.drawable.ask3, R.drawable.ask3, R.drawable.ask3,
                    R.drawable.ask3, R.drawable.ask3, R.drawable.ask3, R.drawable.ask3,
                    R.drawable.ask3, R.drawable.ask3, R.drawable.ask3, R.drawable.ask3);
        }
        if (Conts.sflweer.equals("4")) {
            askdownAnim.setDrawables(
                    R.drawable.ask4, R.drawable.ask4, R.drawable.ask4, R.drawable.ask4
                    , R.drawable.ask4, R.drawable.ask4, R.drawable.ask4, R.drawable.ask4,
                    R.drawable.ask4, R.drawable.ask4, R.drawable.ask4, R.drawable.ask4,
                    R.drawable.ask4, R.drawable.ask4, R.drawable.ask4, R.drawable.ask4,
                    R.drawable.ask4, R.drawable.ask4, R.drawable.ask4, R.drawable.ask4,
                    R.drawable.ask4, R.drawable.ask4, R.drawable.ask4, R.drawable.ask4,
                    R.drawable.ask4, R.drawable.ask4, R.drawable.ask4, R.drawable.ask4,
                    R.drawable.ask4, R.drawable.ask4, R.drawable.ask4, R.drawable.ask4);
        }

        // The android.resource URI built from the package name and raw id lets setDataSource read
        // the bundled clip.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.crele;
        askMP = new MediaPlayer();
        try {
            askMP.setDataSource(this, Uri.parse(path));
            // prepare runs synchronously. start followed at once by pause leaves the player
            // paused, so the later start() in a listener resumes it without another prepare.
            askMP.prepare();
            askMP.start();
            askMP.pause();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String path2 = "android.resource://" + getPackageName() + "/" + R.raw.heavy;
        askartPryr = new MediaPlayer();
        try {
            askartPryr.setDataSource(this, Uri.parse(path2));
            askartPryr.prepare();
            askartPryr.start();
            askartPryr.pause();
        } catch (IOException e) {
            e.printStackTrace();
        }

        shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        imageAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);
        // setAnimation only attaches the zoom animation; it runs when finish is next drawn.
        finish.setAnimation(imageAnim);
        bounceAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        askzmAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomout);

        // Everything starts hidden so the two posted steps reveal it in order: lay with bounce at
        // 1100 ms, then the controls with zoomout at 2200 ms.
        flweer.setVisibility(View.GONE);
        danko.setVisibility(View.GONE);
        askBati.setVisibility(View.GONE);
        askplyMusic.setVisibility(View.GONE);
        askimgLMP.setVisibility(View.GONE);
        askimgLMP_on.setVisibility(View.GONE);
        stickON.setVisibility(View.GONE);
        back_btn.setVisibility(View.GONE);

        lay.setVisibility(View.GONE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lay.setVisibility(View.VISIBLE);
                lay.setAnimation(bounceAnim);
            }
        }, 1100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // One Animation instance is shared by all eight views, so they zoom in step.
                flweer.setAnimation(askzmAnim);
                danko.setAnimation(askzmAnim);
                askBati.setAnimation(askzmAnim);
                askplyMusic.setAnimation(askzmAnim);
                askimgLMP.setAnimation(askzmAnim);
                askimgLMP_on.setAnimation(askzmAnim);
                stickON.setAnimation(askzmAnim);
                back_btn.setAnimation(askzmAnim);

                flweer.setVisibility(View.VISIBLE);
                danko.setVisibility(View.VISIBLE);
                askBati.setVisibility(View.VISIBLE);
                askplyMusic.setVisibility(View.VISIBLE);
                askimgLMP.setVisibility(View.VISIBLE);
                askimgLMP_on.setVisibility(View.VISIBLE);
                stickON.setVisibility(View.VISIBLE);
                back_btn.setVisibility(View.VISIBLE);

            }
        }, 2200);
        // The same start value goes to both PreAnim instances. Their 3000 ms duration matches the
        // 3000 ms spacing of the repeat posts in the click listeners, so each restart lands as the
        // previous run ends.
        final float startMLpos = 280;
        // ask lamp
        animaskimgLMP = new PreAnim(moveaskimgLMP, startMLpos);
        animaskimgLMP.setDuration(3000);
        // Both moving copies run their animation once at creation as well as on each click.
        moveaskimgLMP.startAnimation(animaskimgLMP);
        animagarbatti = new PreAnim(askMAgrbati, startMLpos);
        animagarbatti.setDuration(3000);
        askMAgrbati.startAnimation(animagarbatti);
        // Conts.finish is parsed to an index into the listed asset names; for example "2" selects
        // the third name in list order.
        back_pos = Integer.parseInt(Conts.finish);
        // A missing folder, an out-of-range index or an unreadable image is printed, and finish
        // keeps whatever image it already had.
        try {
            backs = getResources().getAssets().list("finish");
            is = getAssets().open("finish" + "/" +
                    backs[back_pos]);
            d = Drawable.createFromStream(is, null);
            is.close();
            finish.setImageDrawable(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed means both players are reset before the screen
                // closes.
                onBackPressed();
            }
        });

        danko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                danko.startAnimation(shakeAnim);
                // A repeated tap while the clip is still playing does not restart it; once the
                // clip has finished, start() plays it again from the beginning.
                askMP.start();
            }
        });

        flweer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press toggles: a running drop is stopped and the icon is set to its
                // unpressed image, otherwise the drop is started and the flag set.
                if (askPress) {
                    askdownAnim.stopAnimation();
                    askPress = false;
                    flweer.setImageResource(R.drawable.flower_unpresed);
                } else {
                    for (int i = 0; i < 5; i++) {
                        askdownAnim.startAnimation();
                    }
                    askPress = true;

                }
            }
        });

        askimgLMP_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Disabling both buttons here means neither the lamp nor the stick sequence can be
                // started while one is running. visible re-enables them at the end.
                askMAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lup);
                askimgLMP.startAnimation(askMAnim);
                askimgLMP_on.setEnabled(false);
                stickON.setEnabled(false);
                // At 600 ms the still lamp gets alpha 0, so it keeps its layout space, and the
                // moving copy is shown. The copy starts at 600, 3600 and 6600 ms after the click,
                // and visible restores everything 3000 ms later, at 9600 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        askimgLMP.setAlpha(0f);
                        moveaskimgLMP.setVisibility(View.VISIBLE);
                        moveaskimgLMP.startAnimation(animaskimgLMP);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveaskimgLMP.startAnimation(animaskimgLMP);
                            }
                        }, 3000);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveaskimgLMP.startAnimation(animaskimgLMP);
                                // Arguments: the moving copy to hide, the still image to restore,
                                // and the two buttons to re-enable.
                                visible(moveaskimgLMP, askimgLMP, stickON, askimgLMP_on);
                            }
                        }, 6000);
                    }
                }, 600);
            }
        });

        stickON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the lamp sequence with the stick views and the up/down animations; the
                // timings are identical, so restoration also lands at 9600 ms.
                askMAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.up);
                askBati.startAnimation(askMAnim);
                stickON.setEnabled(false);
                askimgLMP_on.setEnabled(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        askBati.setAlpha(0f);
                        askMAgrbati.setVisibility(View.VISIBLE);
                        askMAgrbati.startAnimation(animagarbatti);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                askMAgrbati.startAnimation(animagarbatti);
                            }
                        }, 3000);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                askMAgrbati.startAnimation(animagarbatti);
                                // Passing askBati as v2 is what makes visible play the down
                                // animation and reset the stickON image.
                                visible(askMAgrbati, askBati, askimgLMP_on, stickON);
                            }
                        }, 6000);
                    }
                }, 600);

            }
        });

        askplyMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the player is toggled here; the icon catches up on check's next pass,
                // within about 100 ms.
                if (askartPryr.isPlaying()) {

                    askartPryr.pause();

                } else {
                    askartPryr.start();

                }

            }
        });
        // check is started once here and keeps itself going until onDestroy clears the handler.
        check();
    }

    @SuppressLint("WrongConstant")
    void visible(final View v, final View v2, final View btn1, final View btn2) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(View.GONE);
                v2.setAlpha(1f);
                btn1.setEnabled(true);
                btn2.setEnabled(true);
                if (v2.getId() == R.id.askimgLMP) {
                    askMAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ldown);
                    askimgLMP.startAnimation(askMAnim);
                    askimgLMP_on.setImageResource(R.drawable.divado);
                }
                if (v2.getId() == R.id.askBati) {
                    askMAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down);
                    askBati.startAnimation(askMAnim);
                    stickON.setImageResource(R.drawable.askbatti);
                }

            }
        }, 3000);
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which is treated as
     * offline.
     */
    public boolean NetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Posts itself again every 100 ms, so the play/pause icon follows askartPryr within about 100
     * ms. This includes the clip ending on its own. onDestroy stops it.
     */
    void check() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (askartPryr.isPlaying()) {
                    askplyMusic.setImageResource(R.drawable.askps);
                } else {
                    askplyMusic.setImageResource(R.drawable.askply);
                }
                check();
            }
        }, 100);
    }

    @Override
    public void onBackPressed() {
        // reset returns both players to the idle state before the activity finishes; their release
        // still happens in onDestroy.
        askartPryr.reset();
        askMP.reset();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // However the screen is left, the pending steps and the icon check stop before the
        // players they read are released.
        handler.removeCallbacksAndMessages(null);
        askartPryr.release();
        askMP.release();
        super.onDestroy();
    }


}
