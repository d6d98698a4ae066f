/*
 * Checks the launch path and the main screen under Robolectric: the splash screen's timing, the
 * first copy of the settings database and its replacement of an older file, the banner's need for
 * a network, and what each button starts or shows. Activities are built with
 * buildActivity(...).setup(), and started intents, popups and toasts are read from Robolectric
 * shadows. Settings are checked both through Conts and through the stored row.
 * assertPreviewsService is public so the preview intent can be checked the same way wherever it is
 * started.
 */
package com.mirivia.ganeshalivewallpaper.MainActActivity;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.ads.AdView;
import com.mirivia.ganeshalivewallpaper.Conts;
import com.mirivia.ganeshalivewallpaper.LoarGaneshaLiveWpService;
import com.mirivia.ganeshalivewallpaper.Phone;
import com.mirivia.ganeshalivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private AskMainAct start() {
        // setup takes the activity through create, start and resume before the test looks at it.
        return Robolectric.buildActivity(AskMainAct.class).setup().get();
    }

    /** The intent that the Set Wallpaper button and the Apply card start. */
    public static void assertPreviewsService(Intent intent) {
        // The preview is asked for by the change live wallpaper action with the service's
        // component as its extra.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        ComponentName service = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(LoarGaneshaLiveWpService.class.getName(), service.getClassName());
    }

    @Test
    public void launcherSplashGoesFullscreenAndOpensMainAfter3100ms() {
        // Cleared so the check after setup shows that the splash screen created the interstitial
        // itself.
        AskSplashAct.AskFbInterstitial = null;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AskSplashAct.class.getName(), launch.getComponent().getClassName());
        // Taken before setup so the 3100 ms delay is measured from the launch.
        long opened = SystemClock.uptimeMillis();
        AskSplashAct splash = Robolectric.buildActivity(AskSplashAct.class, launch).setup().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(AskSplashAct.AskFbInterstitial);

        // Idles to 1 ms short of the deadline, when nothing has started; one more ms opens the
        // main screen and finishes the splash.
        ShadowLooper.idleMainLooper(opened + 3099 - SystemClock.uptimeMillis(), MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(AskMainAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartCopiesTheDatabaseAndTheBannerNeedsAConnection() {
        // With these cleared, the values checked below come from the freshly copied database.
        Conts.spd = Conts.flweer = Conts.dish = Conts.finish = Conts.music = null;
        AskMainAct main = start();
        assertTrue(app.getDatabasePath("ganeshask.db").exists());
        assertArrayEquals(new String[]{"Normal", "Medium", "Down", "0", "off", "off", "off", "10 Seconds", "0", "off"},
                Phone.conts());
        LinearLayout banner = main.findViewById(R.id.bnrLay);
        // With a network the banner holds one ad view.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // With no active network, a newly started screen adds no banner.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(0, ((LinearLayout) start().findViewById(R.id.bnrLay)).getChildCount());
    }

    @Test
    public void anOlderDatabaseIsReplacedByTheAssetWithoutDamage() {
        start();
        // Changes a stored setting, adds a large extra table and marks the file as version 9
        // before the screen starts again.
        Phone.store("spd", "Fast");
        SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath("ganeshask.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("create table notes (text)");
        old.execSQL("insert into notes values (?)", new Object[]{"n".repeat(20000)});
        old.setVersion(9);
        old.close();

        start();
        // The stored Fast is back to the asset's Normal, in Conts and in the row.
        assertEquals("Normal", Conts.spd);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ganeshask.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // The file carries version 10 and passes SQLite's integrity check after the replacement.
        assertEquals(10, db.getVersion());
        assertEquals("ok", DatabaseUtils.stringForQuery(db, "pragma integrity_check", null));
        db.close();
        assertEquals("Normal", Phone.row("spd"));
    }

    @Test
    public void setWallpaperStartsThePreviewOfTheService() {
        AskMainAct main = start();
        // The Set Wallpaper button must open the service's preview.
        main.findViewById(R.id.askWallppr).performClick();
        assertPreviewsService(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsAndPrayerOpenTheirScreens() {
        AskMainAct main = start();
        // Settings opens the settings screen and Prayer the prayer screen.
        main.findViewById(R.id.settings).performClick();
        assertEquals(AskSetingAcct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.askPryr).performClick();
        assertEquals(AskActforPray.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void defaultWallpaperToasts() {
        // The default wallpaper button only shows a toast.
        start().findViewById(R.id.close_btna).performClick();
        assertEquals("Set Default Wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheNameAndTheStoreLink() {
        AskMainAct main = start();
        main.findViewById(R.id.share).performClick();
        // Share sends plain text: the app name followed by ":-" and ending with the store link.
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(app.getString(R.string.app_name) + ":-"));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.mirivia.ganeshalivewallpaper"));
    }

    @Test
    public void menuItemOpensThePolicyOrToastsWhenNothingCan() {
        AskMainAct main = start();
        // checkActivities(true) makes starting an intent that nothing resolves throw, which the
        // menu answers with a toast; with false the start is recorded.
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.Bd_PP).performClick();
        // The menu is a popup window whose content is a ListView; item 0 is the policy entry.
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("Privacy Policy", menu.getAdapter().getItem(0).toString());
        menu.performItemClick(null, 0, 0);
        assertEquals("Network issue", ShadowToast.getTextOfLatestToast());

        shadowOf(app).checkActivities(false);
        main.findViewById(R.id.Bd_PP).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://privacy.example/policy.html"), view.getData());
    }

    @Test
    public void resumeRereadsTheIntervalLabelAsMilliseconds() {
        ActivityController<AskMainAct> main = Robolectric.buildActivity(AskMainAct.class).setup();
        // Each label is stored, then pause and resume reread it; both "10 Seconds" and "Never"
        // give 10000 ms.
        String[] labels = {"15 Seconds", "30 Seconds", "1 Minute", "5 Minutes", "10 Seconds", "Never"};
        int[] ms = {15000, 30000, 60000, 300000, 10000, 10000};
        for (int i = 0; i < labels.length; i++) {
            Phone.store("clickautotime", labels[i]);
            main.pause().resume();
            assertEquals(labels[i], Conts.clickautotime);
            assertEquals(ms[i], Conts.samaya);
        }
    }
}
