/*
 * Covers three behaviours tied to saved settings: the night scrim following the hour and the
 * schedule switch, the auto-launch target starting when the home screen is created, and the
 * first-run notice staying closed once closed. A reopening destroys the activity through its
 * controller and starts a fresh TvScreen, so only what the settings store kept carries over. The
 * @After method restores the time zone that setHour() changes.
 */
package io.github.teltaro.velotv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.tv.TvContract;
import app.state.StateEvent;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import tvdevice.TvInputs;

/** The night overlay, the auto-launch target and the first-run community notice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class NightAndAutoLaunchTest {

    @After
    public void resetHour() {
        Home.resetHour();
    }

    @Test
    public void theNightOverlayFollowsTheScheduleAndTheSwitch() {
        Home.setHour(23);
        TvScreen screen = Home.start();
        // At 23h the schedule makes the scrim fully opaque; a zero delta makes the float
        // comparison exact.
        assertEquals(1f, screen.home().binding.scrimView.getAlpha(), 0f);
        screen.home().viewModel.updateSettings(new StateEvent(17)); // schedule off
        screen.settle();
        assertEquals(0f, screen.home().binding.scrimView.getAlpha(), 0f);
        Home.setHour(12);
        // The same event turns the schedule back on, but at noon the scrim stays clear, so the
        // hour decides and not only the switch.
        screen.home().viewModel.updateSettings(new StateEvent(17)); // schedule on, at noon
        screen.settle();
        assertEquals(0f, screen.home().binding.scrimView.getAlpha(), 0f);
    }

    @Test
    public void theAutoLaunchTargetStartsOnceOnOpening() {
        TvScreen screen = Home.start();
        Home.options(screen, "media_web", "VLC");
        Home.click(screen, Home.string(R.string.addtotv));
        assertEquals("pkg:org.videolan.vlc", Home.saved(screen).autoLaunchTarget);
        // Choosing the target starts nothing right away.
        assertNull("it waits for the next opening", Home.started());

        screen.controller.pause().stop().destroy();
        TvScreen next = TvScreen.start();
        // The new screen starts VLC as it is created, from the saved "pkg:" target.
        assertEquals("org.videolan.vlc", Home.started().getComponent().getPackageName());
        // A key press followed by an empty started() shows the target launched only on creation
        // and was not started again.
        next.press("PROG_YELLOW");
        assertNull("once", Home.started());

        Home.options(next, "tv_inputs", "HDMI 1");
        Home.click(next, Home.string(R.string.addtotv));
        // An input target is stored as "input:" plus its id, while an app target is stored as
        // "pkg:" plus its package name.
        assertEquals("input:" + TvInputs.INPUTS[0].id, Home.saved(next).autoLaunchTarget);
        next.controller.pause().stop().destroy();
        TvScreen third = TvScreen.start();
        assertEquals(TvContract.buildChannelUriForPassthroughInput(TvInputs.INPUTS[0].id), Home.started().getData());
        Home.options(third, "tv_inputs", "HDMI 1");
        // The entry's text changes once a target is chosen, and choosing it again clears the saved
        // target to null.
        Home.click(third, Home.string(R.string.delfromtv)); // chosen again, it is cleared
        assertNull(Home.saved(third).autoLaunchTarget);
    }

    @Test
    public void theCommunityNoticeShowsUntilItIsClosed() {
        TvScreen screen = Home.startWithWelcome();
        // The close button holds the first focus, so OK alone closes the notice.
        assertTrue(screen.topDialog().findViewById(R.id.communityDialogCloseButton).isFocused());
        screen.press("DPAD_CENTER");
        assertNull(screen.topDialog());
        assertTrue(Home.saved(screen).onboardingCompleted);
        screen.controller.pause().stop().destroy();
        // onboardingCompleted was saved, so the next start shows no dialog.
        assertNull("closed once, it stays closed", TvScreen.start().topDialog());
    }
}
