/*
 * Checks what MemoryBooster.clean stops and clears, and when ShelfController.autoCleanIfLowRam
 * runs. The TvMemory shadow supplies total and free RAM and tracks which packages run and with how
 * many MB; setUp starts each test at 2048 MB total and 400 MB free. Suspend functions are called
 * through await(), which blocks on a coroutine until the result is back, so the assertions see the
 * finished clean.
 */
package io.github.teltaro.velotv.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import app.AppComponents;
import app.home.ShelfController;
import app.memory.MemoryBooster;
import app.state.StateEvent;
import app.tv.QuickCleanResult;
import app.tv.TvApp;
import io.github.teltaro.velotv.TvScreen;
import io.github.teltaro.velotv.VeloTvApplication;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import tvdevice.TvDevice;
import tvdevice.TvMemory;

/** What a memory boost stops and clears, and when the automatic one runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi", shadows = TvMemory.class)
public class MemoryBoostRulesTest {
    private Application app;
    private AppComponents components;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        components = ((VeloTvApplication) app).components();
        TvMemory.set(app, 2048, 400);
    }

    @SuppressWarnings("unchecked")
    static <T> T await(Function1<Continuation<T>, Object> body) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> body.invoke((Continuation<T>) continuation));
    }

    /**
     * Builds a TvApp whose first three strings are all the package name, with only the system and
     * home flags varying; the other arguments stay fixed.
     */
    private static TvApp app(String pkg, boolean system, boolean home) {
        return new TvApp(pkg, pkg, pkg, "tools", true, system, home, false, false, false, Integer.MAX_VALUE);
    }

    @Test
    public void protectedAppsKeepRunning() throws Exception {
        String[] stopped = {"org.videolan.vlc", "com.mtkx.player", "com.netflix.ninja"};
        String[] kept = {app.getPackageName(), "com.example.otherhome", "com.mediatek.wwtv.tvcenter", "com.example.systemtool"};
        for (String pkg : stopped) TvMemory.run(pkg, 100);
        for (String pkg : kept) TvMemory.run(pkg, 100);
        // VLC is listed twice, yet processedPackages is 3, so a duplicate is stopped once. Netflix
        // is stopped although flagged system, while the system tool is kept. The app itself, the
        // home-flagged app and the tvcenter package keep running.
        MemoryBooster booster = new MemoryBooster(components.regionsAndCaches, Arrays.asList(
                app("org.videolan.vlc", false, false),
                app("org.videolan.vlc", false, false),
                app("com.mtkx.player", false, false),
                app("com.netflix.ninja", true, false),
                app(app.getPackageName(), false, false),
                app("com.example.otherhome", false, true),
                app("com.mediatek.wwtv.tvcenter", false, false),
                app("com.example.systemtool", true, false)));

        QuickCleanResult result = await(booster::clean);

        for (String pkg : stopped) assertFalse(pkg, TvMemory.isRunning(pkg));
        for (String pkg : kept) assertTrue(pkg, TvMemory.isRunning(pkg));
        assertEquals(3, result.processedPackages);
        assertEquals(400, result.ramBeforeMb);
        // Each stopped package held 100 MB: 400 + 3 * 100 = 700 MB free afterwards, with 300 MB
        // reclaimed.
        assertEquals(700, result.ramAfterMb);
        assertEquals(300, result.reclaimedMb);
    }

    @Test
    public void cachesAreEmptiedButTheirFoldersKept() throws Exception {
        File wallpapers = new File(app.getCacheDir(), "velotv_wallpapers");
        wallpapers.mkdirs();
        Files.write(new File(wallpapers, "wh_1.img").toPath(), new byte[4096]);
        Files.write(new File(app.getCacheDir(), "icon.tmp").toPath(), new byte[2048]);
        components.bitmapCache.cacheBitmap("b:org.videolan.vlc", Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));

        // With no apps to stop, only caches are cleared and no RAM is reclaimed.
        QuickCleanResult result = await(new MemoryBooster(components.regionsAndCaches, Arrays.<TvApp>asList())::clean);

        // 6 KB is the two files, 4096 + 2048 bytes; the cached bitmap is emptied but adds nothing
        // to this figure.
        assertEquals(6, result.clearedCacheKb);
        assertEquals(0, result.reclaimedMb);
        // The wallpaper folder survives, empty, while the loose file in the cache directory is
        // deleted.
        assertTrue(wallpapers.isDirectory());
        assertEquals(0, wallpapers.list().length);
        assertFalse(new File(app.getCacheDir(), "icon.tmp").exists());
        assertNull(components.bitmapCache.getCachedBitmap("b:org.videolan.vlc"));
    }

    @Test
    public void autoCleanNeedsTheSettingLowRamAndThreeMinutes() throws Exception {
        TvDevice.install(app);
        ShelfController vm = TvScreen.start().home().viewModel;
        TvMemory.set(app, 2048, 320);
        // 320 MB free does not trigger the clean but 319 does, so the limit is strictly below 320.
        assertNull(await(vm::autoCleanIfLowRam));

        TvMemory.set(app, 2048, 319);
        assertNotNull(await(vm::autoCleanIfLowRam));
        // A second call straight after is skipped; moving the last run back 180 000 ms (three
        // minutes) lets it run again.
        assertNull(await(vm::autoCleanIfLowRam));
        vm.setLastAutoCleanMillis(System.currentTimeMillis() - 180_000L);
        assertNotNull(await(vm::autoCleanIfLowRam));

        // Resetting the last run to 0 removes the time gap as a cause, so the skip after the
        // settings event comes from the setting.
        vm.setLastAutoCleanMillis(0L);
        vm.updateSettings(new StateEvent(5));
        assertNull(await(vm::autoCleanIfLowRam));
    }
}
