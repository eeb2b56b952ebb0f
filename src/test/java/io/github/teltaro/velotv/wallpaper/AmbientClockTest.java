/*
 * Exercises the ambient clock activity through simulated remote keys on a Robolectric TV with
 * native graphics. It covers how the clock is opened from home, what time, date, photo and credit
 * it shows, and how its photo and burn-in timers react to idle time. It also covers how keys hide
 * the backdrop, step through photos and close the clock, and whether its fonts resolve. Each test
 * gets its home screen from the WallpaperScreens rule, opens the clock from it and inspects the
 * started activity's fields. Colours are compared with the statically imported near and dimmed
 * helpers against a sampled backdrop pixel.
 */
package io.github.teltaro.velotv.wallpaper;

import static io.github.teltaro.velotv.wallpaper.WallpaperScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import androidx.core.content.res.ResourcesCompat;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import io.github.teltaro.velotv.ui.tools.AmbientClockActivity;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The ambient clock: how it opens, what it shows, its timers and keys; and the fonts the code names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class AmbientClockTest {
    @Rule public final WallpaperScreens screens = new WallpaperScreens();

    @Test
    public void blueKeyDashboardButtonAndOledRowOpenIt() {
        TvScreen home = screens.home();
        home.press("PROG_BLUE");
        assertOpensClock(home);
        // From the clock button, two DPAD_DOWN presses reach the dashboard button, which also
        // opens the clock.
        home.focusRail(home.home().binding.clockButton);
        home.press("DPAD_DOWN");
        home.press("DPAD_DOWN");
        assertSame(home.home().binding.dashboardButton, home.topWindow().findFocus());
        home.press("DPAD_CENTER");
        assertOpensClock(home);
        home.focusRail(home.home().binding.channelsButton); // system dialog, tools tab, "OLED" row
        // Opens the system dialog, moves to the tools tab and goes three rows down to OLED.
        for (String key : new String[] {"DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN"}) home.press(key);
        assertTrue(TvScreen.texts(home.topWindow().findFocus()).endsWith("OLED"));
        home.press("DPAD_CENTER");
        assertOpensClock(home);
    }

    private static void assertOpensClock(TvScreen home) {
        TvScreen opened = home.openStarted();
        assertTrue(opened.controller.get() instanceof AmbientClockActivity);
        // The opened activity is taken through pause, stop and destroy, so the next opening starts
        // a new one.
        opened.controller.pause().stop().destroy();
    }

    @Test
    public void itShowsTimeAndPhotosDriftsAndAnswersKeys() {
        TvScreen home = screens.home();
        SimpleDateFormat time = new SimpleDateFormat("HH:mm · EEEE d 'de' MMMM", Locale.getDefault());
        // The time is read both before and after opening, so a minute turning in between still
        // matches one of the two readings.
        String before = time.format(new Date());
        home.press("PROG_BLUE");
        TvScreen screen = home.openStarted();
        AmbientClockActivity clock = (AmbientClockActivity) screen.controller.get();
        String shown = clock.tvClock.getText() + " · " + clock.tvDate.getText();
        assertTrue(shown, shown.equals(before) || shown.equals(time.format(new Date())));
        assertEquals(home.state().wallpaperPool, clock.photos); // bundled, searched and curated, as home has them
        assertTrue(clock.tvPhotoCredit.getText().toString().startsWith(clock.photos.get(0).title + " · "));
        // Waits for the photo load before sampling, then expects the first photo's colour dimmed
        // by 48, within a tolerance of 16.
        screen.waitFor(() -> clock.getPhotoJob().isCompleted(), 5_000);
        assertTrue(near(dimmed(assetColor(clock.photos.get(0)), 48), pixel(clock.backdrop), 16));

        idle(Duration.ofSeconds(45)); // the next photo
        // Forty-five seconds of idle time move the photo from index 0 to 1.
        assertEquals(1, clock.photoIndex);

        // OK hides the backdrop and puts the hint in the credit line.
        screen.press("DPAD_CENTER");
        assertEquals(View.INVISIBLE, clock.backdrop.getVisibility());
        assertEquals(clock.getString(R.string.ambient_backdrop_off_hint), clock.tvPhotoCredit.getText().toString());
        screen.press("DPAD_RIGHT"); // no photo change while hidden
        screen.press("DPAD_CENTER");
        assertEquals(View.VISIBLE, clock.backdrop.getVisibility());
        screen.press("DPAD_LEFT");
        screen.press("DPAD_LEFT");
        // From index 1, two lefts go to 0 and then wrap to the last photo.
        assertEquals(clock.photos.size() - 1, clock.photoIndex);
        screen.press("DPAD_RIGHT");
        screen.press("DPAD_RIGHT");
        // Two rights wrap back to 0 and then on to 1.
        assertTrue(clock.tvPhotoCredit.getText().toString().startsWith(clock.photos.get(1).title + " · "));
        screen.waitFor(() -> clock.getPhotoJob().isCompleted(), 5_000);
        idle(Duration.ofSeconds(2));
        assertTrue(near(dimmed(assetColor(clock.photos.get(1)), 48), pixel(clock.backdrop), 16));

        screen.press("DPAD_DOWN");
        // DPAD_DOWN closes the clock.
        assertTrue(clock.isFinishing());
    }

    @Test
    public void backFromAPauseItShowsTheTimeAtOnceAndMovesOnTheMinute() throws InterruptedException {
        TvScreen home = screens.home();
        home.press("PROG_BLUE");
        TvScreen screen = home.openStarted();
        AmbientClockActivity clock = (AmbientClockActivity) screen.controller.get();
        TimeZone zone = TimeZone.getDefault();
        try {
            // The zone changes while the activity is paused, so only the resume path can show the
            // new time.
            screen.controller.pause();
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30")); // the TV's time is set meanwhile
            SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
            while (60_000 - System.currentTimeMillis() % 60_000 < 2_000) Thread.sleep(100); // away from a real minute's turn
            // The wait above keeps both readings more than two seconds from the minute's turn, and
            // GMT+05:30 is a whole number of minutes, so its minutes turn together with the
            // epoch-based check.
            String before = time.format(new Date());
            screen.controller.resume();
            String shown = clock.tvClock.getText().toString();
            assertTrue(shown, shown.equals(before) || shown.equals(time.format(new Date())));
        } finally {
            // Restored in finally so that other tests keep the original zone.
            TimeZone.setDefault(zone);
        }
        // At 20_000 ms into the minute, for example, toMinute is 40_000, so idling 39_500 stops
        // just short of the turn; max covers the case of fewer than 500 ms left.
        long toMinute = 60_000 - System.currentTimeMillis() % 60_000;
        idle(Duration.ofMillis(Math.max(0, toMinute - 500)));
        assertEquals(0, clock.offsetIndex);
        idle(Duration.ofSeconds(3)); // the minute turns: the clock moves against burn-in
        assertEquals(44f, clock.clockContainer.getTranslationX(), 0f);
        assertEquals(-22f, clock.clockContainer.getTranslationY(), 0f);
    }

    private static int pixel(View backdrop) {
        Bitmap bitmap = Bitmap.createBitmap(backdrop.getWidth(), backdrop.getHeight(), Bitmap.Config.ARGB_8888);
        backdrop.draw(new Canvas(bitmap));
        // Samples a point 10% across and 90% down, e.g. (96, 486) on a 960×540 backdrop.
        return bitmap.getPixel(bitmap.getWidth() / 10, bitmap.getHeight() * 9 / 10);
    }

    @Test
    public void theFontsTheCodeNamesAreThere() {
        TvScreen home = screens.home();
        home.press("PROG_BLUE");
        AmbientClockActivity clock = (AmbientClockActivity) home.openStarted().controller.get();
        // The list mixes named font resources with raw resource ids, and each must load as a font.
        int[] fonts = {R.font.exo2, R.font.fraunces_variable, R.font.inter_variable, R.font.rajdhani_semibold, 2131230721, 2131230722, 2131230723};
        for (int id : fonts) assertNotNull(ResourcesCompat.getFont(clock, id));
        // The fonts are compared by identity, so the clock's text must use the very Typeface
        // instance that ResourcesCompat returns.
        assertSame(ResourcesCompat.getFont(clock, R.font.fraunces_variable), clock.tvClock.getTypeface());
        assertSame(ResourcesCompat.getFont(clock, R.font.inter_variable), clock.tvDate.getTypeface());
        assertNotSame(Typeface.DEFAULT, clock.tvClock.getTypeface());
    }
}
