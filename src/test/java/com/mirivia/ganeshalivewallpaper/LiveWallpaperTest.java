/*
 * Runs the wallpaper engine under Robolectric with native graphics, moving its frames and timers
 * forward by idling the main looper. settings() resets Conts before each test, engine() builds an
 * engine the way the system does and runs its first frame, and each test then reads the engine's
 * flowers, background index and player straight from its package-visible fields. The tests cover
 * the visible and hidden states, touch options, flower amount, speed, direction and kind, the auto
 * change timer, loading settings from the database when Conts is empty, and the aarti circle.
 */
package com.mirivia.ganeshalivewallpaper;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.Transformation;

import com.mirivia.ganeshalivewallpaper.MainActAdaptr.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {

    /**
     * The surface size given to onSurfaceChanged; the wrap and removal bounds in the assertions
     * follow from it.
     */
    private static final int WIDTH = 480, HEIGHT = 800;

    @Before
    public void settings() {
        // Conts is static and shared across tests, so every setting the engine reads is reset
        // here.
        Phone.registerClips();
        Conts.spd = "Normal";
        Conts.flweer = "Medium";
        Conts.dish = "Down";
        Conts.sflweer = "0";
        Conts.touchclick = Conts.flweeclick = Conts.clickauto = Conts.music = "off";
        Conts.finish = "0";
        Conts.samaya = 10000;
    }

    /** An engine as the system makes it: created, sized, shown and given its first frame. */
    private static LoarGaneshaLiveWpService.GaneshaEngine engine() {
        // setupService runs the service's onCreate; Conts.spd is already set, so it skips the
        // database.
        LoarGaneshaLiveWpService service = Robolectric.setupService(LoarGaneshaLiveWpService.class);
        LoarGaneshaLiveWpService.GaneshaEngine engine = (LoarGaneshaLiveWpService.GaneshaEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, WIDTH, HEIGHT);
        // Becoming visible posts the drawer at once; idling 1 ms runs that first frame, which
        // loads the background and adds the regular flowers.
        engine.onVisibilityChanged(true);
        idle(1);
        return engine;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    private static void touch(LoarGaneshaLiveWpService.GaneshaEngine engine) {
        long now = SystemClock.uptimeMillis();
        // A finger down at x 100, y 200.
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
    }

    @Test
    public void drawsTheChosenBackgroundWithFallingFlowersWhileVisible() throws Exception {
        Conts.finish = "5";
        LoarGaneshaLiveWpService.GaneshaEngine engine = engine();
        assertEquals(5, engine.backPos);
        assertEquals(Phone.assetPixel("gnehsback", 5), engine.background.getPixel(1, 1));
        // Medium gives 20 regular flowers.
        assertEquals(20, engine.flowers.size());
        float y = engine.flowers.get(0).y;
        // One 40 ms frame at Normal moves a flower 4 px down.
        idle(40);
        assertEquals(y + 4, engine.flowers.get(0).y, 0);

        // Once hidden no frame runs, so 400 ms later the flower has not moved.
        engine.onVisibilityChanged(false);
        idle(400);
        assertEquals(y + 4, engine.flowers.get(0).y, 0);
        engine.onDestroy();
    }

    @Test
    public void touchDoesOnlyWhatIsSwitchedOn() {
        Conts.finish = "24";
        LoarGaneshaLiveWpService.GaneshaEngine engine = engine();
        // With every touch setting off, a touch leaves background and flowers unchanged and the
        // bell silent.
        touch(engine);
        assertEquals(24, engine.backPos);
        assertEquals(20, engine.flowers.size());
        assertTrue(!engine.bell.isPlaying());

        Conts.touchclick = Conts.flweeclick = Conts.music = "on";
        touch(engine);
        // Index 24 wraps to 0, so it is the last file in the folder.
        assertEquals(0, engine.backPos);
        // Five one-time flowers join the 20 regular ones; the last sits at the touch x of 100.
        assertEquals(25, engine.flowers.size());
        assertEquals(100, engine.flowers.get(24).x, 0);
        assertTrue(engine.bell.isPlaying());
        Conts.spd = "Fast";
        // At Fast, HEIGHT / 8 frames of 40 ms move a flower 800 px, carrying the one-time flowers
        // from y 200 past the bottom, so they are removed and 20 remain.
        idle(HEIGHT / 8 * 40);
        assertEquals(20, engine.flowers.size());
    }

    @Test
    public void flowersFollowAmountSpeedAndDirection() {
        Conts.flweer = "Less";
        Conts.dish = "Up";
        Conts.spd = "Fast";
        LoarGaneshaLiveWpService.GaneshaEngine engine = engine();
        assertEquals(10, engine.flowers.size());
        LoarGaneshaLiveWpService.Flower flower = engine.flowers.get(0);
        float y = flower.y;
        idle(40);
        // Fast and Up move 8 px toward the top each frame.
        assertEquals(y - 8, flower.y, 0);
        // One px short of fully off the top: the next 8 px step passes it, so it wraps to y
        // HEIGHT.
        flower.y = -engine.kindOf(flower).getHeight() + 1;
        idle(40);
        assertEquals(HEIGHT, flower.y, 0);

        Conts.dish = "Down";
        Conts.spd = "Slow";
        // One 2 px Slow step from HEIGHT - 1 passes the bottom (801 > 800), so the flower restarts
        // at minus its height, then moves 2 px the next frame.
        flower.y = HEIGHT - 1;
        idle(40);
        assertEquals(-engine.kindOf(flower).getHeight(), flower.y, 0);
        idle(40);
        assertEquals(-engine.kindOf(flower).getHeight() + 2, flower.y, 0);

        // More raises the amount to 30, met in the next frame by new flowers.
        Conts.flweer = "More";
        idle(40);
        assertEquals(30, engine.flowers.size());
    }

    @Test
    public void flowerKindZeroMixesFourAndOneToFourShowOne() {
        LoarGaneshaLiveWpService.GaneshaEngine engine = engine();
        java.util.Set<Object> shown = new java.util.HashSet<>();
        for (LoarGaneshaLiveWpService.Flower flower : engine.flowers) {
            shown.add(engine.kindOf(flower));
        }
        // With mixed kinds each of the 20 flowers picks its own, so more than one bitmap appears.
        assertTrue(shown.size() > 1);
        Conts.sflweer = "3";
        for (LoarGaneshaLiveWpService.Flower flower : engine.flowers) {
            // Setting "3" maps every flower already falling to kinds[2].
            assertEquals(engine.kinds[2], engine.kindOf(flower));
        }
    }

    @Test
    public void autoChangeMovesOnEverySamayaMs() {
        Conts.samaya = 400;
        LoarGaneshaLiveWpService.GaneshaEngine engine = engine();
        // The changer first runs 400 ms after becoming visible; with clickauto off it only
        // reposts, so backPos stays 0.
        idle(400);
        assertEquals(0, engine.backPos);
        Conts.clickauto = "on";
        // Once on, each 400 ms tick advances the background by one.
        idle(400);
        assertEquals(1, engine.backPos);
        idle(400);
        assertEquals(2, engine.backPos);
    }

    @Test
    public void aServiceStartedAloneLoadsTheStoredSettings() throws Exception {
        // Stores Fast and background 7 in row 1, then clears Conts so the service's onCreate sees
        // spd null and loads the row itself.
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.updateSpeed("Fast");
        db.updateBack("7");
        db.close();
        Conts.spd = Conts.flweer = Conts.dish = Conts.sflweer = Conts.touchclick = Conts.flweeclick = null;
        Conts.clickauto = Conts.clickautotime = Conts.finish = Conts.music = null;

        assertEquals(7, engine().backPos);
        // The remaining expected values are those of the bundled row.
        assertArrayEquals(new String[]{"Fast", "Medium", "Down", "0", "off", "off", "off", "10 Seconds", "7", "off"},
                Phone.conts());
    }

    @Test
    public void aartiMoveCirclesOnceAndEndsWhereItBegan() {
        // Radius 100: the quarter turns give the right, top and left of a circle centred 100 px
        // above the start, and the last point matches the first.
        PreAnim circle = new PreAnim(null, 100);
        float[] at = {0, 0.25f, 0.5f, 0.75f, 1};
        float[][] expected = {{0, 0}, {100, -100}, {0, -200}, {-100, -100}, {0, 0}};
        for (int i = 0; i < at.length; i++) {
            Transformation t = new Transformation();
            // Called directly, which the shared package allows for this protected method.
            circle.applyTransformation(at[i], t);
            float[] point = {0, 0};
            t.getMatrix().mapPoints(point);
            assertArrayEquals(expected[i], point, 0.01f);
        }
    }
}
