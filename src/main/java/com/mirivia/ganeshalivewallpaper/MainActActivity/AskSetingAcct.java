/*
 * Settings screen for a live wallpaper: it reads one row of preferences from the DataBaseHelper
 * database into static string fields, shows them as labels, switch icons and preview images, and
 * writes each change straight back through the helper's update methods. askGetDetails is the one
 * reader. onCreate calls it before filling the views, and every dialog and toggle calls it again
 * first, because the update calls write only to the database and leave the static fields stale.
 * Choices are kept either as text (labels such as "Slow", or "on"/"off") or as decimal indices
 * into the gnehsback asset list and into askfArray. When a network is connected it also loads a
 * native ad into nativeLayouts and shows or preloads the interstitial held by AskSplashAct. The
 * Apply card hands the wallpaper service component to the system's live wallpaper picker.
 */
package com.mirivia.ganeshalivewallpaper.MainActActivity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivia.ganeshalivewallpaper.LoarGaneshaLiveWpService;
import com.mirivia.ganeshalivewallpaper.MainActAdaptr.FlowerAdapter;
import com.mirivia.ganeshalivewallpaper.MainActAdaptr.DataBaseHelper;
import com.mirivia.ganeshalivewallpaper.MainActAdaptr.WpAdapter;
import com.mirivia.ganeshalivewallpaper.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one database helper for its whole life: it is opened in onCreate, shared by every listener
 * and dialog, and closed in onDestroy.
 */
public class AskSetingAcct extends AppCompatActivity {

    DataBaseHelper AppMainDB;
    /**
     * Replaced by each askGetDetails call and closed at the end of that call, so it is not meant
     * to be read between calls.
     */
    Cursor askCursor = null;

    /**
     * Filled only by askGetDetails. Switches hold "on" or "off", and any other text counts as off.
     * backimg and sflweer hold a decimal index, the other fields hold the label shown in the
     * dialogs.
     */
    public static String flweer, spd, backimg, dish, clickauto, touchclick, clickautotime, flweeclick, sflweer, music;
    TextView title, actxt, acttxt, act, fstxt, fs, ftxt, askf,  falltxt, fall, selftxt, cottxt, fottxt, selbacktxt, soundtxt;
    LinearLayout flowerlay, fallinglay, speedlay, backlay, actlay, selflowerlay;
    CardView cardApply;
    ImageView self, finish, ac, cot, fot, selback, soundimg;

