/*
 * Exercises the prayer screen under Robolectric with the choreographer paused, so animations and
 * delayed steps advance only as far as the main looper is idled. Each test uses the mixed flower
 * setting and picture 6 unless it changes them before starting the screen. The tests follow the
 * staged appearance of the controls, flowers falling and stopping, the bell, the lamp and stick
 * sequence that disables both buttons, music play and pause with its icon, and the release of both
 * players on leaving. Drawables and pixels are read through Phone helpers.
 */
package com.mirivia.ganeshalivewallpaper.MainActActivity;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.mirivia.ganeshalivewallpaper.Conts;
import com.mirivia.ganeshalivewallpaper.Phone;
import com.mirivia.ganeshalivewallpaper.PreAnim;
import com.mirivia.ganeshalivewallpaper.R;
import com.waynell.library.DropAnimationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.Set;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrayerScreenTest {

    @Before
    public void settings() {
        // Frames only when the test moves the clock, so that animations do not move it on.
        ShadowChoreographer.setPaused(true);
        Phone.registerClips();
        Conts.sflweer = "0";
        // Picture 6 is the one the screen should show.
        Conts.finish = "6";
    }

    private AskActforPray start() {
        return Robolectric.buildActivity(AskActforPray.class).setup().get();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    /** The flowers falling now, by drawable. */
    private static Set<Integer> falling(AskActforPray screen) {
        // Collects each falling child's drawable, so a set of one id means every falling flower is
        // that kind.
        DropAnimationView drops = screen.findViewById(R.id.drop_animation_view);
        Set<Integer> kinds = new HashSet<>();
        for (int i = 0; i < drops.getChildCount(); i++) {
            kinds.add(Phone.resId((ImageView) drops.getChildAt(i)));
        }
        return kinds;
    }

    @Test
    public void opensWithControlsInStepsOverTheSavedPicture() throws Exception {
        long opened = SystemClock.uptimeMillis();
        AskActforPray screen = start();
        // The finish view shows picture 6 from the finish asset folder.
        assertEquals(Phone.assetPixel("finish", 6), Phone.pixel(screen.findViewById(R.id.finish)));
        // The control layout stays hidden until 1100 ms after opening, then shows while the bell
        // is still hidden; another 1100 ms shows every control.
        idle(opened + 1099 - SystemClock.uptimeMillis());
        assertEquals(View.GONE, screen.findViewById(R.id.lay).getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.danko).getVisibility());
        idle(1100);
        for (int id : new int[]{R.id.flweer, R.id.danko, R.id.askBati, R.id.askplyMusic, R.id.askimgLMP,
                R.id.askimgLMP_on, R.id.stickON, R.id.back_btn}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
    }

    @Test
    public void flowerButtonDropsTheChosenKindAndASecondTapStops() {
        // Kind "2" makes only ask2 fall.
        Conts.sflweer = "2";
        AskActforPray screen = start();
        screen.findViewById(R.id.flweer).performClick();
        idle(2000);
        assertEquals(Set.of(R.drawable.ask2), falling(screen));
        // A second tap clears the falling flowers at once; none start in the next 2000 ms and the
        // button shows its unpressed icon.
        screen.findViewById(R.id.flweer).performClick();
        assertTrue(falling(screen).isEmpty());
        idle(2000);
        assertTrue(falling(screen).isEmpty());
        assertEquals(R.drawable.flower_unpresed, Phone.resId(screen.findViewById(R.id.flweer)));

        // Kind "0" mixes the four drawables.
        Conts.sflweer = "0";
        screen = start();
        screen.findViewById(R.id.flweer).performClick();
        idle(2000);
        Set<Integer> mixed = falling(screen);
        assertTrue(mixed.size() > 1);
        assertTrue(Set.of(R.drawable.ask1, R.drawable.ask2, R.drawable.ask3, R.drawable.ask4).containsAll(mixed));
    }

    @Test
    public void bellShakesAndRings() {
        AskActforPray screen = start();
        screen.findViewById(R.id.danko).performClick();
        // Tapping the bell attaches the shake animation and plays its clip.
        assertSame(screen.shakeAnim, screen.findViewById(R.id.danko).getAnimation());
        assertTrue(screen.askMP.isPlaying());
    }

    @Test
    public void lampAndStickCircleWhileBothButtonsWait9600ms() {
        AskActforPray screen = start();
        View lamp = screen.findViewById(R.id.askimgLMP), lampButton = screen.findViewById(R.id.askimgLMP_on);
        View moving = screen.findViewById(R.id.moveaskimgLMP), stickButton = screen.findViewById(R.id.stickON);
        // A lamp tap disables both buttons; after 600 ms the still lamp is hidden and the moving
        // copy circles with PreAnim.
        lampButton.performClick();
        assertFalse(lampButton.isEnabled());
        assertFalse(stickButton.isEnabled());
        idle(600);
        assertEquals(0f, lamp.getAlpha(), 0);
        assertEquals(View.VISIBLE, moving.getVisibility());
        assertTrue(moving.getAnimation() instanceof PreAnim);
        // Both buttons stay disabled until 9600 ms after the tap, not 1 ms earlier; then the lamp
        // shows again, the moving copy hides and the button icon resets.
        idle(8999);
        assertFalse(stickButton.isEnabled());
        idle(1);
        assertTrue(lampButton.isEnabled());
        assertTrue(stickButton.isEnabled());
        assertEquals(1f, lamp.getAlpha(), 0);
        assertEquals(View.GONE, moving.getVisibility());
        assertEquals(R.drawable.divado, Phone.resId((ImageView) lampButton));

        // The stick runs the same sequence: lamp button disabled, moving stick shown after 600 ms,
        // all restored by 9600 ms.
        stickButton.performClick();
        assertFalse(lampButton.isEnabled());
        idle(600);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.moveagarbatti).getVisibility());
        idle(9000);
        assertTrue(lampButton.isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.moveagarbatti).getVisibility());
        assertEquals(R.drawable.askbatti, Phone.resId((ImageView) stickButton));
    }

    @Test
    public void musicPlaysAndPausesWithItsIconAndBackResets() {
        AskActforPray screen = start();
        ImageView music = screen.findViewById(R.id.askplyMusic);
        // The icon follows the player late, so 100 ms is idled before checking it.
        music.performClick();
        assertTrue(screen.askartPryr.isPlaying());
        idle(100);
        assertEquals(R.drawable.askps, Phone.resId(music));
        music.performClick();
        assertFalse(screen.askartPryr.isPlaying());
        idle(100);
        assertEquals(R.drawable.askply, Phone.resId(music));

        music.performClick();
        // Idling the clip's full length stops the player, and the icon returns to play.
        idle(Phone.PRAYER_MS);
        assertFalse(screen.askartPryr.isPlaying());
        idle(100);
        assertEquals(R.drawable.askply, Phone.resId(music));

        // Back resets both players to IDLE and finishes the screen.
        screen.findViewById(R.id.back_btn).performClick();
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(screen.askartPryr).getState());
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(screen.askMP).getState());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingStopsTheIconCheckAndReleasesBothPlayers() {
        ActivityController<AskActforPray> controller = Robolectric.buildActivity(AskActforPray.class).setup();
        AskActforPray screen = controller.get();
        screen.findViewById(R.id.askplyMusic).performClick();
        // Destroying leaves no pending handler callback and moves both players to END.
        controller.pause().stop().destroy();
        assertFalse(screen.handler.hasMessagesOrCallbacks());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.askartPryr).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.askMP).getState());
    }
}
