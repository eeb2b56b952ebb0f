/*
 * Checks, under Robolectric, how the device diagnostics turn memory, storage, network, developer
 * settings and uptime into values. It also checks how the home screen's RAM text and status dot
 * follow free memory. Most tests fake one source and then build a fresh SystemDiagnostics through
 * read(): the TvMemory shadow for RAM, ShadowStatFs for disk blocks, the shadow
 * ConnectivityManager for the network, and Settings plus the shadow clock for the rest. Only the
 * chip test starts the home screen, and it moves the main looper forward so the screen shows the
 * new memory figures.
 */
package io.github.teltaro.velotv.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import app.tv.SystemDiagnostics;
import device.info.DeviceInfoProvider;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import tvdevice.TvDevice;
import tvdevice.TvMemory;

/** What the diagnostics read from the TV, and the status chip's colour by free RAM. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi", shadows = TvMemory.class)
public class DiagnosticsRulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private SystemDiagnostics read() {
        // Builds a new provider on each call, so each read starts from the fakes as they stand at
        // that moment.
        return new DeviceInfoProvider(app).getDeviceInfo();
    }

    @Test
    public void chipTurnsYellowBelow500AndRedBelow300MbFree() {
        TvDevice.install(app);
        TvMemory.set(app, 2048, 500);
        TvScreen screen = TvScreen.start();
        // The values sit on each side of the two limits: exactly 500 MB is still green and 499 is
        // yellow, exactly 300 MB is still yellow and 299 is red, so both limits are strict
        // less-than checks.
        int[] freeMb = {500, 499, 300, 299};
        int[] colour = {R.color.status_green, R.color.status_yellow, R.color.status_yellow, R.color.status_red};
        for (int i = 0; i < freeMb.length; i++) {
            TvMemory.set(app, 2048, freeMb[i]);
            // Advances the main looper 21 seconds so any work the home screen posted with a delay
            // up to then runs before the text and colour are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            assertEquals(freeMb[i] + " MB", screen.home().binding.ramText.getText().toString());
            // The dot's colour is read from its GradientDrawable background and compared with the
            // resolved colour resource, with the free figure as the failure message.
            assertEquals(freeMb[i] + " MB", app.getColor(colour[i]), ((GradientDrawable) screen.home().binding.statusDot.getBackground()).getColor().getDefaultColor());
        }
    }

    @Test
    public void memoryAndStorageAreReadInMbAndGb() {
        TvMemory.set(app, 2048, 512);
        // ShadowStatFs uses 4096-byte blocks, so /data has 2*1024*1024 blocks = 8 GiB in all and
        // 768*1024 available blocks = 3 GiB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2 * 1024 * 1024, 768 * 1024, 768 * 1024);
        // /system has 256*1024 blocks = 1024 MB, no free blocks and 64*1024 available blocks = 256
        // MB, so the expected 256 shows the free figure comes from available blocks.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 256 * 1024, 0, 64 * 1024);
        SystemDiagnostics d = read();
        assertEquals(2048, d.totalRamMb);
        assertEquals(512, d.availableRamMb);
        // Used percent = (2048 - 512) / 2048 = 75.
        assertEquals(75, d.usedRamPercent);
        assertEquals(3.0f, d.dataFreeGb, 0.001f);
        assertEquals(8.0f, d.dataTotalGb, 0.001f);
        assertEquals(256, d.systemFreeMb);
        assertEquals(1024, d.systemTotalMb);

        // Free above total (3000 MB of 1024) is clamped: available reads as the total and used as
        // 0%, not negative.
        TvMemory.set(app, 1024, 3000);
        d = read();
        assertEquals(1024, d.availableRamMb);
        assertEquals(0, d.usedRamPercent);
    }

    @Test
    public void networkIsNamedByItsTransportEthernetFirst() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Ties the capabilities to the active network so the provider sees a Wi-Fi transport.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertEquals("Wi-Fi", read().networkLabel);
        // The same capabilities now carry both Wi-Fi and Ethernet and the label becomes Ethernet,
        // so Ethernet wins when both are present.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertEquals("Ethernet", read().networkLabel);
        assertTrue(read().isConnected);

        // With the default network inactive, the label falls back to the no-network text and
        // isConnected is false.
        shadowOf(cm).setDefaultNetworkActive(false);
        assertEquals("Sin red", read().networkLabel);
        assertFalse(read().isConnected);
    }

    @Test
    public void developerFlagsScalesAndUptimeAreShown() {
        // ADB starts off on a fresh Robolectric device; the writes below turn it and the other
        // developer flags on.
        assertFalse(read().adbEnabled);
        Settings.Global.putInt(app.getContentResolver(), "adb_enabled", 1);
        Settings.Global.putInt(app.getContentResolver(), "development_settings_enabled", 1);
        Settings.Secure.putInt(app.getContentResolver(), "install_non_market_apps", 1);
        Settings.Global.putString(app.getContentResolver(), Settings.Global.WINDOW_ANIMATION_SCALE, "0.5");
        // Subtracting the current elapsedRealtime lands the clock exactly on 1563 minutes (1440 +
        // 120 + 3), which formats as 1d 2h 3m.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(24 * 60 + 2 * 60 + 3).minusMillis(SystemClock.elapsedRealtime()));
        SystemDiagnostics d = read();
        assertTrue(d.adbEnabled);
        assertTrue(d.developmentEnabled);
        assertTrue(d.unknownSourcesEnabled);
        assertEquals("0.5x", d.animWindowScale);
        // No transition scale was written, so the unset setting is shown as 1.0x.
        assertEquals("1.0x", d.animTransitionScale);
        assertEquals("1d 2h 3m", d.uptimeLabel);
    }
}
