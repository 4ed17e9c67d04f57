/*
 * Tests the group list, a FirebaseUI list over "Zikirler" ordered by "yapilan" from high to low.
 * Each row shows this phone's own count from the "YaptigimOnline" preference plus the document id.
 * The tests also cover paging order, the row tap, the drawer, registration through the user-name
 * dialog before the proposal or ranking screens, the ad gate and back handling.
 */
package com.minenix.zikirmatik.zikirmatik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class OnlineTest extends AppTest {

    /** Opens the group list from the home screen's drawer. */
    static Online groups() throws Exception {
        MainActivity home = MainActivityTest.home();
        drawer(home, R.id.nav_Toplu_zikirler);
        return follow(next(home));
    }

    @Test
    public void listsGroupZikirsByYapilanWithThisPhonesCount() throws Exception {
        // Document b, with yapilan 20, ranks above a, with 5. "taslak" has no "yapilan" and is
        // left out, so there are two rows.
        put("Zikirler", "a", "zikir", "Subhanallah", "yapilan", 5, "katilan", 1);
        put("Zikirler", "b", "zikir", "Elhamdulillah", "yapilan", 20, "katilan", 3);
        put("Zikirler", "taslak", "zikir", "Allahu Ekber");
        // The own count key is "YaptigimOnline" plus the document id. Without such a key the row
        // shows 0.
        prefs().edit().putString("YaptigimOnlineb", "7").commit();
        RecyclerView list = list(groups(), 2);
        View first = list.getChildAt(0);
        assertEquals("Elhamdulillah", text(first, R.id.txtZikir));
        assertEquals("Benim yaptığım: 7", text(first, R.id.txtBenim));
        assertEquals("Yapılan: 20", text(first, R.id.txtYapilan));
        assertEquals("Katılan Kişi: 3", text(first, R.id.txtKatilan));
        assertEquals("Benim yaptığım: 0", text(list.getChildAt(1), R.id.txtBenim));
    }

    @Test
    public void laterPagesFollowInOrder() throws Exception {
        for (int i = 0; i < 20; i++) {
            // "yapilan" falls as i grows (100, 99 and so on), so z0 comes first.
            put("Zikirler", "z" + i, "zikir", "Zikir " + i, "yapilan", 100 - i, "katilan", 1);
        }
        RecyclerView list = list(groups(), 20);
        for (int i = 0; i < 20; i++) {
            // The ids must follow z0 to z19 in order even when the list loads in pages.
            assertEquals("z" + i, ((FirestoreAdapter) list.getAdapter()).getCurrentList().get(i).getId());
        }
    }

    @Test
    public void rowTapOpensTheGroupCounterForThatDocument() throws Exception {
        put("Zikirler", "a", "zikir", "Subhanallah", "yapilan", 5, "katilan", 1);
        Online online = groups();
        // A tap on a row starts the group counter with the document id in the "id" extra.
        list(online, 1).getChildAt(0).performClick();
        idle();
        Intent counter = next(online);
        assertEquals(ZikirOnline.class.getName(), counter.getComponent().getClassName());
        assertEquals("a", counter.getStringExtra("id"));
    }

    @Test
    public void drawerLeadsToEachItem() throws Exception {
        Online online = groups();
        drawer(online, R.id.nav_Ana_Sayfa);
        assertOpens(MainActivity.class, online);
        drawer(online, R.id.nav_hakkinda);
        assertOpens(Hakkinda.class, online);
        MainActivityTest.commonDrawerItems(online);

        drawer(online, R.id.nav_Toplu_Zikir_Öner);
        // Without registration the proposal item starts nothing and shows the user-name dialog.
        assertNull(next(online));
        assertTrue(dialog().isShowing());
        // Setting only the flag is enough for the proposal and ranking items to open their
        // screens.
        prefs().edit().putBoolean("OnlineKayitli", true).commit();
        drawer(online, R.id.nav_Toplu_Zikir_Öner);
        assertOpens(OnlineOner.class, online);
        drawer(online, R.id.nav_Toplu_Zikir_Sıralaması);
        assertOpens(OnlineSirala.class, online);
    }

    @Test
    public void userNameDialogRefusesEmptyNullAndTakenNames() throws Exception {
        put("OnlineSirala", "ali", "Zikir", 40);
        Online online = groups();
        drawer(online, R.id.nav_Toplu_Zikir_Sıralaması);
        Dialog name = dialog();
        // The checks run in order: empty input, the literal "null", then a name that already has
        // an "OnlineSirala" document.
        click(name, R.id.btnZikriEkle);
        assertEquals("Boş Bırakmayınız", error(name, R.id.edtKullanici));
        type(name, R.id.edtKullanici, "null");
        click(name, R.id.btnZikriEkle);
        assertEquals("Bu Ad Kullanılamaz", error(name, R.id.edtKullanici));
        type(name, R.id.edtKullanici, "ali");
        click(name, R.id.btnZikriEkle);
        assertEquals("Bu Ad Kullanılıyor!", error(name, R.id.edtKullanici));
        assertTrue(name.isShowing());
        // After a refusal the dialog stays open and nothing is stored.
        assertFalse(prefs().getBoolean("OnlineKayitli", false));
        click(name, R.id.btnIptal);
        assertFalse(name.isShowing());
    }

    @Test
    public void userNameIsRegisteredWithThisPhonesTotalAndOpensTheScreenAskedFor() throws Exception {
        prefs().edit().putString("YaptigimToplamOnline", "12").commit();
        Online online = groups();
        drawer(online, R.id.nav_Toplu_Zikir_Öner);
        type(dialog(), R.id.edtKullanici, "veli");
        click(dialog(), R.id.btnZikriEkle);
        // Registering writes the user's "OnlineSirala" document with "Zikir" set to this phone's
        // total, "12" parsed to 12L.
        assertEquals(12L, doc("OnlineSirala", "veli").get("Zikir"));
        assertTrue(prefs().getBoolean("OnlineKayitli", false));
        assertEquals("veli", prefs().getString("KullanıcıAdı", ""));
        assertFalse(dialog().isShowing());
        // After registering, the dialog closes and the screen first asked for opens.
        assertOpens(OnlineOner.class, online);
    }

    @Test
    public void loadedAdIsShownOnceBeforeTheScreenOpens() throws Exception {
        put("Zikirler", "a", "zikir", "Subhanallah", "yapilan", 5, "katilan", 1);
        prefs().edit().putBoolean("OnlineKayitli", true).commit();
        Online online = start(Online.class, new Intent());
        // Starting the screen with an ad document present sets reklam_yuklendi.
        assertTrue(online.reklam_yuklendi);
        drawer(online, R.id.nav_Toplu_Zikir_Sıralaması);
        assertOpens(OnlineSirala.class, online);
        // Opening the ranking through the drawer used up the loaded ad, so the row tap then opens
        // its counter at once.
        assertFalse(online.reklam_yuklendi);
        list(online, 1).getChildAt(0).performClick();
        assertEquals("a", next(online).getStringExtra("id"));

        // A new start loads an ad again, so the row tap waits until the looper runs before the
        // counter starts.
        online = start(Online.class, new Intent());
        list(online, 1).getChildAt(0).performClick();
        assertNull(next(online));
        idle();
        assertEquals("a", next(online).getStringExtra("id"));
    }

    @Test
    public void backOpensHome() throws Exception {
        Online online = groups();
        // Back here starts the home screen.
        online.onBackPressed();
        assertOpens(MainActivity.class, online);
    }
}
