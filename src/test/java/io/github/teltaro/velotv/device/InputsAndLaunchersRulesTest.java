/*
 * Checks which TV inputs reach the home state's input list and how each is labelled, and which
 * other home launchers are offered. Fake inputs and launchers are installed on the Robolectric
 * package and TV input services. TvScreen.start() then builds the home screen, and the assertions
 * read its HomeUiState. describe() and labels() flatten that state into strings so a whole list
 * compares in one assertEquals.
 */
package io.github.teltaro.velotv.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.os.UserHandle;
import app.home.HomeUiState;
import app.home.ShelfController;
import app.state.StateEvent;
import app.tv.TvApp;
import app.tv.TvInputSource;
import io.github.teltaro.velotv.TvScreen;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import tvdevice.TvDevice;
import tvdevice.TvInputs;
import tvdevice.TvInputs.Input;
import tvdevice.TvLaunchers;

/** Which TV inputs make the inputs row and how they are named; which other launchers are listed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class InputsAndLaunchersRulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TvDevice.install(app);
    }

    /**
     * Formats label, type, on or off from isConnected, and a trailing pass for passthrough inputs,
     * e.g. HDMI 1 HDMI on pass.
     */
    private static String describe(TvInputSource input) {
        return input.label + " " + input.type + (input.isConnected ? " on" : " off") + (input.isPassthrough ? " pass" : "");
    }

    @Test
    public void inputsAreFilteredNamedAndDeduplicated() {
        String tv = "com.example.tvinput";
        TvInputs.install(app,
                new Input(tv + "/.Hdmi/HW5", "HDMI 1", TvInputInfo.TYPE_HDMI, TvInputManager.INPUT_STATE_CONNECTED, tv, true),
                new Input(tv + "/.Hdmi/HDMI4005", "HDMI 1", TvInputInfo.TYPE_HDMI, TvInputManager.INPUT_STATE_DISCONNECTED, tv, true),
                new Input(tv + "/.Hdmi/HW6", "HDMI 2", TvInputInfo.TYPE_HDMI, TvInputManager.INPUT_STATE_CONNECTED, tv, true),
                new Input(tv + "/.Av/HW2", "S-Video", TvInputInfo.TYPE_SVIDEO, TvInputManager.INPUT_STATE_CONNECTED_STANDBY, tv, true),
                new Input("com.example.iptv/.Tuner", "IPTV", TvInputInfo.TYPE_TUNER, TvInputManager.INPUT_STATE_CONNECTED, "com.example.iptv", false),
                new Input(tv + "/.Tuner", "Antena", TvInputInfo.TYPE_TUNER, TvInputManager.INPUT_STATE_DISCONNECTED, tv, true),
                new Input(tv + "/.Vga/HW3", "VGA", TvInputInfo.TYPE_VGA, TvInputManager.INPUT_STATE_CONNECTED, tv, true));
        // Hides the HDMI 2 input through the TV input settings, so it is left out although
        // connected.
        TvInputInfo.TvInputSettings.putHiddenTvInputs(app, Collections.singleton(tv + "/.Hdmi/HW6"), UserHandle.myUserId());
        // The custom label carries a trailing space; it comes back trimmed as Consola and replaces
        // S-Video.
        TvInputInfo.TvInputSettings.putCustomLabels(app, Collections.singletonMap(tv + "/.Av/HW2", "Consola "), UserHandle.myUserId());

        List<String> inputs = new ArrayList<>();
        for (TvInputSource input : TvScreen.start().state().allInputs) inputs.add(describe(input));

        // Of the two HDMI 1 inputs only one line remains, and it is on. The IPTV input from
        // another package is dropped, CONNECTED_STANDBY counts as off, S-Video shows as type AV
        // and VGA as OTHER. Antena comes before the renamed S-Video input although it was
        // installed after it.
        assertEquals("[HDMI 1 HDMI on pass, Antena TUNER off, Consola AV off pass, VGA OTHER on pass]", inputs.toString());
    }

    @Test
    public void otherLaunchersAreListedOnceAndFollowTheSetting() {
        // The no-argument install provides the stock launcher listed as Inicio de TV; the next two
        // add a launcher flagged true and a settings package flagged false.
        TvLaunchers.install(app);
        TvLaunchers.install(app, "com.example.tvhome", "TV Home", true);
        TvLaunchers.install(app, "com.android.tv.settings", "Ajustes", false);
        TvScreen screen = TvScreen.start();
        HomeUiState state = screen.state();

        // Only the two launchers flagged true appear as alternatives; Ajustes does not, and the
        // app itself is absent from the app list.
        assertEquals("[Inicio de TV, TV Home]", labels(state.alternativeLaunchers).toString());
        List<String> apps = labels(state.allApps);
        assertEquals(1, Collections.frequency(apps, "TV Home"));
        assertTrue(apps.contains("Inicio de TV"));
        assertFalse(apps.contains("Ajustes"));
        assertFalse(apps.contains("VeloTV"));
        for (TvApp a : state.allApps) {
            // isHomeLauncher must be true exactly for the two launchers and false for every other
            // app, with the package name as the failure message.
            assertEquals(a.packageName, a.label.equals("TV Home") || a.label.equals("Inicio de TV"), a.isHomeLauncher);
        }

        ShelfController vm = screen.home().viewModel;
        // After the settings event and a forced refresh, the test waits up to 5 s for the stock
        // launcher to leave the app list. TV Home stays there, and the alternatives still hold
        // both launchers.
        vm.updateSettings(new StateEvent(25));
        vm.launchRefreshJob();
        screen.waitFor(() -> !labels(screen.state().allApps).contains("Inicio de TV"), 5000);
        assertTrue(labels(screen.state().allApps).contains("TV Home"));
        assertFalse(labels(screen.state().allApps).contains("Inicio de TV"));
        assertEquals("[Inicio de TV, TV Home]", labels(screen.state().alternativeLaunchers).toString());
    }

    private static List<String> labels(List<TvApp> apps) {
        List<String> out = new ArrayList<>();
        for (TvApp a : apps) out.add(a.label);
        return out;
    }
}
