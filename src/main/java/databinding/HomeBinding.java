package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.github.teltaro.velotv.ui.wallpaper.WallpaperBackdropView;

/**
 * Views of R.layout.activity_home, looked up by HomeActivity. The root FrameLayout fills both
 * root and rootLayout.
 */
public final class HomeBinding {
    public final FrameLayout root;
    public final LinearLayout leftRail;
    public final ImageButton searchButton;
    public final LinearLayout menuButton;
    public final ImageButton profileButton;
    public final ImageButton inputButton;
    public final ImageButton settingsButton;
    public final ImageButton channelsButton;
    public final ImageButton appsButton;
    public final ImageButton clockButton;
    public final View railSpacer;
    public final LinearLayout dashboardButton;
    public final LinearLayout railFooter;
    public final ImageView brandLogo;
    public final View scrimView;
    public final View wallpaperView;
    public final FrameLayout rootLayout;
    public final RecyclerView rowList;
    public final LinearLayout clockRow;
    public final TextView dynamicCredit;
    public final TextView clockText;
    public final TextView dateText;
    public final TextView toastText;
    public final TextView tvFocusMeta;
    public final TextView tvFocusTitle;
    public final TextView idleHint;
    public final TextView wallpaperTitle;
    public final TextView focusGenre;
    public final WallpaperBackdropView dynamicBackground;
    public final LinearLayout footerButtons;
    public final TextView brandText;
    public final ImageView cleanIcon;
    public final TextView cleanLabel;
    public final LinearLayout statusChip;
    public final ImageView statusIcon;
    public final View statusDot;
    public final TextView ramText;
    public final LinearLayout heroCard;
    public final View heroDivider;

    public HomeBinding(FrameLayout root, LinearLayout leftRail, ImageButton searchButton,
            LinearLayout menuButton, ImageButton profileButton, ImageButton inputButton,
            ImageButton settingsButton, ImageButton channelsButton, ImageButton appsButton,
            ImageButton clockButton, View railSpacer, LinearLayout dashboardButton,
            LinearLayout railFooter, ImageView brandLogo, View scrimView, View wallpaperView,
            FrameLayout rootLayout, RecyclerView rowList, LinearLayout clockRow,
            TextView dynamicCredit, TextView clockText, TextView dateText, TextView toastText,
            TextView tvFocusMeta, TextView tvFocusTitle, TextView idleHint,
            TextView wallpaperTitle, TextView focusGenre, WallpaperBackdropView dynamicBackground,
            LinearLayout footerButtons, TextView brandText, ImageView cleanIcon,
            TextView cleanLabel, LinearLayout statusChip, ImageView statusIcon, View statusDot,
            TextView ramText, LinearLayout heroCard, View heroDivider) {
        this.root = root;
        this.leftRail = leftRail;
        this.searchButton = searchButton;
        this.menuButton = menuButton;
        this.profileButton = profileButton;
        this.inputButton = inputButton;
        this.settingsButton = settingsButton;
        this.channelsButton = channelsButton;
        this.appsButton = appsButton;
        this.clockButton = clockButton;
        this.railSpacer = railSpacer;
        this.dashboardButton = dashboardButton;
        this.railFooter = railFooter;
        this.brandLogo = brandLogo;
        this.scrimView = scrimView;
        this.wallpaperView = wallpaperView;
        this.rootLayout = rootLayout;
        this.rowList = rowList;
        this.clockRow = clockRow;
        this.dynamicCredit = dynamicCredit;
        this.clockText = clockText;
        this.dateText = dateText;
        this.toastText = toastText;
        this.tvFocusMeta = tvFocusMeta;
        this.tvFocusTitle = tvFocusTitle;
        this.idleHint = idleHint;
        this.wallpaperTitle = wallpaperTitle;
        this.focusGenre = focusGenre;
        this.dynamicBackground = dynamicBackground;
        this.footerButtons = footerButtons;
        this.brandText = brandText;
        this.cleanIcon = cleanIcon;
        this.cleanLabel = cleanLabel;
        this.statusChip = statusChip;
        this.statusIcon = statusIcon;
        this.statusDot = statusDot;
        this.ramText = ramText;
        this.heroCard = heroCard;
        this.heroDivider = heroDivider;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
