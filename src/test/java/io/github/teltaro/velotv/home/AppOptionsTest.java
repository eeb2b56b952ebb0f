/*
 * Checks the options opened with MENU on an app tile, using the Home helpers to start the screen,
 * open the options of a labelled tile in a given row, click entries by their text and read back
 * the shown labels, saved settings and started intents. Each test presses entries the way a user
 * would, then checks both the rows on screen and the settings that Home.saved reports.
 */
package io.github.teltaro.velotv.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.home.StateUpdater;
import app.state.StateEvent;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app options (MENU on an app tile): each entry changes what it names, is saved and shows in the rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class AppOptionsTest {

    @Test
    public void openAppSettingsAndUninstallStartTheirScreens() {
        // The three entries each start an activity: the first launches the app itself, the second
        // the system app-details screen and the third a delete request, both with a "package:"
        // URI; no dialog is left open after a launch.
        TvScreen screen = Home.start();
        Home.options(screen, "games", "Chess Game");
        Home.click(screen, Home.string(R.string.info_apptitle));
        assertNull(screen.topDialog());
        assertEquals("com.example.chess", Home.started().getComponent().getPackageName());
        Home.options(screen, "games", "Chess Game");
        Home.click(screen, Home.string(R.string.cfg));
        Intent details = Home.started();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.example.chess", details.getDataString());
        Home.options(screen, "games", "Chess Game");
        Home.click(screen, Home.string(R.string.uninst));
        Intent delete = Home.started();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.chess", delete.getDataString());
    }

    @Test
    public void favoritesAreMovedRemovedAndAdded() {
        TvScreen screen = Home.start();
        Home.options(screen, "favorites", "Spotify");
        // Move down swaps the app with the next favorite, taking it from second to third place.
        Home.click(screen, Home.string(R.string.mv_down));
        assertEquals(asList("Netflix", "VLC", "Spotify", "YouTube"), Home.labels(screen, "favorites"));
        screen.press("BACK"); // a move keeps the options open for the next one
        Home.options(screen, "favorites", "Netflix");
        // Unpinning removes the app from favorites and also closes the options, so no BACK is
        // needed before opening them on the next tile.
        Home.click(screen, Home.string(R.string.unpinchan));
        assertEquals(asList("VLC", "Spotify", "YouTube"), Home.labels(screen, "favorites"));
        Home.options(screen, "favorites", "YouTube");
        Home.click(screen, Home.string(R.string.mv_up));
        assertEquals(asList("VLC", "YouTube", "Spotify"), Home.labels(screen, "favorites"));
        screen.press("BACK");
        Home.options(screen, "games", "Chess Game");
        // A new favorite is added at the end, and the saved package list keeps the same order as
        // the row on screen.
        Home.click(screen, Home.string(R.string.fav));
        assertEquals(asList("VLC", "YouTube", "Spotify", "Chess Game"), Home.labels(screen, "favorites"));
        assertEquals(asList("org.videolan.vlc", "com.google.android.youtube.tv", "com.spotify.tv.android",
                "com.example.chess"), Home.saved(screen).favoritePackages);
    }

    @Test
    public void renameChangesTheLabelInEveryRow() {
        TvScreen screen = Home.start();
        Home.options(screen, "media_web", "VLC");
        Home.click(screen, Home.string(R.string.lbl_order));
        ((EditText) screen.topWindow().findFocus()).setText("Videos");
        Home.click(screen, Home.string(2131623978)); // the prompt's OK
        assertNull(screen.topDialog());
        assertEquals(asList("Videos"), Home.labels(screen, "media_web"));
        // The new label shows in every row that holds the app and in the allApps list, not only in
        // the row it was renamed from.
        assertTrue(Home.labels(screen, "favorites").contains("Videos"));
        assertEquals("Videos", Home.saved(screen).customAppLabels.get("org.videolan.vlc"));
        assertTrue(screen.state().allApps.stream().anyMatch(app -> app.label.equals("Videos")));
    }

    @Test
    public void categoryMovesTheAppToThatRowAlsoACustomOne() {
        TvScreen screen = Home.start();
        // Creates the custom row through the view model with code 3, as in the rules test; settle
        // lets the screen redraw before the options are opened.
        screen.home().viewModel.updateSettings(new StateUpdater("custom_1", 3, "Deportes")); // a new category
        screen.settle();
        Home.options(screen, "media_web", "VLC");
        Home.click(screen, Home.string(R.string.cat_tools));
        // The app was the only one in media_web, so moving it to tools removes that row from the
        // screen.
        assertNull(Home.row(screen, "media_web"));
        assertEquals(asList("File Manager", "VLC"), Home.labels(screen, "tools"));
        Home.options(screen, "tools", "VLC");
        Home.click(screen, "Deportes");
        assertEquals(asList("File Manager"), Home.labels(screen, "tools"));
        assertEquals(asList("VLC"), Home.labels(screen, "custom_1"));
        // The custom row is placed just before all_apps, and the saved override maps the app to
        // the custom id.
        assertEquals(Home.rowIds(screen).indexOf("all_apps") - 1, Home.rowIds(screen).indexOf("custom_1"));
        assertEquals("custom_1", Home.saved(screen).categoryOverrides.get("org.videolan.vlc"));
        View tile = Home.focusTile(screen, "custom_1", "VLC");
        View row = screen.home().binding.rowList.findContainingItemView((View) tile.getParent());
        // The row header shows the category's title, not its id.
        assertEquals("Deportes", ((TextView) row.findViewById(R.id.row_title)).getText().toString());
    }

    @Test
    public void hideTakesTheAppOffTheRowsAndShowBringsItBack() {
        TvScreen screen = Home.start();
        Home.options(screen, "tools", "File Manager");
        Home.click(screen, Home.string(R.string.hide));
        assertNull(Home.row(screen, "tools"));
        assertFalse(Home.labels(screen, "all_apps").contains("File Manager"));
        assertTrue(Home.saved(screen).hiddenPackages.contains("com.example.filemanager"));

        screen.home().viewModel.updateSettings(new StateEvent(4)); // hidden apps shown in the rows
        screen.settle();
        View tile = Home.focusTile(screen, "tools", "File Manager");
        // With hidden apps shown, the hidden tile is drawn at alpha 0.45 with the Spanish hidden
        // badge; MENU on it then offers show in place of hide, and showing restores full alpha.
        assertEquals(0.45f, tile.getAlpha(), 0.001f);
        assertEquals("OCULTA", ((TextView) tile.findViewById(R.id.app_tile_badge)).getText().toString());
        screen.press("MENU");
        Home.click(screen, Home.string(R.string.show));
        assertFalse(Home.saved(screen).hiddenPackages.contains("com.example.filemanager"));
        assertEquals(1f, Home.focusTile(screen, "tools", "File Manager").getAlpha(), 0f);
    }
}