    /**
     * Five preview drawables. sflweer is an index into this array, so stored values must be 0 to
     * 4, and sel_askflwerD builds exactly five rows to match.
     */
    int[] askfArray = {R.drawable.ask0, R.drawable.ask1, R.drawable.ask2, R.drawable.ask3, R.drawable.ask4};
    /**
     * Parsed from backimg and sflweer in onCreate only. The dialogs do not update them.
     */
    int back_pos, flower_pos;
    Drawable askD;
    /**
     * Shared stream for reading background assets. Each use opens it and closes it once the
     * drawable is decoded.
     */
    InputStream is;
    /**
     * backs is filled once in onCreate from the gnehsback asset folder and reused by
     * sel_bg_dialog. titles is rebuilt by each list dialog.
     */
    String[] titles, backs;
    private NativeAd fbadNative;
    LinearLayout layNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_setting);

        layNative = findViewById(R.id.nativeLayouts);

        // Ads are attempted only when a network is connected. Offline, the ad container stays
        // empty and the interstitial is neither shown nor loaded.
        if (NetworkAvailable()) {
            nativeView();
            try {
                // The interstitial lives in AskSplashAct. If it has finished loading it is shown
                // now; otherwise a load is started so it can be shown later. Any exception from
                // the ad calls is printed and does not stop the screen from opening.
                if (AskSplashAct.AskFbInterstitial != null && AskSplashAct.AskFbInterstitial.isAdLoaded()) {
                    AskSplashAct.AskFbInterstitial.show();
                } else if (AskSplashAct.AskFbInterstitial != null) {
                    AskSplashAct.AskFbInterstitial.loadAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // One helper instance serves the whole activity, and every listener and dialog below
        // writes through it.
        AppMainDB = new DataBaseHelper(this);

        try {
            // An IOException here is turned into an Error, so onCreate stops and the activity
            // cannot open without its database.
            AppMainDB.createDataBase();
        } catch (IOException ae) {
            throw new Error("Unable to connect");
        }

        // askGetDetails must run before the views are filled, because the setText and equals calls
        // below read the fields it sets.
        try {
            AppMainDB.openDataBase();
            askGetDetails();
        } catch (SQLException sqle) {
            throw sqle;
        }

        title = findViewById(R.id.title);
        fstxt = findViewById(R.id.fstxt);
        fs = findViewById(R.id.fs);
        ftxt = findViewById(R.id.ftxt);
        askf = findViewById(R.id.askF);
        falltxt = findViewById(R.id.falltxt);
        fall = findViewById(R.id.fall);
        selftxt = findViewById(R.id.selftxt);
        cottxt = findViewById(R.id.cottxt);
        fottxt = findViewById(R.id.fottxt);
        actxt = findViewById(R.id.actxt);
        acttxt = findViewById(R.id.acttxt);
        act = findViewById(R.id.act);
        selbacktxt = findViewById(R.id.selbacktxt);
        soundtxt = findViewById(R.id.soundtxt);

        self = findViewById(R.id.self);
        finish = findViewById(R.id.finish);
        ac = findViewById(R.id.ac);
        fot = findViewById(R.id.fot);
        cot = findViewById(R.id.cot);
        selback = findViewById(R.id.selback);
        soundimg = findViewById(R.id.soundimg);

        actlay = findViewById(R.id.actlay);
        selflowerlay = findViewById(R.id.selflowerlay);
        backlay = findViewById(R.id.backlay);
        fallinglay = findViewById(R.id.fallinglay);
        flowerlay = findViewById(R.id.flowerlay);
        speedlay = findViewById(R.id.speedlay);


        // Labels show the stored text as is. The dialogs compare against these same strings, so a
        // stored value outside their option set leaves every radio unmarked.
        fs.setText(spd);
        askf.setText(flweer);
        fall.setText(dish);
        act.setText(clickautotime);

        // Any value other than exactly "on" shows the off icon. The fields must be non-null here,
        // so the settings row must exist before onCreate reaches this point.
        if (clickauto.equals("on")) {
            ac.setImageResource(R.drawable.askon);
        } else {
            ac.setImageResource(R.drawable.askoff);
        }

        if (touchclick.equals("on")) {
            cot.setImageResource(R.drawable.askon);
        } else {
            cot.setImageResource(R.drawable.askoff);
        }

        if (flweeclick.equals("on")) {
            fot.setImageResource(R.drawable.askon);
        } else {
            fot.setImageResource(R.drawable.askoff);
        }

        if (music.equals("on")) {
            soundimg.setImageResource(R.drawable.askon);
        } else {
            soundimg.setImageResource(R.drawable.askoff);
        }

        // parseInt throws NumberFormatException unless the stored text is a plain decimal integer,
        // so backimg and sflweer must hold values such as "0" or "12".
        back_pos = Integer.parseInt(backimg);
        flower_pos = Integer.parseInt(sflweer);


        try {
            // The index follows the order in which AssetManager.list returns the files in
            // gnehsback; for example, backimg "2" previews the third name. An index past the end,
            // or a failed open, lands in the catch and the preview keeps its layout image.
            backs = getResources().getAssets().list("gnehsback");
            is = getAssets().open("gnehsback/" + backs[back_pos]);
            askD = Drawable.createFromStream(is, null);
            is.close();
            selback.setImageDrawable(askD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This line is outside any try block, so an sflweer outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException and onCreate fails.
        self.setImageResource(askfArray[flower_pos]);
        finish.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Closes the screen the same way the system back key does.
                onBackPressed();
            }
        });
        speedlay.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                askSpeedD();
            }
        });
        flowerlay.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                askflwerD();
            }
        });
        fallinglay.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                askfallingD();
            }
        });
        selflowerlay.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                sel_askflwerD();
            }
        });

        // Each toggle re-reads the row first. The update calls change only the database, so
        // without this the static field would still hold the value from before the last tap, and a
        // second tap would write the same state again. Turning change-on-touch on also writes
        // auto-change off, so turning either of these two switches on turns the other off.
        cot.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                askGetDetails();
                if (touchclick.equals("on")) {
                    AppMainDB.updateChangeOnTouch("off");
                    cot.setImageResource(R.drawable.askoff);
                } else {
                    AppMainDB.updateChangeOnTouch("on");
                    cot.setImageResource(R.drawable.askon);
                    AppMainDB.updateAutoChange("off");
                    ac.setImageResource(R.drawable.askoff);
                }
            }
        });
        // Independent of the other switches: flipping flowers-on-touch writes only its own column.
        fot.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                askGetDetails();
                if (flweeclick.equals("on")) {
                    AppMainDB.updateFlowerOnTouch("off");
                    fot.setImageResource(R.drawable.askoff);

                } else {
                    AppMainDB.updateFlowerOnTouch("on");
                    fot.setImageResource(R.drawable.askon);
                }
            }
        });
        // Mirror of the change-on-touch switch: enabling auto-change writes change-on-touch off
        // and resets its icon. Disabling it leaves change-on-touch as it was.
        ac.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                askGetDetails();
                if (clickauto.equals("on")) {
                    AppMainDB.updateAutoChange("off");
                    ac.setImageResource(R.drawable.askoff);
                } else {
                    AppMainDB.updateAutoChange("on");
                    ac.setImageResource(R.drawable.askon);
                    AppMainDB.updateChangeOnTouch("off");
                    cot.setImageResource(R.drawable.askoff);
                }
            }
        });
        actlay.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AskAutotimeD();
            }
        });
        backlay.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                sel_bg_dialog();
            }
        });
        // The same read-then-flip pattern for the sound setting, and no other column changes.
        soundimg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                askGetDetails();
                if (music.equals("on")) {
                    AppMainDB.updateSound("off");
                    soundimg.setImageResource(R.drawable.askoff);
                } else {
                    AppMainDB.updateSound("on");
                    soundimg.setImageResource(R.drawable.askon);
                }
            }
        });

        cardApply = findViewById(R.id.cardApply);
        cardApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                // On API 16 and up, the intent names LoarGaneshaLiveWpService, so the system opens
                // the preview for that wallpaper directly. Older versions get only the generic
                // live wallpaper chooser, where the user must pick it from the list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getApplicationContext(), LoarGaneshaLiveWpService.class));
                } else {
                    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Returns true only if an active network exists and reports itself connected.
     * getActiveNetworkInfo returns null when there is none, which yields false.
     */
    public boolean NetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Starts an asynchronous native ad load. The view is built later, in onAdLoaded, not here.
     * Exceptions during setup are printed, and the ad area simply stays empty.
     */
    private void nativeView() {
        try {
            fbadNative = new NativeAd(AskSetingAcct.this, "YOUR_PLACEMENT_ID");
            fbadNative.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Add the Ad view into the ad container.
                    if (fbadNative != null && fbadNative == ad) {
                        viewNativeInflate(fbadNative, layNative);
                    } else {
                        return;
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            fbadNative.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the native ad layout inside layNative and binds the ad's text to it. Each call
     * appends a new askntv view and does not clear earlier ones.
     */
    private void viewNativeInflate(NativeAd fbadNative, LinearLayout layNative) {
        try {
            // Drops any earlier view registration of this ad before it is bound to the newly
            // inflated layout.
            fbadNative.unregisterView();

            // Add the Ad view into the ad container.
            LayoutInflater inflater = LayoutInflater.from(AskSetingAcct.this);
            // Inflate the Ad view.
            LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.askntv, layNative, false);
            // The view was inflated against layNative without attaching, so its layout params suit
            // the container; adding it here places it after any existing children.
            layNative.addView(adView);
            // Add the AdChoicesView
            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            // Index 0 puts the AdChoices icon first in its container.
            adChoicesContainer.addView(new AdChoicesView(AskSetingAcct.this, fbadNative, true), 0);
            // Create native UI using the ad metadata.
            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
            // Set the Text.
            nativeAdTitle.setText(fbadNative.getAdvertiserName());
            nativeAdBody.setText(fbadNative.getAdBodyText());
            nativeAdSocialContext.setText(fbadNative.getAdSocialContext());
            // When the ad has no call to action, the button is hidden but keeps its space. Its
            // text is set either way.
            nativeAdCallToAction.setVisibility(fbadNative.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(fbadNative.getAdCallToAction());
            sponsoredLabel.setText(fbadNative.getSponsoredTranslation());

            // Only the title and the call-to-action button respond to taps. The media, icon and
            // body are shown but are left out of this list.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Register the Title and CTA button to listen for clicks.
            fbadNative.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Speed picker. It reads the row, marks the radio whose label equals spd, and on a choice
     * updates fs and writes the chosen label through updateSpeed. The radio icons forward taps to
     * their labels with performClick, so both targets run the same code.
     */
    void askSpeedD() {
        askGetDetails();
        final TextView slow, normal, fast;
        final ImageView slowradio, normalradio, fastradio;
        final Dialog dialog = new Dialog(AskSetingAcct.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // requestWindowFeature must be called before setContentView, which is why the title is
        // removed before the layout is set. The transparent window background lets the layout's
        // own shape show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.aask_speed);


        slow = dialog.findViewById(R.id.slow);
        normal = dialog.findViewById(R.id.normal);
        fast = dialog.findViewById(R.id.fast);

        slowradio = dialog.findViewById(R.id.slowradio);
        normalradio = dialog.findViewById(R.id.normalradio);
        fastradio = dialog.findViewById(R.id.fastradio);

        if (spd.equals("Slow")) {
            slowradio.setImageResource(R.drawable.askron);
        }
        if (spd.equals("Normal")) {
            normalradio.setImageResource(R.drawable.askron);
        }
        if (spd.equals("Fast")) {
            fastradio.setImageResource(R.drawable.askron);
        }

        slow.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                slowradio.setImageResource(R.drawable.askron);
                fs.setText("Slow");
                // The stored value is the label just set, for example "Slow". This is the same
                // string the equality checks above look for, so the two must change together.
                AppMainDB.updateSpeed(fs.getText().toString());
                dialog.dismiss();
            }
        });
        normal.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fs.setText("Normal");
                AppMainDB.updateSpeed(fs.getText().toString());
                dialog.dismiss();
            }
        });
        fast.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fs.setText("Fast");
                AppMainDB.updateSpeed(fs.getText().toString());
                dialog.dismiss();
            }
        });

        slowradio.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                slow.performClick();

            }
        });
        normalradio.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                normal.performClick();

            }
        });
        fastradio.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fast.performClick();

            }
        });
        // Nothing is saved if the dialog is dismissed without a choice. The database changes only
        // in the option listeners.
        dialog.show();

    }

    /**
     * Background picker that lists 25 fixed titles, "Ganesha  1" to "Ganesha  25", and passes the
     * adapter the names in backs, which onCreate must have filled, along with the current backimg.
     */
    void sel_bg_dialog() {
        askGetDetails();
        final Dialog dialog = new Dialog(AskSetingAcct.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_dlog);

        ListView backlist = dialog.findViewById(R.id.backlist);

        titles = new String[25];
        for (int i = 0; i < 25; i++) {
            titles[i] = "Ganesha  " + (i + 1);
        }
        WpAdapter adapter = new WpAdapter(AskSetingAcct.this, titles, backs, backimg, "gnehsback");
        backlist.setAdapter(adapter);

        backlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int pos, long id) {

                // The row position is stored as text (tapping the first row stores "0"), and the
                // same position picks the asset from backs, so row order must follow the asset
                // list order.
                AppMainDB.updateBack(pos+"");

                try {

                    is = getAssets().open("gnehsback/" + backs[pos]);
                    askD = Drawable.createFromStream(is, null);
                    is.close();

                } catch (Exception e) {
                    e.toString();
                }

                selback.setImageDrawable(askD);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Flower amount picker with the same pattern as askSpeedD: the current flweer marks a radio,
     * and the chosen label "Less", "Medium" or "More" is written through updateFlower and shown in
     * askf.
     */
    void askflwerD() {
        askGetDetails();
        final TextView less, medium, more;
        final ImageView lessradio, mediumradio, moreradio;
        final Dialog dialog = new Dialog(AskSetingAcct.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.askflwer);

        less = dialog.findViewById(R.id.less);
        medium = dialog.findViewById(R.id.medium);
        more = dialog.findViewById(R.id.more);

        lessradio = dialog.findViewById(R.id.lessradio);
        mediumradio = dialog.findViewById(R.id.mediumradio);
        moreradio = dialog.findViewById(R.id.moreradio);
        if (flweer.equals("Less")) {
            lessradio.setImageResource(R.drawable.askron);
        }
        if (flweer.equals("Medium")) {
            mediumradio.setImageResource(R.drawable.askron);
        }
        if (flweer.equals("More")) {
            moreradio.setImageResource(R.drawable.askron);
        }

        less.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                lessradio.setImageResource(R.drawable.askron);
                askf.setText("Less");
                AppMainDB.updateFlower(askf.getText().toString());
                dialog.dismiss();
            }
        });

        medium.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mediumradio.setImageResource(R.drawable.askron);
                askf.setText("Medium");
                AppMainDB.updateFlower(askf.getText().toString());
                dialog.dismiss();
            }
        });

        more.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                moreradio.setImageResource(R.drawable.askron);
                askf.setText("More");
                AppMainDB.updateFlower(askf.getText().toString());
                dialog.dismiss();
            }
        });

        lessradio.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                less.performClick();
            }
        });
        mediumradio.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                medium.performClick();
            }
        });
        moreradio.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                more.performClick();

            }
        });

        dialog.show();

    }

    /**
     * Direction picker with two options. The chosen "Up" or "Down" is written through
     * updateFalling and shown in fall.
     */
    void askfallingD() {
        askGetDetails();
        final TextView up, down;
        final ImageView upradio, downradio;
        final Dialog dialog = new Dialog(AskSetingAcct.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ask_disha);

        up = dialog.findViewById(R.id.up);
        down = dialog.findViewById(R.id.down);

        upradio = dialog.findViewById(R.id.upradio);
        downradio = dialog.findViewById(R.id.downradio);

        if (dish.equals("Up")) {
            upradio.setImageResource(R.drawable.askron);
        }
        if (dish.equals("Down")) {
            downradio.setImageResource(R.drawable.askron);
        }

        up.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                upradio.setImageResource(R.drawable.askron);
                fall.setText("Up");
                AppMainDB.updateFalling(fall.getText().toString());
                dialog.dismiss();
            }
        });
        down.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                downradio.setImageResource(R.drawable.askron);
                fall.setText("Down");
                AppMainDB.updateFalling(fall.getText().toString());
                dialog.dismiss();
            }
        });

        upradio.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                up.performClick();
            }
        });
        downradio.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                down.performClick();

            }
        });
        dialog.show();
    }

    /**
     * Flower type picker that reuses the back_dlog layout. Row 0 is titled "All Flower" and rows 1
     * to 4 are "Flowers 1" to "Flowers 4", one row per entry of askfArray.
     */
    void sel_askflwerD() {
        askGetDetails();
        final Dialog dialog = new Dialog(AskSetingAcct.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_dlog);

        final ListView backlist = dialog.findViewById(R.id.backlist);

        titles = new String[5];
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                titles[i] = "All Flower";
            } else {
                titles[i] = "Flowers " + (i);
            }
        }

        FlowerAdapter adapter = new FlowerAdapter(AskSetingAcct.this, titles, askfArray, sflweer, "flweer");
        backlist.setAdapter(adapter);

        backlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int pos, long id) {

                // The row position is both the stored value and the askfArray index; for example,
                // the third row stores "2" and shows ask2. The dialog has five rows, so pos stays
                // within the array.
                AppMainDB.updateSelFlower(pos+"");
                self.setImageResource(askfArray[pos]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Auto-change interval picker. The five intervals are stored as their display text, such as
     * "30 Seconds", not as a number of seconds, and the checks below compare against these exact
     * strings.
     */
    void AskAutotimeD() {
        askGetDetails();
        final TextView s10, s15, s30, m1, m5;
        final ImageView s10radio, s15radio, s30radio, m1radio, m5radio;
        final Dialog dialog = new Dialog(AskSetingAcct.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.askautochnge);


        s10 = dialog.findViewById(R.id.s10);
        s15 = dialog.findViewById(R.id.s15);
        s30 = dialog.findViewById(R.id.s30);
        m1 = dialog.findViewById(R.id.m1);
        m5 = dialog.findViewById(R.id.m5);

        s10radio = dialog.findViewById(R.id.s10radio);
        s15radio = dialog.findViewById(R.id.s15radio);
        s30radio = dialog.findViewById(R.id.s30radio);
        m1radio = dialog.findViewById(R.id.m1radio);
        m5radio = dialog.findViewById(R.id.m5radio);


        if (clickautotime.equals("10 Seconds")) {
            s10radio.setImageResource(R.drawable.askron);
        }
        if (clickautotime.equals("15 Seconds")) {
            s15radio.setImageResource(R.drawable.askron);
        }
        if (clickautotime.equals("30 Seconds")) {
            s30radio.setImageResource(R.drawable.askron);
        }
        if (clickautotime.equals("1 Minute")) {
            m1radio.setImageResource(R.drawable.askron);
        }
        if (clickautotime.equals("5 Minutes")) {
            m5radio.setImageResource(R.drawable.askron);
        }

        s10.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                act.setText("10 Seconds");
                AppMainDB.updateAutoChangeTime(act.getText().toString());
                dialog.dismiss();
            }
        });
        s15.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                act.setText("15 Seconds");
                AppMainDB.updateAutoChangeTime(act.getText().toString());
                dialog.dismiss();
            }
        });
        s30.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                act.setText("30 Seconds");
                AppMainDB.updateAutoChangeTime(act.getText().toString());
                dialog.dismiss();
            }
        });
        m1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                act.setText("1 Minute");
                AppMainDB.updateAutoChangeTime(act.getText().toString());
                dialog.dismiss();
            }
        });
        m5.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                act.setText("5 Minutes");
                AppMainDB.updateAutoChangeTime(act.getText().toString());
                dialog.dismiss();
            }
        });

        s10radio.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                s10.performClick();
            }
        });
        s15radio.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                s15.performClick();
            }
        });
        s30radio.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                s30.performClick();
            }
        });
        m1radio.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                m1.performClick();
            }
        });
        m5radio.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                m5.performClick();
            }
        });
        dialog.show();
    }

    /**
     * Loads the settings row into the static fields by column position. Column 0 is skipped, and
     * columns 1 to 10 map in order to spd, flweer, dish, sflweer, touchclick, flweeclick,
     * clickauto, clickautotime, backimg and music. With several rows, the loop keeps the values of
     * the last one; with no rows, the fields keep their earlier values, which are null on the
     * first call.
     */
    void askGetDetails() {
        askCursor = AppMainDB.getDetails();
        if (askCursor.getCount() > 0) {
            if (askCursor.moveToFirst()) {
                do {
                    spd = askCursor.getString(1);
                    flweer = askCursor.getString(2);
                    dish = askCursor.getString(3);
                    sflweer = askCursor.getString(4);
                    touchclick = askCursor.getString(5);
                    flweeclick = askCursor.getString(6);
                    clickauto = askCursor.getString(7);
                    clickautotime = askCursor.getString(8);
                    backimg = askCursor.getString(9);
                    music = askCursor.getString(10);

                } while (askCursor.moveToNext());
            }
        }
        // Closed on every call, so the cursor is valid only inside this method.
        askCursor.close();
    }

    @Override
    protected void onDestroy() {
        // The helper is closed before the superclass teardown, so no listener that uses AppMainDB
        // may run after this.
        AppMainDB.close();
        super.onDestroy();
    }

}
