/*
 * Checks that OK on an app tile starts the app, and how the PIN pad stands between the tile and
 * the launch. setPin() stores a hashed PIN through the view model and enterPin() clicks the four
 * digit buttons by their text; the other home tests reuse both helpers. The restricted-hours test
 * moves the default time zone with Home.setHour(), and the @After method puts the saved zone back.
 */
package io.github.teltaro.velotv.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import app.home.StateUpdater;
import app.state.StateEvent;
import device.info.PinHasher;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Launching an app from its tile, with the PIN for locked apps and for games in the restricted hours. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class LaunchTest {

    /**
     * JUnit runs this even after a failed assertion, so a changed time zone does not carry into
     * the next test.
     */
    @After
    public void resetHour() {
        Home.resetHour();
    }

    /** Sets the PIN 1234 the way the PIN pad's setup stores it. */
    static void setPin(TvScreen screen) {
        // A fixed salt and the PIN 1234 hashed with PinHasher; enterPin() types the same four
        // digits, so the two helpers must change together.
        String salt = "0a1b2c3d";
        screen.home().viewModel.updateSettings(new StateUpdater(PinHasher.hash("1234", salt), 4, salt));
        screen.settle();
    }

    /** Types 1234 on the open PIN pad. */
    static void enterPin(TvScreen screen) {
        // Each digit is the visible text of a button on the pad; click() settles after every
        // press, so the pad receives the digits in order.
        for (String digit : asList("1", "2", "3", "4")) Home.click(screen, digit);
    }

    @Test
    public void okOnATileStartsTheAppAndCountsTheLaunchForTheSmartShelf() {
        TvScreen screen = Home.start();
        // Before any launch there is no smart shelf row.
        assertNull(Home.row(screen, "smart_shelf"));
        Home.focusTile(screen, "tools", "File Manager");
        screen.press("DPAD_CENTER");
        Intent started = Home.started();
        assertEquals("com.example.filemanager", started.getComponent().getPackageName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        // A single counted launch is enough for the smart shelf to appear, holding File Manager,
        // at index 1, right after favorites.
        assertEquals(1, screen.home().viewModel.usageStats.get("com.example.filemanager").totalLaunches);
        assertEquals(asList("File Manager"), Home.labels(screen, "smart_shelf"));
        assertEquals(1, Home.rowIds(screen).indexOf("smart_shelf"));
    }

    @Test
    public void aLockedAppAsksForThePinAndStartsAfterIt() {
        TvScreen screen = Home.start();
        setPin(screen);
        Home.options(screen, "favorites", "Spotify");
        Home.click(screen, Home.string(R.string.lock));
        assertTrue(Home.saved(screen).lockedPackages.contains("com.spotify.tv.android"));
        // focusTile() returns the tile, so the badge is read on the same view the user sees; a
        // locked app shows "PIN".
        TextView badge = Home.focusTile(screen, "favorites", "Spotify").findViewById(R.id.app_tile_badge);
        assertEquals("PIN", badge.getText().toString());

        screen.press("DPAD_CENTER");
        assertNull("nothing starts before the PIN", Home.started());
        assertNotNull(screen.topDialog());
        enterPin(screen);
        assertEquals("com.spotify.tv.android", Home.started().getComponent().getPackageName());
    }

    @Test
    public void aGameAsksForThePinOnlyInsideTheRestrictedHours() {
        // Noon lies outside the 22-7 window turned on below, so the first launch goes straight
        // through.
        Home.setHour(12);
        TvScreen screen = Home.start();
        setPin(screen);
        screen.home().viewModel.updateSettings(new StateEvent(26)); // restricted hours 22-7 on
        Home.focusTile(screen, "games", "Chess Game");
        screen.press("DPAD_CENTER");
        assertEquals("com.example.chess", Home.started().getComponent().getPackageName());

        // The zone moves to 23h while the screen stays open, and the still-focused tile is pressed
        // again; this time the PIN pad must stop the launch.
        Home.setHour(23);
        screen.press("DPAD_CENTER");
        assertNull("a game waits for the PIN at 23h", Home.started());
        enterPin(screen);
        assertEquals("com.example.chess", Home.started().getComponent().getPackageName());
        // An app that is not a game starts without the PIN, even at 23h.
        Home.focusTile(screen, "tools", "File Manager");
        screen.press("DPAD_CENTER");
        assertEquals("other apps start at once", "com.example.filemanager", Home.started().getComponent().getPackageName());
    }
}
