package com.mirivia.ganeshalivewallpaper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host-side setup that Robolectric needs, and what the tests read back from the screens.
 */
public final class Phone {

    public static final int BELL_MS = 1000, PRAYER_MS = 4000;

    private Phone() {
    }

    /** Registers the two clips, so that MediaPlayer prepares them under Robolectric. */
    public static void registerClips() {
        Context context = RuntimeEnvironment.getApplication();
        register(context, R.raw.crele, BELL_MS);
        register(context, R.raw.heavy, PRAYER_MS);
    }

    private static void register(Context context, int clip, int ms) {
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + clip);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /** The settings as held in memory, in the table's column order. */
    public static String[] conts() {
        return new String[]{Conts.spd, Conts.flweer, Conts.dish, Conts.sflweer, Conts.touchclick,
                Conts.flweeclick, Conts.clickauto, Conts.clickautotime, Conts.finish, Conts.music};
    }

    /** One column of the stored row 1. */
    public static String row(String column) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select " + column + " from ganesha where id = 1", null)) {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            db.close();
        }
    }

    /** Writes one column of row 1 behind the app's back. */
    public static void store(String column, String value) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("update ganesha set " + column + " = ? where id = 1", new Object[]{value});
        db.close();
    }

    private static String dbPath() {
        return RuntimeEnvironment.getApplication().getDatabasePath("ganeshask.db").getPath();
    }

    public static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    public static int pixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /** The colour of the picture at position index of an assets folder. */
    public static int assetPixel(String folder, int index) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = context.getAssets().list(folder)[index];
        try (InputStream is = context.getAssets().open(folder + "/" + name)) {
            return BitmapFactory.decodeStream(is).getPixel(1, 1);
        }
    }
}
