/*
 * Paints one full-screen display test pattern, chosen by the activity's patternIndex, and
 * optionally an info bar over it. onDraw reads patternIndex, accentColor, showBar and patternNames
 * from the CalibrationActivity on every pass, so the picture follows whatever those fields hold at
 * draw time. Four Paint objects and two RectF instances are created once and reused, and each
 * branch sets the colors and stroke widths it needs before it draws. The pattern is drawn first
 * and the bar last, so the bar sits on top.
 */
package app.tools.wallpaper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.ui.tools.CalibrationActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CalibrationView extends View {
    public final CalibrationActivity activity;
    /**
     * These paints are shared by every pattern and by the bar, and their color and stroke width
     * change during a draw, so any code that draws with them must set both first.
     */
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint textPaint;
    public final Paint titlePaint;
    public final RectF panelRect = new RectF();
    public final RectF progressRect = new RectF();

    /**
     * activity supplies the drawing state, while context is passed to View and used to load the
     * two fonts; both are of type CalibrationActivity.
     */
    public CalibrationView(CalibrationActivity activity, CalibrationActivity context) {
        super(context);
        this.activity = activity;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        this.fillPaint = fill;
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(2.0f);
        this.strokePaint = stroke;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTypeface(ResourcesCompat.getFont(context, R.font.exo2));
        text.setColor(-1185567);
        text.setTextSize(24.0f);
        this.textPaint = text;
        Paint title = new Paint(Paint.ANTI_ALIAS_FLAG);
        title.setTypeface(ResourcesCompat.getFont(context, R.font.rajdhani_semibold));
        title.setColor(-1185567);
        this.titlePaint = title;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        float width = getWidth();
        float height = getHeight();
        CalibrationActivity activity = this.activity;
        int pattern = activity.patternIndex;
        Paint fill = this.fillPaint;
        Paint stroke = this.strokePaint;
        switch (pattern) {
            case 0:
                // Eleven equal bars step from black to white in the top 72%: gray is 255 * step /
                // 10, truncated, so step 5 gives 127 and step 10 gives 255. Each bar's right edge
                // extends 1 px further, so it overlaps the next bar and no gap shows at fractional
                // edges.
                float barWidth = width / 11;
                float barsBottom = height * 0.72f;
                for (int step = 0; step < 11; step++) {
                    int gray = (int) ((255.0f * step) / 10);
                    fill.setColor(Color.rgb(gray, gray, gray));
                    float left = step * barWidth;
                    canvas.drawRect(left, 0.0f, (step + 1) * barWidth + 1.0f, barsBottom, fill);
                }
                fill.setColor(Color.BLACK);
                canvas.drawRect(0.0f, barsBottom, width, height, fill);
                // Six near-black patches fill the black strip below the bars, inset 24 px at top
                // and bottom; at width 1920 each patch is 320 px wide, with levels rising from 0
                // to 32.
                int[] plugeLevels = {0, 5, 10, 16, 22, 32};
                float patchWidth = width / 6;
                for (int patch = 0; patch < 6; patch++) {
                    int level = plugeLevels[patch];
                    fill.setColor(Color.rgb(level, level, level));
                    canvas.drawRect(patch * patchWidth, barsBottom + 24.0f, (patch + 1) * patchWidth, height - 24.0f, fill);
                }
                break;
            case 1:
                int gray75 = Color.rgb(191, 191, 191);
                int yellow = Color.rgb(191, 191, 0);
                int cyan = Color.rgb(0, 191, 191);
                int green = Color.rgb(0, 191, 0);
                int magenta = Color.rgb(191, 0, 191);
                int red = Color.rgb(191, 0, 0);
                int blue = Color.rgb(0, 0, 191);
                // Seven bars of 191-level colors fill the top 72%. A second row of seven, from 72%
                // to 82%, alternates colors with a dark 19-level gray, and a flat 16-level gray
                // fills the rest.
                float colorBarWidth = width / 7;
                float colorBarsBottom = height * 0.72f;
                int[] bars = {gray75, yellow, cyan, green, magenta, red, blue};
                for (int bar = 0; bar < 7; bar++) {
                    fill.setColor(bars[bar]);
                    canvas.drawRect(bar * colorBarWidth, 0.0f, (bar + 1) * colorBarWidth + 1.0f, colorBarsBottom, fill);
                }
                int[] reverseBars = {Color.rgb(0, 0, 191), Color.rgb(19, 19, 19), Color.rgb(191, 0, 191), Color.rgb(19, 19, 19), Color.rgb(0, 191, 191), Color.rgb(19, 19, 19), Color.rgb(191, 191, 191)};
                for (int bar = 0; bar < 7; bar++) {
                    fill.setColor(reverseBars[bar]);
                    float left = bar * colorBarWidth;
                    canvas.drawRect(left, colorBarsBottom, (bar + 1) * colorBarWidth + 1.0f, height * 0.82f, fill);
                }
                fill.setColor(Color.rgb(16, 16, 16));
                canvas.drawRect(0.0f, height * 0.82f, width, height, fill);
                break;
            case 2:
                canvas.drawColor(-15593458);
                stroke.setColor(-13423063);
                stroke.setStrokeWidth(1.5f);
                // Lines run every 60 px starting at 0 and stop once past the edge, so width 1920
                // gets 33 vertical lines, the last one exactly on the right edge.
                for (float x = 0.0f; x <= width; x += 60.0f) {
                    canvas.drawLine(x, 0.0f, x, height, stroke);
                }
                for (float y = 0.0f; y <= height; y += 60.0f) {
                    canvas.drawLine(0.0f, y, width, y, stroke);
                }
                stroke.setStrokeWidth(3.0f);
                stroke.setColor(activity.accentColor);
                // The frames are drawn after the grid so they stay on top: a 3 px accent border 2
                // px in, then rectangles inset 5% and 10%, and an accent circle at the center with
                // a radius of 34% of the height.
                canvas.drawRect(2.0f, 2.0f, width - 2.0f, height - 2.0f, stroke);
                stroke.setColor(-1185567);
                canvas.drawRect(width * 0.05f, height * 0.05f, width * 0.95f, height * 0.95f, stroke);
                stroke.setColor(-7371140);
                canvas.drawRect(width * 0.1f, height * 0.1f, width * 0.9f, height * 0.9f, stroke);
                stroke.setColor(activity.accentColor);
                canvas.drawCircle(width / 2.0f, height / 2.0f, height * 0.34f, stroke);
                break;
            case 3:
                // Patterns 3 to 8 are solid fields: black, mid gray, white, red, green and blue.
                canvas.drawColor(Color.BLACK);
                break;
            case 4:
                canvas.drawColor(Color.rgb(128, 128, 128));
                break;
            case 5:
                canvas.drawColor(Color.WHITE);
                break;
            case 6:
                canvas.drawColor(Color.RED);
                break;
            case 7:
                canvas.drawColor(Color.GREEN);
                break;
            case 8:
                canvas.drawColor(Color.BLUE);
                break;
            case 9:
                canvas.drawColor(-15593458);
                // Six lines in falling sizes; the baseline moves down by 40 plus the size just
                // drawn, so the lines sit at 130, 242, 334, 412, 480 and 542 px.
                float[] textSizes = {72.0f, 52.0f, 38.0f, 28.0f, 22.0f, 16.0f};
                float baseline = 130.0f;
                for (int line = 0; line < 6; line++) {
                    float textSize = textSizes[line];
                    Paint title = this.titlePaint;
                    title.setTextSize(textSize);
                    canvas.drawText("NETXXUS LAUNCHER · 1234567890 · Nitidez " + ((int) textSize) + "px", 96.0f, baseline, title);
                    baseline += 40.0f + textSize;
                }
                stroke.setStrokeWidth(1.0f);
                stroke.setColor(-1185567);
                for (float x = width * 0.68f; x < width * 0.9f; x += 4.0f) {
                    canvas.drawLine(x, 120.0f, x, height - 180.0f, stroke);
                }
                break;
            // Any other index draws no pattern, and only the bar below is painted, if it is shown.
            default:
                break;
        }
        // Bottom bar with the pattern name, progress and key hints
        if (activity.showBar) {
            RectF panel = this.panelRect;
            // The panel is inset 48 px from each side and runs from 110 to 34 px above the bottom,
            // a strip 76 px tall.
            panel.set(48.0f, height - 110.0f, width - 48.0f, height - 34.0f);
            fill.setColor(-434892272);
            canvas.drawRoundRect(panel, 14.0f, 14.0f, fill);
            stroke.setColor(1156442337);
            stroke.setStrokeWidth(1.5f);
            canvas.drawRoundRect(panel, 14.0f, 14.0f, stroke);
            // Progress is (patternIndex + 1) divided by the number of names. Index 2 of 10 gives
            // 0.3, so the accent strip covers 30% of the panel width less 40 px, starting 20 px
            // in, as a 4 px band ending 2 px above the panel's bottom edge.
            float position = activity.patternIndex + 1.0f;
            List names = activity.patternNames;
            float progress = position / names.size();
            RectF progressBar = this.progressRect;
            float progressLeft = panel.left + 20.0f;
            progressBar.set(progressLeft, panel.bottom - 6.0f, (panel.width() - 40.0f) * progress + progressLeft, panel.bottom - 2.0f);
            fill.setColor(activity.accentColor);
            canvas.drawRoundRect(progressBar, 2.0f, 2.0f, fill);
            Paint text = this.textPaint;
            // The color is reset each time because the hint below leaves the paint in
            // accentColor.
            text.setColor(-1185567);
            text.setTextSize(23.0f);
            // patternIndex must be a valid index into patternNames, or get throws
            // IndexOutOfBoundsException.
            String name = (String) names.get(activity.patternIndex);
            float textBaseline = height - 66.0f;
            canvas.drawText(name, 76.0f, textBaseline, text);
            text.setColor(activity.accentColor);
            text.setTextSize(20.0f);
            // Right-aligned: the measured text width is subtracted so the hint ends 76 px from the
            // right edge, matching the name's 76 px left margin; both share the baseline 66 px
            // above the bottom.
            canvas.drawText("◀▶ Patrón   ·   OK Ocultar barra   ·   Atrás Salir",
                    width - 76.0f - text.measureText("◀▶ Patrón   ·   OK Ocultar barra   ·   Atrás Salir"),
                    textBaseline, text);
        }
    }
}
