package app.dialog.action;

import app.tv.LauncherSettings;
import kotlin.jvm.functions.Function1;

/**
 * Settings step with no value: code 4 unpins the wallpaper; 1 and 2 (the onboarding notice
 * cancelled or closed) mark onboarding as completed.
 */
public final class StepEvent implements Function1<LauncherSettings, LauncherSettings> {
    public final int code;

    public StepEvent(int code) {
        this.code = code;
    }

    @Override
    public final LauncherSettings invoke(LauncherSettings s) {
        switch (this.code) {
            case 4:
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -1, 31743);
            // 1, 2 and any other code.
            default:
                // copy marks onboarding as completed whenever bit 20 is clear, and every other
                // field is kept.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -1048577, 32767);
        }
    }
}
