package io.github.teltaro.velotv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import androidx.test.platform.app.InstrumentationRegistry;
import app.dialog.action.TvSettingsDialogs;
import app.home.HomeUiState;
import app.tv.AppsRow;
import app.tv.InputsRow;
import app.tv.ShelfRow;
import app.tv.TvApp;
import app.tv.TvInputSource;
import io.github.teltaro.velotv.ui.home.HomeActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The TV as a remote sees it: starts the home screen, presses keys, tells and draws what shows. */
public final class TvScreen {
    public final ActivityController<? extends Activity> controller;

    private TvScreen(ActivityController<? extends Activity> controller) {
        this.controller = controller;
    }

    /** Launches the activity that answers the HOME intent in the manifest, and waits for its rows. */
    @SuppressWarnings("unchecked")
    public static TvScreen start() {
        // Robolectric's native graphics look up their JNI constants on first use without a lock, and
        // two threads doing so at once abort the JVM ("Class not found: java/nio/..."): look them up
        // here, on the main thread, before the app's IO threads decode pictures side by side.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        Context context = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        home.setComponent(new ComponentName(context, cls));
        // A TV has no touch screen: windows start out of touch mode, so the first key finds focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Robolectric keeps the app's static fields from test to test; a new process has no notice up and no catalog fetched.
        TvSettingsDialogs.onboardingShown = false;
        TvSettingsDialogs.fetchThread = null;
        TvSettingsDialogs.fetchedJson = null;
        TvSettingsDialogs.lastFetchTime = 0L;
        TvScreen screen = new TvScreen(Robolectric.buildActivity(cls, home).setup()).followFocus();
        screen.waitFor(() -> !screen.state().rows.isEmpty(), 10_000);
        screen.settle();
        return screen;
    }

    public HomeActivity home() {
        return (HomeActivity) controller.get();
    }

    public HomeUiState state() {
        return home().viewModel.getStateHolder().getValue();
    }

