/*
 * Runs the app's main screen. It builds the shared database helper, makes sure the database file
 * exists, opens it and loads the stored settings into Conts through getAllDetails. It then wires
 * the buttons that start the live wallpaper preview, open the settings and prayer screens, clear
 * the wallpaper and share the app. createDataBase must run before openDataBase, and both run
 * before any button is wired. A banner ad is added only when NetworkAvailable reports a
 * connection. Each onResume rereads the settings and turns the chosen auto-change interval label
 * into Conts.samaya milliseconds.
 */
package com.mirivia.ganeshalivewallpaper.MainActActivity;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirivia.ganeshalivewallpaper.Conts;
import com.mirivia.ganeshalivewallpaper.LoarGaneshaLiveWpService;
import com.mirivia.ganeshalivewallpaper.MainActAdaptr.DataBaseHelper;
import com.mirivia.ganeshalivewallpaper.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.IOException;

public class AskMainAct extends AppCompatActivity {

    TextView askWallppr,settings,askPryr,askRWallppr,share;
    /**
     * Static so that the static getAllDetails can reach it; onCreate assigns it, so getAllDetails
     * must not be called before that.
     */
    public static DataBaseHelper AppMainDB;
    /**
     * Holds the cursor from the latest getAllDetails call, which closes it once read.
     */
    public static Cursor askCursor;
    private ImageView menu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_mani);


        AppMainDB = new DataBaseHelper(this);
        // The ad is only attempted when a network is connected. Any exception while building or
        // loading it is printed and dropped, so the rest of the screen still sets up.
        if (NetworkAvailable()) {
            try {
                LinearLayout layout = findViewById(R.id.bnrLay);
                AdView adView = new AdView(this,"YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
                layout.addView(adView);
                adView.loadAd();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        menu=findViewById(R.id.Bd_PP);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the menu image and inflated again from main_menu on
                // each tap.
                PopupMenu popup = new PopupMenu(AskMainAct.this, menu);
                //Inflating the Popup using xml file
                popup.getMenuInflater()
                        .inflate(R.menu.main_menu, popup.getMenu());
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    // The clicked item is never inspected, so every menu entry opens the same
                    // policy page in a viewer app. If starting that intent throws, a toast is
                    // shown instead. Returning true marks the click as handled.
                    public boolean onMenuItemClick(MenuItem item) {
                        try {
                            String url = "https://privacy.example/policy.html";
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        }catch(Exception e){
                            Toast.makeText(AskMainAct.this,"Network issue",Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
                popup.show();//showing popup menu
            }
        });
        // createDataBase copies or upgrades the file before openDataBase opens it read-only. An
        // IOException from the copy becomes an Error, and an SQLException from opening is
        // rethrown, so in either case onCreate ends before any button is wired.
        try {
            AppMainDB.createDataBase();
            try {
                AppMainDB.openDataBase();
                getAllDetails();


                askWallppr=findViewById(R.id.askWallppr);
                settings=findViewById(R.id.settings);
                askPryr=findViewById(R.id.askPryr);
                share=findViewById(R.id.share);
                askRWallppr=findViewById(R.id.close_btna);

                askWallppr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent= new Intent();
                        // From API 16 the intent names this app's wallpaper service, so the system
                        // preview opens directly on it. Older versions fall back to the general
                        // live wallpaper chooser, using the empty intent created above.
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                             intent=new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(getApplicationContext(), LoarGaneshaLiveWpService.class));
                        }
                        else{
                            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                        }
                        startActivity(intent);
                    }
                });
                settings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getApplicationContext(),AskSetingAcct.class));
                    }
                });
                askPryr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getApplicationContext(),AskActforPray.class));
                    }
                });
                askRWallppr.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View view) {
                        try {
                            // clear resets the wallpaper to the system default; a failure is only
                            // printed, and the toast below is shown either way.
                            WallpaperManager.getInstance(getApplicationContext()).clear();
                        }catch(Exception e){

                            e.printStackTrace();
                        }
                        Toast.makeText(AskMainAct.this,"Set Default Wallpaper",Toast.LENGTH_SHORT).show();
                    }
                });
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setType("text/plain");
                            // The shared text is the app name, a fixed message and a store link
                            // built from getPackageName, so the link follows the package the app
                            // is installed under.
                            intent.putExtra(Intent.EXTRA_TEXT,
                                    getResources().getString(R.string.app_name) + ":-\n" + "Ganesha Live HD Wallpaper with Prayer download this awesome app via below link. " + "\n" +
                                            "https://play.google.com/store/apps/details?id="
                                            + getPackageName());
                            startActivity(intent);
                        }catch(Exception e){
                            // If starting the send intent throws, for example when no app accepts
                            // plain text, the user is only asked to try again.
                            Toast.makeText(getApplicationContext(),"Please try Again",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }catch(SQLException sqle){
                throw sqle;
            }

        }catch(IOException ioe){
            throw new Error("Unable to connect");
        }
    }

    @Override
    protected void onResume() {
        // getAllDetails runs first, so the checks below see the interval label just read from the
        // database.
        getAllDetails();
        // Maps the stored label to milliseconds: "30 Seconds" becomes 30000 and "5 Minutes"
        // becomes 5 × 60000 = 300000. A label matching none of the five leaves Conts.samaya as it
        // was.
        if (Conts.clickautotime.equals("10 Seconds")) {
            Conts.samaya = 10000;
        }
        if (Conts.clickautotime.equals("15 Seconds")) {
            Conts.samaya = 15000;
        }
        if (Conts.clickautotime.equals("30 Seconds")) {
            Conts.samaya = 30000;
        }
        if (Conts.clickautotime.equals("1 Minute")) {
            Conts.samaya = 60000;
        }
        if (Conts.clickautotime.equals("5 Minutes")) {
            Conts.samaya = 300000;
        }
        super.onResume();
    }

    /**
     * Reads every row of the ganesha table and copies columns 1 to 10 by position into the Conts
     * fields; column 0 is skipped. With several rows each one overwrites the values of the one
     * before, so the last row wins, and an empty table leaves Conts unchanged.
     */
    public static void getAllDetails() {
        askCursor = AppMainDB.getDetails();
        if (askCursor.getCount() > 0) {
            if (askCursor.moveToFirst()) {
                do {
                    Conts.spd = askCursor.getString(1);
                    Conts.flweer = askCursor.getString(2);
                    Conts.dish = askCursor.getString(3);
                    Conts.sflweer = askCursor.getString(4);
                    Conts.touchclick = askCursor.getString(5);
                    Conts.flweeclick = askCursor.getString(6);
                    Conts.clickauto = askCursor.getString(7);
                    Conts.clickautotime = askCursor.getString(8);
                    Conts.finish = askCursor.getString(9);
                    Conts.music = askCursor.getString(10);
                } while (askCursor.moveToNext());
            }
        }
        askCursor.close();
    }


    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * gives null when there is none, which counts as offline.
     */
    public boolean NetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
