package io.github.teltaro.velotv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.home.RowViewHolder;
import app.tv.AppsRow;
import app.tv.InputsRow;
import app.tv.LauncherSettings;
import app.tv.ShelfRow;
import app.tv.TvApp;
import app.tv.TvInputSource;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.TvScreen;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import org.robolectric.RuntimeEnvironment;
import tvdevice.TvDevice;
import tvdevice.TvInputs;

/** What the home-screen tests share: a TV with the stand-in apps and inputs, and walks by the keys. */
final class Home {
    private Home() {}

    /** Starts the home screen on the TV and leaves the first-run notice open. */
    static TvScreen startWithWelcome() {
        TvDevice.install(RuntimeEnvironment.getApplication());
        TvInputs.install(RuntimeEnvironment.getApplication());
        return TvScreen.start();
    }

    /** Starts the home screen and closes the first-run notice with BACK. */
    static TvScreen start() {
        TvScreen screen = startWithWelcome();
        screen.press("BACK");
        assertNull("the welcome notice closes", screen.topDialog());
        return screen;
    }

    static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The next activity the app started (and forgets it), or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** What the app's settings store holds now. */
    static LauncherSettings saved(TvScreen screen) {
        return screen.home().viewModel.container.settingsStore.loadSettings();
    }

    static ShelfRow row(TvScreen screen, String rowId) {
        for (ShelfRow row : screen.state().rows) {
            if (row.getRowId().equals(rowId)) return row;
        }
        return null;
    }

    /** The tiles of a row as labels, in order; null when the row isn't shown. */
    static List<String> labels(TvScreen screen, String rowId) {
        ShelfRow row = row(screen, rowId);
        if (row == null) return null;
        List<String> out = new ArrayList<>();
        if (row instanceof AppsRow) {
            for (TvApp app : ((AppsRow) row).apps) out.add(app.label);
        } else {
            for (TvInputSource input : ((InputsRow) row).inputs) out.add(input.label);
        }
        return out;
    }

    static List<String> rowIds(TvScreen screen) {
        List<String> out = new ArrayList<>();
        for (ShelfRow row : screen.state().rows) out.add(row.getRowId());
        return out;
    }

    /** Waits until the rows on screen show the state (lists are compared off the main thread). */
    static void synced(TvScreen screen) {
        RecyclerView rows = screen.home().binding.rowList;
        screen.waitFor(() -> {
            if (!screen.home().rowAdapter.getCurrentList().equals(screen.state().rows)) return false;
            for (int i = 0; i < rows.getChildCount(); i++) {
                RowViewHolder holder = (RowViewHolder) rows.getChildViewHolder(rows.getChildAt(i));
                ShelfRow row = screen.state().rows.get(holder.getBindingAdapterPosition());
                ListAdapter<?, ?> inner = (ListAdapter<?, ?>) holder.binding.recycler.getAdapter();
                Object items = row instanceof AppsRow ? ((AppsRow) row).apps : ((InputsRow) row).inputs;
                if (inner == null || !inner.getCurrentList().equals(items)) return false;
            }
            return true;
        }, 3_000);
        screen.settle();
    }

    /** Moves the focus with the arrows to the tile with this label in the row, and returns the tile. */
    static View focusTile(TvScreen screen, String rowId, String label) {
        synced(screen);
        RecyclerView rows = screen.home().binding.rowList;
        int wantRow = rowIds(screen).indexOf(rowId);
        int wantTile = labels(screen, rowId).indexOf(label);
        assertEquals(true, wantRow >= 0 && wantTile >= 0);
        for (int i = 0; i < 40; i++) {
            View tile = focusedTile(screen);
            if (tile == null) { // on the rail
                screen.press("DPAD_RIGHT");
                continue;
            }
            RecyclerView inner = (RecyclerView) tile.getParent();
            int atRow = rows.getChildAdapterPosition(rows.findContainingItemView(inner));
            int atTile = inner.getChildAdapterPosition(tile);
            if (atRow != wantRow) {
                screen.press(atRow < wantRow ? "DPAD_DOWN" : "DPAD_UP");
            } else if (atTile != wantTile) {
                screen.press(atTile < wantTile ? "DPAD_RIGHT" : "DPAD_LEFT");
            } else {
                return tile;
            }
        }
        throw new AssertionError("could not reach " + label + " in " + rowId);
    }

    /** The row tile that holds the focus, or null. */
    static View focusedTile(TvScreen screen) {
        View focused = screen.home().getWindow().getDecorView().findFocus();
        while (focused != null && !(focused.getParent() instanceof RecyclerView
                && focused.getParent() != screen.home().binding.rowList)) {
            focused = focused.getParent() instanceof View ? (View) focused.getParent() : null;
        }
        return focused;
    }


    /** Clicks the entry of the newest window (dialog or home) that shows exactly this text. */
    static void click(TvScreen screen, String text) {
        View view = find(screen.topWindow(), text);
        assertNotNull("\"" + text + "\" shows in: " + TvScreen.texts(screen.topWindow()), view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        screen.settle();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the options of a tile with MENU, as the remote does. */
    static void options(TvScreen screen, String rowId, String label) {
        assertNull("no dialog is left open", screen.topDialog());
        focusTile(screen, rowId, label);
        screen.press("MENU");
        assertNotNull("the options dialog opens", screen.topDialog());
    }

    /** Sets the TV's time zone so that the local hour is now the given one (restore with reset()). */
    static void setHour(int hour) {
        int offset = ((hour - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
        if (offset > 12) offset -= 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    static final TimeZone ZONE = TimeZone.getDefault();

    static void resetHour() {
        TimeZone.setDefault(ZONE);
    }
}