    /** Runs the main looper while background work finishes, up to the timeout. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets animations and posted work of the next half second run. */
    public void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window that has the remote: the newest showing dialog, else the activity. */
    public View topWindow() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : controller.get().getWindow().getDecorView();
    }

    public Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** Presses and releases a remote key, e.g. "DPAD_RIGHT", "DPAD_CENTER", "MENU", "1". */
    public void press(String key) {
        int code = KeyEvent.keyCodeFromString(key.startsWith("KEYCODE_") ? key : "KEYCODE_" + key);
        if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + key);
        press(code);
    }

    public void press(int code) {
        View window = topWindow();
        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0);
        KeyEvent up = new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0);
        boolean handled = window.dispatchKeyEvent(down);
        handled |= window.dispatchKeyEvent(up);
        if (!handled) moveFocus(window, code);
        settle();
    }

    /** What the TV's view root does with an arrow key nobody took: moves the focus that way. */
    private static void moveFocus(View window, int code) {
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            default: return;
        }
        View focused = window.findFocus();
        if (focused == null) {
            window.requestFocus(direction);
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null) next.requestFocus(direction);
    }

    /** The visible texts inside a view, joined. */
    public static String texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return String.join(" | ", out);
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    /** A short account of the screen: rows and tiles, the focused item, any dialog, last launch. */
    public String account() {
        StringBuilder sb = new StringBuilder();
        HomeActivity home = home();
        sb.append("Home: ").append(home.binding.clockText.getText()).append(" ")
                .append(home.binding.dateText.getText()).append('\n');
        for (ShelfRow row : state().rows) {
            if (row instanceof AppsRow) {
                AppsRow apps = (AppsRow) row;
                sb.append("Row ").append(apps.rowId).append(apps.customTitle != null ? " (" + apps.customTitle + ")" : "").append(":");
                for (TvApp app : apps.apps) sb.append(" [").append(app.label).append(']');
            } else if (row instanceof InputsRow) {
                InputsRow inputs = (InputsRow) row;
                sb.append("Row ").append(inputs.rowId).append(":");
                for (TvInputSource input : inputs.inputs) sb.append(" [").append(input.label).append(']');
            }
            sb.append('\n');
        }
        View focused = topWindow().findFocus();
        sb.append("Focus: ").append(focused == null ? "none" : describe(focused)).append('\n');
        sb.append("Focus bar: ").append(home.binding.tvFocusTitle.getText()).append(" / ")
                .append(home.binding.tvFocusMeta.getText()).append('\n');
        if (home.binding.toastText.getVisibility() == View.VISIBLE && home.binding.toastText.getAlpha() > 0f) {
            sb.append("Toast: ").append(home.binding.toastText.getText()).append('\n');
        }
        if (home.binding.wallpaperTitle.getVisibility() == View.VISIBLE) {
            sb.append("Wallpaper: ").append(home.binding.wallpaperTitle.getText()).append('\n');
        }
        if (home.binding.statusChip.getVisibility() == View.VISIBLE) {
            sb.append("Status chip: ").append(texts(home.binding.statusChip)).append('\n');
        }
        if (ShadowToast.getLatestToast() != null) sb.append("Android toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            sb.append("Notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" / ")
                    .append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        Dialog dialog = topDialog();
        if (dialog != null) sb.append("Dialog: ").append(texts(dialog.getWindow().getDecorView())).append('\n');
        Intent started = shadowOf(home.getApplication()).peekNextStartedActivity();
        if (started != null) {
            sb.append("Started: ").append(started).append(started.getData() != null ? " data=" + started.getDataString() : "").append('\n');
        }
        return sb.toString();
    }

    private static String describe(View view) {
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name += " " + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // A generated id has no name.
            }
        }
        String text = texts(view);
        if (text.isEmpty() && view.getContentDescription() != null) text = view.getContentDescription().toString();
        return text.isEmpty() ? name : name + " \"" + text + "\"";
    }

    /** Draws the activity and any showing dialog over it into a PNG. */
    public void snapshot(File png) throws IOException {
        View decor = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View view = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            int gravity = Gravity.getAbsoluteGravity(lp.gravity, View.LAYOUT_DIRECTION_LTR);
            float x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? bitmap.getWidth() - view.getWidth()
                    : (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? 0 : (bitmap.getWidth() - view.getWidth()) / 2f;
            float y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? bitmap.getHeight() - view.getHeight()
                    : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 0 : (bitmap.getHeight() - view.getHeight()) / 2f;
            canvas.drawColor((int) (lp.dimAmount * 255) << 24);
            canvas.save();
            canvas.translate(x, y);
            view.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Brings up the app's own activity the last key started (e.g. the ambient clock) as the TV would; null if none. */
    @SuppressWarnings("unchecked")
    public TvScreen openStarted() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(context.getPackageName())) return null;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            TvScreen screen = new TvScreen(Robolectric.buildActivity(cls, intent).setup());
            screen.settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types text into the focused field as the TV's on-screen keyboard does (through its input connection). */
    public void type(String text) {
        topWindow().findFocus().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(text, 1);
        settle();
    }

    /** Runs the services the app started, as the TV does: created once, then handed each start. */
    @SuppressWarnings("unchecked")
    public void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
                org.robolectric.android.controller.ServiceController<? extends android.app.Service> service = services.get(cls);
                if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                    service = Robolectric.buildService(cls, intent).create();
                    services.put(cls, service);
                }
                service.withIntent(intent).startCommand(0, services.size());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    private final java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();

    /** Runs the services the app started and lets their work go on, as the TV's clock does, until each has stopped itself or the timeout passes. */
    public void runServicesToEnd(long timeoutMs) {
        runServices();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runServices();
            return services.values().stream().allMatch(service -> shadowOf(service.get()).isStoppedBySelf());
        }, timeoutMs);
        settle();
    }

    /** Stops the services runServices started, as the TV does when the test ends; waits for their threads. */
    public void stopServices() {
        for (org.robolectric.android.controller.ServiceController<? extends android.app.Service> service : services.values()) {
            if (!shadowOf(service.get()).isStoppedBySelf()) service.destroy();
        }
        services.clear();
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("netxxus-")), 10_000);
    }

    /** Drops the download queue the app holds in memory, as a new process has none (it reads the queue back from its preferences). */
    public static void forgetDownloads() {
        try {
            for (String field : new String[] {"app.dialog.action.NetxxusStore.items", "app.dialog.action.NetxxusStore.listener", "app.dialog.action.NetxxusDownloader.handled"}) {
                java.lang.reflect.Field f = Class.forName(field.substring(0, field.lastIndexOf('.'))).getDeclaredField(field.substring(field.lastIndexOf('.') + 1));
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Robolectric's Activity.getCurrentFocus() answers null unless told; this keeps it on the
     * focused view, as the TV's window does, so code that asks what has focus gets the answer.
     */
    public TvScreen followFocus() {
        Activity activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        shadowOf(activity).setCurrentFocus(decor.findFocus());
        decor.getViewTreeObserver().addOnGlobalFocusChangeListener((from, to) -> shadowOf(activity).setCurrentFocus(to));
        return this;
    }

    /** As the remote does: LEFT from the rows into the rail, then UP or DOWN until the button has the focus. */
    public void focusRail(View button) {
        View rail = home().binding.leftRail;
        for (int i = 0; i < 8 && !rail.hasFocus(); i++) press("DPAD_LEFT");
        int[] at = new int[2];
        int[] to = new int[2];
        button.getLocationInWindow(to);
        for (int i = 0; i < 12 && !button.isFocused(); i++) {
            topWindow().findFocus().getLocationInWindow(at);
            press(to[1] > at[1] ? "DPAD_DOWN" : "DPAD_UP");
        }
        if (!button.isFocused()) throw new AssertionError("the rail button takes the focus");
    }
}
