/*
 * Plays out an app launch on Robolectric and prints what a user would meet. It resolves the
 * launcher intent and builds that activity, then advances the main looper so its delayed start of
 * the next screen runs. It then builds that screen, prints its shown texts and clicks askWallppr.
 * From the resulting intent it reads the live wallpaper component, creates that service and drives
 * its engine by hand through create, visible, one touch, hidden and destroy. The clips are
 * registered first so MediaPlayer can prepare them.
 */
package com.mirivia.ganeshalivewallpaper;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: what a phone does when the app's icon is tapped, on Robolectric as the Android host.
 * Run it with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Phone.registerClips();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher starts " + launch.getComponent().getClassName());
        Activity splash = open(launch);
        // Moves the looper clock 3100 ms ahead so work posted with delays up to then runs,
        // including what starts the next screen.
        ShadowLooper.idleMainLooper(3100, MILLISECONDS);
        // getNextStartedActivity only records the intent, so open() must build that activity.
        Activity main = open(shadowOf(splash).getNextStartedActivity());
        System.out.println("On top after the splash: " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView());

        main.findViewById(R.id.askWallppr).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        // The preview intent names the wallpaper service in EXTRA_LIVE_WALLPAPER_COMPONENT, and
        // its class is loaded by that name.
        ComponentName named = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        System.out.println("Set Wallpaper asks the system for " + named.getClassName());
        WallpaperService service = Robolectric.setupService(
                Class.forName(named.getClassName()).asSubclass(WallpaperService.class));
        WallpaperService.Engine engine = service.onCreateEngine();
        // The system would normally make these engine calls, so they are made here in that order.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // One second of looper time lets the frames the visible engine posts run.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        // A down touch at (100, 200), with down time and event time both set to now.
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // 40 ms lets work posted in reply to the touch run before the engine is hidden.
        ShadowLooper.idleMainLooper(40, MILLISECONDS);
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        System.out.println("The wallpaper ran a second of frames and took a touch.");
    }

    private static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so any activity the app names can be built.
        // The intent is passed along so the activity sees its extras.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Walks the view tree depth first, printing each TextView for which isShown() holds, that is,
     * it and all its ancestors are visible.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
