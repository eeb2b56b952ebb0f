package io.github.teltaro.velotv.dialogs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.home.ShelfController;
import app.tv.LauncherSettings;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import org.robolectric.RuntimeEnvironment;
import tvdevice.TvDevice;

/** What the dialog tests share: the home screen past the welcome notice, and key walks in a panel. */
final class Dialogs {
    private Dialogs() {}

    /** Starts the home screen with the stand-in apps and closes the first-start notice with OK. */
    static TvScreen home() {
        TvDevice.install(RuntimeEnvironment.getApplication());
        TvScreen screen = TvScreen.start();
        screen.press("DPAD_CENTER");
        assertNull("the welcome notice closes", screen.topDialog());
        return screen;
    }


    /** The main settings panel: left to the rail, to the apps button, OK. */
    static void openSettingsPanel(TvScreen screen) {
        screen.focusRail(screen.home().binding.appsButton);
        screen.press("DPAD_CENTER");
        assertTrue(TvScreen.texts(screen.topWindow()).startsWith("Ajustes"));
    }

    /** Picks a tab of the settings panel by its chip (from anywhere in the panel). */
    static void openTab(TvScreen screen, int tab) {
        ViewGroup chips = (ViewGroup) header(screen).getChildAt(0);
        for (int i = 0; i < 30 && !chips.hasFocus(); i++) {
            screen.press("DPAD_UP");
            drawFrame(screen);
        }
        assertTrue("the tab chips take the focus: " + screen.account(), chips.hasFocus());
        for (int i = 0; i < 8 && chips.getFocusedChild() != chips.getChildAt(tab); i++) {
            screen.press(indexOf(chips, chips.getFocusedChild()) < tab ? "DPAD_RIGHT" : "DPAD_LEFT");
        }
        screen.press("DPAD_CENTER");
        assertTrue("tab " + tab + " is drawn as chosen", selectedTab(screen) == tab);
    }

    /** Draws the top window once, as the display's next frame would: a smooth scroll steps on in draw. */
    static void drawFrame(TvScreen screen) {
        View window = screen.topWindow();
        window.draw(new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    static int selectedTab(TvScreen screen) {
        ViewGroup chips = (ViewGroup) header(screen).getChildAt(0);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (chips.getChildAt(i).isSelected()) return i;
        }
        return -1;
    }

    /** Moves the focus with the arrows to row index of the open side panel. */
    static View focusRow(TvScreen screen, int index) {
        LinearLayout content = content(screen);
        View target = content.getChildAt(index);
        assertNotNull("row " + index, target);
        for (int i = 0; i < 40 && !target.hasFocus(); i++) {
            int at = focusedRow(screen);
            screen.press(at >= 0 && at > index ? "DPAD_UP" : "DPAD_DOWN");
        }
        assertTrue("row " + index + " takes the focus", target.hasFocus());
        return target;
    }

    /** Index of the focused row in the side panel's content, or -1. */
    static int focusedRow(TvScreen screen) {
        LinearLayout content = content(screen);
        View focused = screen.topWindow().findFocus();
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            if (row == focused || (row instanceof ViewGroup && focused != null && isInside(focused, row))) return i;
        }
        return -1;
    }

    /** Moves down the panel until a row with this title has the focus. */
    static View focusRow(TvScreen screen, String title) {
        LinearLayout content = content(screen);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (TvScreen.texts(content.getChildAt(i)).startsWith(title)) return focusRow(screen, i);
        }
        throw new AssertionError("no row " + title + " in " + TvScreen.texts(content));
    }

    static LinearLayout content(TvScreen screen) {
        return screen.topWindow().findViewById(R.id.dlg_side_content);
    }

    static LinearLayout header(TvScreen screen) {
        return screen.topWindow().findViewById(R.id.dlg_side_header);
    }

    static LauncherSettings settings(TvScreen screen) {
        return screen.state().settings;
    }

    /** The settings a new view model reads back from the preferences, as after a restart. */
    static LauncherSettings saved(TvScreen screen) {
        return new ShelfController(screen.home().viewModel.container).getStateHolder().getValue().settings;
    }

    /** Names of the settings fields that differ between the two. */
    static Set<String> changed(LauncherSettings before, LauncherSettings after) {
        Set<String> names = new TreeSet<>();
        for (Field field : LauncherSettings.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                if (!Objects.equals(field.get(before), field.get(after))) names.add(field.getName());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        return names;
    }

    static Object field(LauncherSettings settings, String name) {
        try {
            return LauncherSettings.class.getField(name).get(settings);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }


    private static boolean isInside(View view, View group) {
        for (Object p = view; p instanceof View; p = ((View) p).getParent()) {
            if (p == group) return true;
        }
        return false;
    }

    private static int indexOf(ViewGroup group, View child) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) == child) return i;
        }
        return -1;
    }
}
