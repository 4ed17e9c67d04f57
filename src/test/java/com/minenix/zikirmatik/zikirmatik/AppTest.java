/*
 * Base class for the Robolectric tests. Before each test it empties the in-process Firestore's
 * collections, so no documents carry over. Its static helpers read and seed the app's preference
 * file, start activities and follow started intents, drive dialogs and the navigation drawer, and
 * write or read Firestore documents. Helpers that act (start, click, drawer, list) idle the main
 * looper afterwards, so posted work has run before the caller asserts.
 */
package com.minenix.zikirmatik.zikirmatik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** What the app's tests share: a fresh server, the app's preferences and ways to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The in-memory server lives as long as the process, so each test starts it empty. */
    @Before
    public void emptyServer() throws Exception {
        // Reads the private "collections" field by reflection. If the field is missing,
        // getDeclaredField throws and every test fails in setup.
        Field collections = FirebaseFirestore.class.getDeclaredField("collections");
        collections.setAccessible(true);
        ((Map<?, ?>) collections.get(FirebaseFirestore.getInstance())).clear();
    }

    static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        // The preference file name comes from the FileName string resource and the file is opened
        // in MODE_PRIVATE.
        return app.getSharedPreferences(app.getString(R.string.FileName), Context.MODE_PRIVATE);
    }

    /** What the user-name dialog keeps once a name is taken. */
    static void register(String name) {
        // commit writes synchronously, so the values are in place before the next screen reads
        // them.
        prefs().edit().putBoolean("OnlineKayitli", true).putString("KullanıcıAdı", name).commit();
    }

    static void idle() {
        // Runs every task already due on the paused main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Moves the looper clock forward and runs delayed tasks as they come due. For example,
        // 4900 and then 100 reach a task posted 5000 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() drives the activity through create, start, resume and visible before the looper
        // is idled.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the intent names, as the phone does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Intent intent) throws Exception {
        // Loads the class named by the intent's component. A null intent or one without a
        // component throws, which fails the test.
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    static Intent next(Activity activity) {
        // Removes and returns the oldest intent this activity started, or null if there is none.
        // Each call consumes one intent, so tests check started screens in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Activity from) {
        assertEquals(screen.getName(), next(from).getComponent().getClassName());
    }

    static void assertGoesHome(Activity from) {
        // Only the first category is compared.
        assertEquals(Intent.CATEGORY_HOME, next(from).getCategories().iterator().next());
    }

    static Dialog dialog() {
        // Returns the dialog shown most recently, even after it is dismissed, so tests can check
        // isShowing() and identity after a close.
        return ShadowDialog.getLatestDialog();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void click(Dialog dialog, int id) {
        // Clicks by view id, so the id must exist in the dialog's layout or findViewById returns
        // null and the call throws.
        dialog.findViewById(id).performClick();
        idle();
    }

    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    static CharSequence error(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getError();
    }

    /** Picks a drawer item through the NavigationView's own listener. */
    static void drawer(Activity activity, int item) {
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // performIdentifierAction with flags 0 runs the item through the menu's callback, which
        // reaches the NavigationView's item-selected listener just as a real tap would.
        navigation.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    static void put(String collection, String id, Object... fields) {
        Map<String, Object> data = new HashMap<>();
        // The varargs are key/value pairs: an odd count throws ArrayIndexOutOfBoundsException, and
        // no pairs, as in put("OnlineSirala", "bos"), writes an empty document.
        for (int i = 0; i < fields.length; i += 2) {
            data.put((String) fields[i], fields[i + 1]);
        }
        // set replaces the whole document with these fields.
        FirebaseFirestore.getInstance().collection(collection).document(id).set(data);
    }

    static Map<String, Object> doc(String collection, String id) {
        // getResult() throws if the task has not completed yet.
        return FirebaseFirestore.getInstance().collection(collection).document(id).get().getResult().getData();
    }

    /** FirebaseUI pages on a background thread: waits until the list holds this many rows. */
    static RecyclerView list(Activity activity, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.firestore_list);
        // Polls at most 500 times at 10 ms, about five seconds, and then lets the assert below
        // report the row count that was reached.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < rows; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(rows, list.getAdapter().getItemCount());
        // Measuring and laying out at the list's current size makes it bind child rows, so
        // getChildAt returns views for the shown positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list;
    }
}
