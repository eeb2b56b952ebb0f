/*
 * Acts on a regional catalog entry in one of three ways. If the package is installed, it launches
 * the app and dismisses the calling dialog. If it is an open-source entry with a non-blank URL, it
 * builds a second themed dialog that shows the title, the URL, a QR code of that URL and a close
 * item. Otherwise it opens the package's market details page, and if that fails, it launches the
 * com.android.vending package instead. Only the installed path closes the calling dialog; in the
 * others it stays open, under the new dialog or behind the store.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppComponents;
import app.launcher.AppLauncher;
import app.databinding.PackageInfoDialogBinding;
import app.tv.AppSource;
import app.tv.LauncherSettings;
import app.tv.RegionalAppEntry;
import app.tv.ThemeColors;
import app.animation.ThemedViewFactory;
import app.util.QrCodes;
import io.github.teltaro.velotv.R;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Launches an installed app; otherwise shows the open-source link dialog or opens the store page.
 */
public final class PackageInfoDialog implements Function0 {
    public final RegionalAppEntry entry;
    public final AppComponents components;
    public final Dialog dialog;
    public final Context context;
    public final ThemeColors colors;
    public final LauncherSettings settings;

    public PackageInfoDialog(RegionalAppEntry entry, AppComponents components, Dialog dialog, Context context, ThemeColors colors, LauncherSettings settings) {
        this.entry = entry;
        this.components = components;
        this.dialog = dialog;
        this.context = context;
        this.colors = colors;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        RegionalAppEntry entry = this.entry;
        AppComponents components = this.components;
        // Installation state is read once, when invoke runs, not when the task is built.
        boolean installed = entry.isInstalled();
        AppLauncher launcher = components.getLauncher();
        String pkgName = entry.getPackageName();
        if (installed) {
            launcher.launchApp(pkgName);
            this.dialog.dismiss();
        }  else {
            AppSource openSource = AppSource.OPEN_SOURCE;
            String sourceUrl;
            // All three tests must pass: open-source type, non-null URL and non-blank URL.
            // sourceUrl is assigned only once the type test passes, and any failure falls through
            // to the market branch.
            if (entry.sourceType == openSource && (sourceUrl = entry.openSourceUrl) != null && !StringsKt.isBlank(sourceUrl)) {
                LauncherSettings settings = this.settings;
                Context context = this.context;
                // A new Dialog separate from this.dialog, which is left open underneath.
                Dialog sourceDialog = new Dialog(context, R.style.Theme_VeloTV_Dialog);
                PackageInfoDialogBinding binding = PackageInfoDialogBinding.inflate(LayoutInflater.from(context));
                ThemeColors colors = this.colors;
                // The panel background comes from the theme colors and the corner style in the
                // passed settings.
                GradientDrawable background = ThemedViewFactory.createSurfaceBackground(context, colors, settings.cornerStyle);
                binding.panel.setBackground(background);
                binding.divider.setBackgroundColor(colors.divider);
                TextView title = binding.title;
                String name = entry.title;
                // The entry title fills both the header and the appName row.
                title.setText(name);
                int primaryColor = colors.textPrimary;
                title.setTextColor(primaryColor);
                String subtitleText = context.getString(R.string.get_scan_qr);
                TextView subtitle = binding.subtitle;
                subtitle.setText(subtitleText);
                subtitle.setTextColor(colors.textSecondary);
                TextView caption = binding.caption;
                int mutedColor = colors.textMuted;
                caption.setTextColor(mutedColor);
                TextView appName = binding.appName;
                appName.setText(name);
                appName.setTextColor(primaryColor);
                String sourceLabelText = context.getString(R.string.sw_source_label);
                TextView sourceLabel = binding.sourceLabel;
                sourceLabel.setText(sourceLabelText);
                sourceLabel.setTextColor(colors.accent);
                TextView urlView = binding.sourceUrl;
                // The raw URL is shown as text beside the QR code, so it can be typed by hand.
                urlView.setText(sourceUrl);
                urlView.setTextColor(mutedColor);
                // The QR code encodes the same sourceUrl that is shown as text.
                Bitmap bitmap = QrCodes.createQrBitmap(sourceUrl, 400);
                binding.image.setImageBitmap(bitmap);
                String buttonLabel = context.getString(R.string.action_close);
                Intrinsics.checkNotNullExpressionValue(buttonLabel, "getString(...)");
                // The close item runs DismissRunnable on sourceDialog, so it closes only the new
                // dialog, not this.dialog.
                LinearLayout button = ThemedViewFactory.createSettingItem(context, colors, buttonLabel, null, "ESC", true, new DismissRunnable(sourceDialog, 1), 64);
                ViewGroup buttonRow = binding.buttonRow;
                buttonRow.addView(button);
                // setContentView must come before show() so the dialog opens with the bound
                // layout.
                sourceDialog.setContentView(binding.root);
                sourceDialog.show();
                // The layout is set after show(), when the window exists. Width is 780 dp
                // converted to pixels, and the height is WRAP_CONTENT.
                Window window = sourceDialog.getWindow();
                if (window != null) {
                    // ThemedViewFactory.dpToPx converts the width to pixels for this context's
                    // density.
                    window.setLayout(ThemedViewFactory.dpToPx(context, 780), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Requests focus on the row's first child, the close item added above, so D-pad
                // input starts there; the null check covers an empty row.
                View firstChild = buttonRow.getChildAt(0);
                if (firstChild != null) {
                    firstChild.requestFocus();
                }
            } else {
                launcher.getClass();
                // Throws if the entry's package name is null, before the market intent is built.
                Intrinsics.checkNotNullParameter(pkgName, "packageName");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pkgName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Object result;
                try {
                    // Any Throwable, such as no activity handling the market URI, is caught and
                    // turned into a Result failure.
                    launcher.context.startActivity(intent);
                    result = Boolean.TRUE;
                } catch (Throwable error) {
                    result = ResultKt.createFailure(error);
                }
                // Falls back to launching the store app when the details page cannot be opened.
                Boolean launched = (Boolean) (result instanceof Result.Failure ? Boolean.valueOf(launcher.launchApp("com.android.vending")) : result);
            }
        }
        // Every branch returns Unit; the launch results are not passed back to the caller.
        return Unit.INSTANCE;
    }
}
