/*
 * Drives each button of the left rail with the arrows and OK, as the remote would, through
 * focusRail() and press(). A button that opens a dialog is checked by the top window's texts
 * starting with the expected title, and each dialog is closed with BACK before the next one.
 * Further tests cover the night switch, the memory clean, the dashboard, the PIN in front of the
 * settings panels, and the focus drawing of every rail button.
 */
package io.github.teltaro.velotv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.view.View;
import app.state.StateEvent;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import io.github.teltaro.velotv.ui.tools.AmbientClockActivity;
import databinding.HomeBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rail: each button, reached with the arrows and pressed with OK, does what its listener says. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class RailButtonsTest {

    /**
     * Focus comes first and then OK, so the press reaches the focused button the way a remote key
     * would.
     */
    private static void pressRail(TvScreen screen, View button) {
        screen.focusRail(button);
        screen.press("DPAD_CENTER");
    }

    /** Opens a dialog with a button, checks its title, and closes it with BACK. */
    private static void opens(TvScreen screen, View button, int titleId) {
        pressRail(screen, button);
        String shown = TvScreen.texts(screen.topWindow());
        // The failure message is the whole text of the window, so a wrong dialog shows what it
        // held.
        assertTrue(shown, screen.topDialog() != null && shown.startsWith(Home.string(titleId)));
        screen.press("BACK");
        assertNull(screen.topDialog());
    }

    @Test
    public void eachRailButtonOpensItsDialog() {
        TvScreen screen = Home.start();
        HomeBinding b = screen.home().binding;
        opens(screen, b.searchButton, 2131624082);       // the region app catalog
        opens(screen, b.profileButton, 2131624095);      // channels and inputs
        opens(screen, b.settingsButton, 2131624129);     // search apps and inputs
        opens(screen, b.appsButton, R.string.settings_title); // the main settings panel
        opens(screen, b.channelsButton, 2131624212);     // system shortcuts
        opens(screen, b.clockButton, 2131624246);        // wallpapers
        // The button takes focus directly, and MENU on it opens device info instead of running its
        // click.
        b.menuButton.requestFocus();
        screen.press("MENU");                            // the clean button's menu: device info
        assertTrue(TvScreen.texts(screen.topWindow()).startsWith(Home.string(2131624010)));
    }

    @Test
    public void inputButtonSwitchesNightModeCleanFreesMemoryDashboardShowsClock() {
        TvScreen screen = Home.start();
        HomeBinding b = screen.home().binding;
        // Reads the switch as it starts, so the test holds whichever value the settings begin
        // with.
        boolean night = screen.state().settings.nightModeEnabled;
        pressRail(screen, b.inputButton);
        assertEquals(!night, screen.state().settings.nightModeEnabled);
        assertEquals(!night, Home.saved(screen).nightModeEnabled);
        // The toast text is chosen by the value before the switch.
        assertEquals(Home.string(night ? 2131624105 : 2131624106), b.toastText.getText().toString());
        assertEquals(1f, b.scrimView.getAlpha(), 0f);

        pressRail(screen, b.menuButton);
        // The clean runs in the background; the test polls getQuickCleanRunning() for up to five
        // seconds.
        assertTrue("the clean ends", screen.waitFor(() -> !screen.home().getQuickCleanRunning(), 5_000));
        // The final toast must include the RAM figure shown on screen.
        assertTrue(b.toastText.getText().toString().contains(b.ramText.getText()));

        pressRail(screen, b.dashboardButton);
        Intent clock = Home.started();
        // The dashboard button starts the ambient clock activity instead of opening a dialog.
        assertEquals(AmbientClockActivity.class.getName(), clock.getComponent().getClassName());
    }

    @Test
    public void lockedSettingsAskForThePinFirst() {
        TvScreen screen = Home.start();
        HomeBinding b = screen.home().binding;
        LaunchTest.setPin(screen);
        // With the PIN set and both events applied, the two settings panels below must show the
        // PIN prompt first.
        screen.home().viewModel.updateSettings(new StateEvent(19)); // settings need the PIN
        screen.home().viewModel.updateSettings(new StateEvent(22)); // developer options need the PIN
        pressRail(screen, b.channelsButton);
        assertTrue(TvScreen.texts(screen.topWindow()).startsWith(Home.string(2131624112))); // enter the PIN
        LaunchTest.enterPin(screen);
        // After the right PIN, the panel that was asked for opens.
        assertTrue(TvScreen.texts(screen.topWindow()).startsWith(Home.string(2131624212)));
        screen.press("BACK");
        pressRail(screen, b.appsButton);
        assertTrue(TvScreen.texts(screen.topWindow()).startsWith(Home.string(2131624112)));
        LaunchTest.enterPin(screen);
        assertTrue(TvScreen.texts(screen.topWindow()).startsWith(Home.string(R.string.settings_title)));
    }

    @Test
    public void everyRailButtonShowsItsFocusInTheThemesAccent() {
        TvScreen screen = Home.start();
        ViewGroup rail = screen.home().binding.leftRail;
        // Only ImageButton children are checked; any other view in the rail is skipped.
        for (int i = 0; i < rail.getChildCount(); i++) {
            if (!(rail.getChildAt(i) instanceof ImageButton)) continue;
            View button = rail.getChildAt(i);
            screen.focusRail(button);
            // getCurrent() returns the background's drawable for its current state; with the
            // button focused, that drawable must be a GradientDrawable filled with the theme's
            // accent.
            assertTrue(button.getContentDescription() + " draws its focus", button.getBackground().getCurrent() instanceof GradientDrawable
                    && ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor() == screen.state().settings.theme.accent);
        }
    }
}
