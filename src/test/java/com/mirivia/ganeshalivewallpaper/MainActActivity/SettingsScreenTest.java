/*
 * Robolectric tests that drive the settings screen AskSetingAcct and check each change in three
 * places: the widgets, the stored row 1 of the ganesha table (read back through Phone.row), and,
 * for some settings, the static fields of Conts. Each test builds a fresh activity through
 * start(). The helpers tap and pick open a setting's dialog and then act on the dialog returned by
 * ShadowDialog.getLatestDialog. That is why they must be called right after the click that opens
 * the dialog. Column names such as dish, finish or flweer differ from the view ids, so each
 * assertion pairs a view with its column by hand.
 */
package com.mirivia.ganeshalivewallpaper.MainActActivity;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivia.ganeshalivewallpaper.Conts;
import com.mirivia.ganeshalivewallpaper.MainActAdaptr.DataBaseHelper;
import com.mirivia.ganeshalivewallpaper.Phone;
import com.mirivia.ganeshalivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreenTest {

    /**
     * setup() runs create, start and resume, so the screen has already read the stored settings
     * when it is returned.
     */
    private AskSetingAcct start() {
        return Robolectric.buildActivity(AskSetingAcct.class).setup().get();
    }

    private static String text(AskSetingAcct screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int image(AskSetingAcct screen, int id) {
        // Compares by the resource id the drawable was created from, not by pixels, so
        // expectations are R.drawable constants.
        return Phone.resId((ImageView) screen.findViewById(id));
    }

    /** Opens a setting's dialog and taps one of its views; the dialog must close. */
    private static void tap(AskSetingAcct screen, int row, int choice) {
        screen.findViewById(row).performClick();
        // getLatestDialog returns the most recently shown dialog. If the row click opened none, an
        // older dialog or null would be used here instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Opens a list dialog, checks its length and taps a row. */
    private static ListView pick(AskSetingAcct screen, int row, int rows, int position) {
        screen.findViewById(row).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.backlist);
        assertEquals(rows, list.getAdapter().getCount());
        // performItemClick needs a row view, so the adapter builds a fresh one for that position.
        // The position is passed again as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return list;
    }

    @Test
    public void opensShowingTheStoredSettings() throws Exception {
        // The row is written before start() so that the activity picks these values up during
        // setup.
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.updateSpeed("Fast");
        db.updateFalling("Up");
        db.updateAutoChangeTime("1 Minute");
        db.updateChangeOnTouch("on");
        db.updateSound("on");
        db.updateSelFlower("2");
        db.updateBack("3");

        AskSetingAcct screen = start();
        assertEquals("Fast", text(screen, R.id.fs));
        assertEquals("Medium", text(screen, R.id.askF));
        assertEquals("Up", text(screen, R.id.fall));
        assertEquals("1 Minute", text(screen, R.id.act));
        // touchclick "on" shows askon on cot. The flower-touch switch (fot) and the auto-change
        // switch (ac) were never set here and show askoff.
        assertEquals(R.drawable.askon, image(screen, R.id.cot));
        assertEquals(R.drawable.askoff, image(screen, R.id.fot));
        assertEquals(R.drawable.askoff, image(screen, R.id.ac));
        assertEquals(R.drawable.askon, image(screen, R.id.soundimg));
        assertEquals(R.drawable.ask2, image(screen, R.id.self));
        // The background comes from assets, so it is checked by the colour at pixel (1,1). Stored
        // "3" matches the file at index 3 of the gnehsback listing, the fourth file.
        assertEquals(Phone.assetPixel("gnehsback", 3), Phone.pixel(screen.findViewById(R.id.selback)));
    }

    @Test
    public void dialogsSaveWhatIsTappedTextOrRadio() {
        AskSetingAcct screen = start();
        screen.findViewById(R.id.speedlay).performClick();
        Dialog speed = ShadowDialog.getLatestDialog();
        // In a fresh run the speed dialog opens with Normal marked chosen.
        assertEquals(R.drawable.askron, Phone.resId(speed.findViewById(R.id.normalradio)));
        assertEquals(R.drawable.askroff, Phone.resId(speed.findViewById(R.id.fastradio)));
        // This taps the Fast label, not its radio. The later taps hit radios (lessradio, m5radio),
        // so both paths are covered.
        speed.findViewById(R.id.fast).performClick();
        assertFalse(speed.isShowing());
        assertEquals("Fast", text(screen, R.id.fs));
        assertEquals("Fast", Phone.row("spd"));
        assertEquals("Fast", Conts.spd);

        tap(screen, R.id.flowerlay, R.id.lessradio);
        assertEquals("Less", text(screen, R.id.askF));
        assertEquals("Less", Phone.row("flweer"));
        // The falling direction Up is stored in the column dish.
        tap(screen, R.id.fallinglay, R.id.up);
        assertEquals("Up", Phone.row("dish"));
        tap(screen, R.id.actlay, R.id.m5radio);
        assertEquals("5 Minutes", text(screen, R.id.act));
        assertEquals("5 Minutes", Phone.row("clickautotime"));
        assertEquals("5 Minutes", Conts.clickautotime);
    }

    @Test
    public void listsSaveThePositionAndTheImageFollows() throws Exception {
        AskSetingAcct screen = start();
        // The flower list has 5 rows. Picking position 3 stores the string "3", and the image
        // becomes ask3, the drawable with the same number.
        pick(screen, R.id.selflowerlay, 5, 3);
        assertEquals("3", Phone.row("sflweer"));
        assertEquals("3", Conts.sflweer);
        assertEquals(R.drawable.ask3, image(screen, R.id.self));

        // There are 25 backgrounds. Position 4 is stored as "4" in the column finish, while its
        // label counts from one.
        ListView backgrounds = pick(screen, R.id.backlay, 25, 4);
        // The row view is rebuilt for position 4 only to read its label text.
        TextView fifth = backgrounds.getAdapter().getView(4, null, backgrounds).findViewById(R.id.bgtxt);
        assertEquals("Ganesha  5", fifth.getText().toString());
        assertEquals("4", Phone.row("finish"));
        assertEquals(Phone.assetPixel("gnehsback", 4), Phone.pixel(screen.findViewById(R.id.selback)));
    }

    @Test
    public void switchesToggleAndTheTwoChangesExcludeEachOther() {
        AskSetingAcct screen = start();
        // Trace: cot turns touchclick on. Then ac turns clickauto on and forces touchclick off, so
        // cot shows askoff. Tapping cot again turns touchclick back on (askon) and clickauto off.
        screen.findViewById(R.id.cot).performClick();
        assertEquals("on", Phone.row("touchclick"));
        screen.findViewById(R.id.ac).performClick();
        assertEquals("on", Phone.row("clickauto"));
        assertEquals("off", Phone.row("touchclick"));
        assertEquals(R.drawable.askoff, image(screen, R.id.cot));
        screen.findViewById(R.id.cot).performClick();
        assertEquals("off", Phone.row("clickauto"));
        assertEquals(R.drawable.askon, image(screen, R.id.cot));
        // Two ac taps: the first turns clickauto on and touchclick off, the second turns clickauto
        // off again, leaving both off.
        screen.findViewById(R.id.ac).performClick();
        screen.findViewById(R.id.ac).performClick();
        assertEquals("off", Phone.row("clickauto"));
        assertEquals("off", Phone.row("touchclick"));

        // fot toggles flweeclick on its own, with no effect on the other two switches.
        screen.findViewById(R.id.fot).performClick();
        assertEquals("on", Phone.row("flweeclick"));
        screen.findViewById(R.id.fot).performClick();
        assertEquals("off", Phone.row("flweeclick"));
        assertEquals(R.drawable.askoff, image(screen, R.id.fot));
        // From a fresh start one tap turns music on.
        screen.findViewById(R.id.soundimg).performClick();
        assertEquals("on", Phone.row("music"));
        assertEquals(R.drawable.askon, image(screen, R.id.soundimg));
    }

    @Test
    public void applyPreviewsTheServiceAndBackLeaves() {
        AskSetingAcct screen = start();
        screen.findViewById(R.id.cardApply).performClick();
        // The intent that Apply starts is checked by the same helper the main screen's test uses.
        MainScreenTest.assertPreviewsService(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.finish).performClick();
        assertTrue(screen.isFinishing());
    }
}
