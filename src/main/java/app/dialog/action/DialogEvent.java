package app.dialog.action;

import app.tv.Language;
import app.tv.LauncherSettings;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 draws one dot of the PIN display: given the dot's index, it returns a filled dot when the
 * buffer (value, a StringBuilder) holds that many digits or more, else an empty one. Kind 1 is a
 * settings change that sets the language to value.
 */
public final class DialogEvent implements Function1 {
    public final int kind;
    public final Object value;

    public DialogEvent(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Integer) obj).intValue() < ((StringBuilder) this.value).length() ? "●" : "○";
            // 1 and any other kind.
            default:
                LauncherSettings s = (LauncherSettings) obj;
                return LauncherSettings.copy(s, null, null, null, (Language) this.value, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -9, 32767);
        }
    }
}
