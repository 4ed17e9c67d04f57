/*
 * Tests the proposal screen of the online part for a registered user. The screen reads the user's
 * document in "OnlineOneriler", named after "KullanıcıAdı", and shows its "zikir" and "durum".
 * Sending replaces the document with the user, text, status "BEKLEMEDE" and today's date. While
 * the status is "BEKLEMEDE", the send dialog does not open again.
 */
package com.minenix.zikirmatik.zikirmatik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class OnlineOnerTest extends AppTest {

    @Test
    public void showsTheProposalAndSendsANewOneOnlyOnce() throws Exception {
        // The proposal document's id is the user name stored by register().
        put("OnlineOneriler", "veli", "zikir", "Hasbunallah", "durum", "ONAYLANDI");
        register("veli");
        Online online = OnlineTest.groups();
        drawer(online, R.id.nav_Toplu_Zikir_Öner);
        OnlineOner oner = follow(next(online));
        assertEquals("Hasbunallah", text(oner.getWindow().getDecorView(), R.id.txtZik));
        assertEquals("ONAYLANDI", text(oner.getWindow().getDecorView(), R.id.txtDurum));

        oner.findViewById(R.id.imageView).performClick();
        Dialog send = dialog();
        // A single space counts as empty.
        type(send, R.id.edtKullanici, " ");
        click(send, R.id.btnZikriEkle);
        assertEquals("Boş Bırakmayınız", error(send, R.id.edtKullanici));
        type(send, R.id.edtKullanici, "Ya Latif");
        click(send, R.id.btnZikriEkle);
        assertFalse(send.isShowing());
        Map<String, Object> kayit = doc("OnlineOneriler", "veli");
        assertEquals("veli", kayit.get("kullanıcı"));
        assertEquals("Ya Latif", kayit.get("zikir"));
        assertEquals("BEKLEMEDE", kayit.get("durum"));
        // "tarih" is stored as a Long made from the yyMMdd date, not as a string.
        assertEquals(Long.parseLong(new SimpleDateFormat("yyMMdd").format(new Date())), kayit.get("tarih"));
        // The status on screen updates to the new "BEKLEMEDE" without reopening the screen.
        assertEquals("BEKLEMEDE", text(oner.getWindow().getDecorView(), R.id.txtDurum));

        oner.findViewById(R.id.imageView).performClick();
        // The latest dialog is still the closed one, so no new dialog opened. A toast explains the
        // refusal instead.
        assertEquals(send, dialog());
        assertEquals("Son öneriniz sonuçlanmadan yeni bir öneride bulunamazsınız", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void waitingProposalRefusesANewOneAndBackOpensTheList() {
        put("OnlineOneriler", "veli", "zikir", "Hasbunallah", "durum", "BEKLEMEDE");
        register("veli");
        // Started directly, with no home screen before it.
        OnlineOner oner = start(OnlineOner.class, new Intent());
        oner.findViewById(R.id.imageView).performClick();
        // With a waiting proposal, no dialog is shown at all in this run.
        assertNull(dialog());
        oner.findViewById(R.id.imgGeri).performClick();
        assertOpens(Online.class, oner);
    }
}
