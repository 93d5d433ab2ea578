/*
 * Gathers static helpers for preferences, analytics, dialogs and randomness, and two instance
 * methods for the file cache, which need an AppUtils object. The HTTP helpers share one path: open
 * sets the timeouts, the caller sends any body, readResponse reads the body and always
 * disconnects, and readAll decodes it as UTF-8. Network and file failures are printed or swallowed
 * and come back as "", so callers test for an empty result and not for exceptions.
 */
package com.galdalio.travel.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.galdalio.travel.R;
import com.galdalio.travel.lib.Defaults;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Shared helpers: preferences, analytics events, toasts and alerts, the file cache, HTTP calls and
 * small value helpers.
 */
public final class AppUtils {
    /**
     * In milliseconds, applied to both the connect and the read phase, so a silent server fails a
     * call after about 15 seconds per phase.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * One shared generator for both randomBackgroundResource and randomInt.
     */
    private static final Random RANDOM = new Random();
    private static final int[] BACKGROUNDS = {R.drawable.bg_travel_1, R.drawable.bg_travel_2, R.drawable.bg_travel_3};

    /** Reads a value from the preferences file that savePreference writes. */
    public static String getPreference(Context context, String key, String defaultValue) {
        // The default is returned only when the key has never been written.
        return context.getSharedPreferences(Defaults.PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /** Notifications are on unless switched off in Settings. */
    public static boolean isNotificationEnabled(Context context) {
        // Any stored value other than exactly "true" counts as switched off.
        return getPreference(context, Defaults.PREF_NOTIFICATION_ENABLED, "true").equals("true");
    }

    /**
     * The category is a string resource resolved at send time; action and label pass through as
     * given.
     */
    public static void sendEvent(Tracker tracker, Resources res, int categoryRes, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(res.getString(categoryRes))
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /** Local time to the millisecond; stored timestamps sort in time order as text. */
    public static String currentTimestamp() {
        // A new formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is ever shared. Locale.US keeps the digits ASCII, and the zero-padded fields in
        // descending order make text order match time order.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    public static void showWaitToast(Context context, int duration) {
        Toast.makeText(context, context.getString(R.string.wait), duration).show();
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /** An alert with one button; an empty button text means OK. */
    public static void showAlert(Context context, String title, String button, String message) {
        // A null listener makes the button just dismiss the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button.equals("") ? context.getString(android.R.string.ok) : button, null)
                .show();
    }

    public static int randomBackgroundResource() {
        // Picks index 0, 1 or 2 with equal chance.
        return BACKGROUNDS[RANDOM.nextInt(BACKGROUNDS.length)];
    }

    /** A whole number from min to max, both included. */
    public static int randomInt(int min, int max) {
        // With min 3 and max 5, nextInt(3) yields 0 to 2, so the result is 3 to 5. max must not be
        // below min, or nextInt throws IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static boolean containsInt(int[] values, int value) {
        // A linear scan; an empty array gives false.
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each element is appended through String.valueOf. ["a", "b"] with ", " gives "a, b"; a
     * one-element list gives no separator and an empty list gives "".
     */
    public static String joinValues(String separator, List values) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                joined.append(separator);
            }
            joined.append(values.get(i));
        }
        return joined.toString();
    }

    /**
     * Text that arrived as UTF-8 but was decoded as ISO-8859-1 (Volley's default when the server
     * names no charset) is decoded again as UTF-8; other text is returned as it is.
     */
    public static String fixEncoding(String text) {
        // A char above 0xFF cannot come from ISO-8859-1 decoding, so the text is already correct
        // and is left as it is.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xFF) {
                return text;
            }
        }
        // Encoding as ISO-8859-1 gets back the original bytes one for one, and these are decoded
        // again as UTF-8. The two chars "Ã©" (0xC3 0xA9) become "é", and plain ASCII comes out
        // unchanged.
        return new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** The cached text under key, or "" when there is none. */
    public String readCache(Context context, String key) {
        // The key is used directly as a file name in the app cache directory. A missing file
        // raises FileNotFoundException, an IOException, which yields "".
        try (InputStream in = new FileInputStream(new File(context.getCacheDir(), key))) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    public void writeCache(Context context, String key, String data) {
        // Replaces any earlier file under the same key. A failed write is only printed, and the
        // caller is not told.
        try (OutputStream out = new FileOutputStream(new File(context.getCacheDir(), key))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The response body, or "" when the request fails. */
    public static String httpGet(String url) {
        try {
            // getInputStream throws for HTTP error statuses, so these also yield "", like timeouts
            // and unreachable hosts.
            return readResponse(open(url));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Posts params form-encoded; the response body, or "" when the request fails. */
    public static String httpPost(String url, Map params) {
        try {
            // The body is fully built before any connection is opened. Keys and values go through
            // String.valueOf, so a null value is sent as "null".
            StringBuilder body = new StringBuilder();
            for (Object entry : params.entrySet()) {
                Map.Entry param = (Map.Entry) entry;
                if (body.length() > 0) {
                    body.append('&');
                }
                // {vid=12, eventKey=play} becomes "vid=12&eventKey=play" or the reverse, as the
                // map's iteration order decides.
                body.append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = open(url);
            connection.setRequestMethod("POST");
            // Must be set before getOutputStream, which otherwise refuses to write.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The stream is closed before readResponse, so the whole body is sent before the
            // response is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return readResponse(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        // openConnection does not connect yet, so the timeouts set next apply to the first
        // connect.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static String readResponse(HttpURLConnection connection) throws IOException {
        // The finally block disconnects even when reading fails, so no connection is left open.
        try (InputStream in = connection.getInputStream()) {
            return readAll(in);
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reading stops when read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // The whole body is held in memory and decoded as UTF-8, whatever charset the server or
        // file used.
        return bytes.toString("UTF-8");
    }
}
