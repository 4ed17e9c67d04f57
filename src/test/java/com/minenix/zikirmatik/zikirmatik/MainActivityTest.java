/*
 * Tests the home screen's grid of entries, which is backed by numbered preference keys. It checks
 * seeding on first launch, the daily reset and the "Kararlılık" figure, the add and hide dialogs,
 * the mapping from grid position to stored entry, the drawer and its shared items, back handling,
 * the ad gate before opening a counter, and the delayed info dialog. Each call to home() starts a
 * new activity on the same preferences, so a second call shows what a later launch sees.
 */
package com.minenix.zikirmatik.zikirmatik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivityTest extends AppTest {

    /**
     * Each call builds a new MainActivity over the preferences left by earlier calls in the same
     * test.
     */
    static MainActivity home() {
        return start(MainActivity.class, new Intent());
    }

    static GridView grid(MainActivity home) {
        return home.findViewById(R.id.mListViewFav);
    }

    static View tile(MainActivity home, int position) {
        GridView grid = grid(home);
        // Passing a null convertView makes the adapter build a fresh tile, so it shows the
        // adapter's current data.
        return grid.getAdapter().getView(position, null, grid);
    }

    static void tap(MainActivity home, int position) {
        // A null view and id 0 are enough, because the click reaches the grid's
        // OnItemClickListener with only the position.
        grid(home).performItemClick(null, position, 0);
        idle();
    }

    static void longPress(MainActivity home, int position) {
        GridView grid = grid(home);
        // Calls the long-click listener directly with the position, because no real tile view is
        // laid out to long-press.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, 0);
        idle();
    }

    /** The drawer slides as the screen is drawn, frame after frame. */
    static void slide(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // One offscreen bitmap the size of the window is reused for every frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms advance the clock by 960 ms, and drawing each frame lets the
        // drawer animation step forward.
        for (int frame = 0; frame < 60; frame++) {
            idleFor(16);
            screen.draw(canvas);
        }
    }

    /** Rate, other apps, share, suggestion and exit, which both drawers offer. */
    static void commonDrawerItems(AppCompatActivity activity) {
        drawer(activity, R.id.nav_yildiz);
        // The order matters: each item starts exactly one intent, and next() consumes one intent
        // per call.
        assertEquals(activity.getString(R.string.share_text_app_url), next(activity).getDataString());
        drawer(activity, R.id.nav_diger_uygulamalar);
        assertEquals(activity.getString(R.string.wallp_inc), next(activity).getDataString());
        drawer(activity, R.id.nav_paylas);
        // The share item starts a chooser, so the shared text is on the wrapped intent in
        // EXTRA_INTENT.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_text_app_url), share.getStringExtra(Intent.EXTRA_TEXT));
        drawer(activity, R.id.nav_Oneri);
        assertNotNull(HakkindaTest.sheet(activity));

        drawer(activity, R.id.nav_cikis);
        click(dialog(), R.id.btnCikisHayır);
        assertFalse(dialog().isShowing());
        // Choosing "Hayır" closes the exit dialog without starting anything.
        assertNull(next(activity));
        drawer(activity, R.id.nav_cikis);
        click(dialog(), R.id.btnCikisEvet);
        assertGoesHome(activity);
    }

    @Test
    public void firstLaunchSeedsThreeEntriesOnce() {
        MainActivity home = home();
        // Four tiles: the three seeded entries plus a final tile, whose rlSon is opaque while the
        // entries' rlSon is fully transparent.
        assertEquals(4, grid(home).getAdapter().getCount());
        View first = tile(home, 0);
        assertEquals("Allahu Ekber", text(first, R.id.txtZikir));
        assertEquals("Bugün yaptığım: 0", text(first, R.id.txtBugun));
        assertEquals("Günlük Hedefim: 100", text(first, R.id.txtHedef));
        assertEquals("Toplam: 0", text(first, R.id.txtToplam));
        assertEquals("Kararlılık:  0", text(first, R.id.txtKararlilik));
        assertEquals("La İlahe İllallah", text(tile(home, 1), R.id.txtZikir));
        assertEquals(0f, first.findViewById(R.id.rlSon).getAlpha(), 0);
        assertEquals(1f, tile(home, 3).findViewById(R.id.rlSon).getAlpha(), 0);

        // Renaming entry 1 and launching again keeps four tiles and the new name, so seeding does
        // not run a second time.
        prefs().edit().putString("zikir1", "Subhanallah").commit();
        assertEquals(4, grid(home()).getAdapter().getCount());
        assertEquals("Subhanallah", prefs().getString("zikir1", ""));
    }

    @Test
    public void kararlilikCountsCalendarDaysAcrossMonthAndYearEnds() {
        home();
        Calendar added = Calendar.getInstance();
        // The date is stored as yyMMdd, 399 days back. The expected 50 is 20000 / 400, that is,
        // 399 days plus one.
        added.add(Calendar.DATE, -399);
        prefs().edit().putString("tarih1", new SimpleDateFormat("yyMMdd").format(added.getTime())).putString("toplam1", "20000").commit();
        assertEquals("Kararlılık:  50", text(tile(home(), 0), R.id.txtKararlilik));
    }

    @Test
    public void todaysCountsGoBackToZeroOnceOnANewDay() {
        home();
        // A "gun" value from an earlier day resets gunluk1 on the next launch. toplam1 is kept,
        // and gun becomes today in yyyyMMdd.
        prefs().edit().putString("gunluk1", "7").putString("toplam1", "9").putString("gun", "20200101").commit();
        assertEquals("Bugün yaptığım: 0", text(tile(home(), 0), R.id.txtBugun));
        assertEquals("9", prefs().getString("toplam1", ""));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), prefs().getString("gun", ""));

        // On the same day a second launch keeps the count of 7.
        prefs().edit().putString("gunluk1", "7").commit();
        assertEquals("Bugün yaptığım: 7", text(tile(home(), 0), R.id.txtBugun));
    }

    @Test
    public void addDialogChecksItsFieldsAndSavesUnderTheNextSuffix() {
        MainActivity home = home();
        tap(home, 3);
        Dialog add = dialog();
        // The empty fields are refused one at a time: the name field first, then the target field.
        click(add, R.id.btnZikriEkle);
        assertEquals("Boş Bırakmayınız", error(add, R.id.edtZikrim));
        type(add, R.id.edtZikrim, "Subhanallah");
        click(add, R.id.btnZikriEkle);
        assertEquals("Boş Bırakmayınız", error(add, R.id.edtHedefim));
        type(add, R.id.edtHedefim, "33");
        click(add, R.id.btnZikriEkle);
        assertFalse(add.isShowing());
        // The new entry takes suffix 4, after the seeded 1 to 3, and shows in position 3, which
        // moves the add tile to 4.
        assertEquals("4", prefs().getString("sira4", ""));
        assertEquals(5, grid(home).getAdapter().getCount());
        assertEquals("Subhanallah", text(tile(home, 3), R.id.txtZikir));
        assertEquals("Günlük Hedefim: 33", text(tile(home, 3), R.id.txtHedef));

        tap(home, 4);
        click(dialog(), R.id.btnIptal);
        assertFalse(dialog().isShowing());
        // Cancelling the add dialog leaves uzunluk at the four entries.
        assertEquals("4", prefs().getString("uzunluk", ""));
    }

    @Test
    public void longPressAsksBeforeHidingAnEntry() {
        MainActivity home = home();
        longPress(home, 3);
        // A long press on the add tile shows no dialog.
        assertNull(dialog());

        longPress(home, 0);
        click(dialog(), R.id.btnSilHayir);
        assertEquals(4, grid(home).getAdapter().getCount());

        longPress(home, 0);
        click(dialog(), R.id.btnSilEvet);
        // Hiding keeps the keys but sets the name to "silindi". The grid leaves such entries out,
        // so 2 entries plus the add tile remain.
        assertEquals("silindi", prefs().getString("zikir1", ""));
        assertEquals(3, grid(home).getAdapter().getCount());
        assertEquals("La İlahe İllallah", text(tile(home, 0), R.id.txtZikir));

        tap(home, 2);
        // The add tile now sits at position 2. The exact class check shows it opened a plain
        // Dialog, and uzunluk still matches the three seeded entries.
        assertEquals(Dialog.class, dialog().getClass());
        assertEquals("3", prefs().getString("uzunluk", ""));
    }

    @Test
    public void tapOpensTheCounterOfTheStoredEntryAfterDeletions() {
        MainActivity home = home();
        longPress(home, 0);
        click(dialog(), R.id.btnSilEvet);
        // With entry 1 hidden, position 1 shows stored entry 3, so the counter's "sira" extra is
        // "3", not "2".
        tap(home, 1);
        Intent counter = next(home);
        assertEquals(Zikir.class.getName(), counter.getComponent().getClassName());
        assertEquals("3", counter.getStringExtra("sira"));
    }

    @Test
    public void headerTitleComesFromTheServerWhenItIsThere() {
        // Without a "deneme/d" document the header keeps "Zikirmatik". Once the document exists, a
        // new launch shows its "baslik".
        assertEquals("Zikirmatik", text(home().getWindow().getDecorView(), R.id.textView5));
        put("deneme", "d", "baslik", "Hayırlı Cumalar");
        assertEquals("Hayırlı Cumalar", text(home().getWindow().getDecorView(), R.id.textView5));
    }

    @Test
    public void drawerOpensShrinksTheContentAndLeadsToEachItem() {
        MainActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View content = home.findViewById(R.id.contentView);
        home.findViewById(R.id.imgMenu).performClick();
        slide(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The open drawer scales the content to 0.7, and closing it restores 1.
        assertEquals(0.7f, content.getScaleX(), 0.001);
        home.findViewById(R.id.imgMenu).performClick();
        slide(home);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertEquals(1f, content.getScaleX(), 0.001);

        drawer(home, R.id.nav_hakkinda);
        assertOpens(Hakkinda.class, home);
        drawer(home, R.id.nav_Toplu_zikirler);
        assertOpens(Online.class, home);
        commonDrawerItems(home);
    }

    @Test
    public void backGoesToThePhonesHomeScreen() {
        MainActivity home = home();
        home.onBackPressed();
        assertGoesHome(home);
        // Back starts the phone's home screen but leaves this activity unfinished.
        assertFalse(home.isFinishing());
    }

    @Test
    public void loadedAdIsShownBeforeTheScreenOpens() {
        MainActivity home = home();
        tap(home, 0);
        assertOpens(Zikir.class, home);
        // Without the "Degiskenler/Reklamlar" document the counter opens at once and no "gecis"
        // value is stored.
        assertNull(prefs().getString("gecis", null));

        // The document is written before the next launch, which copies "gecis" into preferences
        // and sets reklam_yuklendi.
        put("Degiskenler", "Reklamlar", "gecis", "ca-app-pub-1");
        home = home();
        assertEquals("ca-app-pub-1", prefs().getString("gecis", ""));
        assertTrue(home.reklam_yuklendi);
        grid(home).performItemClick(null, 1, 0);
        // While an ad is loaded, the tap starts nothing at first. The counter for position 1
        // ("sira" "2") starts only after the looper runs.
        assertNull(next(home));
        idle();
        Intent counter = next(home);
        assertEquals("2", counter.getStringExtra("sira"));
        // After that, a drawer item opens its screen directly.
        drawer(home, R.id.nav_hakkinda);
        assertOpens(Hakkinda.class, home);
    }

    @Test
    public void infoDialogShowsFiveSecondsAfterTheFirstLaunchOnly() {
        home();
        // At 4900 ms there is no dialog yet; the extra 100 ms reaches 5000 ms and shows it.
        idleFor(4900);
        assertNull(dialog());
        idleFor(100);
        Dialog info = dialog();
        assertTrue(info.isShowing());
        click(info, R.id.btnBilgiTamam);
        assertFalse(info.isShowing());

        home();
        idleFor(5000);
        // The second launch shows no new dialog, so the latest dialog is still the closed one from
        // the first launch.
        assertSame(info, dialog());
    }
}
