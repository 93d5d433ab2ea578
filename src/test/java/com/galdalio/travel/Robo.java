/*
 * Static helpers for Robolectric tests. Screens are built through setup(), so they are resumed and
 * have views when a test gets them. Waiting is done by moving the main looper's clock forward,
 * which runs work posted to it on the test thread. Preferences are read and written in the app's
 * own preferences file. List helpers wait until the adapter has rows and then force a layout, so
 * that row views exist and can be clicked. openCursors reads close-guard reports to find cursors
 * that a named method opened and never closed.
 */
package com.galdalio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.galdalio.travel.lib.Defaults;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: starting screens, waiting on the app's own threads, and reading its state. */
public final class Robo {
    private Robo() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static String pref(String key) {
        // A key that was never stored gives null, and the tests compare against that null
        // directly.
        return app().getSharedPreferences(Defaults.PREFS_NAME, 0).getString(key, null);
    }

    public static void setPref(String key, String value) {
        // commit writes synchronously, so the value is stored before the next screen that is
        // started reads it.
        app().getSharedPreferences(Defaults.PREFS_NAME, 0).edit().putString(key, value).commit();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the activity asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If the activity started nothing, the intent is null and this line fails. The class check
        // fails when some other screen was started instead.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    public static void idle(int millis) {
        // Moves the looper clock forward by millis and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for up to 20 s of network and background work. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is real wall-clock time. Each round moves the looper forward 50 ms and
        // sleeps 20 ms of real time, so that network and background threads, which are real, can
        // make progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs tasks that were posted but are not yet run, such as UI updates queued just as the
        // condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list shows rows, then lays it out so that its row views exist. */
    public static ListView rows(View root, int listId) {
        waitFor("rows", () -> {
            ListView list = root.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        ListView list = root.findViewById(listId);
        // An exact size of 1080 by 100000 px makes the list tall enough to lay out every row it
        // shows, so getChildAt can reach rows far down the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list;
    }

    public static ListView rows(Activity activity, int listId) {
        return rows(activity.getWindow().getDecorView(), listId);
    }

    /** The row views of a list laid out in full. */
    public static View row(ListView list, int position) {
        // Children are indexed from the first visible position. After the full-height layout that
        // position is 0, so position 3 gives child 3.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Cursors that the given Class.method opened and left open. */
    public static List<String> openCursors(String classAndMethod) {
        List<String> open = new ArrayList<>();
        for (Throwable t : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement e : t.getStackTrace()) {
                // Builds the simple class name plus the method name, for example
                // FeedItemLoader.loadSavedItems. A report is added once for each stack frame that
                // matches. String.valueOf turns a null message into "null", which does not contain
                // "Cursor".
                String where = e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1) + "." + e.getMethodName();
                if (String.valueOf(t.getMessage()).contains("Cursor") && where.equals(classAndMethod)) {
                    open.add(t.getMessage());
                }
            }
        }
        return open;
    }

    @SuppressWarnings("unchecked")
    public static <T> T item(ListView list, int position) {
        // The cast is unchecked. A wrong T fails with a ClassCastException at the caller's
        // assignment, not here.
        return (T) list.getAdapter().getItem(position);
    }
}
