/*
 * Serves two unrelated actions of the settings dialogs, selected by kind. Kind 0 handles one press
 * on a four-digit PIN pad. On the fourth digit it either stores a new salted hash (setup) or
 * checks the entry against the stored hash and salt, and on success it dismisses the dialog and
 * runs the callback. A wrong PIN clears the buffer, shakes the display and shows a toast. Kind 1
 * refreshes the controller state and rebuilds the wallpaper panel. The StringBuilder buffer is
 * shared with the PIN dialog that created the task, so every key task of that dialog edits the
 * same input.
 */
package app.dialog.action;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.util.Property;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.security.SecureRandom;

import app.AppComponents;
import app.databinding.DialogBinding;
import app.home.HomeUiState;
import app.home.ShelfController;
import app.home.StateUpdater;
import app.tv.LauncherSettings;
import io.github.teltaro.velotv.R;
import device.info.PinHasher;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import state.PinHolder;

/**
 * Handles a key of the PIN pad, or (kind 1) the wallpaper panel's rotation row.
 */
public final class PinEntryTask implements Function0 {
    /**
     * Kind 0 handles one PIN key press; kind 1 refreshes state and rebuilds the wallpaper panel. The
     * Object fields hold different types per kind, as the two constructors set them.
     */
    public final int kind;
    public final Serializable text;
    public final Object buffer;
    public final boolean isSetup;
    public final ShelfController store;
    public final Object callback;
    public final Object binding;
    public final Object dialog;
    public final Context context;

    /**
     * Kind 0: text is the pressed key, buffer the shared input, dialog and callback are used on
     * success, and binding gives the digits view.
     */
    public PinEntryTask(String text, StringBuilder buffer, boolean isSetup, ShelfController store, Dialog dialog, Function0 callback, PinHolder binding, Context context) {
        this.kind = 0;
        this.text = text;
        this.buffer = buffer;
        this.isSetup = isSetup;
        this.store = store;
        this.dialog = dialog;
        this.callback = callback;
        this.binding = binding;
        this.context = context;
    }

