package io.github.teltaro.velotv.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.tv.TvContract;
import android.os.Looper;
import android.view.View;
import io.github.teltaro.velotv.TvScreen;
import java.time.Duration;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import tvdevice.TvDevice;
import tvdevice.TvInputs;
import tvdevice.TvLaunchers;
import tvdevice.TvMemory;

/** Device information, memory boost, TV inputs and other launchers, each from the start by keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi", shadows = TvMemory.class)
public class DeviceJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TvDevice.install(app);
        TvInputs.install(app);
        TvMemory.set(app, 2048, 612);
    }

    /** Starts the home screen, lets its loads finish and closes the first-run dialog. */
    private static TvScreen start() {
        TvScreen screen = TvScreen.start();
        // The scope's Job is the parent of every coroutine the view model launched; a finished
        // child leaves its parent's children, so an empty iterator means the initial loads are
        // done.
        Job loads = JobKt.getJob(screen.home().viewModel.getScope().getCoroutineContext());
        screen.waitFor(() -> !loads.getChildren().iterator().hasNext(), 10_000);
        screen.press("DPAD_CENTER");
        return screen;
    }

    /** From the home row to the clean button at the foot of the left rail. */
    static void focusCleanButton(TvScreen screen) {
        screen.press("DPAD_LEFT");
        // At most four DOWN presses reach menuButton; the assertion fails the test if the rail
        // order changes and it is further down.
        for (int i = 0; i < 4 && !screen.home().binding.menuButton.hasFocus(); i++) screen.press("DPAD_DOWN");
        assertTrue(screen.home().binding.menuButton.hasFocus());
    }

    @Test
    public void statusChipAndDeviceInfoShowFreeRamRefreshedByTheClock() {
        TvScreen screen = start();
        assertEquals(View.VISIBLE, screen.home().binding.statusChip.getVisibility());
        assertEquals("612 MB", screen.home().binding.ramText.getText().toString());

        // Only free memory changes; 21 seconds of main-looper time let the clock's periodic
        // refresh run and reread it.
        TvMemory.set(app, 2048, 280);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("280 MB", screen.home().binding.ramText.getText().toString());

        focusCleanButton(screen);
        screen.press("MENU");
        String dialog = TvScreen.texts(screen.topDialog().getWindow().getDecorView());
        // 280 of 2048 is 13.67%, so the dialog shows the percentage rounded to 14.
        assertTrue(dialog, dialog.contains("280 MB libre / 2048 MB (14%)"));
    }

    @Test
    public void greenKeyCleanButtonAndDeviceInfoRowStopBackgroundApps() {
        // Two background apps hold 150 + 90 = 240 MB, so a clean brings 612 free to 852 MB.
        TvMemory.run("org.videolan.vlc", 150);
        TvMemory.run("com.example.chess", 90);
        TvScreen screen = start();
        screen.press("PROG_GREEN");
        screen.waitFor(() -> screen.home().binding.toastText.getText().toString().contains("+240 MB"), 5000);
        // The closed-app count comes from TvDevice.APPS.length, not from the two apps marked as
        // running.
        assertEquals("RAM libre: 852 MB (+240 MB) · " + TvDevice.APPS.length + " apps cerradas", screen.home().binding.toastText.getText().toString());
        assertFalse(TvMemory.isRunning("org.videolan.vlc"));
        screen.waitFor(() -> screen.home().binding.ramText.getText().toString().equals("852 MB"), 2000);
        assertEquals("852 MB", screen.home().binding.ramText.getText().toString());

        // A new 60 MB app: the rail button brings 852 to 912 MB.
        TvMemory.run("com.spotify.tv.android", 60);
        focusCleanButton(screen);
        screen.press("DPAD_CENTER");
        screen.waitFor(() -> screen.home().binding.toastText.getText().toString().contains("+60 MB"), 5000);
        assertEquals("RAM libre: 912 MB (+60 MB) · " + TvDevice.APPS.length + " apps cerradas", screen.home().binding.toastText.getText().toString());

        TvMemory.run("com.netflix.ninja", 100);
        // Focus is still on the rail button, so MENU opens the device info dialog and DPAD_CENTER
        // triggers its clean row; 912 + 100 gives 1012 MB.
        screen.press("MENU");
        screen.press("DPAD_CENTER");
        screen.waitFor(() -> TvScreen.texts(screen.topDialog().getWindow().getDecorView()).contains("+100 MB"), 5000);
        String dialog = TvScreen.texts(screen.topDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("RAM libre: 1012 MB (+100 MB) · " + TvDevice.APPS.length + " apps cerradas"));
        assertTrue(dialog, dialog.contains("1012 MB libre / 2048 MB"));
    }

    @Test
    public void lowRamIsCleanedOnResume() {
        TvMemory.set(app, 2048, 250);
        TvMemory.run("org.videolan.vlc", 120);
        TvScreen screen = start();
        // start() alone does not clean, even with only 250 MB free.
        assertTrue(TvMemory.isRunning("org.videolan.vlc"));

        // Pausing and resuming triggers the low-memory check: 250 free + 120 freed from the player
        // = 370 MB.
        screen.controller.pause().resume();
        screen.waitFor(() -> screen.home().binding.toastText.getText().toString().startsWith("Limpieza"), 5000);
        assertEquals("Limpieza automática: 120 MB liberados · 370 MB libres", screen.home().binding.toastText.getText().toString());
        assertFalse(TvMemory.isRunning("org.videolan.vlc"));
        screen.waitFor(() -> screen.home().binding.ramText.getText().toString().equals("370 MB"), 2000);
        assertEquals("370 MB", screen.home().binding.ramText.getText().toString());
    }

    @Test
    public void inputsRowListsTheTvInputsAndOpensThem() {
        TvScreen screen = start();
        assertTrue(screen.account(), screen.account().contains("Row tv_inputs: [HDMI 1] [HDMI 2] [Antena] [AV]"));

        // DOWN leaves the apps row for the inputs row, whose first tile is HDMI 1.
        screen.press("DPAD_DOWN");
        assertEquals("HDMI · Conectada", screen.home().binding.tvFocusMeta.getText().toString());
        screen.press("DPAD_CENTER");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(TvContract.buildChannelUriForPassthroughInput(TvInputs.INPUTS[0].id), started.getData());
        assertEquals(TvInputs.TV_APP, app.getPackageManager().resolveActivity(started, 0).activityInfo.packageName);

        // Two RIGHT presses reach the third tile; the antenna opens the channel list URI rather
        // than a passthrough one.
        screen.press("DPAD_RIGHT");
        screen.press("DPAD_RIGHT");
        assertEquals("Antena", screen.home().binding.tvFocusTitle.getText().toString());
        screen.press("DPAD_CENTER");
        assertEquals(TvContract.Channels.CONTENT_URI, shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void otherLaunchersAreListedAndOpen() {
        // Only this test installs the other launchers, so the stock home appears nowhere else.
        TvLaunchers.install(app);
        TvScreen screen = start();
        assertTrue(screen.account(), screen.account().contains("[Inicio de TV]"));

        screen.press("PROG_RED");
        String dialog = TvScreen.texts(screen.topDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("VeloTV | Launcher actual | Activo | Inicio de TV"));
        // Up to three DOWN presses, stopping once the focused row's text starts with the stock
        // launcher's label.
        for (int i = 0; i < 3 && !TvScreen.texts(screen.topWindow().findFocus()).startsWith("Inicio de TV"); i++) screen.press("DPAD_DOWN");
        screen.press("DPAD_CENTER");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(TvLaunchers.STOCK_HOME + ".HomeActivity", started.getComponent().getClassName());
    }
}
