/*
 * Exercises the streaming catalog dialog opened from the home rail, with a local FileHost serving
 * a remote catalog. setUp installs a simulated TV device, starts the host and copies its
 * properties into system properties; tearDown clears them before closing the host, so each test
 * sees only its own server. Tests navigate with key presses alone: home() dismisses the welcome
 * dialog, openCatalog() walks to the rail button, and focusOn() presses one direction until the
 * focused view's text, as given by describe(), starts with the wanted text. One test checks the
 * rows and their three actions (launch, store page, QR link); the other checks fetching,
 * filtering, caching and keeping the cache when the server fails.
 */
package io.github.teltaro.velotv.netxxus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import filehost.FileHost;
import io.github.teltaro.velotv.TvScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import tvdevice.TvDevice;

/** The streaming catalog (the rail's search button): regions, entries with their status, their actions, the remote catalog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class NetxxusCatalogTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private FileHost host;

    @Before
    public void setUp() throws Exception {
        TvDevice.install(context);
        host = FileHost.start();
        // The host's properties become system properties before any screen starts, so the code
        // under test can read them from its first request.
        host.properties().forEach(System::setProperty);
    }

    @After
    public void tearDown() {
        // Cleared before the host closes, so no later test reads this host's settings.
        host.properties().keySet().forEach(System::clearProperty);
        host.close();
    }

    @Test
    public void catalogShowsRegionsAndEntriesAndActs() throws Exception {
        TvScreen screen = home();
        openCatalog(screen);
        String shown = TvScreen.texts(screen.topWindow());
        // Each row reads as title | package | status, with the status in the device's Spanish
        // locale.
        assertTrue(shown, shown.contains("AR | LATAM | USA | EU | ASIA"));
        assertTrue(shown.contains("VLC Media Player | org.videolan.vlc | Instalada"));
        assertTrue(shown.contains("Disney+ | com.disney.disneyplus | En Play Store"));
        assertTrue(shown.contains("SmartTube (Open YouTube) | org.smarttube.stable | Código abierto"));
        // Another region: its chip redraws the list with that region's entries.
        screen.press("DPAD_UP");
        focusOn(screen, "AR", "DPAD_LEFT");
        screen.press("DPAD_CENTER");
        shown = TvScreen.texts(screen.topWindow());
        assertTrue(shown.contains("Flow (Personal)") && !shown.contains("Hulu"));
        // An installed entry launches its app and closes the catalog.
        focusOn(screen, "VLC Media Player", "DPAD_DOWN");
        screen.press("DPAD_CENTER");
        assertEquals("org.videolan.vlc", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(null, screen.topDialog());
        // A store entry opens its store page.
        openCatalog(screen);
        focusOn(screen, "Disney+", "DPAD_DOWN");
        screen.press("DPAD_CENTER");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.disney.disneyplus", store.getDataString());
        // An open-source entry shows its link with a QR code of it.
        focusOn(screen, "SmartTube (Open YouTube)", "DPAD_DOWN");
        screen.press("DPAD_CENTER");
        String url = "https://github.com/devone/SmartTube/releases";
        assertTrue(TvScreen.texts(screen.topWindow()).contains(url));
        // The QR image is the first ImageView found depth-first in the top window. Its ARGB pixels
        // go to ZXing's reader, which must decode them back to the exact link shown.
        Bitmap qr = ((BitmapDrawable) find(screen.topWindow(), ImageView.class).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    @Test
    public void remoteCatalogIsFetchedCachedAndKeptWhenTheServerFails() {
        // Three entries: one with an http link, one with an ftp link and one with a blank title.
        // Only the first survives, and its link is later shown as https.
        host.put("catalog.json", "[{\"id\":\"a\",\"title\":\"Alpha TV\",\"package\":\"com.alpha\",\"url\":\"http://alpha.example/app\"},"
                + "{\"id\":\"b\",\"title\":\"Beta TV\",\"package\":\"com.beta\",\"url\":\"ftp://beta.example/app\"},"
                + "{\"id\":\"c\",\"title\":\" \",\"package\":\"com.c\",\"url\":\"https://c.example\"}]");
        TvScreen screen = home();
        openCatalog(screen);
        String shown = TvScreen.texts(screen.topWindow());
        assertTrue(shown, shown.contains("Alpha TV | com.alpha | Código abierto"));
        // The remote list replaces the built-in entries, so the built-in store entry is gone too;
        // the ftp entry and the blank-titled entry are dropped.
        assertFalse(shown.contains("Beta TV") || shown.contains("com.c |") || shown.contains("Disney+"));
        // The raw payload is stored in shared preferences under this key, which is what the later
        // region switch reads.
        assertTrue(context.getSharedPreferences("velotv_prefs_v2", 0).getString("netxxus_catalog_json", "").contains("Alpha TV"));
        // Within five minutes another region is drawn from the cache, without a request.
        screen.press("DPAD_UP");
        focusOn(screen, "AR", "DPAD_LEFT");
        screen.press("DPAD_CENTER");
        assertTrue(TvScreen.texts(screen.topWindow()).contains("Alpha TV"));
        // Both regions were drawn from one request to the host.
        assertEquals(1, catalogRequests());
        focusOn(screen, "Alpha TV", "DPAD_DOWN");
        screen.press("DPAD_CENTER");
        // The entry's http link is shown upgraded to https.
        assertTrue(TvScreen.texts(screen.topWindow()).contains("https://alpha.example/app"));
        // Opened again (the button clears the window): fetched again; the server fails, the cached payload stays.
        screen.press("BACK");
        screen.press("BACK");
        // The next catalog request gets HTTP 500, so the reopened list can only come from the
        // cached payload.
        host.failNext(0, 1, 500);
        openCatalog(screen);
        assertEquals(2, catalogRequests());
        assertTrue(TvScreen.texts(screen.topWindow()).contains("Alpha TV | com.alpha"));
    }

    private long catalogRequests() {
        // The host logs each request as a string starting with its path; only exact matches count,
        // so request lines carrying header suffixes are not counted.
        return host.requests.stream().filter("files/catalog.json"::equals).count();
    }

    /** The home screen, past its welcome dialog. */
    private static TvScreen home() {
        TvScreen screen = TvScreen.start();
        // A first start may show a welcome dialog, which centre accepts; without one, no key is
        // pressed.
        if (screen.topDialog() != null) screen.press("DPAD_CENTER");
        return screen;
    }

    /** The rail's search button, reached with the remote. */
    private static void openCatalog(TvScreen screen) {
        String label = RuntimeEnvironment.getApplication().getString(io.github.teltaro.velotv.R.string.rail_search);
        // When focus is not on the search button, one left press moves it into the rail, and up
        // presses then reach the button.
        if (!describe(screen.topWindow().findFocus()).equals(label)) screen.press("DPAD_LEFT");
        focusOn(screen, label, "DPAD_UP");
        screen.press("DPAD_CENTER");
    }

    /** Presses key until the focused view shows text. */
    private static void focusOn(TvScreen screen, String text, String key) {
        // Matching is by prefix, so a chip or row is found by its leading text. The search gives
        // up after 40 presses, and the assertion then names the text sought.
        for (int i = 0; i < 40 && !describe(screen.topWindow().findFocus()).startsWith(text); i++) screen.press(key);
        assertTrue(text, describe(screen.topWindow().findFocus()).startsWith(text));
    }

    private static String describe(View v) {
        // The content description is used only for a non-null view that shows no text, so
        // icon-only rail buttons can be matched by their label.
        String t = v == null ? "" : TvScreen.texts(v);
        return t.isEmpty() && v != null && v.getContentDescription() != null ? v.getContentDescription().toString() : t;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, checking the node itself before its children in order; the first match
        // wins, and null means none.
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
