/*
 * Tests the ranking screen, a FirebaseUI list over "OnlineSirala" ordered by "Zikir" from high to
 * low. The header shows the user's name and their "YaptigimToplamOnline" preference. The first
 * three rows show one medal each, later rows show their rank number, and the user's own row is
 * highlighted. The second test scrolls past the top rows to check that views reused for other
 * positions keep only their own medal, rank and highlight.
 */
package com.minenix.zikirmatik.zikirmatik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class OnlineSiralaTest extends AppTest {

    @Test
    public void ranksByZikirWithMedalsAndTheUsersOwnRowHighlighted() throws Exception {
        put("OnlineSirala", "a", "Zikir", 50);
        put("OnlineSirala", "b", "Zikir", 40);
        put("OnlineSirala", "veli", "Zikir", 30);
        put("OnlineSirala", "d", "Zikir", 20);
        // A document without "Zikir" is left out of the list, so four rows are expected.
        put("OnlineSirala", "bos");
        register("veli");
        // The header reads this preference, not the user's server document, and shows "veli - 30".
        prefs().edit().putString("YaptigimToplamOnline", "30").commit();
        Online online = OnlineTest.groups();
        drawer(online, R.id.nav_Toplu_Zikir_Sıralaması);
        OnlineSirala sirala = follow(next(online));
        assertEquals("veli - 30", text(sirala.getWindow().getDecorView(), R.id.txtAdim));

        RecyclerView list = list(sirala, 4);
        int[] medals = {R.id.imgbir, R.id.imgiki, R.id.imguc};
        for (int position = 0; position < 3; position++) {
            for (int medal = 0; medal < 3; medal++) {
                // Row N shows only medal N at full alpha: position 0 shows imgbir, 1 shows imgiki
                // and 2 shows imguc.
                assertEquals(medal == position ? 1f : 0f, list.getChildAt(position).findViewById(medals[medal]).getAlpha(), 0);
            }
        }
        View first = list.getChildAt(0);
        assertEquals("a", text(first, R.id.txtZikir));
        assertEquals("50", text(first, R.id.txtBenim));
        assertNull(first.findViewById(R.id.txtZikir).getBackground());
        View own = list.getChildAt(2);
        assertEquals("veli", text(own, R.id.txtZikir));
        // Only the registered user's row gets the #FFBE00 background; other rows have none.
        assertEquals(Color.parseColor("#FFBE00"), ((ColorDrawable) own.findViewById(R.id.txtZikir).getBackground()).getColor());
        // From the fourth row on, the rank is shown as the position plus one.
        assertEquals("4", text(list.getChildAt(3), R.id.txtSira));
        assertEquals("20", text(list.getChildAt(3), R.id.txtBenim));

        sirala.findViewById(R.id.imgGeri).performClick();
        assertOpens(Online.class, sirala);
    }

    @Test
    public void reusedRowsShowOnlyTheirOwnMedalRankAndHighlight() throws Exception {
        for (int user = 1; user <= 21; user++) {
            // 21 users with "Zikir" from 99 down to 80, so u1 ranks first and u2 second.
            put("OnlineSirala", "u" + user, "Zikir", 100 - user);
        }
        register("u2");
        OnlineSirala sirala = start(OnlineSirala.class, new Intent());
        RecyclerView list = list(sirala, 21);
        // Scrolling to the end and back means the top rows are drawn from recycled views.
        list.scrollBy(0, 10000);
        assertEquals(20, list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)));
        list.scrollBy(0, -10000);

        int[] medals = {R.id.imgbir, R.id.imgiki, R.id.imguc};
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int position = list.getChildAdapterPosition(row);
            for (int medal = 0; medal < 3; medal++) {
                assertEquals(medal == position ? 1f : 0f, row.findViewById(medals[medal]).getAlpha(), 0);
            }
            // Medal rows show an empty rank. Row 3 shows "4", and so on.
            assertEquals(position < 3 ? "" : String.valueOf(position + 1), text(row, R.id.txtSira));
            // Only position 1, the row of u2, has a highlight background.
            assertEquals(position == 1, row.findViewById(R.id.txtBenim).getBackground() != null);
        }
    }
}
