/*
 * Robolectric tests for the shared group counter screen, opened either from a row of the group
 * list or directly with an id extra. Each test puts documents into the in-memory store, taps or
 * runs the timer, leaves the screen, and then checks the views, the local preferences and the
 * stored documents. The order of counting, starting the timer, leaving and idling decides what
 * each assertion sees.
 */
package com.minenix.zikirmatik.zikirmatik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ZikirOnlineTest extends AppTest {

    /** Opens the group counter from a row of the group list. */
    static ZikirOnline counter() throws Exception {
        Online online = OnlineTest.groups();
        list(online, 1).getChildAt(0).performClick();
        idle();
        return follow(next(online));
    }

    @Test
    public void showsTheDocumentAndCountsThisVisit() throws Exception {
        put("Zikirler", "x", "zikir", "Subhanallah", "yapilan", 10, "katilan", 2);
        ZikirOnline counter = counter();
        assertEquals("Subhanallah", text(counter.getWindow().getDecorView(), R.id.txtZikir));
        assertEquals("Toplam Yapılan: 10", text(counter.getWindow().getDecorView(), R.id.txtHedef));
        // Two taps show 2 for today, while the target line keeps showing the stored total of 10
        // that was read when the screen opened.
        ZikirTest.count(counter, 2);
        assertEquals("2", text(counter.getWindow().getDecorView(), R.id.txtBugun));

        counter.findViewById(R.id.btnTitreşim).performClick();
        Thread.sleep(750);
        // With vibration switched off, this third tap records a buzz of 0 ms.
        ZikirTest.count(counter, 1);
        assertEquals(0, ZikirTest.vibrator(counter).getMilliseconds());

        counter.findViewById(R.id.btnZaman).performClick();
        type(dialog(), R.id.edtZaman, "1");
        click(dialog(), R.id.btnZamanTamam);
        assertFalse(counter.findViewById(R.id.btnSay).isEnabled());
        // With a 1 s interval, the timer ticks once at start and once at 1 s, taking today from 3
        // to 5. After btnZaman stops it, 3 more seconds add nothing.
        idleFor(1500);
        counter.findViewById(R.id.btnZaman).performClick();
        idleFor(3000);
        assertEquals("5", text(counter.getWindow().getDecorView(), R.id.txtBugun));
    }

    @Test
    public void leavingAfterTapsSavesLocallyAndOnTheServer() throws Exception {
        put("Zikirler", "x", "zikir", "Subhanallah", "yapilan", 10, "katilan", 2);
        put("OnlineSirala", "veli", "Zikir", 4);
        register("veli");
        prefs().edit().putString("YaptigimToplamOnline", "4").commit();
        ZikirOnline counter = counter();
        // Another device adds 10 and joins while this screen is open.
        put("Zikirler", "x", "zikir", "Subhanallah", "yapilan", 20, "katilan", 3);
        // Two taps plus the timer's first tick make 3 before leaving. Back stops the timer, so
        // today is still 3 three seconds later.
        ZikirTest.count(counter, 2);
        counter.findViewById(R.id.btnZaman).performClick();
        type(dialog(), R.id.edtZaman, "1");
        click(dialog(), R.id.btnZamanTamam);
        counter.onBackPressed();
        idle();
        assertOpens(Online.class, counter);
        idleFor(3000);
        assertEquals("3", text(counter.getWindow().getDecorView(), R.id.txtBugun));
        assertEquals("3", prefs().getString("YaptigimOnlinex", ""));
        assertEquals("7", prefs().getString("YaptigimToplamOnline", ""));
        // Server values grow by increments rather than being overwritten: yapilan is 20 + 3 = 23,
        // not 10 + 3; katilan is 3 + 1 = 4; and the ranking is 4 + 3 = 7, matching the local total
        // 4 + 3.
        assertEquals(23L, doc("Zikirler", "x").get("yapilan"));
        assertEquals(4L, doc("Zikirler", "x").get("katilan"));
        assertEquals(7L, doc("OnlineSirala", "veli").get("Zikir"));

        counter = counter();
        ZikirTest.count(counter, 2);
        counter.findViewById(R.id.btnGeri).performClick();
        idle();
        assertOpens(Online.class, counter);
        // The second visit adds its 2 taps (23 + 2 = 25 and 7 + 2 = 9) but does not raise katilan
        // again.
        assertEquals(25L, doc("Zikirler", "x").get("yapilan"));
        assertEquals(4L, doc("Zikirler", "x").get("katilan"));
        assertEquals(9L, doc("OnlineSirala", "veli").get("Zikir"));
    }

    @Test
    public void leavingWithoutTapsWritesNothing() throws Exception {
        put("Zikirler", "x", "zikir", "Subhanallah", "yapilan", 10, "katilan", 2);
        ZikirOnline counter = counter();
        // With no taps, yapilan stays at 10 and no key for this document is written locally.
        counter.onBackPressed();
        assertOpens(Online.class, counter);
        assertEquals(10L, doc("Zikirler", "x").get("yapilan"));
        assertNull(prefs().getString("YaptigimOnlinex", null));
    }

    @Test
    public void failedServerUpdateKeepsTheLocalCountAndSaysSo() throws Exception {
        prefs().edit().putString("YaptigimToplamOnline", "4").commit();
        // No document has this id, so the server update fails. The local total still becomes 4 + 2
        // = 6, a toast reports the failure, and no document is created.
        ZikirOnline counter = start(ZikirOnline.class, new Intent().putExtra("id", "silinmis"));
        ZikirTest.count(counter, 2);
        counter.onBackPressed();
        idle();
        assertEquals("Sunucuya kaydedilemedi", ShadowToast.getTextOfLatestToast());
        assertOpens(Online.class, counter);
        assertEquals("6", prefs().getString("YaptigimToplamOnline", ""));
        assertNull(doc("Zikirler", "silinmis"));
    }
}