    /**
     * Kind 1: the same fields carry the wallpaper panel's arguments, and isSetup holds whether
     * rotation is on. Here buffer is the dialog binding and dialog is the app components.
     */
    public PinEntryTask(boolean rotating, ShelfController store, Ref.IntRef selectedTab, Context context, DialogBinding binding, AppComponents components, CoroutineScope scope, Function1 onWallpaperFocused) {
        this.kind = 1;
        this.isSetup = rotating;
        this.store = store;
        this.text = selectedTab;
        this.context = context;
        this.buffer = binding;
        this.dialog = components;
        this.callback = scope;
        this.binding = onWallpaperFocused;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object dialogRef = this.dialog;
        Object bufferRef = this.buffer;
        Serializable textRef = this.text;
        Object bindingRef = this.binding;
        Object callbackRef = this.callback;
        boolean isSetup = this.isSetup;
        switch (this.kind) {
            case 0:
                String key = (String) textRef;
                // The backspace glyph deletes the last digit; on an empty buffer it changes
                // nothing.
                boolean isBackspace = Intrinsics.areEqual(key, "⌫");
                StringBuilder pinBuffer = (StringBuilder) bufferRef;
                TextView display = (TextView) ((PinHolder) bindingRef).digitsView;
                // Labeled block: break handleKey skips the wrong-PIN steps and falls through to
                // the display refresh below.
                handleKey: {
                    if (isBackspace) {
                        if (pinBuffer.length() > 0) {
                            pinBuffer.deleteCharAt(pinBuffer.length() - 1);
                        }
                    } else if (!Intrinsics.areEqual(key, "OK")) {
                        // A key pressed while four digits are already held is not appended, but
                        // the check below runs again on the same four.
                        if (pinBuffer.length() < 4) {
                            pinBuffer.append(key);
                        }
                        // Example: after 1, 2 and 3, pressing 4 makes the length 4 and starts
                        // setup or verification at once.
                        if (pinBuffer.length() == 4) {
                            String pin = pinBuffer.toString();
                            Intrinsics.checkNotNullExpressionValue(pin, "toString(...)");
                            Dialog dialog = (Dialog) dialogRef;
                            Function0 callback = (Function0) callbackRef;
                            ShelfController store = this.store;
                            if (isSetup) {
                                // New PIN: store its hash together with a fresh random salt.
                                store.getClass();
                                PinHasher pinHasher = store.container.getPinHasher();
                                pinHasher.getClass();
                                // Sixteen random bytes from SecureRandom give a new salt for each
                                // PIN set.
                                byte[] bytes = new byte[16];
                                new SecureRandom().nextBytes(bytes);
                                // Bytes are joined with no separator, prefix or suffix and no
                                // limit (-1), each one rendered by HexByteFormatter(3).
                                String salt = ArraysKt.joinToString(bytes, "", "", "", -1, "...", new HexByteFormatter(3));
                                String hash = PinHasher.hash(pin, salt);
                                // The hash and salt go to the settings together through
                                // StateUpdater with selector 4; the plain PIN is not passed on.
                                store.updateSettings(new StateUpdater(hash, 4, salt));
                                dialog.dismiss();
                                callback.invoke();
                                // Setup refreshes the display here and returns, so the shared
                                // refresh at the end is not reached, and the buffer is left as it
                                // is.
                                display.setText(CollectionsKt.joinToString(new IntRange(0, 3), " ", "", "", -1, "...", new DialogEvent(0, pinBuffer)));
                                return unit;
                            }
                            store.getClass();
                            // The stored hash and salt are read from the controller's current UI
                            // state at the moment of the check.
                            LauncherSettings settings = ((HomeUiState) store.getStateHolder().getValue()).settings;
                            store.container.getPinHasher().getClass();
                            String storedHash = settings.getParentalPinHash();
                            boolean matches = false;
                            // With no stored hash or salt, or only blank ones, matches stays false
                            // and the entry is treated as a wrong PIN.
                            if (storedHash != null && !StringsKt.isBlank(storedHash)) {
                                String storedSalt = settings.getParentalPinSalt();
                                if (storedSalt != null && !StringsKt.isBlank(storedSalt)) {
                                    String inputHash = PinHasher.hash(pin, storedSalt);
                                    // A length mismatch fails straight away; only equal-length
                                    // hashes are compared character by character.
                                    if (inputHash.length() == storedHash.length()) {
                                        // Looks at every character instead of stopping at the first mismatch.
                                        int diff = 0;
                                        int n = inputHash.length();
                                        for (int index = 0; index < n; index++) {
                                            // XOR is 0 only for equal characters; for example 'a'
                                            // (97) ^ 'c' (99) = 2, and OR keeps any such bit, so
                                            // one mismatch leaves diff nonzero.
                                            diff |= inputHash.charAt(index) ^ storedHash.charAt(index);
                                        }
                                        if (diff == 0)
                                            matches = true;
                                    }
                                }
                            }
                            if (matches) {
                                // On a match the dialog closes before the callback runs; the
                                // buffer keeps the four digits.
                                dialog.dismiss();
                                callback.invoke();
                                break handleKey;
                            }
                            // Wrong PIN: clear the input and shake the display.
                            pinBuffer.setLength(0);
                            // Example: at density 2.0 this is 20 px, so the offsets run 0, -20,
                            // 20, -14, 14, -6, 0 and end back at rest.
                            float dp = 10.0f * display.getResources().getDisplayMetrics().density;
                            Property<View, Float> translationX = View.TRANSLATION_X;
                            float[] offsets = new float[]{0.0f, -dp, dp, -dp * 0.7f, 0.7f * dp, -dp * 0.3f, 0.0f};
                            ObjectAnimator shake = ObjectAnimator.ofFloat(display, translationX, offsets);
                            // The whole shake takes 320 ms across the seven keyframes.
                            shake.setDuration(320L);
                            shake.start();
                            Toast.makeText(this.context, R.string.pin_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Renders four slots separated by spaces, each slot produced by DialogEvent(0,
                // pinBuffer) from the current buffer.
                display.setText(CollectionsKt.joinToString(new IntRange(0, 3), " ", "", "", -1, "...", new DialogEvent(0, pinBuffer)));
                return unit;
            default:
                ShelfController store = this.store;
                // With rotation on it refreshes with false. Otherwise it first sends step event 4
                // and then refreshes with true.
                if (isSetup) {
                    store.refreshState(false);
                } else {
                    store.updateSettings(new StepEvent(4));
                    store.refreshState(true);
                }
                // In kind 1, callback holds the scope, binding holds the focus listener, text
                // holds the tab IntRef, buffer the DialogBinding and dialog the AppComponents.
                CoroutineScope scope = (CoroutineScope) callbackRef;
                Function1 onWallpaperFocused = (Function1) bindingRef;
                // The same selectedTab box is passed on, so the rebuilt panel reads whatever tab
                // it holds when invoke runs.
                TvSettingsDialogs.populateWallpaperPanel((Ref.IntRef) textRef, store, this.context, (DialogBinding) bufferRef, (AppComponents) dialogRef, scope, onWallpaperFocused, 0, 0);
                return unit;
        }
    }
}
