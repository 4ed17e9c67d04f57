/*
 * Robolectric tests for the single-entry counter opened from a home grid tile. They cover tapping,
 * the daily target dialog, the shared vibration switch and the repeating timer, checked through
 * views, preferences and the vibrator shadow. The static helpers counter, count and vibrator are
 * also used by ZikirOnlineTest. The timer assertions expect one tick as soon as the timer starts
 * and then one per interval.
 */
package com.minenix.zikirmatik.zikirmatik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

public class ZikirTest extends AppTest {

    /** Opens entry at this grid position from the home screen, as a tap does. */
    static Zikir counter(int position) throws Exception {
        MainActivity home = MainActivityTest.home();
        MainActivityTest.tap(home, position);
        return follow(next(home));
    }

    /**
     * Clicks btnSay the given number of times and calls idle once after all the clicks, so callers
     * assert only after the posted work has run.
     */
    static void count(Activity counter, int taps) {
        for (int i = 0; i < taps; i++) {
            counter.findViewById(R.id.btnSay).performClick();
        }
        idle();
    }

    static ShadowVibrator vibrator(Activity counter) {
        return shadowOf((Vibrator) counter.getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Test
    public void eachTapRaisesTodayAndTotalAndTheGridShowsThem() throws Exception {
        // Grid position 1 stores its counts under keys ending in 2 (gunluk2, toplam2), so the key
        // suffix is the position plus one.
        Zikir counter = counter(1);
        assertEquals("La İlahe İllallah", text(counter.getWindow().getDecorView(), R.id.txtZikir));
        assertEquals("Günlük Hedefim: 100", text(counter.getWindow().getDecorView(), R.id.txtHedef));
        count(counter, 3);
        assertEquals("3", text(counter.getWindow().getDecorView(), R.id.txtBugun));
        assertEquals("3", prefs().getString("gunluk2", ""));
        assertEquals("3", prefs().getString("toplam2", ""));

        // After going back, the home tile at the same position shows both the daily and the total
        // count.
        counter.findViewById(R.id.btnGeri).performClick();
        MainActivity home = follow(next(counter));
        assertEquals("Bugün yaptığım: 3", text(MainActivityTest.tile(home, 1), R.id.txtBugun));
        assertEquals("Toplam: 3", text(MainActivityTest.tile(home, 1), R.id.txtToplam));
    }

    @Test
    public void reachingTheTargetAsksAndBuzzesLonger() throws Exception {
        MainActivityTest.home();
        // Sets a target of 3 for position 0 and 1 for position 1, using the same position-plus-one
        // keys.
        prefs().edit().putString("hedef1", "3").putString("hedef2", "1").commit();
        Zikir counter = counter(0);
        ShadowVibrator vibrator = vibrator(counter);
        Thread.sleep(750);
        // An ordinary tap buzzes for 50 ms. The third tap reaches the target of 3, buzzes for 300
        // ms and opens the target dialog.
        count(counter, 1);
        assertEquals(50, vibrator.getMilliseconds());
        idleFor(100);
        count(counter, 1);
        assertFalse(vibrator.isVibrating());
        count(counter, 1);
        assertEquals(300, vibrator.getMilliseconds());

        Dialog target = dialog();
        assertEquals("Devam Et", text(target.getWindow().getDecorView(), R.id.btnSilEvet));
        // Continuing closes the dialog. The next tap, past the target, shows the same dialog again
        // and still counts to 4.
        click(target, R.id.btnSilEvet);
        assertFalse(target.isShowing());
        count(counter, 1);
        assertEquals(target, dialog());
        assertEquals("4", prefs().getString("gunluk1", ""));

        Zikir second = counter(1);
        count(second, 1);
        // Position 1 reaches its target of 1 in a single tap. The dialog's other button returns to
        // the home screen.
        click(dialog(), R.id.btnSilHayir);
        assertOpens(MainActivity.class, second);
    }

    @Test
    public void vibrationButtonTurnsItOffForEveryEntry() throws Exception {
        Zikir counter = counter(0);
        // Vibration is a single preference, titresim. Turning it off in one entry silences the tap
        // in another (0 ms), and pressing the switch there turns it back on.
        counter.findViewById(R.id.btnTitreşim).performClick();
        assertFalse(prefs().getBoolean("titresim", true));
        Zikir other = counter(1);
        Thread.sleep(750);
        count(other, 1);
        assertEquals(0, vibrator(other).getMilliseconds());

        other.findViewById(R.id.btnTitreşim).performClick();
        assertTrue(prefs().getBoolean("titresim", false));
    }

    @Test
    public void timerCountsEachIntervalUntilStoppedAndPausesAtTheTarget() throws Exception {
        MainActivityTest.home();
        idleFor(5000); // lets the first launch's info dialog show before the target dialog
        prefs().edit().putString("hedef1", "4").commit();
        Zikir counter = counter(0);
        counter.findViewById(R.id.btnZaman).performClick();
        Dialog timer = dialog();
        // A value of 900 in the second field alone is rejected with an error. A 1 in the first
        // field with the second field empty is accepted and closes the dialog.
        type(timer, R.id.edtZaman2, "900");
        click(timer, R.id.btnZamanTamam);
        assertEquals("1 sn'den büyük olmalıdır!", error(timer, R.id.edtZaman2));
        type(timer, R.id.edtZaman, "1");
        type(timer, R.id.edtZaman2, "");
        click(timer, R.id.btnZamanTamam);
        assertFalse(timer.isShowing());
        assertFalse(counter.findViewById(R.id.btnSay).isEnabled());

        // With a target of 4 and a 1 s interval, ticks at start, 1 s and 2 s give 3 by 2950 ms.
        // The tick near 3 s gives 4, which opens the target dialog and pauses the timer, so the
        // count is still 4 after 3 more seconds.
        idleFor(2950);
        assertEquals("3", prefs().getString("gunluk1", ""));
        idleFor(1000);
        assertEquals("4", prefs().getString("gunluk1", ""));
        idleFor(3000);
        assertEquals("4", prefs().getString("gunluk1", ""));
        // Continuing resumes the timer, and two more ticks within 1500 ms give 4 + 2 = 6.
        click(dialog(), R.id.btnSilEvet);
        idleFor(1500);
        assertEquals("6", prefs().getString("gunluk1", ""));

        // Pressing btnZaman again stops the timer and re-enables btnSay, so no further ticks
        // arrive.
        counter.findViewById(R.id.btnZaman).performClick();
        assertTrue(counter.findViewById(R.id.btnSay).isEnabled());
        idleFor(3000);
        assertEquals("6", prefs().getString("gunluk1", ""));
    }

    @Test
    public void backButtonAndBackKeyStopTheTimerAndGoHome() throws Exception {
        Zikir counter = counter(0);
        counter.findViewById(R.id.btnZaman).performClick();
        type(dialog(), R.id.edtZaman, "1");
        click(dialog(), R.id.btnZamanTamam);
        // Going back right after starting leaves only the start tick, so today is 1 after 3 s. The
        // back key below does the same, raising it to 2.
        counter.findViewById(R.id.btnGeri).performClick();
        assertOpens(MainActivity.class, counter);
        idleFor(3000);
        assertEquals("1", prefs().getString("gunluk1", ""));

        counter.findViewById(R.id.btnZaman).performClick();
        type(dialog(), R.id.edtZaman, "1");
        click(dialog(), R.id.btnZamanTamam);
        counter.onBackPressed();
        assertOpens(MainActivity.class, counter);
        idleFor(3000);
        assertEquals("2", prefs().getString("gunluk1", ""));
    }
}
