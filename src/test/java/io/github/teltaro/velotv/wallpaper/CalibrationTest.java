package io.github.teltaro.velotv.wallpaper;

import static io.github.teltaro.velotv.wallpaper.WallpaperScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import io.github.teltaro.velotv.TvScreen;
import io.github.teltaro.velotv.ui.tools.CalibrationActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The calibration screen of the "4K / HDR" row: ten patterns, its keys and the theme's accent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class CalibrationTest {
    @Rule public final WallpaperScreens screens = new WallpaperScreens();

    @Test
    public void fourKRowShowsTenPatternsThatCycleByKeys() {
        TvScreen home = screens.home();
        home.focusRail(home.home().binding.appsButton); // settings: theme -> Graphite Blue
        for (String key : new String[] {"DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "BACK"}) home.press(key);
        int accent = home.state().settings.theme.accent;
        assertNotEquals(0xFFDF9D3E, accent);
        home.focusRail(home.home().binding.channelsButton); // system dialog, tools tab, "4K / HDR" row
        for (String key : new String[] {"DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN"}) home.press(key);
        assertTrue(TvScreen.texts(home.topWindow().findFocus()).endsWith("4K / HDR"));
        home.press("DPAD_CENTER");
        TvScreen screen = home.openStarted();
        CalibrationActivity calibration = (CalibrationActivity) screen.controller.get();
        assertEquals(accent, calibration.accentColor);

        // A spot in each pattern: grey step 5, green bar, the geometry background, then the plain fills.
        int[] expected = {Color.rgb(127, 127, 127), Color.rgb(0, 191, 0), 0xFF12100E, Color.BLACK, Color.rgb(128, 128, 128),
                Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, 0xFF12100E};
        for (int i = 0; i < 10; i++) {
            assertEquals(i, calibration.patternIndex);
            assertTrue("pattern " + i, near(expected[i], pixel(calibration.patternView, 510, 162), 2));
            if (i == 5) { // OK hides the caption bar over the white, and shows it again
                int bar = pixel(calibration.patternView, 480, 470);
                screen.press("DPAD_CENTER");
                assertEquals(Color.WHITE, pixel(calibration.patternView, 480, 470));
                screen.press("DPAD_CENTER");
                assertEquals(bar, pixel(calibration.patternView, 480, 470));
                assertNotEquals(Color.WHITE, bar);
            }
            screen.press("DPAD_RIGHT");
        }
        assertEquals(0, calibration.patternIndex);
        screen.press("DPAD_LEFT");
        assertEquals(9, calibration.patternIndex);
        // The bar's progress line, in the accent, runs the whole width on the last pattern.
        assertTrue(near(accent, pixel(calibration.patternView, 800, 502), 2));
        screen.press("BACK");
        assertTrue(calibration.isFinishing());
    }

    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
