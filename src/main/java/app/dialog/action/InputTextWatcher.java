package app.dialog.action;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.AppComponents;
import app.databinding.DialogBinding;
import app.home.ShelfController;
import app.tv.ThemeColors;

/**
 * Query field of the search dialog: every edit rebuilds the results for the new text.
 */
public final class InputTextWatcher implements TextWatcher {
    public final DialogBinding binding;
    public final ShelfController store;
    public final Context context;
    public final ThemeColors theme;
    public final AppComponents components;
    public final Dialog dialog;

    public InputTextWatcher(DialogBinding binding, ShelfController store, Context context, ThemeColors theme, AppComponents components, Dialog dialog) {
        this.binding = binding;
        this.store = store;
        this.context = context;
        this.theme = theme;
        this.components = components;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The results follow the finished edit only (afterTextChanged).
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The results follow the finished edit only (afterTextChanged).
    }

    @Override
    public void afterTextChanged(Editable s) {
        TvSettingsDialogs.populateSearchResults(this.binding, this.store, this.context, this.theme, this.components, this.dialog, String.valueOf(s));
    }
}
