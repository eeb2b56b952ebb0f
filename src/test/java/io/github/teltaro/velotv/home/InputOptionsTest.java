/*
 * Exercises the options dialog of an input tile, opened with MENU through Home.options(), and
 * checks each entry's effect on both the row and the saved settings. OK on an input, and the
 * dialog's open entry, both start a VIEW intent for the input's passthrough channel URI. Renaming
 * stores the label keyed by input id; lock and hide add the id to their sets, read back with
 * Home.saved().
 */
package io.github.teltaro.velotv.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.tv.TvContract;
import android.widget.EditText;
import app.state.StateEvent;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tvdevice.TvInputs;

/** The input options (MENU on an input tile): open, rename, lock, hide/show, auto-launch target. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class InputOptionsTest {
    /**
     * The id of the input shown as "HDMI 2"; checking URIs and saved keys by id keeps them valid
     * after the rename changes the label.
     */
    private static final String HDMI2 = TvInputs.INPUTS[1].id;

    @Test
    public void okAndOpenStartTheInputAndRenameChangesItsLabel() {
        TvScreen screen = Home.start();
        Home.focusTile(screen, "tv_inputs", "HDMI 2");
        screen.press("DPAD_CENTER");
        Intent view = Home.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(TvContract.buildChannelUriForPassthroughInput(HDMI2), view.getData());
        Home.options(screen, "tv_inputs", "HDMI 2");
        // click() finds the entry by its visible text and climbs to the first clickable parent
        // before clicking.
        Home.click(screen, Home.string(R.string.info_apptitle));
        assertEquals(TvContract.buildChannelUriForPassthroughInput(HDMI2), Home.started().getData());

        Home.options(screen, "tv_inputs", "HDMI 2");
        Home.click(screen, Home.string(R.string.lbl_order));
        ((EditText) screen.topWindow().findFocus()).setText("Consola");
        Home.click(screen, Home.string(2131623978)); // the prompt's OK
        // The renamed input keeps its place, second in the row.
        assertEquals(asList("HDMI 1", "Consola", "Antena", "AV"), Home.labels(screen, "tv_inputs"));
        assertEquals("Consola", Home.saved(screen).customInputLabels.get(HDMI2));
    }

    @Test
    public void lockAsksForThePinAndHideTakesTheInputOffTheRow() {
        TvScreen screen = Home.start();
        LaunchTest.setPin(screen);
        Home.options(screen, "tv_inputs", "HDMI 2");
        // The PIN was set first, so the lock has a PIN to ask for when the tile is opened.
        Home.click(screen, Home.string(R.string.lock));
        assertTrue(Home.saved(screen).lockedInputIds.contains(HDMI2));
        Home.focusTile(screen, "tv_inputs", "HDMI 2");
        screen.press("DPAD_CENTER");
        // Home.started() is null because no activity was started; the PIN pad is open instead.
        assertNull("the input waits for the PIN", Home.started());
        LaunchTest.enterPin(screen);
        assertEquals(TvContract.buildChannelUriForPassthroughInput(HDMI2), Home.started().getData());

        Home.options(screen, "tv_inputs", "HDMI 2");
        Home.click(screen, Home.string(R.string.hide));
        assertEquals(asList("HDMI 1", "Antena", "AV"), Home.labels(screen, "tv_inputs"));
        assertTrue(Home.saved(screen).hiddenInputIds.contains(HDMI2));
        // The hidden input must also leave the channels dialog, checked through the dialog's
        // visible texts.
        screen.press("PROG_RED"); // the channels dialog lists the inputs that show
        assertTrue(TvScreen.texts(screen.topWindow()).contains("HDMI 1"));
        assertFalse(TvScreen.texts(screen.topWindow()).contains("HDMI 2"));
        screen.press("BACK");
        // With hidden items shown again, HDMI 2 can be focused, and its options offer show instead
        // of hide.
        screen.home().viewModel.updateSettings(new StateEvent(4)); // hidden items shown in the rows
        screen.settle();
        Home.options(screen, "tv_inputs", "HDMI 2");
        Home.click(screen, Home.string(R.string.show));
        assertFalse(Home.saved(screen).hiddenInputIds.contains(HDMI2));
    }
}
