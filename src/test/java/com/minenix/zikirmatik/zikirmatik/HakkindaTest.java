/*
 * Tests the about screen and the suggestion sheet. The about screen's mail button shows the sheet,
 * and its back button starts the home screen and finishes. The sheet refuses a blank message and
 * mails a non-empty one.
 */
package com.minenix.zikirmatik.zikirmatik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

public class HakkindaTest extends AppTest {

    static DialogFragment sheet(FragmentActivity activity) {
        // Finds the sheet by the "bottom_sheet" tag. It returns null when the sheet was never
        // shown or has been dismissed.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bottom_sheet");
    }

    @Test
    public void backOpensHomeAndMailOpensTheSuggestionSheet() throws Exception {
        MainActivity home = MainActivityTest.home();
        drawer(home, R.id.nav_hakkinda);
        Hakkinda about = follow(next(home));
        about.findViewById(R.id.btnMail).performClick();
        idle();
        // The sheet's dialog is showing only after idle() lets the fragment transaction run.
        assertTrue(sheet(about).getDialog().isShowing());

        about.findViewById(R.id.btnBack).performClick();
        assertOpens(MainActivity.class, about);
        assertTrue(about.isFinishing());
    }

    @Test
    public void suggestionSheetMailsANonEmptyMessage() {
        MainActivity home = MainActivityTest.home();
        drawer(home, R.id.nav_Oneri);
        View view = sheet(home).getView();
        EditText message = view.findViewById(R.id.edtOneri);
        // Two spaces trim to nothing, so this takes the error branch.
        message.setText("  ");
        view.findViewById(R.id.btnGonder).performClick();
        assertEquals("Boş Bırakmayınız", message.getError());
        // No intent was started for the blank message.
        assertNull(next(home));

        message.setText("Tesbihat ekleyin");
        view.findViewById(R.id.btnGonder).performClick();
        idle();
        Intent mail = next(home);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(home.getString(R.string.oneri_mail), mail.getDataString());
        assertEquals("Tesbihat ekleyin", mail.getStringExtra(Intent.EXTRA_TEXT));
        // Sending a message also removed the sheet fragment.
        assertNull(sheet(home));
    }
}
